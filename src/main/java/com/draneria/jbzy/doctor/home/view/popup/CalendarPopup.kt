/*
 * Builds the popup's content once, at construction. The layout's RecyclerView gets a vertical
 * LinearLayoutManager and the public adapter, which shows one string per row.
 */
package com.draneria.jbzy.doctor.home.view.popup

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draneria.jbzy.doctor.home.R
import razerdp.basepopup.BasePopupWindow

/**
 * A popup list of texts; callers fill adapter and listen to its item clicks.
 */
class CalendarPopup(context: Context) : BasePopupWindow(context) {

    val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_home_popup_text) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tvPopupText, item)
        }
    }

    init {
        // The layout's root must be a RecyclerView, or this cast throws. With a null parent, the
        // root's own layout_ attributes are not applied.
        val list = LayoutInflater.from(context).inflate(R.layout.popup_home_calendar, null) as RecyclerView
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        setContentView(list)
    }
}
