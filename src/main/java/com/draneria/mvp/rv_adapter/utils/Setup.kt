package com.draneria.mvp.rv_adapter.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.draneria.mvp.rv_adapter.YLBindingAdapter

/**
 * Gives the list a YLBindingAdapter configured by block (and a vertical layout manager if it has
 * none).
 */
fun <M> RecyclerView.setup(block: YLBindingAdapter<M, ViewBinding>.() -> Unit): YLBindingAdapter<M, ViewBinding> {
    if (layoutManager == null) layoutManager = LinearLayoutManager(context)
    return YLBindingAdapter<M, ViewBinding>().also {
        it.block()
        adapter = it
    }
}

/**
 * Replaces the rows of the list's YLBindingAdapter.
 */
@Suppress("UNCHECKED_CAST")
fun RecyclerView.setList(list: List<Any?>?) {
    (adapter as YLBindingAdapter<Any?, *>).run {
        models = list.orEmpty().toMutableList()
        notifyDataSetChanged()
    }
}

/**
 * The rows of the list's YLBindingAdapter, empty without one.
 */
val RecyclerView.data: List<Any?>
    get() = (adapter as? YLBindingAdapter<*, *>)?.models ?: emptyList()
