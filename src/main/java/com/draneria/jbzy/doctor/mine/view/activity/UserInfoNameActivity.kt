package com.draneria.jbzy.doctor.mine.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Edits one line of the doctor's details ("name", placeholder "hintText") and returns it as "name".
 */
class UserInfoNameActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTextEditor(null, intent.getStringExtra("name"), intent.getStringExtra("hintText") ?: "请输入姓名", false)
    }
}
