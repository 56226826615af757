/*
 * Runs the doctor's prescription screen, which has a western-drug tab and, for some doctors, a
 * Chinese-herb tab, and takes a prescription from draft through signing to handing back its id.
 * Loading starts in obtainData: the dictionary request fills the dosage-form list and three
 * popups, and getRecipeId leads to recipeSuccess and then recipeInfoSuccess, which fills the form
 * from an existing prescription. Child screens return through registered launchers, which update
 * the two adapters, the diagnosis field and the shared paramChineseRecipe, and then re-sum prices
 * or re-arm the send button. Pressing the button validates the form and submits it; addSuccess
 * uploads the template, templateUpdate opens the signing page, and isSign turns the button into
 * one that returns recipeId to the caller.
 */
package com.draneria.jbzy.doctor.home.patient.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.draneria.base.activity.WebActivity
import com.draneria.base.entity.DictionaryEntity
import com.draneria.base.utils.SPUtil
import com.draneria.base.utils.age
import com.draneria.base.utils.f2y
import com.draneria.base.utils.intent
import com.draneria.base.utils.sex
import com.draneria.jbzy.doctor.home.R
import com.draneria.jbzy.doctor.home.databinding.ActivityHomePatientRecipeBinding
import com.draneria.jbzy.doctor.home.databinding.ItemHomeDosageFormBinding
import com.draneria.jbzy.doctor.home.entity.BoilFeEntity
import com.draneria.jbzy.doctor.home.entity.ChatCardInfoEntity
import com.draneria.jbzy.doctor.home.entity.HerbalDetailEntity
import com.draneria.jbzy.doctor.home.entity.IdAndNameEntity
import com.draneria.jbzy.doctor.home.entity.MutexMapEntity
import com.draneria.jbzy.doctor.home.entity.RecipeEntity
import com.draneria.jbzy.doctor.home.entity.SelectSkuByShopEntity
import com.draneria.jbzy.doctor.home.entity.TemplateListEntity
import com.draneria.jbzy.doctor.home.entity.params.ParamChineseRecipe
import com.draneria.jbzy.doctor.home.entity.params.ParamRecipe
import com.draneria.jbzy.doctor.home.patient.contract.HomePatientRecipeContract
import com.draneria.jbzy.doctor.home.patient.presenter.HomePatientRecipePresenter
import com.draneria.jbzy.doctor.home.patient.view.activity.adapter.AdapterHomePatientRecipe
import com.draneria.jbzy.doctor.home.patient.view.activity.adapter.RpAdapter
import com.draneria.jbzy.doctor.home.view.activity.EditDoseActivity
import com.draneria.jbzy.doctor.home.view.activity.HistoryRecipeActivity
import com.draneria.jbzy.doctor.home.view.activity.SelectJbDetailActivity
import com.draneria.jbzy.doctor.home.view.activity.WesternTemplateActivity
import com.draneria.jbzy.doctor.home.view.popup.CalendarPopup
import com.draneria.mvp.BaseMVPActivity
import com.draneria.mvp.rv_adapter.YLBindingAdapter
import com.draneria.mvp.rv_adapter.mode.SelectSealed
import com.draneria.mvp.rv_adapter.utils.data
import com.draneria.mvp.rv_adapter.utils.setList
import com.draneria.mvp.rv_adapter.utils.setup
import com.draneria.utils.show
import jp.wasabeef.recyclerview.animators.FadeInAnimator

/**
 * Implements the contract's View callbacks, so presenter answers arrive here as method calls. It
 * relies on initView running before obtainData, so that injected fields and adapters exist before
 * any request is made.
 */
class HomePatientRecipeActivity :
    BaseMVPActivity<HomePatientRecipePresenter, ActivityHomePatientRecipeBinding>(),
    HomePatientRecipeContract.View {

    /**
     * Set just before the signing web page opens and cleared in onResume, so the sign status is
     * asked for once after the user comes back, whatever result code the page returned.
     */
    private var isSignActivity = false

    companion object {
        fun getParams(
            chatCardInfoEntity: ChatCardInfoEntity,
            orderId: String,
            userId: String,
            patientId: String
        ): Bundle {
            val params = Bundle()
            params.putParcelable("chatCardInfoEntity", chatCardInfoEntity)
            params.putString("orderId", orderId)
            params.putString("userId", userId)
            params.putString("patientId", patientId)
            return params
        }
    }

    @JvmField
    @Autowired
    var chatCardInfoEntity: ChatCardInfoEntity? = null

    @JvmField
    @Autowired
    var orderId: String = ""

    @JvmField
    @Autowired
    var userId: String = ""

    @JvmField
    @Autowired
    var patientId: String = ""

    /**
     * Row index of the western drug sent to EditDoseActivity; editDrugLaunch writes the edited
     * result back into this row.
     */
    private var position: Int = 0
    /**
     * Empty until getRecipeId answers or addSuccess stores a new id. The change path sends it as
     * null when it is empty.
     */
    internal var recipeId: String = ""
    /**
     * Loaded prescription. fromType == 2 sends the button to the change path, and herbalChild
     * values decide the preselected dosage form and frying choice when those answers come in
     * later.
     */
    private var recipeEntity: RecipeEntity? = null
    /**
     * Latest fee answer for the chosen shop; sumPrice reads its decoctPrice and treats a null fee
     * as 0.
     */
    private var boilFee: BoilFeEntity? = null

    /**
     * Request codes for the three quick-text pickers opened through ARouter; onActivityResult
     * tells the results apart by these values.
     */
    private val requestAppeal: Int = 16
    private val requestSolve: Int = 32
    private val requestAdvice: Int = 48
    private var chineseShopId: String = ""
    private var chineseShopName: String = ""
    /**
     * Starts at 1 and is replaced by recipeSuccess; it is passed along to the western drug list
     * screen.
     */
    private var medicineType: Int = 1

    /**
     * Replaces the drug row at the stored position with the edited dose; any result without a
     * "paramDose" extra is ignored.
     */
    private val editDrugLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val paramDose: TemplateListEntity.Info = result.data?.getParcelableExtra("paramDose") ?: return@registerForActivityResult
            adapter.setData(position, paramDose)
        }
    }

    /**
     * Appends one newly chosen western drug; the list is not checked for duplicates.
     */
    private val addWestDrugLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val paramDose: TemplateListEntity.Info = result.data?.getParcelableExtra("paramDose") ?: return@registerForActivityResult
            adapter.addData(paramDose)
        }
    }

    /**
     * The herb picker gets the current herbs and returns a list that is appended to them, together
     * with the pharmacy it chose. After that come the mutex signatures, the decoction fee, the
     * prices and the shop-price lookup, in that order.
     */
    private val addChineseDrugLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val list: MutableList<HerbalDetailEntity> = result.data?.getParcelableArrayListExtra("items") ?: return@registerForActivityResult
            // The shop in the result replaces any shop chosen earlier, even if it is blank.
            chineseShopId = result.data?.getStringExtra("shopId") ?: ""
            chineseShopName = result.data?.getStringExtra("shopName") ?: ""
            // The fee request goes out before the list is changed, and its answer re-sums prices
            // on its own.
            presenter.getBoilFee(chineseShopId)
            val mutexMapEntity = result.data?.getSerializableExtra("mutexMapEntity") as? MutexMapEntity
            mDrugsAdapter.addData(list)
            // For each row, every mutex entry whose value contains the row's skuName is looked up
            // by skuId in the returned list, and that item's doctorMutexSignature is copied onto
            // the row. Example: the map holds key S1 with a value that contains "X", and the
            // returned list has S1 at index 2; every row named "X" then gets the signature of
            // list[2].
            mDrugsAdapter.data.forEachIndexed { index, herbalDetailEntity ->
                mutexMapEntity?.map?.forEach {
                    if (it.value.contains(herbalDetailEntity.skuName)) {
                        val mutexIndex = list.indexOfFirst { t -> it.key == t.skuId }
                        if (mutexIndex >= 0 && list.size > mutexIndex) {
                            mDrugsAdapter.data[index].doctorMutexSignature =
                                list[mutexIndex].doctorMutexSignature
                        }
                    }
                }
            }
            // delGroup is shown only while at least one herb is listed.
            if (mDrugsAdapter.data.isEmpty()) {
                binding.includeChinese.delGroup.visibility = View.GONE
            } else {
                binding.includeChinese.delGroup.visibility = View.VISIBLE
            }
            sumPrice()
            // Re-prices every listed herb against the chosen shop; the answer replaces the list in
            // selectSkuByShop.
            presenter.selectSkuByShop(mDrugsAdapter.data, chineseShopId, 1)
        }
    }

    /**
     * Handles templates for both tabs. A type of 0 loads western drug rows. Any other type, or a
     * missing extra, is treated as an herb list that is re-priced against the template's shop.
     */
    private val templateLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val type = result.data?.extras?.getInt("type")
            if (type != 0) {
                // Herb templates are not added directly; they only reach the list after the shop
                // lookup matches them by name.
                val list = result.data?.extras?.getParcelableArray("list")?.filterIsInstance<HerbalDetailEntity>() ?: return@registerForActivityResult
                chineseShopId = result.data?.getStringExtra("shopId") ?: ""
                chineseShopName = result.data?.getStringExtra("shopName") ?: ""
                presenter.getBoilFee(chineseShopId)
                presenter.selectSkuByShop(list, chineseShopId, 2)
            } else {
                // A western template replaces every current drug row rather than adding to them.
                val list = result.data?.extras?.getParcelableArray("list")?.filterIsInstance<TemplateListEntity.Info>() ?: return@registerForActivityResult
                adapter.setList(list)
            }
            // Both branches overwrite the diagnosis text and code with the template's own, and
            // missing values become empty strings.
            val name = result.data?.extras?.getString("name") ?: ""
            val code = result.data?.extras?.getString("code") ?: ""
            binding.editDiagnosis.text = name
            binding.editDiagnosis.setTag(R.id.tag_view_content_id, code)
        }
    }

    /**
     * Picking a historical prescription ends this screen and forwards the history screen's result
     * data unchanged to the caller.
     */
    private val historyLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK, result.data)
            finish()
        }
    }

    /**
     * Only RESULT_OK triggers a check here; onResume also checks after every return from the
     * signing page.
     */
    private val signLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            presenter.isSign(recipeId)
        }
    }

    /**
     * Current diagnoses. It is sent to the picker as the preselection and replaced as a whole by
     * each result.
     */
    internal val selectedJB: MutableList<IdAndNameEntity> = mutableListOf()
    /**
     * Names go in the text joined by "," and codes go in the view tag joined by "|"; the send
     * methods read that tag as diagnosisCode. Example: picks A (code a1) and B (code b2) give
     * "A,B" and "a1|b2".
     */
    private val selectJbLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val select = result.data?.getParcelableArrayListExtra<IdAndNameEntity>("select") ?: return@registerForActivityResult
            selectedJB.clear()
            selectedJB.addAll(select)
            binding.editDiagnosis.text = select.map { it.name }.joinToString(",")
            binding.editDiagnosis.setTag(R.id.tag_view_content_id, select.map { it.code }.joinToString("|"))
            // Re-arms the button, since a changed diagnosis needs signing again.
            btnSign()
        }
    }

    /**
     * The western rows live in adapter and the herb rows in mDrugsAdapter. The three popups are
     * separate instances, one each for frequency, decoction method and administration method.
     */
    private val adapter: RpAdapter by lazy { RpAdapter() }
    private val mDrugsAdapter: AdapterHomePatientRecipe by lazy { AdapterHomePatientRecipe() }
    private val frequencyPopup: CalendarPopup by lazy { CalendarPopup(this) }
    private val jfPopup: CalendarPopup by lazy { CalendarPopup(this) }
    private val ffPopup: CalendarPopup by lazy { CalendarPopup(this) }

    /**
     * One instance is filled in pieces by the popups, the dosage-form list, the radio group,
     * sumPrice and the send methods, and it is reused on every send.
     */
    private val paramChineseRecipe = ParamChineseRecipe()

    override fun initView(savedInstanceState: Bundle?) {
        // Must run first so that chatCardInfoEntity, orderId and userId are set before the views
        // read them.
        ARouter.getInstance().inject(this)
        setTitleName(getString(R.string.home_issued_prescription))
        KeyboardUtils.fixAndroidBug5497(this)
        initAdapter()
        initViewData()
        // Shows zero prices at first, because no herbs are listed and the dose count is empty.
        sumPrice()
    }

    /**
     * Sets up the tabs and fills the patient header from chatCardInfoEntity, which
     * recipeInfoSuccess later overwrites.
     */
    private fun initViewData() {
        val tabEntityList = arrayListOf<CustomTabEntity>()
        tabEntityList.add(
            object : CustomTabEntity {
                override fun getTabTitle(): String = "西药"
                override fun getTabSelectedIcon(): Int = 0
                override fun getTabUnselectedIcon(): Int = 0
            }
        )
        // The second tab exists only for users whose stored medicinerType is 2, so tab index 1 is
        // the herb tab only for them.
        if (SPUtil.getUserInfoEntity()?.medicinerType == 2) {
            tabEntityList.add(
                object : CustomTabEntity {
                    override fun getTabTitle(): String = "中药"
                    override fun getTabSelectedIcon(): Int = 0
                    override fun getTabUnselectedIcon(): Int = 0
                }
            )
        }
        binding.tlTitle.setTabData(tabEntityList)
        // Index 0 shows the western section and anything else shows the herb section. The add
        // button's label follows the tab so that the click handler in obtainData matches it.
        binding.tlTitle.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                if (position == 0) {
                    binding.includeWest.root.visibility = View.VISIBLE
                    binding.includeChinese.root.visibility = View.GONE
                    binding.tvAddRp.text = getString(R.string.home_add_drug)
                } else {
                    binding.includeChinese.root.visibility = View.VISIBLE
                    binding.includeWest.root.visibility = View.GONE
                    binding.tvAddRp.text = getString(R.string.home_add_drug_chinese)
                }
            }

            override fun onTabReselect(position: Int) {

            }

        })
        binding.tvName.text = chatCardInfoEntity?.patientName
        // A sex of 1 maps to the first label; every other value, including null, maps to the
        // second.
        binding.tvSex.text = (if (chatCardInfoEntity?.sex == 1) "男" else "女")
        binding.tvAge.text = chatCardInfoEntity?.birthday?.age()
        binding.editAppeal.setText(chatCardInfoEntity?.conditions ?: "")
        // Starts the code tag as an empty string, so diagnosisCode has a value even before any
        // selection.
        binding.editDiagnosis.setTag(R.id.tag_view_content_id, "")
        binding.editDiagnosis.setOnClickListener {
            selectJbLaunch.launch(
                intent(SelectJbDetailActivity::class.java) {
                    putParcelableArrayListExtra("select", ArrayList(selectedJB))
                }
            )
        }
        // Any edit to the dose count re-sums prices. Empty or non-numeric text counts as zero
        // doses.
        binding.includeChinese.etNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                sumPrice()
            }

        })
    }

    /**
     * Wires the three lists. Row clicks on the two drug lists are handled through child view ids,
     * and the dosage-form list allows a single selection.
     */
    private fun initAdapter() {
        // The child listener only fires for ids registered here.
        adapter.addChildClickViewIds(
            R.id.itemBtnDelete,
            R.id.itemBtnEditDosage
        )
        binding.includeWest.rvRp.itemAnimator = FadeInAnimator()
        binding.includeWest.rvRp.adapter = adapter
        // Deleting removes the row and re-arms signing. Editing stores the index first, because
        // editDrugLaunch uses it when the result comes back.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val info = adapter.getItem(position) as TemplateListEntity.Info
            when (view.id) {
                R.id.itemBtnDelete -> {
                    adapter.removeAt(position)
                    btnSign()
                }
                R.id.itemBtnEditDosage -> {
                    this.position = position
                    editDrugLaunch.launch(this.activity.intent(EditDoseActivity::class.java) {
                        putExtra("entity", info)
                    })
                    btnSign()
                }
            }
        }
        // Deleting an herb re-sums prices before re-arming the button, because the totals depend
        // on the list.
        mDrugsAdapter.addChildClickViewIds(R.id.tvDelete)
        binding.includeChinese.rvDrug.itemAnimator = FadeInAnimator()
        binding.includeChinese.rvDrug.adapter = mDrugsAdapter
        mDrugsAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tvDelete -> {
                    mDrugsAdapter.removeAt(position)
                    sumPrice()
                    btnSign()
                }
            }
        }
        // With no item animator, changes in selection are drawn without any animation.
        binding.includeChinese.rvYpjx.itemAnimator = null
        binding.includeChinese.rvYpjx.setup {
            selectSealed = SelectSealed.Single
            onLoadLayout(ItemHomeDosageFormBinding::inflate)
            // Only taps on an unselected form switch the selection, so tapping the checked form
            // again never leaves the list with nothing checked.
            setOnItemClickListener { adapter, view, position ->
                val entity = (adapter.getItem(position) as DictionaryEntity)
                if (!entity.isSelected) {
                    checkedSwitch(position)
                }
            }
            // Only the newly checked item writes its name and id; the unchecked callback changes
            // nothing.
            onChecked { position, item: DictionaryEntity, isChecked, isAllChecked ->
                if (isChecked) {
                    paramChineseRecipe.dosageForm = item.name ?: ""
                    paramChineseRecipe.dosageFormId = item.id ?: ""
                }
            }
        }
    }

    /**
     * Starts the loading chain and binds every click handler; the order in which the handlers are
     * set does not matter.
     */
    override fun obtainData() {
        loadData()

        binding.tvAddRp.setOnClickListener {
            if (binding.tlTitle.currentTab == 0){
                addWestDrug()
            }else{
                addChineseDrug()
            }
        }
        // Starts the button in its submit-and-sign role.
        btnSign()
        // The three pickers use the same route and selectType and differ only in request code, so
        // onActivityResult fills the right field.
        binding.tvAppealMore.setOnClickListener {
            ARouter.getInstance().build("/mine/quickActivity")
                .withInt("selectType", 2)
                .navigation(this@HomePatientRecipeActivity, requestAppeal)
        }
        binding.tvSolveMore.setOnClickListener {
            ARouter.getInstance().build("/mine/quickActivity")
                .withInt("selectType", 2)
                .navigation(this@HomePatientRecipeActivity, requestSolve)
        }
        binding.tvAdviceMore.setOnClickListener {
            ARouter.getInstance().build("/mine/quickActivity")
                .withInt("selectType", 2)
                .navigation(this@HomePatientRecipeActivity, requestAdvice)
        }

        //西药
        binding.includeWest.tvRecipeTemplate.setOnClickListener {
            // type 0 makes the template result load western rows.
            templateLaunch.launch(intent(WesternTemplateActivity::class.java) {
                putExtra("type", 0)
            })
        }
        binding.includeWest.tvAddDrug.setOnClickListener {
            addWestDrug()
        }
        binding.includeWest.tvRecipeHistory.setOnClickListener {
            historyLaunch.launch(intent(HistoryRecipeActivity::class.java) {
                putExtra("userId", userId)
                putExtra("type", 0)
            })
        }

        //中药
        binding.includeChinese.tvRecipeTemplate.setOnClickListener {
            // type 1, with userId, makes the template result come back as herbs that need shop
            // re-pricing.
            templateLaunch.launch(intent(WesternTemplateActivity::class.java) {
                putExtra("type", 1)
                putExtra("userId", userId)
            })
        }
        binding.includeChinese.tvAddDrug.setOnClickListener {
            addChineseDrug()
        }
        binding.includeChinese.tvRecipeHistory.setOnClickListener {
            historyLaunch.launch(intent(HistoryRecipeActivity::class.java) {
                putExtra("userId", userId)
                putExtra("type", 1)
            })
        }
        // checkOne means frying = 1 and checkTwo means frying = 0. Each change re-sums prices,
        // because the decoction fee depends on it.
        binding.includeChinese.rbGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.checkOne -> {
                    paramChineseRecipe.frying = 1
                    sumPrice()
                }
                R.id.checkTwo -> {
                    paramChineseRecipe.frying = 0
                    sumPrice()
                }
            }
        }
        // The popups only have items after the frequency, jianfa and fufa callbacks have filled
        // them.
        binding.includeChinese.tvFrequency.setOnClickListener { v ->
            frequencyPopup.showPopupWindow(v)

        }
        binding.includeChinese.tvJf.setOnClickListener { v ->
            jfPopup.showPopupWindow(v)
        }
        binding.includeChinese.tvFf.setOnClickListener { v ->
            ffPopup.showPopupWindow(v)
        }
    }

    private fun addWestDrug() {
        // The chosen drug comes back through addWestDrugLaunch and is appended.
        addWestDrugLaunch.launch(intent(AddDrugsListActivity::class.java) {
            putExtra("patientId", userId)
            putExtra("medicineType", medicineType)
        })
    }

    private fun addChineseDrug() {
        // The current herbs and shop are sent, so the picker opens with the existing selection.
        addChineseDrugLaunch.launch(
            intent(
                AddDrugsChineseActivity::class.java
            ) {
                putParcelableArrayListExtra(
                    "drugs",
                    ArrayList(mDrugsAdapter.data)
                )
                putExtra("shopId", chineseShopId)
                putExtra("shopName", chineseShopName)
                putExtra("userId", userId)
            })
    }

    /**
     * 发送处方
     */
    private fun sendRecipe() {
        // Chooses the submit path from the visible tab; data on the hidden tab is not sent.
        if (binding.tlTitle.currentTab == 0) {
            sendWestRecipe()
        } else {
            sendChineseRecipe()
        }
    }

    /**
     * 发送处方
     */
    private fun sendWestRecipe() {
        // Checks run in a fixed order and stop at the first failure: chief complaint, diagnosis,
        // at least one drug, and no drug with status 1.
        if (binding.editAppeal.text.toString().isEmpty()) {
            show("请输入主诉")
            return
        }
        // The diagnosis must be non-empty and must not equal the literal prompt text.
        if (binding.editDiagnosis.text.toString().isNotEmpty() && binding.editDiagnosis.text.toString() != "请选择疾病") {
            if (adapter.data.size < 1) {
                show("请添加药品")
                return
            }
            // The return inside forEach exits sendWestRecipe itself, so nothing is sent while any
            // row has status 1.
            adapter.data.forEach {
                if (it.status == 1) {
                    show("请先删除已下架药品")
                    return
                }
            }
            // The western list goes in the second argument and the herb parameters are null.
            // recipeId is null because this creates a new prescription.
            val paramRecipe = ParamRecipe(
                binding.editAppeal.text.toString(),
                adapter.data,
                null,
                diagnosis = binding.editDiagnosis.text.toString(),
                diagnosisCode = binding.editDiagnosis.getTag(R.id.tag_view_content_id) as? String,
                advice = binding.editAdvice.text.toString(),
                opinion = binding.editSolve.text.toString(),
                orderId = orderId,
                recipeId = null
            )
            // On success the presenter calls addSuccess, which starts the template upload and
            // signing.
            presenter.addRecipe(paramRecipe)
        } else {
            show("请选择诊断")
        }
    }

    /**
     * 发送处方
     */
    private fun sendChineseRecipe() {
        // Runs the same first checks as the western path, then adds the dose count and the three
        // popup choices.
        if (binding.editAppeal.text.toString().isEmpty()) {
            show("请输入主诉")
            return
        }
        if (binding.editDiagnosis.text.toString().isNotEmpty() && binding.editDiagnosis.text.toString() != "请选择疾病") {
            if (mDrugsAdapter.data.size < 1) {
                show("请添加药材")
                return
            }
            // Herbs with status 1 block sending, just as drugs with status 1 do on the western
            // tab.
            if (mDrugsAdapter.data.any { it.status == 1 }) {
                show("请先删除已下架药品")
                return
            }
            // Only emptiness is checked here; the text is converted with toInt below.
            if (binding.includeChinese.etNum.text.isNullOrEmpty()) {
                show("请输入剂数")
                return
            }
            // Each id is empty until its popup item is tapped or a loaded prescription supplies
            // it.
            if (paramChineseRecipe.frequencyId.isEmpty()) {
                show("请选择频率")
                return
            }
            if (paramChineseRecipe.decoctingMethodId.isEmpty()) {
                show("请选择煎法")
                return
            }
            if (paramChineseRecipe.dosageValueId.isEmpty()) {
                show("请选择服法")
                return
            }
            // Dose count, herbs and shop are copied in at send time, so edits made after the last
            // popup choice are still included.
            paramChineseRecipe.dosage = binding.includeChinese.etNum.text.toString().toInt()
            paramChineseRecipe.herbalChildList = mDrugsAdapter.data
            paramChineseRecipe.shopId = chineseShopId
            val paramRecipe = ParamRecipe(
                binding.editAppeal.text.toString(),
                null,
                paramChineseRecipe,
                diagnosis = binding.editDiagnosis.text.toString(),
                diagnosisCode = binding.editDiagnosis.getTag(R.id.tag_view_content_id) as? String,
                advice = binding.editAdvice.text.toString(),
                opinion = binding.editSolve.text.toString(),
                orderId = orderId,
                recipeId = null
            )
            presenter.addRecipe(paramRecipe)
        } else {
            show("请选择诊断")
        }
    }

    /**
     * 修改处方换签
     */
    private fun changeRecipe() {
        // Same tab split as sendRecipe, but used when the loaded prescription's fromType is 2.
        if (binding.tlTitle.currentTab == 0) {
            changeWestRecipe()
        } else {
            changeChineseRecipe()
        }
    }

    /**
     * 修改处方换签
     */
    private fun changeWestRecipe() {
        // Uses the same checks as sendWestRecipe; only the diagnosis message and the request
        // differ.
        if (binding.editAppeal.text.toString().isEmpty()) {
            show("请输入主诉")
            return
        }
        if (binding.editDiagnosis.text.toString().isNotEmpty() && binding.editDiagnosis.text.toString() != "请选择疾病") {
            if (adapter.data.size < 1) {
                show("请添加药品")
                return
            }
            adapter.data.forEach {
                if (it.status == 1) {
                    show("请先删除已下架药品")
                    return
                }
            }
            // recipeId becomes null when it is empty, and it is also passed separately to
            // changeRecipe.
            val paramRecipe = ParamRecipe(
                binding.editAppeal.text.toString(),
                adapter.data,
                null,
                diagnosis = binding.editDiagnosis.text.toString(),
                diagnosisCode = binding.editDiagnosis.getTag(R.id.tag_view_content_id) as? String,
                advice = binding.editAdvice.text.toString(),
                opinion = binding.editSolve.text.toString(),
                orderId = orderId,
                recipeId = recipeId.ifEmpty { null },
            )
            presenter.changeRecipe(paramRecipe, recipeId)
        } else {
            show("请输入诊断")
        }
    }

    /**
     * 修改处方换签
     */
    private fun changeChineseRecipe() {
        // Uses the same checks and filling as sendChineseRecipe, but sends the prescription as a
        // change to recipeId.
        if (binding.editAppeal.text.toString().isEmpty()) {
            show("请输入主诉")
            return
        }
        if (binding.editDiagnosis.text.toString().isNotEmpty() && binding.editDiagnosis.text.toString() != "请选择疾病") {
            if (mDrugsAdapter.data.size < 1) {
                show("请添加药材")
                return
            }
            if (mDrugsAdapter.data.any { it.status == 1 }) {
                show("请先删除已下架药品")
                return
            }
            if (binding.includeChinese.etNum.text.isNullOrEmpty()) {
                show("请输入剂数")
                return
            }
            if (paramChineseRecipe.frequencyId.isEmpty()) {
                show("请选择频率")
                return
            }
            if (paramChineseRecipe.decoctingMethodId.isEmpty()) {
                show("请选择煎法")
                return
            }
            if (paramChineseRecipe.dosageValueId.isEmpty()) {
                show("请选择服法")
                return
            }
            paramChineseRecipe.dosage = binding.includeChinese.etNum.text.toString().toInt()
            paramChineseRecipe.herbalChildList = mDrugsAdapter.data
            paramChineseRecipe.shopId = chineseShopId
            val paramRecipe = ParamRecipe(
                binding.editAppeal.text.toString(),
                null,
                paramChineseRecipe,
                diagnosis = binding.editDiagnosis.text.toString(),
                diagnosisCode = binding.editDiagnosis.getTag(R.id.tag_view_content_id) as? String,
                advice = binding.editAdvice.text.toString(),
                opinion = binding.editSolve.text.toString(),
                orderId = orderId,
                recipeId = recipeId.ifEmpty { null }
            )
            presenter.changeRecipe(paramRecipe, recipeId)
        } else {
            show("请输入诊断")
        }
    }

    /**
     * Puts the button back into its submit-and-sign role. It is called after each list or
     * diagnosis change, so an edit made after signing requires signing again.
     */
    private fun btnSign() {
        binding.btnSend.text = getString(R.string.home_go_sign)
        binding.btnSend.setOnClickListener {
            val currentTab = binding.tlTitle.currentTab
            // On the western tab, each drug must have a total, frequency, single dose, dose unit,
            // usage and days. An empty list skips this check, and the send method then reports
            // that drugs are missing.
            if (currentTab == 0 && adapter.data.isNotEmpty()) {
                val missingFields = adapter.data.any { drug ->
                    // 检查必填字段
                    drug.total == null ||
                            drug.frequency.isNullOrEmpty() ||
                            drug.sgDosage == null ||
                            drug.sgDosageUnit.isNullOrEmpty() ||
                            drug.usaged.isNullOrEmpty() ||
                            drug.days == null
                }

                if (missingFields) {
                    show("请填写用法用量")
                    return@setOnClickListener
                }
            }

            // A loaded prescription with fromType 2 is changed in place; any other case, including
            // no loaded prescription, creates a new one.
            if (recipeEntity?.fromType == 2) {
                changeRecipe()
            } else {
                sendRecipe()
            }
        }
    }

    /**
     * Used after signing succeeds: the button ends the screen and returns recipeId under
     * "recipeId".
     */
    private fun btnSend() {
        binding.btnSend.text = getString(R.string.home_send_recipe)
        binding.btnSend.setOnClickListener {
            setResult(RESULT_OK, intent {
                putExtra("recipeId", recipeId)
            })
            finish()
        }
    }

    /**
     * The dictionary and the prescription load separately. The dosage-form selection is set by
     * whichever of dosageForm and recipeInfoSuccess runs second.
     */
    private fun loadData() {
        presenter.getDict()
        presenter.getRecipeId(orderId)
    }

    /**
     * Keeps the new id for the later sign check, then uploads the template; the presenter answers
     * through templateUpdate.
     */
    override fun addSuccess(recipeId: String) {
        this@HomePatientRecipeActivity.recipeId = recipeId
        presenter.templateUpload(recipeId)
    }

    override fun recipeDrugListSuccess(list: List<TemplateListEntity.Info>) {
        adapter.setList(list)
    }

    /**
     * Stores the id and type, then loads the full prescription into recipeInfoSuccess.
     */
    override fun recipeSuccess(recipeId: String, medicineType: Int) {
        this.recipeId = recipeId
        this.medicineType = medicineType
        presenter.getRecipeInfo(recipeId)
    }

    /**
     * Fills the form from a saved prescription. Herb fields are copied into both the views and
     * paramChineseRecipe, so a send without further edits repeats the saved values.
     */
    override fun recipeInfoSuccess(entity: RecipeEntity) {
        recipeEntity = entity
        adapter.isGoneDelete = false
        mDrugsAdapter.isGoneDelete = false
        binding.tvAddRp.visibility = View.VISIBLE
        // The chief complaint field can no longer take focus once a prescription is loaded.
        binding.editAppeal.isFocusable = false
        binding.editAppeal.isFocusableInTouchMode = false
        tvBarRight.visibility = View.VISIBLE
        // Missing herb quantities and prices become 0 and missing ids and names become empty
        // strings, so sumPrice and the send path get non-null values.
        if (entity.herbalChild != null) {
            mDrugsAdapter.setList(entity.herbalChild?.herbalChildList?.map {
                HerbalDetailEntity(
                    it.doctorMutexSignature,
                    it.num ?: 0,
                    it.pkUnit,
                    it.pkUnitId,
                    it.skuId ?: "",
                    it.name ?: "",
                    it.usageId,
                    it.usaged,
                    it.price ?: 0
                )
            })
            if (mDrugsAdapter.data.isEmpty()) {
                binding.includeChinese.delGroup.visibility = View.GONE
            } else {
                binding.includeChinese.delGroup.visibility = View.VISIBLE
            }
            // A frying value of 0 checks checkTwo; any other value, including null, checks
            // checkOne. The radio listener then updates frying and re-sums prices.
            binding.includeChinese.rbGroup.check(if (entity.herbalChild?.frying == 0) R.id.checkTwo else R.id.checkOne)
            binding.includeChinese.etNum.setText(entity.herbalChild?.dosage?.toString() ?: "")
            binding.includeChinese.tvFrequency.text = entity.herbalChild?.frequency
            // This applies only if the dictionary has already arrived; otherwise dosageForm marks
            // the saved form when it does.
            if (binding.includeChinese.rvYpjx.data.isNotEmpty()) {
                binding.includeChinese.rvYpjx.data.filterIsInstance<DictionaryEntity>().forEachIndexed { index, dictionaryEntity ->
                    if (dictionaryEntity.id == entity.herbalChild?.dosageFormId) {
                        (binding.includeChinese.rvYpjx.adapter as? YLBindingAdapter<*, *>
                            ?: throw NullPointerException("RecyclerView has no BindingAdapter"))
                            .checkedSwitch(index)
                    }
                }
            }
            binding.includeChinese.tvJf.text = entity.herbalChild?.decoctingMethod
            binding.includeChinese.tvFf.text = entity.herbalChild?.dosageValue
            paramChineseRecipe.decoctingMethod = entity.herbalChild?.decoctingMethod ?: ""
            paramChineseRecipe.decoctingMethodId = entity.herbalChild?.decoctingMethodId ?: ""
            paramChineseRecipe.dosage = entity.herbalChild?.dosage ?: 0
            paramChineseRecipe.dosageForm = entity.herbalChild?.dosageForm ?: ""
            paramChineseRecipe.dosageFormId = entity.herbalChild?.dosageFormId ?: ""
            paramChineseRecipe.dosageValue = entity.herbalChild?.dosageValue ?: ""
            paramChineseRecipe.dosageValueId = entity.herbalChild?.dosageValueId ?: ""
            paramChineseRecipe.frequency = entity.herbalChild?.frequency ?: ""
            paramChineseRecipe.frequencyId = entity.herbalChild?.frequencyId ?: ""
            // A missing frying value defaults to 1, which matches checkOne being checked above.
            paramChineseRecipe.frying = entity.herbalChild?.frying ?: 1
            paramChineseRecipe.herbalChildList = mDrugsAdapter.data
            paramChineseRecipe.shopId = entity.herbalChild?.shopId ?: ""
            chineseShopId = entity.herbalChild?.shopId ?: ""
            chineseShopName = entity.herbalChild?.shopName ?: ""
            // The fee answer in boilFeeSuccess can hide checkOne and force checkTwo if the shop
            // does not decoct.
            presenter.getBoilFee(chineseShopId)
        }
        if (entity.child != null) {
            adapter.setList(entity.child)
        }
        // A prescription with herbs opens on the herb tab, and the section and add label are
        // switched here because setting currentTab alone does not change them.
        if (entity.herbalChild != null) {
            binding.tlTitle.currentTab = 1
            binding.includeChinese.root.visibility = View.VISIBLE
            binding.includeWest.root.visibility = View.GONE
            binding.tvAddRp.text = getString(R.string.home_add_drug_chinese)
        }
        binding.tvName.text = entity.patientName
        binding.tvSex.text = entity.sex.sex()
        binding.tvAge.text = entity.birthday.age()
        binding.editSolve.setText(entity.opinion ?: "")
        // A blank saved diagnosis leaves the existing text and tag in place.
        if (!entity.diagnosis.isNullOrEmpty()) {
            binding.editDiagnosis.text = entity.diagnosis
            binding.editDiagnosis.setTag(R.id.tag_view_content_id, entity.diagnosisCode)
        }
        if (!entity.chiefComplaint.isNullOrEmpty()) binding.editAppeal.setText(entity.chiefComplaint)
    }

    /**
     * Sets the flag before launching, so onResume checks the sign status after the web page
     * closes.
     */
    override fun templateUpdate(recipeId: String, url: String) {
        isSignActivity = true
        signLaunch.launch(
            intent(WebActivity::class.java) {
                putExtra("url", url)
            }
        )
    }

    /**
     * On success, adding and deleting rows is hidden and the button turns into the return button.
     * On failure the form stays editable for another try.
     */
    override fun isSign(isSign: Boolean) {
        if (isSign) {
            binding.tvAddRp.visibility = View.GONE
            adapter.isGoneDelete = true
            adapter.notifyDataSetChanged()
            mDrugsAdapter.isGoneDelete = true
            mDrugsAdapter.notifyDataSetChanged()
            btnSend()
            show("签名成功")
        } else {
            show("签名失败，请重试")
        }
    }

    /**
     * When a saved form id is known and not empty, exactly the matching item is marked before the
     * list is shown. Otherwise the isSelected flags stay as they were received.
     */
    override fun dosageForm(list: List<DictionaryEntity>) {
        recipeEntity?.herbalChild?.dosageFormId?.let {
            if (it.isNotEmpty()) {
                list.forEach { item ->
                    item.isSelected = item.id == it
                }
            }
        }
        binding.includeChinese.rvYpjx.setList(list)
        // The form shown checked is the one sent, also when the doctor never taps one.
        list.firstOrNull { it.isSelected }?.let {
            paramChineseRecipe.dosageForm = it.name ?: ""
            paramChineseRecipe.dosageFormId = it.id ?: ""
        }
    }

    /**
     * Popup rows show names, and a tap uses the same index in the original list. A null name
     * becomes an empty label, and its id can still be selected.
     */
    override fun frequency(list: List<DictionaryEntity>) {
        frequencyPopup.adapter.setList(list.map { it.name ?: "" })
        frequencyPopup.setPopupGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        frequencyPopup.adapter.setOnItemClickListener { adapter, view, position ->
            paramChineseRecipe.frequency = list[position].name ?: ""
            paramChineseRecipe.frequencyId = list[position].id ?: ""
            binding.includeChinese.tvFrequency.text = list[position].name ?: ""
            frequencyPopup.dismiss()
        }
    }

    /**
     * Same pattern as frequency, for the decoction method fields and tvJf.
     */
    override fun jianfa(list: List<DictionaryEntity>) {
        jfPopup.adapter.setList(list.map { it.name ?: "" })
        jfPopup.setPopupGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        jfPopup.adapter.setOnItemClickListener { adapter, view, position ->
            paramChineseRecipe.decoctingMethod = list[position].name ?: ""
            paramChineseRecipe.decoctingMethodId = list[position].id ?: ""
            binding.includeChinese.tvJf.text = list[position].name ?: ""
            jfPopup.dismiss()
        }
    }

    /**
     * Same pattern as frequency, for the administration method fields and tvFf.
     */
    override fun fufa(list: List<DictionaryEntity>) {
        ffPopup.adapter.setList(list.map { it.name ?: "" })
        ffPopup.setPopupGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        ffPopup.adapter.setOnItemClickListener { adapter, view, position ->
            paramChineseRecipe.dosageValue = list[position].name ?: ""
            paramChineseRecipe.dosageValueId = list[position].id ?: ""
            binding.includeChinese.tvFf.text = list[position].name ?: ""
            ffPopup.dismiss()
        }
    }

    /**
     * Rebuilds the herb list from the shop's SKUs by matching skuName. The old quantity and mutex
     * signature are kept, and unit, id, name and price come from the shop.
     */
    override fun selectSkuByShop(
        oldList: List<HerbalDetailEntity>,
        list: List<SelectSkuByShopEntity>
    ) {
        val shopHerbs = mutableListOf<HerbalDetailEntity>()
        // Herbs with no matching shop SKU are dropped, and the usage fields are cleared. Example:
        // old list A×10 and B×5, shop returns A at price 3; the result is A×10 at price 3, and B
        // is gone. A name repeated in both lists yields one row per pair.
        list.forEach {
            oldList.forEach { entity ->
                if (it.skuName == entity.skuName) {
                    shopHerbs.add(
                        HerbalDetailEntity(
                            entity.doctorMutexSignature,
                            entity.num,
                            it.pkUnit,
                            it.pkUnitId,
                            it.skuId ?: "",
                            it.skuName,
                            null,
                            null,
                            it.price ?: 0
                        )
                    )
                }
            }
        }
        // The list is replaced, not appended, so this also discards rows added earlier that are
        // missing from the lookup.
        mDrugsAdapter.setList(shopHerbs)
        if (mDrugsAdapter.data.isEmpty()) {
            binding.includeChinese.delGroup.visibility = View.GONE
        } else {
            binding.includeChinese.delGroup.visibility = View.VISIBLE
        }
        sumPrice()
    }

    /**
     * Stored first, because sumPrice below reads decoctPrice from it.
     */
    override fun boilFeeSuccess(entity: BoilFeEntity) {
        boilFee = entity
        // Setting the radio buttons here goes through rbGroup's listener when the choice changes, so
        // frying is updated; the prices are summed again with the new fee either way. A loaded
        // prescription without decoction keeps that choice.
        if (entity.isDecoct == true) {
            binding.includeChinese.checkOne.visibility = View.VISIBLE
            if (recipeEntity?.herbalChild?.frying != 0) {
                binding.includeChinese.checkOne.isChecked = true
                binding.includeChinese.checkTwo.isChecked = false
            }
        } else {
            binding.includeChinese.checkOne.visibility = View.GONE
            binding.includeChinese.checkOne.isChecked = false
            binding.includeChinese.checkTwo.isChecked = true
        }
        sumPrice()
    }

    /**
     * 计算价格
     */
    private fun sumPrice() {
        // Herb cost is the sum of num × price across the rows, times the dose count. The decoction
        // fee, decoctPrice × dose count, is added unless checkTwo is checked, and it is also
        // stored as agentFryingFee. Example: herbs 10×3 and 5×4 give 50; with 7 doses the herbs
        // come to 350, the fee at 200 comes to 1400, and the total is 1750. Empty or non-numeric
        // dose text gives 0 for both.
        var sumYsPrice = 0L
        var sumZxPrice = 0
        mDrugsAdapter.data.forEach {
            sumYsPrice += (it.num) * it.price
        }
        val dos = binding.includeChinese.etNum.text.toString().toIntOrNull() ?: 0
        sumYsPrice *= dos

        if (!binding.includeChinese.checkTwo.isChecked) {
            sumZxPrice += boilFee?.decoctPrice?.times(dos) ?: 0
        }
        val sumTotalPrice = sumYsPrice + sumZxPrice
        binding.includeChinese.tvDrugPrice.text = "￥" + sumYsPrice.f2y()
        binding.includeChinese.tvAssistPrice.text = "￥" + sumZxPrice.f2y()
        binding.includeChinese.tvTotalPrice.text =
            "￥" + sumTotalPrice.f2y()
        paramChineseRecipe.agentFryingFee = sumZxPrice
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only the three quick-text pickers. Each result replaces its field's text and
        // puts the cursor at the end; a missing "content" extra leaves the field empty.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                requestAppeal -> {
                    binding.editAppeal.setText(data.getStringExtra("content"))
                    binding.editAppeal.text?.length?.let { binding.editAppeal.setSelection(it) }
                }
                requestSolve -> {
                    binding.editSolve.setText(data.getStringExtra("content"))
                    binding.editSolve.text?.length?.let { binding.editSolve.setSelection(it) }
                }
                requestAdvice -> {
                    binding.editAdvice.setText(data.getStringExtra("content"))
                    binding.editAdvice.text?.length?.let { binding.editAdvice.setSelection(it) }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the query, so later resumes do not ask again until the
        // signing page is opened once more.
        if (isSignActivity) {
            isSignActivity = false
            presenter.isSign(recipeId)
        }
    }
}
