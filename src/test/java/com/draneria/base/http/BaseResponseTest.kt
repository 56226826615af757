/*
 * Tests the onError extension that turns a failure into its user-facing text. It also tests that a
 * BaseMVPPresenter's loadNetwork reports a thrown failure both to its view and as a toast. The
 * first test pairs each exception type with the string resource it must map to. The second test
 * drives a presenter attached to a resumed activity.
 */
package com.draneria.base.http

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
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
import com.draneria.base.R
import com.draneria.mvp.BaseMVPPresenter
import com.draneria.mvp.IBaseModel
import com.draneria.mvp.IBaseView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class BaseResponseTest {
    /**
     * Read on each use, so it always returns the application Robolectric set up for the running
     * test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun eachFailureGivesItsOwnText() {
        val texts = listOf(
            UnknownHostException() to R.string.net_host_error, URLParseException() to R.string.net_url_error,
            NetConnectException() to R.string.net_connect_error, NetworkingException() to R.string.net_networking_error,
            DownloadFileException() to R.string.net_download_error, ConvertException() to R.string.net_parse_error,
            RequestParamsException() to R.string.net_request_error, ServerResponseException() to R.string.net_server_error,
            NullPointerException() to R.string.net_null_error, NoCacheException() to R.string.net_no_cache_error,
            HttpFailureException() to R.string.request_failure, NetException() to R.string.net_error,
            IllegalStateException() to R.string.net_other_error
        )
        // The exception's class name is the assertion message, so a failing check names the type
        // that got the wrong text.
        texts.forEach { (e, id) -> assertEquals(e.javaClass.simpleName, app.getString(id), e.onError()) }
        // A socket timeout's own message follows its fixed text after a comma, so "10s" ends the
        // shown text.
        assertEquals("连接服务器超时，10s", NetSocketTimeoutException("10s").onError())
        // A ResponseException shows its own message; with no message, it falls back to a fixed
        // unknown-error text.
        assertEquals("处方不存在", ResponseException("处方不存在").onError())
        assertEquals("未知错误", ResponseException().onError())
    }

    @Test
    fun loadNetworkReportsAFailureToTheView() {
        // A resumed ComponentActivity is the lifecycle owner the presenter is attached to and
        // loads under.
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val failures = mutableListOf<String?>()
        // An empty model is enough, because the load block throws without touching it.
        val presenter = object : BaseMVPPresenter<IBaseView, IBaseModel>() {
            override fun createModel() = object : IBaseModel {}
        }
        // Only onFailed records anything; the view's other callbacks are left empty.
        presenter.attachView(object : IBaseView {
            override fun beforeNetwork(hint: String, isDialog: Boolean) {}
            override fun afterNetwork() {}
            override fun onFailed(msg: String?) { failures += msg }
        }, owner)
        presenter.loadNetwork(owner) { throw NetConnectException() }
        // Runs the work queued on the main thread, so that the failure's handling finishes before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle()
        // The view received exactly one failure, carrying the connect-error text, and the same
        // text appeared as the latest toast.
        assertEquals(listOf("连接网络失败，请检查网络"), failures)
        assertEquals("连接网络失败，请检查网络", ShadowToast.getTextOfLatestToast())
    }
}
