package com.draneria.mvp

/**
 * What every screen offers its presenter: a loading state around a request, and the failure text.
 */
interface IBaseView {
    fun beforeNetwork(hint: String = "加载中...", isDialog: Boolean = false)

    fun afterNetwork()

    fun onFailed(msg: String?)

    fun dialogStop() {}
}

/**
 * A screen's data source, made by its presenter's createModel.
 */
interface IBaseModel
