package com.draneria.mvp

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Holds the screen it serves and the model from createModel. It observes the screen's lifecycle,
 * so it is detached when the screen is destroyed.
 */
abstract class BaseMVPPresenter<V : IBaseView, M : IBaseModel> : LifecycleEventObserver {

    lateinit var view: V

    lateinit var model: M

    abstract fun createModel(): M

    fun attachView(view: V, owner: LifecycleOwner) {
        this.view = view
        model = createModel()
        owner.lifecycle.addObserver(this)
    }

    open fun detachView(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) detachView(source)
    }
}
