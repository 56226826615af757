/*
 * Binds one DictionaryEntity into a recipe group row: the check control shows the item's name, and
 * its checked state mirrors isSelected.
 */
package com.draneria.jbzy.doctor.home.patient.view.activity

import com.draneria.base.entity.DictionaryEntity
import com.draneria.jbzy.doctor.home.databinding.AdapterHomeRecipeGroupBinding
import com.draneria.mvp.adapter.RvBaseBindingQuickAdapter

private object HomePatientRecipeActivityInitAdapterBinder : Function3<
    RvBaseBindingQuickAdapter.BaseBindingHolder<AdapterHomeRecipeGroupBinding>,
    DictionaryEntity,
    AdapterHomeRecipeGroupBinding,
    Unit> {
  override fun invoke(
    holder: RvBaseBindingQuickAdapter.BaseBindingHolder<AdapterHomeRecipeGroupBinding>,
    item: DictionaryEntity,
    viewBinding: AdapterHomeRecipeGroupBinding
  ) {
    viewBinding.itemCheck.text = item.name
    // This is set on every bind, so a recycled row never keeps the checked state of the entity it
    // showed before.
    viewBinding.itemCheck.isChecked = item.isSelected
  }
}
