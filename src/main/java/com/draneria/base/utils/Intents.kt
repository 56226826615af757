package com.draneria.base.utils

import android.content.Context
import android.content.Intent

/**
 * The form of Context.intent that takes the context as an argument.
 */
fun intent(context: Context, clazz: Class<*>, block: Intent.() -> Unit = {}): Intent = context.intent(clazz, block)
