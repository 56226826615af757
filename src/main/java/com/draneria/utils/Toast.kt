package com.draneria.utils

import android.widget.Toast
import com.blankj.utilcode.util.Utils

/**
 * Shows the text in a toast.
 */
fun String.show() {
    Toast.makeText(Utils.getApp(), this, Toast.LENGTH_SHORT).show()
}
