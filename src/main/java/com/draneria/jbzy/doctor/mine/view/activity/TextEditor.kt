package com.draneria.jbzy.doctor.mine.view.activity

import android.content.Intent
import android.graphics.Color
import android.text.InputType
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows the plain text editor of the doctor's details: an optional title, an EditText holding
 * text and a confirm button, which returns RESULT_OK with the text under "name".
 */
internal fun AppCompatActivity.showTextEditor(title: String?, text: String?, hint: String, multiLine: Boolean) {
    val edit = EditText(this).apply {
        setText(text)
        this.hint = hint
        if (multiLine) {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            minLines = 5
            gravity = Gravity.TOP
        } else setSingleLine()
    }
    setContentView(LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(32, 32, 32, 32)
        if (title != null) addView(TextView(context).apply {
            this.text = title
            setTextColor(Color.BLACK)
            textSize = 17f
        })
        addView(edit)
        addView(Button(context).apply {
            this.text = "确定"
            setOnClickListener {
                setResult(AppCompatActivity.RESULT_OK, Intent().putExtra("name", edit.text.toString()))
                finish()
            }
        })
    })
}
