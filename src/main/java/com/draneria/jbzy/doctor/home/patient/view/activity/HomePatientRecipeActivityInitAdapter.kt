/*
 * Declares a binding adapter for DictionaryEntity rows shown with the
 * AdapterHomeRecipeGroupBinding layout, and adds nothing to its YLBindingAdapter base.
 */
package com.draneria.jbzy.doctor.home.patient.view.activity

import com.draneria.base.entity.DictionaryEntity
import com.draneria.jbzy.doctor.home.databinding.AdapterHomeRecipeGroupBinding
import com.draneria.mvp.rv_adapter.YLBindingAdapter

public class HomePatientRecipeActivityInitAdapter :
    YLBindingAdapter<DictionaryEntity, AdapterHomeRecipeGroupBinding>()
