package com.draneria.jbzy.doctor.mine.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Edits a longer text ("historyContent") under the title "title" and returns it as "name".
 */
class EditContentActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showTextEditor(intent.getStringExtra("title"), intent.getStringExtra("historyContent"), "请输入", true)
    }
}
