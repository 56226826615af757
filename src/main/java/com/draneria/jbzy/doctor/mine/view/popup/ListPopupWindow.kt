/*
 * A popup showing a white vertical RecyclerView of strings, each drawn in the platform's
 * simple_list_item_1 row; the caller fills adapter and sets its clicks.
 */
package com.draneria.jbzy.doctor.mine.view.popup

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import razerdp.basepopup.BasePopupWindow

/**
 * A popup list of strings; the caller fills adapter and handles its item clicks.
 */
class ListPopupWindow(context: Context) : BasePopupWindow(context) {

    val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(android.R.id.text1, item)
        }
    }

    init {
        setContentView(RecyclerView(context).apply {
            setBackgroundColor(Color.WHITE)
            layoutManager = LinearLayoutManager(context)
            // this@ListPopupWindow is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@ListPopupWindow.adapter
        })
    }
}
