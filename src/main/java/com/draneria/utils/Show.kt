package com.draneria.utils

/**
 * The function form of String.show.
 */
fun show(msg: String) = msg.show()
