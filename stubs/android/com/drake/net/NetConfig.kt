package com.drake.net

import android.app.Application

/** Stand-in for com.drake:net (not served here): the application whose resources give the error texts. */
object NetConfig {
    lateinit var app: Application
}
