/*
 * Builds each MVP screen's frame by reflection: onCreate reads the subclass's type arguments,
 * inflates the binding, creates the presenter and attaches it before initView and obtainData run,
 * so both can already use presenter.view and presenter.model. The title bar's spinner and optional
 * dialog follow beforeNetwork and afterNetwork, and onStop also drops the dialog.
 */
package com.draneria.mvp

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.draneria.utils.show
import java.lang.reflect.ParameterizedType

/**
 * A screen built from its two type arguments: the binding is inflated through its static
 * inflate(LayoutInflater) and the presenter made by its no-argument constructor. The screen draws
 * its own title bar (back button, title, right text) above the binding's root, then runs initView
 * and obtainData in that order.
 */
abstract class BaseMVPActivity<P : BaseMVPPresenter<*, *>, VB : ViewBinding> : AppCompatActivity(), IBaseView {

    lateinit var binding: VB

    lateinit var presenter: P

    lateinit var ibBarBack: ImageButton

    lateinit var tvBarRight: TextView

    lateinit var tvBarTitle: TextView

    private lateinit var loading: ProgressBar

    private var loadingDialog: Dialog? = null

    val activity get() = this

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun obtainData()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var type = javaClass.genericSuperclass
        // Walks up from the runtime class to the first parameterized superclass; for a subclass of
        // a screen that is the nearest generic base, whose arguments must be the presenter first
        // and the binding second.
        while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
        val args = type.actualTypeArguments
        // The static inflate is called with a null receiver; a binding class without
        // inflate(LayoutInflater) throws here.
        binding = (args[1] as Class<VB>).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        presenter = (args[0] as Class<P>).getDeclaredConstructor().newInstance()
        (presenter as BaseMVPPresenter<IBaseView, *>).attachView(this, this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleBar())
            // -1 is MATCH_PARENT; height 0 with weight 1 lets the binding fill whatever height the
            // bar leaves.
            addView(binding.root, LinearLayout.LayoutParams(-1, 0, 1f))
        })
        initView(savedInstanceState)
        obtainData()
    }

    private fun titleBar(): View {
        // At density 2.0 this is 96 px, and the back button is a square of that side.
        val height = dp(48)
        ibBarBack = ImageButton(this).apply {
            setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            setBackgroundColor(Color.TRANSPARENT)
            setOnClickListener { finish() }
        }
        tvBarTitle = TextView(this).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        }
        tvBarRight = TextView(this).apply {
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            setPadding(dp(12), 0, dp(12), 0)
            visibility = View.GONE
        }
        loading = ProgressBar(this).apply { visibility = View.GONE }
        return FrameLayout(this).apply {
            setBackgroundColor(Color.WHITE)
            addView(ibBarBack, FrameLayout.LayoutParams(height, height, Gravity.START))
            addView(tvBarTitle, FrameLayout.LayoutParams(-2, height, Gravity.CENTER))
            // The spinner and the right text both sit at the end, so a visible right text shares
            // that spot with the spinner.
            addView(loading, FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER_VERTICAL or Gravity.END))
            addView(tvBarRight, FrameLayout.LayoutParams(-2, height, Gravity.END))
        }
    }

    /**
     * Truncates: 12 dp at density 1.5 gives 18 px, and 5 dp at 1.5 gives 7 (7.5 cut down).
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    fun setTitleName(title: String) {
        tvBarTitle.text = title
    }

    /**
     * Shows the spinner in the title bar, and with isDialog also a dialog that carries the hint.
     */
    override fun beforeNetwork(hint: String, isDialog: Boolean) {
        loading.visibility = View.VISIBLE
        // Without isDialog only the spinner shows and hint is unused.
        if (isDialog) {
            loadingDialog = Dialog(this).apply {
                setContentView(TextView(context).apply {
                    text = hint
                    setPadding(dp(24), dp(24), dp(24), dp(24))
                })
                show()
            }
        }
    }

    override fun afterNetwork() {
        loading.visibility = View.GONE
        dialogStop()
    }

    /**
     * Reflects only the spinner, which beforeNetwork shows and afterNetwork hides.
     */
    val isLoading get() = loading.visibility == View.VISIBLE

    override fun onFailed(msg: String?) {
        // A null message shows an empty text.
        show(msg ?: "")
    }

    override fun dialogStop() {
        loadingDialog?.dismiss()
        // Cleared so a later dialogStop or afterNetwork does nothing.
        loadingDialog = null
    }

    override fun onStop() {
        super.onStop()
        // Drops the dialog when the screen stops; the spinner keeps its state.
        dialogStop()
    }
}
