/*
 * Collects a doctor's registration details and ID-card photos, then submits them through the
 * presenter and follows up in a web page. Field values come from picker screens opened with
 * Activity Result launchers; each result is written as display text on an EditText plus an id or
 * entity stored in the view tag R.id.tag_view_content_id. saveUserInfo later reads those tags, not
 * the display text, to build a UserInfoEditorEntity. Photo picking for the card sides goes through
 * a PermissionsDispatcher flow, and uploads go through OSSService; their results are kept in
 * imgPath. The presenter's success(url) callback opens WebActivity, and a positive result there
 * moves on to AuthChangeActivity.
 */
package com.draneria.jbzy.doctor.mine.view.activity

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.PermissionUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.ylean.home_export.entity.OSSEntity
import com.ylean.home_export.service.OSSService
import com.draneria.base.activity.WebActivity
import com.draneria.base.entity.DictionaryEntity
import com.draneria.base.utils.intent
import com.draneria.base.utils.pathToFile
import com.draneria.base.utils.SPUtil
import com.draneria.base.utils.takePhoto
import com.draneria.image_glide.GlideUtil
import com.draneria.jbzy.doctor.login_export.service.LoginService
import com.draneria.jbzy.doctor.mine.R
import com.draneria.jbzy.doctor.mine.contract.UserInfoContract
import com.draneria.jbzy.doctor.mine.databinding.ActivityUserInfoEditorBinding
import com.draneria.jbzy.doctor.mine.entity.DepartmentEntity
import com.draneria.jbzy.doctor.mine.entity.IdAndNameEntity
import com.draneria.jbzy.doctor.mine.entity.UserInfoEditorEntity
import com.draneria.jbzy.doctor.mine.presenter.UserInfoPresenter
import com.draneria.jbzy.doctor.mine.view.popup.ListPopupWindow
import com.draneria.mvp.BaseMVPActivity
import com.draneria.utils.ScreenUtils
import com.draneria.utils.show
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions
import razerdp.basepopup.BasePopupWindow

/**
 * 入驻信息填写
 */
@RuntimePermissions
class UserInfoEditorActivity : BaseMVPActivity<UserInfoPresenter, ActivityUserInfoEditorBinding>(),
    UserInfoContract.View {
    /**
     * Filled by ARouter.inject in initView, so it is only valid after that call; passed to
     * setTitleName.
     */
    @JvmField
    @Autowired(name = "title")
    var title: String = ""

    /**
     * 类型  1 自己输入  2 上次详情自己带入
     */
    @JvmField
    @Autowired(name = "type")
    var type:Int = 2
    /**
     * Set only by the department picker's "path" extra, empty if that extra is absent; sent
     * unchanged as the second argument of UserInfoEditorEntity.
     */
    private var deptPath = ""
    private val imgCode = 0x01
    /**
     * Bit values used as imgPath keys: cardFrontCode is 2 and cardReverseCode is 4.
     */
    private val cardFrontCode = 0x01 shl 1
    private val cardReverseCode = 0x01 shl 2
    /**
     * Filled only by upload success callbacks; saveUserInfo reads the key of each entry, so a side
     * that was never uploaded, or whose upload failed, is submitted as null.
     */
    private val imgPath = mutableMapOf<Int, OSSEntity>()
    /**
     * Records which card side was tapped before the permission dialogs run, because takePhoto is
     * reached later through the permission callbacks and reads this flag to choose clickFrontCard
     * or clickReverseCard.
     */
    private var isFront = true

    /**
     * Injected by ARouter; when it stays null the safe-call in the photo callbacks skips the
     * upload, with no message shown.
     */
    @JvmField
    @Autowired
    var ossService: OSSService? = null

    @JvmField
    @Autowired
    var loginService: LoginService? = null

    /**
     * inject must run first, because title, type and both services stay at their defaults until
     * ARouter fills them; initType then branches on the injected type.
     */
    override fun initView(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        setTitleName(title)
        initType()
        initEdit()
    }

    override fun obtainData() {
        presenter.authRegister()
    }

    /**
     * Type 1 wires every row click, the doctor-type popup, the back button and the visible next
     * button. Type 2 only copies saved user info into the fields; no click listeners are set, and
     * because initEdit removes key listeners those fields cannot be changed. Any other type value
     * does nothing here.
     */
    private fun initType() {
        when (type) {
            /**
             * 自己输入
             */
            1 -> {
                initClick()
                // saveUserInfo maps these labels to codes by exact text comparison: the first
                // becomes 1 and the second becomes 2. The list and those comparisons must stay
                // identical.
                doctorTypePopup.adapter.setList(listOf("西医", "中医"))
                doctorTypePopup.adapter.setOnItemClickListener { adapter, view, position ->
                    binding.tvDoctorType.text = adapter.data[position].toString()
                    doctorTypePopup.dismiss()
                }
                // Resets the arrow to 90 degrees; the click handler turns it to 270 while the
                // popup is open.
                doctorTypePopup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        binding.ivDoctorType.rotation = 90f
                    }
                })
                ibBarBack.setOnClickListener { finish() }
                binding.btnNext.visibility = View.VISIBLE
                binding.btnNext.setOnClickListener {
                    saveUserInfo()
                }
            }
            /**
             * 上次数据带入
             */
            2 -> {
                // Each line calls SPUtil.getUserInfoEntity() again; if it returns null the field
                // gets null text, which a TextView shows as empty.
                binding.editName.setText(SPUtil.getUserInfoEntity()?.name)
                binding.editHospital.setText(SPUtil.getUserInfoEntity()?.hospitalName)
                binding.editDepartment.setText(SPUtil.getUserInfoEntity()?.deptName)
                binding.editPosition.setText(SPUtil.getUserInfoEntity()?.titleName)
                binding.editField.setText(SPUtil.getUserInfoEntity()?.specialty)
                binding.editBrief.setText(SPUtil.getUserInfoEntity()?.introduction)
            }
        }
    }

    /**
     * Lazy, so the popup is built only when type 1 first configures it.
     */
    private val doctorTypePopup by lazy {
        ListPopupWindow(this)
    }


    private fun initClick() {
        binding.llName.setOnClickListener(onClickListener)
        binding.llCardId.setOnClickListener(onClickListener)
        binding.llHospital.setOnClickListener(onClickListener)
        binding.llSex.setOnClickListener(onClickListener)
        binding.llNation.setOnClickListener(onClickListener)
        binding.llEducation.setOnClickListener(onClickListener)
        binding.llDepartment.setOnClickListener(onClickListener)
        binding.llPosition.setOnClickListener(onClickListener)
        binding.llField.setOnClickListener(onClickListener)
        binding.llBrief.setOnClickListener(onClickListener)
        binding.ivUserCardFront.setOnClickListener(onClickListener)
        binding.ivUserCardReverse.setOnClickListener(onClickListener)
        binding.ivHandCard.setOnClickListener(onClickListener)
        binding.llDoctorType.setOnClickListener(onClickListener)
    }

    /**
     * Reads selections from the view tags rather than the visible text. A missing department tag
     * becomes an empty DepartmentEntity, and missing hospital or position tags become "". Sex,
     * nation and education use as?, so they stay null when never picked. No field is validated
     * before submitAuthInfo.
     */
    private fun saveUserInfo() {
        val entity =
            if (binding.editDepartment.getTag(R.id.tag_view_content_id) == null) DepartmentEntity()
            else binding.editDepartment.getTag(R.id.tag_view_content_id) as DepartmentEntity
        val areaId =
            if (binding.editHospital.getTag(R.id.tag_view_content_id) == null) "" else binding.editHospital.getTag(
                R.id.tag_view_content_id
            ) as String
        val dutyId =
            if (binding.editPosition.getTag(R.id.tag_view_content_id) == null) "" else binding.editPosition.getTag(
                R.id.tag_view_content_id
            ) as String
        val sex = binding.editSex.getTag(R.id.tag_view_content_id) as? String
        val nation = binding.editNation.getTag(R.id.tag_view_content_id) as? String
        val education = binding.editEducation.getTag(R.id.tag_view_content_id) as? String
        val brief = binding.editBrief.text.toString()
        val name = binding.editName.text.toString()
        val field = binding.editField.text.toString()
        val cardId = binding.editCardId.text.toString()
        // Example: the text "中医" gives 2, "西医" gives 1, and empty or any other text gives null.
        val docType = if (binding.tvDoctorType.text.toString() == "西医") 1 else if (binding.tvDoctorType.text.toString() == "中医") 2 else null
        // Arguments are positional, so their order must match the UserInfoEditorEntity
        // constructor; the reverse-side key comes before the front-side key.
        val userInfoEditorEntity = UserInfoEditorEntity(
            entity.id,
            deptPath,
            areaId,
            cardId,
            imgPath[cardReverseCode]?.key,
            null,
            imgPath[cardFrontCode]?.key,
            brief,
            name,
            field,
            dutyId,
            education,
            sex,
            nation, docType
        )
        presenter.submitAuthInfo(userInfoEditorEntity)
    }

    /**
     * Removing the key listener makes each EditText read-only, so values change only through the
     * picker screens. A null movementMethod stops scrolling inside the field, and END ellipsizing
     * truncates long values to one visible run.
     */
    private fun initEdit() {
        binding.editName.keyListener = null
        binding.editName.movementMethod = null
        binding.editName.ellipsize = TextUtils.TruncateAt.END

        binding.editCardId.keyListener = null
        binding.editCardId.movementMethod = null
        binding.editCardId.ellipsize = TextUtils.TruncateAt.END

        binding.tvDoctorType.keyListener = null
        binding.tvDoctorType.movementMethod = null
        binding.tvDoctorType.ellipsize = TextUtils.TruncateAt.END

        binding.editHospital.keyListener = null
        binding.editHospital.movementMethod = null
        binding.editHospital.ellipsize = TextUtils.TruncateAt.END

        binding.editDepartment.keyListener = null
        binding.editDepartment.movementMethod = null
        binding.editDepartment.ellipsize = TextUtils.TruncateAt.END

        binding.editPosition.keyListener = null
        binding.editPosition.movementMethod = null
        binding.editPosition.ellipsize = TextUtils.TruncateAt.END

        binding.editField.keyListener = null
        binding.editField.movementMethod = null
        binding.editField.ellipsize = TextUtils.TruncateAt.END

        binding.editBrief.keyListener = null
        binding.editBrief.movementMethod = null
        binding.editBrief.ellipsize = TextUtils.TruncateAt.END
    }


    /**
     * One listener dispatches on view identity. It enforces an order of entry: the card ID needs a
     * name, the department needs a hospital, and the position needs a department; otherwise it
     * shows the matching hint string.
     */
    private val onClickListener = View.OnClickListener {
        when (it) {
            binding.llName -> {
                clickName()
            }
            binding.llCardId -> {
                if (binding.editName.text.isNullOrEmpty()) {
                    show(getString(R.string.mine_hint_name))
                } else clickIdCard()
            }
            // The popup is sized to the doctor-type text width and anchored under it, and the
            // arrow turns to 270 degrees until onDismiss resets it.
            binding.llDoctorType->{
                doctorTypePopup.width = binding.tvDoctorType.width
                binding.ivDoctorType.rotation = 270f
                doctorTypePopup.showPopupWindow(binding.tvDoctorType)
            }
            binding.llSex -> {
                clickSex()
            }
            binding.llNation -> {
                clickNation()
            }
            binding.llEducation -> {
                clickEducation()
            }
            binding.llHospital -> {
                clickHospital()
            }
            binding.llDepartment -> {
                if (binding.editHospital.text.isNullOrEmpty()) {
                    show(getString(R.string.mine_hint_hospital))
                } else clickDepartment()
            }
            binding.llPosition -> {
                if (binding.editDepartment.text.isNullOrEmpty()) {
                    show(getString(R.string.mine_hint_department))
                } else clickPosition()
            }
            binding.llField -> {
                clickField()
            }
            binding.llBrief -> {
                clickBrief()
            }
            // Both card sides first set isFront and then enter the permission flow; the hand-held
            // card image calls clickHandCard directly.
            binding.ivUserCardFront -> {
                isFront = true
                permissionDialog()
            }
            binding.ivUserCardReverse -> {
                isFront = false
                permissionDialog()
            }
            binding.ivHandCard -> {
                clickHandCard()
            }
        }
    }

    /**
     * All launchers are property initializers, so they are registered while the activity is
     * constructed, before it starts, as the Activity Result API requires.
     */
    private val nameLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing "name" extra leaves the field unchanged; a non-OK result is ignored.
                val data = result.data?.getStringExtra("name") ?: return@registerForActivityResult
                binding.editName.setText(data)
            }
        }

    /**
     * 输入框
     */
    private fun clickName() {
        // The same input screen is used for the name and the card ID. The current text goes in and
        // the edited text comes back under the "name" key.
        nameLaunch.launch(intent(this, UserInfoNameActivity::class.java) {
            putExtra("name", binding.editName.text.toString())
        })
    }

    private val idCardLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data?.getStringExtra("name") ?: return@registerForActivityResult
                binding.editCardId.setText(data)
            }
        }

    /**
     * 输入框
     */
    private fun clickIdCard() {
        // Reuses the name screen with a different hintText; the result still arrives under "name"
        // and lands in editCardId.
        idCardLaunch.launch(intent(this, UserInfoNameActivity::class.java) {
            putExtra("name", binding.editCardId.text.toString())
            putExtra("hintText", getString(R.string.mine_hint_id_card))
        })
    }

    /**
     * 选择性别
     */
    private fun clickSex() {
        // initialSelection is always 0, so the first item is preselected whatever sex is shown.
        // The tag stores "1" for "男" and "0" for anything else, and saveUserInfo submits that
        // code.
        MaterialDialog(this).show {
            listItemsSingleChoice(
                items = mutableListOf(
                    "男",
                    "女"
                ),
                initialSelection = 0
            ) { dialog, index, text ->
                binding.editSex.setTag(R.id.tag_view_content_id, if (text == "男") "1" else "0")
                binding.editSex.setText(text)
            }
        }
    }

    /**
     * The visible name comes from DictionaryEntity.name and the submitted code from
     * DictionaryEntity.value.
     */
    private val nationLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data?.getParcelableExtra<DictionaryEntity>("entity")
                    ?: return@registerForActivityResult
                binding.editNation.setText(data.name)
                binding.editNation.setTag(R.id.tag_view_content_id, data.value)
            }
        }

    /**
     * 选择民族
     */
    private fun clickNation() {
        nationLaunch.launch(intent(this, SelectNationActivity::class.java))
    }

    /**
     * Same pattern as nation: the name is displayed and the value is kept in the tag for
     * submission.
     */
    private val educationLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data?.getParcelableExtra<DictionaryEntity>("entity")
                    ?: return@registerForActivityResult
                binding.editEducation.setText(data.name)
                binding.editEducation.setTag(R.id.tag_view_content_id, data.value)
            }
        }

    /**
     * 选择学历
     */
    private fun clickEducation() {
        educationLaunch.launch(intent(this, SelectEducationActivity::class.java))
    }

    /**
     * A new hospital invalidates the earlier department and field, so both are cleared. The
     * department tag is reset to an empty DepartmentEntity, not null, so the as DepartmentEntity
     * cast in saveUserInfo still succeeds. The department picker then opens straight away.
     */
    private val hospitalLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data?.getParcelableExtra<IdAndNameEntity>("entity")
                    ?: return@registerForActivityResult
                binding.editHospital.setText(data.name)
                binding.editHospital.setTag(R.id.tag_view_content_id, data.id)
                binding.editDepartment.setText("")
                binding.editDepartment.setTag(R.id.tag_view_content_id, DepartmentEntity())
                binding.editField.setText("")
                binding.editField.setTag(R.id.tag_view_content_id,  "")
                clickDepartment()
            }
        }

    /**
     * 选择医院
     */
    private fun clickHospital() {
        hospitalLaunch.launch(intent(this, SelectAreaActivity::class.java))
    }

    private val departmentLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data?.getParcelableExtra<DepartmentEntity>("entity")
                    ?: return@registerForActivityResult
                // The path extra is optional and falls back to "".
                deptPath = result.data?.getStringExtra("path") ?: ""
                binding.editDepartment.setText(data.name)
                // The whole DepartmentEntity is stored; saveUserInfo uses its id and clickField
                // uses its dbDeptId.
                binding.editDepartment.setTag(R.id.tag_view_content_id, data)
            }
        }

    /**
     * 选择科室
     */
    private fun clickDepartment() {
        // Relies on the hospital tag holding the String id set by hospitalLaunch; the as String
        // cast throws if the tag is null.
        departmentLaunch.launch(intent(this, SelectDepartmentActivity::class.java) {
            putExtra("hospitalId", binding.editHospital.getTag(R.id.tag_view_content_id) as String)
        })
    }

    /**
     * Unlike nation and education, the position tag stores DictionaryEntity.id, and that is what
     * saveUserInfo sends as dutyId.
     */
    private val positionLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data?.getParcelableExtra<DictionaryEntity>("entity")
                    ?: return@registerForActivityResult
                binding.editPosition.setText(data.name)
                binding.editPosition.setTag(R.id.tag_view_content_id, data.id)
            }
        }

    /**
     * 选择职务
     */
    private fun clickPosition() {
        positionLaunch.launch(intent(this, SelectPositionActivity::class.java))
    }

    private val fieldLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data?.getStringExtra("name") ?: return@registerForActivityResult
                binding.editField.setText(data)
            }
        }

    /**
     * 选择擅长领域
     */
    private fun clickField() {
        // Checks the text first and then the tag. After a hospital change the text is "", so the
        // hint is shown even though the tag holds an empty entity. A non-DepartmentEntity tag
        // returns silently.
        if (binding.editDepartment.text.isNullOrEmpty()) {
            show(getString(R.string.mine_hint_department))
            return
        }
        val entity = binding.editDepartment.getTag(R.id.tag_view_content_id) as? DepartmentEntity
            ?: return
        fieldLaunch.launch(intent(this, SelectFieldActivity::class.java) {
            // The title is a string resource with its spaces removed. The department's dbDeptId
            // and the current field text go with it so the picker can show existing choices.
            putExtra(
                "title",
                getString(R.string.mine_must_field).replace(" ", "")
            )
            putExtra("deptId", entity.dbDeptId)
            putExtra("historyContent", binding.editField.text.toString())
        })
    }

    private val briefLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data?.getStringExtra("name") ?: return@registerForActivityResult
                binding.editBrief.setText(data)
            }
        }

    /**
     * 编辑个人简介
     */
    private fun clickBrief() {
        // Opens the editor on the current brief; the edited text returns under "name".
        briefLaunch.launch(intent(this, EditContentActivity::class.java) {
            putExtra(
                "title",
                getString(R.string.mine_must_brief).replace(" ", "")
            )
            putExtra("historyContent", binding.editBrief.text.toString())
        })
    }

    /**
     * Picks one image, converts the first result to a file and uploads it with the arguments
     * "auth" and 1. onSubscribe starts the loading state and every outcome ends it. On success the
     * entity is stored under cardFrontCode and shown with 8dp rounded corners. On error the
     * previous imgPath entry is kept, and a cancel does nothing.
     */
    private fun clickFrontCard() {
        takePhoto(this, maxSelectNum = 1, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: MutableList<LocalMedia>?) {
                if (result.isNullOrEmpty()) return
                ossService?.upload(
                    result[0].pathToFile(),
                    "auth",
                    1,
                    object : OSSService.Callback {
                        override fun onSubscribe() {
                            super.onSubscribe()
                            beforeNetwork()
                        }

                        override fun onSuccess(entity: OSSEntity) {
                            imgPath[cardFrontCode] = entity
                            GlideUtil.loadImageCircle(
                                binding.ivUserCardFront,
                                entity.url ?: "",
                                _radius = ScreenUtils.dp2px(8f)
                            )
                            afterNetwork()
                        }

                        override fun onError(error: String) {
                            afterNetwork()
                        }
                    })
            }

            override fun onCancel() {}
        }, null, false, false, 1)

    }

    /**
     * 反面
     */
    private fun clickReverseCard() {
        // Same flow as clickFrontCard, but the entity is stored under cardReverseCode and shown in
        // ivUserCardReverse.
        takePhoto(this, maxSelectNum = 1, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: MutableList<LocalMedia>?) {
                if (result.isNullOrEmpty()) return
                ossService?.upload(
                    result[0].pathToFile(),
                    "auth",
                    1,
                    object : OSSService.Callback {
                        override fun onSubscribe() {
                            super.onSubscribe()
                            beforeNetwork()
                        }

                        override fun onSuccess(entity: OSSEntity) {
                            imgPath[cardReverseCode] = entity
                            GlideUtil.loadImageCircle(
                                binding.ivUserCardReverse,
                                entity.url ?: "",
                                _radius = ScreenUtils.dp2px(8f)
                            )
                            afterNetwork()
                        }

                        override fun onError(error: String) {
                            afterNetwork()
                        }
                    })
            }

            override fun onCancel() {}
        }, null, false, false, 1)

    }

    /**
     * 手持身份证
     */
    private fun clickHandCard() {
        // Same upload flow; on success the image is only loaded into ivHandCard and imgPath is
        // left as it was.
        takePhoto(this, maxSelectNum = 1, object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: MutableList<LocalMedia>?) {
                if (result.isNullOrEmpty()) return
                ossService?.upload(
                    result[0].pathToFile(),
                    "auth",
                    1,
                    object : OSSService.Callback {
                        override fun onSubscribe() {
                            super.onSubscribe()
                            beforeNetwork()
                        }

                        override fun onSuccess(entity: OSSEntity) {
                            GlideUtil.loadImageCircle(
                                binding.ivHandCard,
                                entity.url ?: "",
                                _radius = ScreenUtils.dp2px(8f)
                            )
                            afterNetwork()
                        }

                        override fun onError(error: String) {
                            afterNetwork()
                        }
                    })
            }

            override fun onCancel() {}
        }, null, false, false, 1)
    }

    /**
     * Only RESULT_OK from the web page replaces this screen with AuthChangeActivity; any other
     * result leaves the editor open.
     */
    private val authWebLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                startActivity(intent(this, AuthChangeActivity::class.java))
                finish()
            }
        }

    /**
     * Contract callback from the presenter; it opens the given url in WebActivity with the mode
     * argument 1 and waits for its result through authWebLaunch.
     */
    override fun success(url: String) {
        authWebLaunch.launch(intent(this, WebActivity::class.java) {
            putExtras(WebActivity.params(url, 1))
        })
    }

    /**
     * Annotated for PermissionsDispatcher: callers use takePhotoWithPermissionCheck, which runs
     * this body only when all three permissions are granted.
     */
    @NeedsPermission(value = [Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA])
    fun takePhoto() {
        if (isFront) clickFrontCard() else clickReverseCard()
    }

    /**
     * If any permission is missing, an explanation dialog comes first, and only its confirm button
     * starts the permission request; cancel drops the tap. When everything is already granted, the
     * dialog is skipped and the photo flow starts at once.
     */
    private fun permissionDialog() {
        if (!PermissionUtils.isGranted(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        ) {
            MaterialDialog(this).show {
                title(null, "提示")
                message(
                    null,
                    "需要授予示例诊所医生端文件读写权限与相机权限，以正常使用拍摄身份证件正反面功能。"
                )
                positiveButton(null, "确定") {
                    this@UserInfoEditorActivity.takePhotoWithPermissionCheck()
                }
                negativeButton(null, "取消")
            }
        } else this@UserInfoEditorActivity.takePhotoWithPermissionCheck()
    }


    /**
     * The library calls this when a rationale should be shown. proceed asks the system again,
     * while cancel ends the request, and the library then reports it to onTakeDenied.
     */
    @OnShowRationale(value = [Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA])
    fun takeRationale(request: PermissionRequest) {
        MaterialDialog(this).show {
            title(null, "提示")
            message(null, "需要授予示例诊所医生端文件读写权限与相机权限，以正常使用拍摄身份证件正反面功能。")
            positiveButton(null, "确定") {
                request.proceed()
            }
            negativeButton(null, "取消") {
                request.cancel()
            }
        }

    }

    /**
     * Shown after a plain denial; the dialog cannot be cancelled and its only button just closes
     * it.
     */
    @OnPermissionDenied(value = [Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA])
    fun onTakeDenied() {
        permissionDeniedDialog()
    }

    /**
     * Shown when the user has chosen not to be asked again; the positive button opens the app's
     * system settings page so the permissions can be granted there.
     */
    @OnNeverAskAgain(value = [Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA])
    fun onTakeNever() {
        permissionNeverDialog()
    }

    private fun permissionDeniedDialog() {
        MaterialDialog(this).show {
            title(null, "提示")
            cancelable(false)
            message(null, "文件读写权限或相机权限获取失败，需重新获取，以正常使用拍摄身份证件正反面功能。")
            positiveButton(null, null) {
                dismiss()
            }
        }
    }

    private fun permissionNeverDialog() {
        MaterialDialog(this).show {
            title(null, "提示")
            cancelable(false)
            message(null, "文件读写权限或相机权限被拒绝，请到设置页面开启，以正常使用拍摄身份证件正反面功能。")
            positiveButton(null, null) {
                PermissionUtils.launchAppDetailsSettings()
                dismiss()
            }
            negativeButton(null, null) { dismiss() }
        }
    }

    /**
     * Forwards results to PermissionsDispatcher's handler; without this call none of the annotated
     * permission callbacks would run.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // NOTE: delegate the permission handling to generated function
        onRequestPermissionsResult(requestCode, grantResults)
    }
}
