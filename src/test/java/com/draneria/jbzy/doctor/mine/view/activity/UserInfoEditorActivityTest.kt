/*
 * Tests UserInfoEditorActivity, opened with a title and a type. Type 1 starts from empty rows,
 * while type 2 shows the doctor stored in SPUtil. The answer helper taps each row, checks which
 * chooser screen starts and feeds back its result. Sex comes from a MaterialDialog list and doctor
 * type from a popup list. ID-card photos go through the picture selector's static listener.
 * Submitting adds an entry to Host's authSubmissions and opens a WebActivity at auth/<n>. After
 * passAuth, the activity starts AuthChangeActivity and finishes.
 */
package com.draneria.jbzy.doctor.mine.view.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draneria.base.activity.WebActivity
import com.draneria.base.entity.DictionaryEntity
import com.draneria.base.utils.SPUtil
import com.draneria.jbzy.doctor.mine.entity.DepartmentEntity
import com.draneria.jbzy.doctor.mine.entity.IdAndNameEntity
import com.draneria.test.Host
import com.google.gson.JsonObject
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserInfoEditorActivityTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * A getter, so each use asks ApplicationProvider afresh.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() = Host.start()

    @Test
    fun fillsUploadsSubmitsAndPassesAuthentication() {
        val a = open(1)
        val b = a.binding
        assertEquals("入驻信息", a.tvBarTitle.text)
        a.answer(b.llName, UserInfoNameActivity::class.java, Intent().putExtra("name", "张华"))
        // The ID-card row reuses the name screen and passes it its own hint.
        val card = a.answer(b.llCardId, UserInfoNameActivity::class.java, Intent().putExtra("name", "110101199001011234"))
        assertEquals("请输入身份证号码", card.getStringExtra("hintText"))
        b.llSex.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // Waits for the dialog's list to lay out row 1 before tapping it. Row 1 shows as 女 and is
        // submitted as sex 0.
        Host.waitFor { dialog.getRecyclerView().findViewHolderForAdapterPosition(1) != null }
        dialog.getRecyclerView().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // A dictionary result carries id, name and value. Nation and education submit the value
        // (2), while position submits the id (802).
        a.answer(b.llNation, SelectNationActivity::class.java, dict("602", "回族", "2"))
        a.answer(b.llEducation, SelectEducationActivity::class.java, dict("702", "硕士研究生", "2"))
        pickHospitalAndDepartment(a, "1", "市中医医院", DepartmentEntity("11", "脾胃科", "1101", "内科/脾胃科"))
        a.answer(b.llPosition, SelectPositionActivity::class.java, dict("802", "副主任医师", "2"))
        // The field screen gets the department's 1101, whereas the submission's deptId is 11;
        // historyContent is still empty.
        val field = a.answer(b.llField, SelectFieldActivity::class.java, Intent().putExtra("name", "慢性胃炎")).extras!!
        assertEquals("擅长领域 1101 ", "${field["title"]} ${field["deptId"]} ${field["historyContent"]}")
        a.answer(b.llBrief, EditContentActivity::class.java, Intent().putExtra("name", "擅长脾胃病"))
        // Popup entry 1 shows 中医 and submits docType 2; entry 0 submits 1, as the last test
        // checks.
        pickDoctorType(a, 1)
        assertEquals(listOf("张华", "110101199001011234", "女", "回族", "硕士研究生", "市中医医院", "脾胃科", "副主任医师", "慢性胃炎", "擅长脾胃病", "中医"),
            listOf(b.editName, b.editCardId, b.editSex, b.editNation, b.editEducation, b.editHospital, b.editDepartment,
                b.editPosition, b.editField, b.editBrief, b.tvDoctorType).map { it.text.toString() })

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // Each card-photo upload stores the file's bytes, which here are its name. The
        // submission's key then maps back to "front.jpg" or "back.jpg".
        upload(a, b.ivUserCardFront, "front.jpg")
        upload(a, b.ivUserCardReverse, "back.jpg")

        val (sent, web) = submit(a)
        assertEquals("front.jpg back.jpg", listOf("cardFrontKey", "cardReverseKey").joinToString(" ") {
            String(Host.backend.uploads.getValue(sent.s(it)!!))
        })
        assertEquals("11 内科/脾胃科 1 110101199001011234 张华 慢性胃炎 802 2 0 2 2 擅长脾胃病",
            listOf("deptId", "deptPath", "areaId", "cardId", "name", "field", "dutyId", "education", "sex", "nation", "docType", "brief")
                .joinToString(" ") { sent.s(it).toString() })
        // The last path segment of the auth URL is the submission number, which the backend uses
        // to pass authentication.
        Host.backend.passAuth(web.getStringExtra("url")!!.substringAfterLast('/'))
        shadowOf(a).receiveResult(web, Activity.RESULT_OK, Intent())
        // Passing authentication starts AuthChangeActivity and finishes this screen.
        assertEquals(AuthChangeActivity::class.java.name, shadowOf(a).nextStartedActivity.component?.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun typeTwoShowsTheStoredDoctor() {
        val b = open(2).binding
        // Type 2 fills the rows from the user info saved in SPUtil.
        val d = SPUtil.getUserInfoEntity()!!
        assertEquals(listOf(d.name, d.hospitalName, d.deptName, d.titleName, d.specialty, d.introduction),
            listOf(b.editName, b.editHospital, b.editDepartment, b.editPosition, b.editField, b.editBrief).map { it.text.toString() })
    }

    @Test
    fun rowsWaitForTheirPrerequisitesAndAHospitalChangeClearsDepartmentAndField() {
        val a = open(1)
        val b = a.binding
        // Each row refuses until the one before it is set: card id needs a name, department needs
        // a hospital, and field needs a department. Each refusal shows a toast and starts nothing.
        for ((row, hint) in listOf(b.llCardId to "请先填写姓名", b.llDepartment to "请先选择医院", b.llField to "请先选择科室")) {
            row.performClick()
            assertEquals(hint, ShadowToast.getTextOfLatestToast())
            assertNull(shadowOf(a).nextStartedActivityForResult)
        }
        a.answer(b.llName, UserInfoNameActivity::class.java, Intent().putExtra("name", "王平"))
        pickHospitalAndDepartment(a, "1", "市中医医院", DepartmentEntity("12", "心内科", "1102", "内科/心内科"))
        a.answer(b.llField, SelectFieldActivity::class.java, Intent().putExtra("name", "高血压"))
        // Choosing another hospital at once starts the department chooser with the new id. It also
        // empties both department and field.
        a.answer(b.llHospital, SelectAreaActivity::class.java, Intent().putExtra("entity", IdAndNameEntity("2", "市第一人民医院")))
        assertEquals("2", shadowOf(a).nextStartedActivityForResult.intent.getStringExtra("hospitalId"))
        assertEquals(" ", "${b.editDepartment.text} ${b.editField.text}")
        b.llField.performClick()
        assertEquals("请先选择科室", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivityForResult)

        // Submitting with department, field and doctor type unset still reaches the auth page. The
        // missing keys come back null, and field comes back empty.
        val sent = submit(a).first
        assertEquals("2 null  null", listOf("areaId", "deptId", "field", "docType").joinToString(" ") { sent.s(it).toString() })
        pickDoctorType(a, 0)
        // Choosing popup entry 0 then submits docType 1.
        assertEquals("1", submit(a).first.s("docType"))
    }

    private fun open(type: Int) = Robolectric.buildActivity(UserInfoEditorActivity::class.java,
        Intent(app, UserInfoEditorActivity::class.java).putExtra("title", "入驻信息").putExtra("type", type)).setup().get()

    /** Taps [row], checks it opens [screen] and answers that screen with [result]; gives the screen's intent. */
    private fun Activity.answer(row: View, screen: Class<*>, result: Intent): Intent {
        row.performClick()
        val next = shadowOf(this).nextStartedActivityForResult.intent
        assertEquals(screen.name, next.component?.className)
        shadowOf(this).receiveResult(next, Activity.RESULT_OK, result)
        return next
    }

    /**
     * Wraps a DictionaryEntity under "entity", the key every dictionary chooser's answer uses
     * here.
     */
    private fun dict(id: String, name: String, value: String) =
        Intent().putExtra("entity", DictionaryEntity(id = id, name = name, value = value))

    private fun pickHospitalAndDepartment(a: UserInfoEditorActivity, id: String, name: String, dept: DepartmentEntity) {
        a.answer(a.binding.llHospital, SelectAreaActivity::class.java, Intent().putExtra("entity", IdAndNameEntity(id, name)))
        // A chosen hospital makes the activity open the department chooser itself, with that
        // hospital's id. The department result carries both the entity and its path.
        val next = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals("${SelectDepartmentActivity::class.java.name} $id", "${next.component?.className} ${next.getStringExtra("hospitalId")}")
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, Intent().putExtra("entity", dept).putExtra("path", dept.path))
    }

    private fun pickDoctorType(a: UserInfoEditorActivity, i: Int) {
        a.binding.llDoctorType.performClick()
        var list: RecyclerView? = null
        // Polls until the latest popup window contains a list.
        Host.waitFor { list = shadowOf(app).latestPopupWindow?.contentView?.let(::findList); list != null }
        val adapter = list!!.adapter as BaseQuickAdapter<*, *>
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list!!, i)
    }

    private fun findList(v: View): RecyclerView? = v as? RecyclerView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findList(g.getChildAt(it)) } }

    /** Picks and uploads a file holding [name]; the picker ignores a tap within 0.8 s (wall clock) of the last. */
    private fun upload(a: UserInfoEditorActivity, tile: View, name: String) {
        // The file holds its own name as text, so tests can compare the upload's bytes as a
        // string.
        val file = tmp.newFile(name).apply { writeText(name) }
        Thread.sleep(800)
        tile.performClick()
        // The tap starts PictureSelectorActivity, but the chosen file is delivered through the
        // static listener, not as an activity result.
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", shadowOf(a).nextStartedActivityForResult.intent.component?.className)
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply {
            path = file.path; realPath = file.path; mimeType = "image/jpeg"
        }))
        // Waiting for loading to clear ensures the upload has finished before the next step.
        Host.waitFor { !a.isLoading }
    }

    /** Taps next; gives the stored submission and the authentication page's intent. */
    private fun submit(a: UserInfoEditorActivity): Pair<JsonObject, Intent> {
        // The new submission lands at index before, and its auth URL uses the one-based count
        // before + 1.
        val before = Host.backend.authSubmissions.size
        a.binding.btnNext.performClick()
        Host.waitFor { shadowOf(a).peekNextStartedActivityForResult() != null }
        val web = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertEquals("${Host.backend.url}auth/${before + 1}", web.getStringExtra("url"))
        return Host.backend.authSubmissions[before] to web
    }

    /**
     * Returns null for a member that is absent or JSON null, and the member's string form
     * otherwise.
     */
    private fun JsonObject.s(k: String) = get(k)?.takeUnless { it.isJsonNull }?.asString
}
