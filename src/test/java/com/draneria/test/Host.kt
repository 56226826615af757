package com.draneria.test

import android.os.Looper
import com.draneria.jbzy.doctor.login.LoginServiceImpl
import com.draneria.network.HttpManager
import com.draneria.stub.Backend
import org.robolectric.Shadows.shadowOf

/**
 * The backend stand-in the tests run against (one per test JVM, on a free port), and waiting for
 * its answers while the main looper, paused under Robolectric, is idled.
 */
object Host {
    val backend: Backend by lazy { Backend(0).start() }

    /**
     * Points the app at the backend and signs in as its doctor.
     */
    fun start() {
        HttpManager.baseUrl = backend.url
        LoginServiceImpl.signIn()
    }

    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
