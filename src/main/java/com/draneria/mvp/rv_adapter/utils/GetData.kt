package com.draneria.mvp.rv_adapter.utils

import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of the list's YLBindingAdapter as T, the function form of RecyclerView.data.
 */
@Suppress("UNCHECKED_CAST")
fun <T> RecyclerView.getData(): List<T> = data as List<T>
