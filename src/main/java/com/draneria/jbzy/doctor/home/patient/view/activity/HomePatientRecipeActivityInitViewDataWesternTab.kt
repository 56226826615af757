/*
 * Describes a tab with a fixed western prescription title; it returns 0 for both icon ids.
 */
package com.draneria.jbzy.doctor.home.patient.view.activity

import com.flyco.tablayout.listener.CustomTabEntity

private class HomePatientRecipeActivityInitViewDataWesternTab : CustomTabEntity {
  public override fun getTabTitle(): String = "西/成处方"

  public override fun getTabSelectedIcon(): Int = 0

  public override fun getTabUnselectedIcon(): Int = 0
}
