/*
 * Declares a binding adapter for DictionaryEntity items drawn with the
 * AdapterHomeRecipeGroupBinding layout, adding nothing to YLBindingAdapter.
 */
package com.draneria.jbzy.doctor.home.view.activity

import com.draneria.base.entity.DictionaryEntity
import com.draneria.jbzy.doctor.home.databinding.AdapterHomeRecipeGroupBinding
import com.draneria.mvp.rv_adapter.YLBindingAdapter

class EditRecipeChineseActivityInitAdapter :
    YLBindingAdapter<DictionaryEntity, AdapterHomeRecipeGroupBinding>()
