/*
 * Binds one DictionaryEntity to a recipe-group row by showing its name on itemCheck and copying
 * isSelected as the checked state; the holder is unused.
 */
package com.draneria.jbzy.doctor.home.view.activity

import com.draneria.base.entity.DictionaryEntity
import com.draneria.jbzy.doctor.home.databinding.AdapterHomeRecipeGroupBinding
import com.draneria.mvp.adapter.RvBaseBindingQuickAdapter

object EditRecipeChineseActivityInitAdapterBinder : (RvBaseBindingQuickAdapter.BaseBindingHolder<AdapterHomeRecipeGroupBinding>, DictionaryEntity, AdapterHomeRecipeGroupBinding) -> Unit {
    override fun invoke(holder: RvBaseBindingQuickAdapter.BaseBindingHolder<AdapterHomeRecipeGroupBinding>, entity: DictionaryEntity, viewBinding: AdapterHomeRecipeGroupBinding) {
        viewBinding.run {
            itemCheck.text = entity.name
            // This is set on every bind, so a recycled row does not keep the previous item's check
            // state.
            itemCheck.isChecked = entity.isSelected
        }
    }
}
