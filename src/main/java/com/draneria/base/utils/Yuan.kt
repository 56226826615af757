package com.draneria.base.utils

/**
 * The function forms of Long.f2y and Int.f2y.
 */
fun f2y(fen: Long): String = fen.f2y()

fun f2y(fen: Int): String = fen.f2y()
