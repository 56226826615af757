/*
 * Empty model that meets EditRecipeChineseContract.Model and adds no members of its own.
 */
package com.draneria.jbzy.doctor.home.model

import com.draneria.jbzy.doctor.home.contract.EditRecipeChineseContract

class EditRecipeChineseModel : EditRecipeChineseContract.Model
