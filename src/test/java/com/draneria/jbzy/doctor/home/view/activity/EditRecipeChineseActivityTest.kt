/*
 * Exercises EditRecipeChineseActivity, the herbal prescription editor, on a prescription that Host
 * stores for a fixed order number. Each test waits for the assist price to read ￥35.00 as its sign
 * that loading is done. It then adds herbs through the picker's result, deletes rows, sets a usage
 * from a popup and switches pharmacy. Sending saves the prescription and opens a WebActivity
 * signing page. Once signing is answered, the test checks the backend's stored record. The helpers
 * return the started intents so the tests can answer them with receiveResult.
 */
package com.draneria.jbzy.doctor.home.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draneria.base.activity.WebActivity
import com.draneria.jbzy.doctor.home.R
import com.draneria.jbzy.doctor.home.entity.HerbalDetailEntity
import com.draneria.jbzy.doctor.home.entity.MutexMapEntity
import com.draneria.jbzy.doctor.home.entity.RecipeEntity
import com.draneria.jbzy.doctor.home.patient.view.activity.AddDrugsChineseActivity
import com.draneria.test.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EditRecipeChineseActivityTest {
    /**
     * The same order number goes both to storedHerbalRecipe and to getParams.
     */
    private val order = "20240520004"

    @Before
    fun setUp() = Host.start()

    @Test
    fun editsSignsAndReturnsTheStoredPrescription() {
        // The stored prescription holds three herbs from pharmacy 1, whose sku ids begin with 1.
        val stored = Host.storedHerbalRecipe(order, "头痛三日", listOf("1002" to "陈皮", "1003" to "茯苓", "1004" to "甘草"))
        val a = open(stored, "头痛三日")
        val c = a.binding.includeChinese
        Host.waitFor { c.tvAssistPrice.text == "￥35.00" }
        assertEquals(listOf("头痛三日", "不寐", "清淡饮食", "7", "每日两次", "代煎", "温服", "药房：济生堂中药房", "￥16.80"),
            listOf(a.binding.editAppeal, a.binding.editDiagnosis, a.binding.editSolve, c.etNum, c.tvFrequency, c.tvJf,
                c.tvFf, c.tvShopName, c.tvDrugPrice).map { it.text.toString() })
        // Pharmacy 1 shows checkOne checked and the change-shop link.
        assertTrue(c.checkOne.isChecked && c.tvChangeShop.visibility == View.VISIBLE)

        // The herb picker receives shop 1 and the three current drugs. The helper adds 当归 (1006)
        // with quantity 6 as a fourth row.
        val add = addHerb(a, 6)
        assertEquals(AddDrugsChineseActivity::class.java.name, add.component?.className)
        assertEquals("1 3", "${add.getStringExtra("shopId")} ${add.getParcelableArrayListExtra<HerbalDetailEntity>("drugs")!!.size}")
        // Deleting row 0 (陈皮) leaves 茯苓, 甘草, 当归. Row 1 is then 甘草, and usage entry 1 gives it 后下,
        // stored with usageId 502.
        tapRow(a, 0, R.id.tvDelete)
        tapRow(a, 1, R.id.tvUse)
        pickUsage(1)

        c.tvChangeShop.performClick()
        // The pharmacy chooser receives the current shop id, 1.
        val shop = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals("1", shop.getStringExtra("id"))
        shadowOf(a).receiveResult(shop, Activity.RESULT_OK, Intent().putExtra("id", "2").putExtra("name", "仁和大药房"))
        // Switching to pharmacy 2 remaps each sku to that pharmacy's one: 1003→2003 at 12,
        // 1004→2004 at 7, 1006→2006 at 24. Row usages such as 后下 carry over to the new rows.
        Host.waitFor { a.mDrugsAdapter.data.all { it.skuId.startsWith("2") } && c.tvTotalPrice.text == "￥23.38" }
        assertEquals(listOf("2003 茯苓 12 null", "2004 甘草 7 后下", "2006 当归 24 null"),
            a.mDrugsAdapter.data.map { "${it.skuId} ${it.skuName} ${it.price} ${it.usaged}" })
        // Under pharmacy 2, option two is checked, option one is hidden and the assist fee drops
        // to ￥0.00.
        assertTrue(c.checkTwo.isChecked && c.checkOne.visibility == View.GONE && c.tvAssistPrice.text == "￥0.00")
        assertEquals("药房：仁和大药房", c.tvShopName.text.toString())

        val url = sendAndGetSignPage(a)
        // The signing page URL is the backend url plus sign/ and the prescription id.
        assertEquals("${Host.backend.url}sign/${stored.id}", url.getStringExtra("url"))
        // The backend marks the prescription signed before the page returns. The activity then
        // checks with the backend, and the test allows up to 15 s for the 签名成功 toast.
        Host.backend.sign(stored.id!!)
        shadowOf(a).receiveResult(url, Activity.RESULT_OK, Intent())
        Host.waitFor(15_000) { ShadowToast.getTextOfLatestToast() == "签名成功" }
        // With the prescription signed, send finishes the screen and returns recipeId.
        a.binding.btnSend.performClick()
        assertEquals(stored.id, shadowOf(a).resultIntent.getStringExtra("recipeId"))
        assertTrue(shadowOf(a).resultCode == Activity.RESULT_OK && a.isFinishing)
        val herbal = Host.backend.prescriptions[stored.id]!!.getAsJsonObject("herbalChild")
        // The stored herbal part has shop 2, frying and agent fee 0, and the quantities 10, 10 and
        // 6. Only 甘草 carries a usage id.
        assertEquals("2 仁和大药房 0 0 [2003 10 null, 2004 10 502, 2006 6 null]",
            "${herbal["shopId"].asString} ${herbal["shopName"].asString} ${herbal["frying"]} ${herbal["agentFryingFee"]} " +
                herbal.getAsJsonArray("herbalChildList").map { it.asJsonObject }
                    .map { "${it["skuId"].asString} ${it["num"]} ${it["usageId"]?.takeUnless { u -> u.isJsonNull }?.asString}" })
        assertEquals("头痛三日 忌浓茶咖啡 汤剂 101", Host.backend.prescriptions[stored.id]!!.let {
            "${it["chiefComplaint"].asString} ${it["advice"].asString} ${herbal["dosageForm"].asString} ${herbal["dosageFormId"].asString}" })
    }

    @Test
    fun changingPharmacyKeepsARowItDoesNotStock() {
        // 9001 is a sku that pharmacy 2 does not stock; 1002 has a match, 2002.
        val a = open(Host.storedHerbalRecipe(order, "头痛三日", listOf("9001" to "野山参", "1002" to "陈皮")), "头痛三日")
        Host.waitFor { a.binding.includeChinese.tvAssistPrice.text == "￥35.00" }
        a.binding.includeChinese.tvChangeShop.performClick()
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("id", "2").putExtra("name", "仁和大药房"))
        Host.waitFor { a.mDrugsAdapter.data[1].skuId == "2002" }
        // The unstocked row keeps its sku and price 8, while 陈皮 becomes 2002 at price 9.
        assertEquals(listOf("9001 野山参 8", "2002 陈皮 9"), a.mDrugsAdapter.data.map { "${it.skuId} ${it.skuName} ${it.price}" })
    }

    @Test
    fun onlyANewPrescriptionRejectsAZeroQuantity() {
        val stored = Host.storedHerbalRecipe(order, "头痛三日", listOf("1003" to "茯苓"))
        // The copy with fromType 1 is treated as a new prescription, which rejects a row with zero
        // quantity.
        val a = open(stored.copy(fromType = 1), "头痛三日")
        Host.waitFor { a.binding.includeChinese.tvAssistPrice.text == "￥35.00" }
        addHerb(a, 0)
        val before = Host.backend.prescriptions.keys.toSet()
        a.binding.btnSend.performClick()
        assertEquals("请填写药品数量", ShadowToast.getTextOfLatestToast())
        // Deleting the zero-quantity row (row 1) lets send go through. The backend then holds one
        // new key, different from the stored id.
        tapRow(a, 1, R.id.tvDelete)
        val url = sendAndGetSignPage(a).getStringExtra("url")!!
        val id = (Host.backend.prescriptions.keys - before).single()
        assertTrue(id != stored.id && url.endsWith("sign/$id"))

        // The stored prescription, without fromType 1, accepts the zero-quantity row; it is saved
        // at index 1 with num 0.
        val b = open(stored, "头痛三日")
        Host.waitFor { b.binding.includeChinese.tvAssistPrice.text == "￥35.00" }
        addHerb(b, 0)
        val page = sendAndGetSignPage(b)
        // The signing page comes back while the backend is out of reach: the poll says so and ends its loading.
        Host.offline = true
        shadowOf(b).receiveResult(page, Activity.RESULT_OK, Intent())
        // Offline is switched back off afterwards so the final lookup reaches the backend.
        Host.waitForNoConnection()
        assertTrue(!b.isLoading)
        Host.offline = false
        assertEquals(0, Host.backend.prescriptions[stored.id]!!.getAsJsonObject("herbalChild")
            .getAsJsonArray("herbalChildList")[1].asJsonObject["num"].asInt)
    }

    private fun open(entity: RecipeEntity, appeal: String): EditRecipeChineseActivity {
        val ctx = ApplicationProvider.getApplicationContext<android.app.Application>()
        return Robolectric.buildActivity(EditRecipeChineseActivity::class.java,
            Intent(ctx, EditRecipeChineseActivity::class.java)
                .putExtras(EditRecipeChineseActivity.getParams(entity, order, "p3", "p3", appeal))).setup().get()
    }

    /** Adds 当归 (1006) of pharmacy 1 as the herb picker returns it; gives the picker's intent. */
    private fun addHerb(a: EditRecipeChineseActivity, num: Int): Intent {
        a.binding.tvAddRp.performClick()
        val add = shadowOf(a).nextStartedActivityForResult.intent
        // The picker result carries the herb under items, the pharmacy's id and name, and an empty
        // mutex map, so no conflict applies.
        shadowOf(a).receiveResult(add, Activity.RESULT_OK, Intent()
            .putParcelableArrayListExtra("items", arrayListOf(HerbalDetailEntity(num = num, pkUnit = "g", pkUnitId = "1",
                skuId = "1006", skuName = "当归", price = 22)))
            .putExtra("shopId", "1").putExtra("shopName", "济生堂中药房")
            .putExtra("mutexMapEntity", MutexMapEntity(hashMapOf())))
        return add
    }

    private fun sendAndGetSignPage(a: EditRecipeChineseActivity): Intent {
        a.binding.btnSend.performClick()
        // The signing page starts only after the save request returns, so the helper polls for it.
        Host.waitFor { shadowOf(a).peekNextStartedActivityForResult() != null }
        return shadowOf(a).nextStartedActivityForResult.intent.also {
            assertEquals(WebActivity::class.java.name, it.component?.className)
        }
    }

    private fun tapRow(a: EditRecipeChineseActivity, row: Int, id: Int) {
        // Waits until the row is laid out, since rows appear only after data loads.
        Host.waitFor { a.binding.includeChinese.rvDrug.findViewHolderForAdapterPosition(row) != null }
        a.binding.includeChinese.rvDrug.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(id)!!.performClick()
    }

    /** Taps entry [i] of the usage popup the last tvUse tap opened. */
    private fun pickUsage(i: Int) {
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        var list: RecyclerView? = null
        // Polls until the latest popup holds a list with more than i entries, so entry i exists.
        Host.waitFor {
            list = app.latestPopupWindow?.contentView?.let { findList(it) }
            (list?.adapter?.itemCount ?: 0) > i
        }
        val adapter = list!!.adapter as BaseQuickAdapter<*, *>
        // Calls the adapter's item-click listener directly with position i, as a tap on that row
        // would.
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list!!, i)
    }

    /**
     * Searches depth-first with children in index order, and returns the first RecyclerView found
     * or null.
     */
    private fun findList(v: View): RecyclerView? = v as? RecyclerView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findList(g.getChildAt(it)) } }
}
