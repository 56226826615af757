package com.draneria.base.utils

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draneria.base.http.Constant
import com.draneria.utils.ScreenUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.Calendar

/**
 * Full years from a birthday "yyyy-MM-dd" to today, as "35岁"; empty when there is no date.
 */
fun String?.age(): String {
    val parts = this?.split("-")?.mapNotNull { it.trim().toIntOrNull() } ?: return ""
    if (parts.size < 3) return ""
    val now = Calendar.getInstance()
    var years = now.get(Calendar.YEAR) - parts[0]
    val month = now.get(Calendar.MONTH) + 1
    if (month < parts[1] || (month == parts[1] && now.get(Calendar.DAY_OF_MONTH) < parts[2])) years--
    return "${years}岁"
}

/**
 * 1 is male; any other value, null included, female.
 */
fun Int?.sex(): String = if (this == 1) "男" else "女"

/**
 * Fen to yuan with two decimals: 7500 gives "75.00".
 */
fun Long.f2y(): String = String.format("%d.%02d", this / 100, Math.abs(this % 100))

fun Int.f2y(): String = toLong().f2y()

fun Float.dp2px(): Int = ScreenUtils.dp2px(this)

fun Context.intent(clazz: Class<*>, block: Intent.() -> Unit = {}): Intent = Intent(this, clazz).apply(block)

fun Context.intent(block: Intent.() -> Unit): Intent = Intent().apply(block)

/**
 * Ends the refresh or load-more under way; a page shorter than Constant.LIMIT is the last one.
 * The caller then puts the page into adapter, which redraws it.
 */
fun SmartRefreshLayout.finish(list: List<*>, adapter: BaseQuickAdapter<*, *>) {
    finishRefresh()
    if (list.size < Constant.LIMIT) finishLoadMoreWithNoMoreData()
    else {
        finishLoadMore()
        setNoMoreData(false)
    }
}

/**
 * The text an empty list shows, filling recyclerView (its width is still 0 before the first layout).
 */
fun getEmptyView(context: Context, recyclerView: RecyclerView): View = TextView(context).apply {
    text = "暂无数据"
    gravity = Gravity.CENTER
    layoutParams = RecyclerView.LayoutParams(-1, -1)
}

/**
 * The hint's first character ("_") is shown as the icon.
 */
fun TextView.setEditHint(@DrawableRes iconRes: Int, hint: String) {
    val icon = ContextCompat.getDrawable(context, iconRes)?.apply {
        setBounds(0, 0, textSize.toInt(), textSize.toInt())
    }
    this.hint = SpannableString(hint).apply {
        if (icon != null) setSpan(ImageSpan(icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
