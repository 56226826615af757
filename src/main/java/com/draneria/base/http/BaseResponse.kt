/*
 * Runs a presenter's network work in a coroutine scope tied to a LifecycleOwner and turns any
 * failure into user-facing text. loadNetwork tells the view work has started, runs the block, and
 * then tells the view it has finished. A thrown exception skips the rest of the block and goes to
 * catch, which prints it, passes the onError text to view.onFailed and shows it. onError maps each
 * exception type to a string resource.
 */
package com.draneria.base.http

import androidx.lifecycle.LifecycleOwner

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.DownloadFileException
import com.drake.net.exception.HttpFailureException
import com.drake.net.exception.NetConnectException
import com.drake.net.exception.NetException
import com.drake.net.exception.NetSocketTimeoutException
import com.drake.net.exception.NetworkingException
import com.drake.net.exception.NoCacheException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import com.drake.net.exception.URLParseException
import com.drake.net.utils.scopeNetLife
import com.draneria.base.R
import com.draneria.mvp.BaseMVPPresenter
import com.draneria.utils.show

import java.net.UnknownHostException

import kotlinx.coroutines.CoroutineScope

/**
 * afterNetwork runs only when the block completes normally, so on failure the view receives
 * onFailed instead of afterNetwork.
 */
fun BaseMVPPresenter<*, *>.loadNetwork(
    owner: LifecycleOwner,
    hint: String = "加载中...",
    isDialog: Boolean = false,
    block: suspend CoroutineScope.() -> Unit
) {
    owner.scopeNetLife {
        view.beforeNetwork(hint, isDialog)
        block.invoke(this)
        view.afterNetwork()
    }.catch { //这里既可以catch默认的异常处理, 也可以内部代码添加try catch
        it.printStackTrace()
            // onError is evaluated twice here, once for the view and once for the shown message.
            view.onFailed(it.onError())
            "${it.onError()}".show()
    }
}


/**
 * The first matching branch wins, so any type listed above NetException takes priority over that
 * general case. The timeout text formats the exception message into its resource.
 * ResponseException returns its own message, which may be null, and the trailing elvis then yields
 * the fixed fallback text.
 */
fun Throwable.onError(): String = when (this) {
    is UnknownHostException -> NetConfig.app.getString(R.string.net_host_error)
    is URLParseException -> NetConfig.app.getString(R.string.net_url_error)
    is NetConnectException -> NetConfig.app.getString(R.string.net_connect_error)
    is NetworkingException -> NetConfig.app.getString(R.string.net_networking_error)
    is NetSocketTimeoutException -> NetConfig.app
        .getString(R.string.net_connect_timeout_error, message)
    is DownloadFileException -> NetConfig.app.getString(R.string.net_download_error)
    is ConvertException -> NetConfig.app.getString(R.string.net_parse_error)
    is RequestParamsException -> NetConfig.app.getString(R.string.net_request_error)
    is ServerResponseException -> NetConfig.app.getString(R.string.net_server_error)
    is NullPointerException -> NetConfig.app.getString(R.string.net_null_error)
    is NoCacheException -> NetConfig.app.getString(R.string.net_no_cache_error)
    is ResponseException -> message
    is HttpFailureException -> NetConfig.app.getString(R.string.request_failure)
    is NetException -> NetConfig.app.getString(R.string.net_error)
    else -> NetConfig.app.getString(R.string.net_other_error)
} ?: "未知错误"
