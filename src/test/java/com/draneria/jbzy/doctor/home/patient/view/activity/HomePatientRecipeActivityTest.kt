/*
 * Drives HomePatientRecipeActivity under Robolectric against Host's backend. It covers writing and
 * signing a western prescription, storing, reloading and changing a herbal one, and the form's
 * checks, quick phrases and tabs. Each test opens the screen with open, answers the screens it
 * starts for a result with answer, picks popup values with choose and taps list rows with tap.
 * Host.offline makes the backend unreachable for one step. The stored prescriptions are read back
 * as JSON from Host.backend.prescriptions, keyed by id.
 */
package com.draneria.jbzy.doctor.home.patient.view.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draneria.base.activity.WebActivity
import com.draneria.base.utils.SPUtil
import com.draneria.jbzy.doctor.home.R
import com.draneria.jbzy.doctor.home.databinding.ActivityHomePatientRecipeChineseBinding
import com.draneria.jbzy.doctor.home.entity.ChatCardInfoEntity
import com.draneria.jbzy.doctor.home.entity.HerbalDetailEntity
import com.draneria.jbzy.doctor.home.entity.IdAndNameEntity
import com.draneria.jbzy.doctor.home.entity.MutexMapEntity
import com.draneria.jbzy.doctor.home.entity.TemplateListEntity.Info
import com.draneria.jbzy.doctor.home.view.activity.EditDoseActivity
import com.draneria.jbzy.doctor.home.view.activity.SelectJbDetailActivity
import com.draneria.jbzy.doctor.mine.view.activity.QuickActivity
import com.draneria.test.Host
import com.flyco.tablayout.CommonTabLayout
import com.google.gson.JsonObject
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.Period

@RunWith(RobolectricTestRunner::class)
class HomePatientRecipeActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val card = ChatCardInfoEntity("周敏", 0, "1979-09-18", "咳嗽发热三天")
    /**
     * Two herbs carry a doctor signature and one carries none. Their prices of 18, 25 and 8 per
     * gram at 10 g each make 510 per dose, the basis of the drug price checked below.
     */
    private val herbs = arrayListOf(
        HerbalDetailEntity("李明远", 10, "g", "1", "1001", "法半夏", price = 18),
        HerbalDetailEntity("李明远", 10, "g", "1", "1005", "制附子", price = 25),
        HerbalDetailEntity(null, 10, "g", "1", "1002", "陈皮", price = 8)
    )

    @Before
    fun setUp() {
        // Requests run on the thread that makes them, so answers reach the main looper in the order asked.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        Host.start()
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun westernPrescriptionIsSignedAndSent() {
        val a = open(WEST)
        val b = a.binding
        // The header shows the card's name, sex 0 as female, the age in whole years from the birth
        // date to today, and the card's complaint.
        assertEquals(
            listOf("周敏", "女", "${Period.between(LocalDate.parse("1979-09-18"), LocalDate.now()).years}岁", "咳嗽发热三天"),
            listOf(b.tvName, b.tvSex, b.tvAge, b.editAppeal).map { it.text.toString() })
        listOf(Info("w1", "3001", "阿莫西林胶囊", "0.25g×24粒", 1850, 0), Info("w2", "3002", "布洛芬缓释胶囊", "0.3g×20粒", 2200, 0))
            .forEach { drug ->
                b.tvAddRp.performClick()
                // Each tap on add opens AddDrugsListActivity with medicineType 1, the same value
                // later stored for this western prescription, and the answer adds one drug.
                assertEquals(1, a.answer(AddDrugsListActivity::class.java) { Intent().putExtra("paramDose", drug) }
                    .getIntExtra("medicineType", 0))
            }
        (0..1).forEach { row ->
            b.includeWest.rvRp.tap(row, R.id.itemBtnEditDosage)
            // Row n gets a total of n+1, so the stored children read totals 1 and 2.
            a.answer(EditDoseActivity::class.java) { dose(it.getParcelableExtra("entity")!!, row + 1) }
        }
        // Two diseases are picked; they are stored as names joined by a comma and codes joined by
        // "|".
        a.diagnose(IdAndNameEntity("1", "原发性高血压", "I10"), IdAndNameEntity("2", "2型糖尿病", "E11.9"))
        b.editSolve.setText("多饮水")
        b.editAdvice.setText("三日后复诊")
        // With the backend out of reach, sending says that it failed; so does a sign poll, which ends its loading.
        Host.offline = true
        b.btnSend.performClick()
        Host.waitForNoConnection()
        Host.offline = false
        b.btnSend.performClick()
        // Going offline inside the reply lets the save succeed while the sign poll that follows
        // does not, and that poll must clear the loading state.
        a.answer(WebActivity::class.java) { Host.offline = true; null }
        Host.waitForNoConnection()
        assertFalse(a.isLoading)
        Host.offline = false
        b.btnSend.performClick()
        var id = ""
        // The prescription id is the last path segment of the signing URL. Marking it signed on
        // the backend before returning lets the poll find it signed.
        val web = a.answer(WebActivity::class.java) {
            id = it.getStringExtra("url")!!.substringAfterLast('/')
            Host.backend.sign(id)
            null
        }
        // The signing page is the backend's sign/ path followed by the prescription id.
        assertEquals("${Host.backend.url}sign/$id", web.getStringExtra("url"))
        Host.waitFor(15_000) { ShadowToast.getTextOfLatestToast() == "签名成功" }
        // Once signed, the button reads "send prescription" and adding drugs is hidden, so the
        // signed prescription can no longer gain rows.
        assertEquals("发送处方", b.btnSend.text.toString())
        assertEquals(View.GONE, b.tvAddRp.visibility)
        // Sending a signed prescription returns RESULT_OK with its id to the caller and finishes
        // the screen.
        b.btnSend.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals(id, shadowOf(a).resultIntent.getStringExtra("recipeId"))
        assertTrue(a.isFinishing)
        val r = Host.backend.prescriptions.getValue(id)
        assertEquals(
            listOf(WEST, "1", "咳嗽发热三天", "原发性高血压,2型糖尿病", "I10|E11.9", "多饮水", "三日后复诊"),
            listOf("orderId", "medicineType", "chiefComplaint", "diagnosis", "diagnosisCode", "opinion", "advice").map { r.s(it) })
        // Each child reads as skuId, total, frequency, dose with its unit, usage and days, built
        // from the dose helper's fixed values.
        assertEquals(listOf("3001 1 每日三次 0.5g 口服 5", "3002 2 每日三次 0.5g 口服 5"), r.getAsJsonArray("child").map {
            it.asJsonObject.run { "${s("skuId")} ${s("total")} ${s("frequency")} ${s("sgDosage")}${s("sgDosageUnit")} ${s("usaged")} ${s("days")}" }
        })
    }

    @Test
    fun herbalPrescriptionIsStoredLoadedBackAndChanged() {
        val a = open(HERBAL)
        val b = a.binding
        val c = b.includeChinese
        // Tab 1 is the herbal tab; choosing it shows includeChinese.
        b.tlTitle.tab(1)
        assertEquals(View.VISIBLE, c.root.visibility)
        b.tvAddRp.performClick()
        // The herb picker is opened with an empty shopId because no pharmacy is chosen yet. Its
        // answer brings the three herbs, pharmacy 1 and a mutex map pairing the two signed herbs.
        assertEquals("", a.answer(AddDrugsChineseActivity::class.java) {
            Intent().putParcelableArrayListExtra("items", herbs).putExtra("shopId", "1").putExtra("shopName", "济生堂中药房")
                .putExtra("mutexMapEntity", MutexMapEntity(hashMapOf("1001" to arrayListOf("制附子"), "1005" to arrayListOf("法半夏"))))
        }.getStringExtra("shopId"))
        c.etNum.setText("7")
        // With 7 doses, the drug price is 510 × 7 = 3570, shown as ￥35.70. The assist fee ￥35.00
        // is ￥5.00 per dose, and the total is their sum.
        assertEquals(listOf("￥35.70", "￥35.00", "￥70.70"), prices(c))
        c.checkTwo.performClick()
        // Checking checkTwo drops the assist fee to zero, and the stored herbalChild then has
        // frying 0 and agentFryingFee 0.
        assertEquals(listOf("￥35.70", "￥0.00", "￥35.70"), prices(c))
        a.choose(c.tvFrequency, "每日两次")
        a.choose(c.tvJf, "自煎")
        a.choose(c.tvFf, "饭后服")
        a.diagnose(IdAndNameEntity("4", "慢性胃炎", "K29.5"))
        b.btnSend.performClick()
        // The doctor leaves the signing page without signing: the poll gives up after its last try.
        val start = System.currentTimeMillis()
        val id = a.answer(WebActivity::class.java) { null }.getStringExtra("url")!!.substringAfterLast('/')
        Host.waitFor(15_000) { ShadowToast.getTextOfLatestToast() == "签名失败，请重试" }
        // More than 8 seconds passed before the failure toast, so the poll kept retrying for that
        // long rather than failing at once.
        assertTrue(System.currentTimeMillis() - start > 8_000)
        // The button goes back to "go sign", so the doctor can try signing again.
        assertEquals("去签名", b.btnSend.text.toString())
        val h = Host.backend.prescriptions.getValue(id).getAsJsonObject("herbalChild")
        // Each choice made from a popup is stored as its name together with its id. Dosage form
        // and pharmacy come from the defaults and from the picker's answer.
        assertEquals(
            listOf("0", "7", "每日两次", "202", "自煎", "302", "饭后服", "403", "汤剂", "101", "1", "济生堂中药房", "0"),
            listOf("frying", "dosage", "frequency", "frequencyId", "decoctingMethod", "decoctingMethodId", "dosageValue",
                "dosageValueId", "dosageForm", "dosageFormId", "shopId", "shopName", "agentFryingFee").map { h.s(it) })
        // The herb with no signature is stored with an empty one, because s turns a missing or
        // null value into "".
        assertEquals(listOf("法半夏 10 18 李明远", "制附子 10 25 李明远", "陈皮 10 8 "), h.getAsJsonArray("herbalChildList").map {
            it.asJsonObject.run { "${s("name")} ${s("num")} ${s("price")} ${s("doctorMutexSignature")}" }
        })

        // Reopening the same order loads the stored herbal prescription, so the screen switches to
        // tab 1 on its own.
        val again = open(HERBAL)
        val b2 = again.binding
        val c2 = b2.includeChinese
        Host.waitFor { b2.tlTitle.currentTab == 1 }
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(c2.root.visibility, b2.includeWest.root.visibility))
        assertEquals(listOf("法半夏", "制附子", "陈皮"), c2.rvDrug.texts(R.id.tvHerbName))
        assertEquals(listOf("7", "每日两次", "自煎", "饭后服", "慢性胃炎"),
            listOf(c2.etNum, c2.tvFrequency, c2.tvJf, c2.tvFf, b2.editDiagnosis).map { it.text.toString() })
        // The reloaded prices and checkTwo match what was saved.
        assertEquals(listOf("￥35.70", "￥0.00", "￥35.70"), prices(c2))
        assertTrue(c2.checkTwo.isChecked)
        c2.etNum.setText("5")
        // With the backend out of reach, the change says that it failed.
        Host.offline = true
        b2.btnSend.performClick()
        Host.waitForNoConnection()
        Host.offline = false
        b2.btnSend.performClick()
        // The doctor signs, then closes the screen before the poll asks: nothing more is asked or shown.
        assertEquals("${Host.backend.url}sign/$id", again.answer(WebActivity::class.java) { Host.backend.sign(id); null }.getStringExtra("url"))
        screen.pause().stop().destroy()
        Thread.sleep(3_000)
        Host.waitFor { true }
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        // Only one prescription exists for this order, so the change updated the stored one
        // instead of adding another.
        assertEquals(listOf(id), Host.backend.prescriptions.values.filter { it.s("orderId") == HERBAL }.map { it.s("id") })
        // The update stored 5 doses and kept frying at 0.
        assertEquals("5 0", Host.backend.prescriptions.getValue(id).getAsJsonObject("herbalChild").run { "${s("dosage")} ${s("frying")}" })
    }

    @Test
    fun formChecksQuickPhrasesAndTabs() {
        val a = open(NONE)
        val b = a.binding
        val c = b.includeChinese
        // Each send is refused with the toast naming the first missing field. The checks run in
        // order: complaint, diagnosis, drugs, dosage, delisted drugs, and then, on the herbal tab,
        // herbs, doses, frequency, decoction and taking method.
        fun send(message: String) {
            b.btnSend.performClick()
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        // Clears the complaint that the card filled in.
        b.editAppeal.setText("")
        send("请输入主诉")
        b.editAppeal.setText("头痛")
        send("请选择诊断")
        a.diagnose(IdAndNameEntity("1", "原发性高血压", "I10"))
        send("请添加药品")
        b.tvAddRp.performClick()
        // This Info ends in 1 where the other drugs end in 0, and once its dosage is set, the send
        // is refused until the drug is deleted.
        a.answer(AddDrugsListActivity::class.java) { Intent().putExtra("paramDose", Info("w5", "3005", "奥美拉唑肠溶胶囊", "20mg×14粒", 2650, 1)) }
        send("请填写用法用量")
        b.includeWest.rvRp.tap(0, R.id.itemBtnEditDosage)
        a.answer(EditDoseActivity::class.java) { dose(it.getParcelableExtra("entity")!!, 1) }
        send("请先删除已下架药品")
        b.includeWest.rvRp.tap(0, R.id.itemBtnDelete)
        send("请添加药品")
        b.tlTitle.tab(1)
        send("请添加药材")
        b.tvAddRp.performClick()
        a.answer(AddDrugsChineseActivity::class.java) {
            Intent().putParcelableArrayListExtra("items", herbs).putExtra("shopId", "1").putExtra("shopName", "济生堂中药房")
        }
        send("请输入剂数")
        c.etNum.setText("3")
        send("请选择频率")
        a.choose(c.tvFrequency, "每日一次")
        send("请选择煎法")
        a.choose(c.tvJf, "冲服")
        send("请选择服法")
        // None of the refused sends stored anything for this order.
        assertTrue(Host.backend.prescriptions.values.none { it.s("orderId") == NONE })

        val fields = listOf(b.tvAppealMore to b.editAppeal, b.tvSolveMore to b.editSolve, b.tvAdviceMore to b.editAdvice)
        fields.forEachIndexed { i, (more, _) ->
            more.performClick()
            // Each "more" button opens QuickActivity with selectType 2, and the chosen phrase
            // fills the field paired with it.
            assertEquals(2, a.answer(QuickActivity::class.java) { Intent().putExtra("content", "常用语$i") }.getIntExtra("selectType", 0))
        }
        assertEquals(listOf("常用语0", "常用语1", "常用语2"), fields.map { it.second.text.toString() })

        // Rewrites the stored user info so that medicinerType is 1; a screen opened after that
        // shows only one tab.
        SPUtils.getInstance().put(SPUtil.USER_INFO, SPUtils.getInstance().getString(SPUtil.USER_INFO)
            .replace("\"medicinerType\":2", "\"medicinerType\":1"), true)
        assertEquals(1, open(NONE).binding.tlTitle.tabCount)
    }

    /** The last screen opened. */
    private lateinit var screen: ActivityController<HomePatientRecipeActivity>

    /**
     * Builds and resumes the screen for the given order, with the card and patient p4. It keeps
     * the controller in screen so a test can destroy it, and returns once the includeChinese
     * rvYpjx list has rows.
     */
    private fun open(order: String): HomePatientRecipeActivity = Robolectric.buildActivity(
        HomePatientRecipeActivity::class.java, Intent(app, HomePatientRecipeActivity::class.java)
            .putExtras(HomePatientRecipeActivity.getParams(card, order, "p4", "p4"))
    ).setup().also { screen = it }.get().also { a -> Host.waitFor { a.binding.includeChinese.rvYpjx.adapter!!.itemCount > 0 } }

    /** Answers the screen this one opened last, which must be [screen], with what [reply] makes of its intent. */
    private fun Activity.answer(screen: Class<*>, code: Int = Activity.RESULT_OK, reply: (Intent) -> Intent?): Intent {
        // Waits until a start is recorded, then checks the target class, so a wrong screen fails
        // here and not in a later assertion.
        Host.waitFor { shadowOf(this).peekNextStartedActivityForResult() != null }
        val sent = shadowOf(this).nextStartedActivityForResult.intent
        assertEquals(screen.name, sent.component?.className)
        // The reply may return null, which gives a result with no data; the sent intent is
        // returned so callers can check its extras.
        shadowOf(this).receiveResult(sent, code, reply(sent))
        Host.waitFor { true }
        return sent
    }

    private fun HomePatientRecipeActivity.diagnose(vararg diseases: IdAndNameEntity) {
        binding.editDiagnosis.performClick()
        // Opens the disease picker from the diagnosis field and answers it with the diseases as
        // its select list.
        answer(SelectJbDetailActivity::class.java) { Intent().putParcelableArrayListExtra("select", arrayListOf(*diseases)) }
    }

    /** Picks [name] in the list the tap on [field] pops up. */
    private fun Activity.choose(field: TextView, name: String) {
        field.performClick()
        Host.waitFor { shadowOf(application).latestPopupWindow?.isShowing == true }
        val list = shadowOf(application).latestPopupWindow.contentView.list()!!
        // The row is found by the name's position in the popup adapter's data.
        list.tap((list.adapter as BaseQuickAdapter<*, *>).data.indexOf(name), View.NO_ID)
        assertEquals(name, field.text.toString())
    }

    private fun dose(drug: Info, total: Int) = Intent().putExtra("paramDose",
        drug.copy(total = total, frequency = "每日三次", sgDosage = "0.5", sgDosageUnit = "g", usaged = "口服", days = 5))

    /** Taps the view [id] of row [row], or the row itself for NO_ID. */
    private fun RecyclerView.tap(row: Int, id: Int) {
        // The row may not be laid out yet, so this waits for its view holder before tapping.
        Host.waitFor { findViewHolderForAdapterPosition(row) != null }
        findViewHolderForAdapterPosition(row)!!.itemView.let { if (id == View.NO_ID) it else it.findViewById(id) }!!.performClick()
    }

    private fun RecyclerView.texts(id: Int): List<String> {
        // Waits until every row is laid out, so that the texts come from all rows and not only the
        // ones bound so far.
        Host.waitFor { childCount == adapter!!.itemCount }
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id)!!.text.toString() }
    }

    private fun prices(c: ActivityHomePatientRecipeChineseBinding) =
        listOf(c.tvDrugPrice, c.tvAssistPrice, c.tvTotalPrice).map { it.text.toString() }

    /**
     * The tabs of a CommonTabLayout sit in its first child, so tab i is clicked there.
     */
    private fun CommonTabLayout.tab(i: Int) = (getChildAt(0) as ViewGroup).getChildAt(i).performClick()

    /**
     * Returns the view itself if it is a RecyclerView, and otherwise the first one found depth
     * first in its children, or null.
     */
    private fun View.list(): RecyclerView? = this as? RecyclerView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).list() } }

    /**
     * A missing key or a JSON null gives "", and any other value gives its string form; for
     * example, a dosage of 7 reads "7".
     */
    private fun JsonObject.s(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""

    private companion object {
        /**
         * Each test uses its own order id, so prescriptions stored by one test never match another
         * test's filters; NONE must never be stored.
         */
        const val WEST = "20240601001"
        const val HERBAL = "20240601002"
        const val NONE = "20240699999"
    }
}
