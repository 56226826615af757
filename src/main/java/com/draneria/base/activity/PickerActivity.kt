package com.draneria.base.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.GsonUtils
import com.draneria.base.http.onError
import com.draneria.network.HttpManager
import com.draneria.network.api.RequestApi
import com.draneria.utils.show
import com.google.gson.JsonParser
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The plain frame of the app's picker screens: a title bar (title, and a confirm text for
 * multiple choice) over a list loaded from a backend path. The picked items go to the screen,
 * which returns them through pick.
 */
open class PickerActivity : AppCompatActivity() {

    lateinit var tvTitle: TextView
    lateinit var tvConfirm: TextView
    lateinit var content: LinearLayout
    lateinit var listView: ListView

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val height = (48 * resources.displayMetrics.density).toInt()
        tvTitle = TextView(this).apply { gravity = Gravity.CENTER; setTextColor(Color.BLACK); textSize = 17f }
        tvConfirm = TextView(this).apply {
            text = "确定"
            gravity = Gravity.CENTER
            setPadding(height / 4, 0, height / 4, 0)
            visibility = View.GONE
        }
        listView = ListView(this)
        content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(FrameLayout(context).apply {
                addView(tvTitle, FrameLayout.LayoutParams(-1, height))
                addView(tvConfirm, FrameLayout.LayoutParams(-2, height, Gravity.END))
            })
            addView(listView, LinearLayout.LayoutParams(-1, 0, 1f))
        }
        setContentView(content)
    }

    /**
     * Loads the list at path (an answer whose data is an array of T) and shows each item's
     * label. A tap picks one item; with multiple, the checked items are picked by the confirm text,
     * and those for which checked is true start checked.
     */
    fun <T : Any> load(
        path: String,
        params: Map<String, Any>,
        clazz: Class<T>,
        label: (T) -> String,
        multiple: Boolean = false,
        checked: (T) -> Boolean = { false },
        onPick: (List<T>) -> Unit
    ) {
        disposables.add(HttpManager.getInstance().instanceRetrofit(RequestApi::class.java).get(path, params)
            .compose(HttpManager.rxUd())
            .subscribe({ body ->
                val json = JsonParser.parseString(body.string()).asJsonObject
                if (json.get("code")?.asInt != 200) {
                    show(json.get("message")?.asString ?: "请求失败")
                    return@subscribe
                }
                val items = json.getAsJsonArray("data").map { GsonUtils.fromJson(it.toString(), clazz) }
                val row = if (multiple) android.R.layout.simple_list_item_multiple_choice else android.R.layout.simple_list_item_1
                listView.adapter = ArrayAdapter(this, row, items.map(label))
                if (multiple) {
                    listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
                    items.forEachIndexed { i, item -> listView.setItemChecked(i, checked(item)) }
                    tvConfirm.visibility = View.VISIBLE
                    tvConfirm.setOnClickListener {
                        onPick(items.filterIndexed { i, _ -> listView.isItemChecked(i) })
                    }
                } else {
                    listView.setOnItemClickListener { _, _, position, _ -> onPick(listOf(items[position])) }
                }
            }, { show(it.onError()) }))
    }

    /**
     * Adds a row "label [field]" above the list; the field holds value, digits only with number.
     */
    fun addField(label: String, value: Any?, number: Boolean = false): EditText {
        val edit = EditText(this).apply {
            setText(value?.toString().orEmpty())
            if (number) inputType = InputType.TYPE_CLASS_NUMBER
        }
        content.addView(LinearLayout(this).apply {
            addView(TextView(context).apply { text = label }, LinearLayout.LayoutParams(-2, -2))
            addView(edit, LinearLayout.LayoutParams(0, -2, 1f))
        }, content.childCount - 1)
        return edit
    }

    /**
     * Returns RESULT_OK with the extras that block puts, and closes.
     */
    fun pick(block: Intent.() -> Unit) {
        setResult(RESULT_OK, Intent().apply(block))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }
}
