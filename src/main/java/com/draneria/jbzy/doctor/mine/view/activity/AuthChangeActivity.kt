package com.draneria.jbzy.doctor.mine.view.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Tells the doctor that the authentication was submitted and is being reviewed.
 */
class AuthChangeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = "认证信息已提交，正在审核中"
            gravity = Gravity.CENTER
        })
    }
}
