package com.draneria.jbzy.doctor.mine.view.activity

import android.os.Bundle
import com.draneria.base.activity.PickerActivity

/**
 * Picks the doctor's 民族 from the dictionary; returns it as "entity".
 */
class SelectNationActivity : PickerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pickDictionary("选择民族", "mz")
    }
}
