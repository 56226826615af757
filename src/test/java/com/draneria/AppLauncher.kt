/*
 * Runs the app under Robolectric as a single-test launcher. It starts a Backend on the port of
 * HttpManager.baseUrl, signs the doctor in and opens the activity chosen by the screen system
 * property, with the extras that activity takes. After letting the activity's requests settle, it
 * prints every visible text on the screen. The when picks the class and its extras together, so
 * each screen needs one branch, and an unknown name stops the run with an error.
 */
package com.draneria

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.draneria.jbzy.doctor.home.entity.ChatCardInfoEntity
import com.draneria.jbzy.doctor.home.patient.view.activity.HomePatientRecipeActivity
import com.draneria.jbzy.doctor.home.patient.view.activity.HomePatientRecordActivity
import com.draneria.jbzy.doctor.home.view.activity.ArticlePublishActivity
import com.draneria.jbzy.doctor.home.view.activity.EditRecipeChineseActivity
import com.draneria.jbzy.doctor.login.LoginServiceImpl
import com.draneria.jbzy.doctor.mine.view.activity.UserInfoEditorActivity
import com.draneria.network.HttpManager
import com.draneria.stub.Backend
import com.draneria.test.Host
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start command: the backend stand-in at the app's base_url setting, the doctor signed in, then
 * the screen named by -Dscreen opened with the extras its callers send; prints the texts it shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun launch() {
        // The port is taken from the end of baseUrl: a URL ending in ":9000/" gives "9000/" after
        // the last colon, trimEnd drops the slash and toInt gives 9000. A URL with no port throws
        // here.
        Backend(HttpManager.baseUrl.substringAfterLast(':').trimEnd('/').toInt()).start()
        // Signing in before the activity is built means the screen starts with the doctor already
        // signed in.
        LoginServiceImpl.signIn()
        // If -Dscreen is not given, the patient recipe screen opens.
        val (clazz, extras) = when (val screen = System.getProperty("screen") ?: "HomePatientRecipeActivity") {
            "HomePatientRecipeActivity" -> HomePatientRecipeActivity::class.java to HomePatientRecipeActivity.getParams(
                ChatCardInfoEntity("王秀英", 0, "1968-03-12", "胃脘胀痛两周"), "20240520001", "p1", "p1"
            )
            "EditRecipeChineseActivity" -> EditRecipeChineseActivity::class.java to
                EditRecipeChineseActivity.getParams(
                    Host.storedHerbalRecipe("20240520003", "失眠多梦一月", listOf("1002" to "陈皮", "1003" to "茯苓", "1004" to "甘草")),
                    "20240520003", "p2", "p2", "失眠多梦一月"
                )
            "HomePatientRecordActivity" -> HomePatientRecordActivity::class.java to
                Bundle().apply { putString("title", "就诊记录"); putString("patientId", "p1") }
            "ArticlePublishActivity" -> ArticlePublishActivity::class.java to ArticlePublishActivity.getParams()
            "UserInfoEditorActivity" -> UserInfoEditorActivity::class.java to
                Bundle().apply { putString("title", "入驻信息"); putInt("type", 1) }
            else -> error("unknown screen $screen")
        }
        // setup() takes the activity through create, start and resume, with the chosen extras on
        // its intent.
        val activity: Activity = Robolectric.buildActivity(clazz, Intent().putExtras(extras)).setup().get()
        // 150 rounds of draining the main looper and then sleeping 20 ms give about three seconds
        // for answers coming from other threads to be handled before anything is printed.
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        println("== ${activity.javaClass.simpleName}")
        print(activity.window.decorView)
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE, along with its subtree. A
     * TextView with text or a hint prints as its id's resource name, or as its class name if it
     * has no id, followed by its text, or by the hint in parentheses when the text is empty.
     */
    private fun print(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && (view.text.isNotEmpty() || !view.hint.isNullOrEmpty())) {
            val name = if (view.id > 0) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName
            println("$name: ${view.text.ifEmpty { "(${view.hint})" }}")
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it)) }
    }
}
