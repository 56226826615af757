/*
 * Edits a Chinese herbal prescription and takes it through submission and signing. A RecipeEntity
 * injected by ARouter can prefill the form. Herbs come back from AddDrugsChineseActivity. The shop
 * choice drives the boil fee and SKU remapping. Dictionary lists from the presenter fill four
 * CalendarPopups. Every selection is collected in paramChineseRecipe, and sumPrice recomputes the
 * totals after each change. Submitting validates the form, builds a ParamRecipe and calls
 * presenter.addRecipe or changeRecipe. After addSuccess, templateUpdate opens a WebActivity for
 * signing, and a positive isSign turns the button into one that returns recipeId to the caller.
 */
package com.draneria.jbzy.doctor.home.view.activity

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
import com.draneria.base.activity.WebActivity
import com.draneria.base.entity.DictionaryEntity
import com.draneria.base.utils.f2y
import com.draneria.base.utils.intent
import com.draneria.jbzy.doctor.home.R
import com.draneria.jbzy.doctor.home.contract.EditRecipeChineseContract
import com.draneria.jbzy.doctor.home.databinding.ActivityEditRecipeChineseBinding
import com.draneria.jbzy.doctor.home.entity.BoilFeEntity
import com.draneria.jbzy.doctor.home.entity.HerbalDetailEntity
import com.draneria.jbzy.doctor.home.entity.IdAndNameEntity
import com.draneria.jbzy.doctor.home.entity.MutexMapEntity
import com.draneria.jbzy.doctor.home.entity.RecipeEntity
import com.draneria.jbzy.doctor.home.entity.SelectSkuByShopEntity
import com.draneria.jbzy.doctor.home.entity.params.ParamChineseRecipe
import com.draneria.jbzy.doctor.home.entity.params.ParamRecipe
import com.draneria.jbzy.doctor.home.patient.view.activity.AddDrugsChineseActivity
import com.draneria.jbzy.doctor.home.patient.view.activity.adapter.AdapterHomePatientRecipe
import com.draneria.jbzy.doctor.home.presenter.EditRecipeChinesePresenter
import com.draneria.jbzy.doctor.home.view.popup.CalendarPopup
import com.draneria.mvp.BaseMVPActivity
import com.draneria.mvp.rv_adapter.YLBindingAdapter
import com.draneria.mvp.rv_adapter.mode.SelectSealed
import com.draneria.mvp.rv_adapter.utils.getData
import com.draneria.mvp.rv_adapter.utils.setup
import com.draneria.utils.show
import jp.wasabeef.recyclerview.animators.FadeInAnimator

class EditRecipeChineseActivity :
    BaseMVPActivity<EditRecipeChinesePresenter, ActivityEditRecipeChineseBinding>(),
    EditRecipeChineseContract.View {


    companion object {
        fun getParams(
            entity: RecipeEntity,
            orderId: String,
            userId: String,
            patientId: String,
            appealStr: String
        ): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("entity", entity)
            bundle.putString("orderId", orderId)
            bundle.putString("userId", userId)
            bundle.putString("patientId", patientId)
            bundle.putString("appealStr", appealStr)
            return bundle
        }
    }

    /**
     * Recipe handed in by the caller. When non-null, loadData passes it to recipeInfoSuccess to
     * prefill the form; when null, the form starts empty.
     */
    @JvmField
    @Autowired
    var entity: RecipeEntity? = null

    /**
     * Latest result of presenter.getBoilFee. sumPrice treats a missing value as a decoctPrice of
     * 0, so the assistant fee shows 0 until it arrives.
     */
    private var boilFee: BoilFeEntity? = null

    private var isSignActivity = false //是否是点击签名跳转进入

    /**
     * Set only by recipeInfoSuccess. Its fromType chooses change or send in btnSign, its advice is
     * copied into ParamRecipe, and its herbalChild.frying is checked in boilFeeSuccess.
     */
    private var recipeEntity: RecipeEntity? = null //详情

    @JvmField
    @Autowired
    var orderId = ""

    @JvmField
    @Autowired
    var userId = ""

    @JvmField
    @Autowired
    var patientId = ""

    @JvmField
    @Autowired
    var useTitle = ""

    @JvmField
    @Autowired
    var appealStr = ""

    /**
     * Stays empty until recipeInfoSuccess (fromType 2) or addSuccess sets it. When empty it is
     * sent as a null recipeId. It is later used for isSign and returned to the caller by btnSend.
     */
    internal var recipeId = ""

    /**
     * Request codes that tell apart the two launches of the same quickActivity route;
     * onActivityResult uses them to put the returned content into the appeal or the solve field.
     */
    private val requestAppeal = 16
    private val requestSolve = 32

    /**
     * inject must run first, because the title, orderId and entity are read afterwards. The
     * closing sumPrice fills the price labels while the drug list is still empty.
     */
    override fun initView(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        setTitleName(useTitle.takeIf { it.isNotEmpty() } ?: getString(R.string.home_issued_prescription))
        KeyboardUtils.fixAndroidBug5497(this)
        binding.includeChinese.llBtn.visibility = View.GONE
        initAdapter()
        initViewData()
        sumPrice()
    }

    private fun initViewData() {

        // The diagnosis code lives in a view tag. Starting it at an empty string means ParamRecipe
        // gets "" rather than null when no disease has been picked.
        binding.editDiagnosis.setTag(R.id.tag_view_content_id, "")
        binding.editDiagnosis.setOnClickListener {
            // Passes the current selection so the picker can open with it. The result is handled
            // in selectJbLaunch.
            selectJbLaunch.launch(intent(SelectJbDetailActivity::class.java) {
                putParcelableArrayListExtra("select", ArrayList(selectedJB))
            })
        }

        // Totals are multiplied by the dose count, so any edit to it re-runs sumPrice.
        binding.includeChinese.etNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                sumPrice()
            }
        })

    }


    /**
     * loadData runs before the listeners below are attached. The rbGroup check made while
     * prefilling therefore does not reach the radio listener.
     */
    override fun obtainData() {
        loadData()
        binding.tvAddRp.setOnClickListener {
            addChineseDrug()
        }
        btnSign()
        binding.tvAppealMore.setOnClickListener {
            ARouter.getInstance().build("/mine/quickActivity").withInt("selectType", 2)
                .navigation(this, requestAppeal)
        }
        binding.tvSolveMore.setOnClickListener {
            ARouter.getInstance().build("/mine/quickActivity").withInt("selectType", 2)
                .navigation(this, requestSolve)
        }
        binding.includeChinese.tvAddDrug.setOnClickListener {
            addChineseDrug()
        }

        // frying is 1 for checkOne and 0 for checkTwo. sumPrice reads checkTwo.isChecked directly,
        // and this listener keeps frying matching the visible choice.
        binding.includeChinese.rbGroup.setOnCheckedChangeListener { _, i ->
            if (i == R.id.checkOne) {
                paramChineseRecipe.frying = 1
                sumPrice()
            } else if (i == R.id.checkTwo) {
                paramChineseRecipe.frying = 0
                sumPrice()
            }
        }

        binding.includeChinese.tvFrequency.setOnClickListener {
            frequencyPopup.showPopupWindow(it)
        }
        binding.includeChinese.tvJf.setOnClickListener {
            jfPopup.showPopupWindow(it)
        }
        binding.includeChinese.tvFf.setOnClickListener {
            ffPopup.showPopupWindow(it)
        }
    }

    /**
     * Appends the herbs returned by AddDrugsChineseActivity to the list already shown. It adopts
     * the returned shop and refetches its boil fee, then copies mutex signatures. Example: the map
     * holds {"A": ["X","Y"]}, the list holds herb X, and items holds skuId A. Then X receives A's
     * doctorMutexSignature.
     */
    private val addChineseDrugLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                // A result without "items" leaves the list, the shop and the fee untouched.
                val items =
                    it.data?.getParcelableArrayListExtra<HerbalDetailEntity>("items")
                        ?: return@registerForActivityResult
                chineseShopId = it.data?.getStringExtra("shopId") ?: ""
                chineseShopName = it.data?.getStringExtra("shopName") ?: ""
                presenter.getBoilFee(chineseShopId)
                val mutexMap = it.data?.getSerializableExtra("mutexMapEntity") as? MutexMapEntity
                mDrugsAdapter.addData(items)

                mDrugsAdapter.data.forEachIndexed { index: Int, drug: HerbalDetailEntity ->
                    mutexMap?.map?.forEach {
                        val skuNames = it.value //同组互斥药品的名称 数组
                        if (skuNames.contains(drug.skuName)) { //判断有无同时和某药品互斥
                            val skuId = it.key
                            val i =
                                items.indexOfFirst { item -> skuId == item.skuId } //需要同时设置的药品
                            // Skips mutex keys whose SKU is not among the newly returned items, so
                            // no lookup uses index -1.
                            if (i >= 0 && items.size > i) {
                                mDrugsAdapter.data[index].doctorMutexSignature =
                                    items[i].doctorMutexSignature
                            }
                        }
                    }
                }
                refreshLayout()
                sumPrice()
            }
        }


    /**
     * 添加中药
     */
    private fun addChineseDrug() {
        // Sends the current list and shop so the picker starts from what is already chosen. The
        // result arrives in addChineseDrugLaunch.
        addChineseDrugLaunch.launch(intent(AddDrugsChineseActivity::class.java) {
            putParcelableArrayListExtra("drugs", ArrayList(mDrugsAdapter.data))
            putExtra("shopId", chineseShopId)
            putExtra("shopName", chineseShopName)
        })
    }

    private fun sendRecipe() {
        sendChineseRecipe()
    }

    /**
     * Checks run in a fixed order. The first failure shows its message and stops, so the user sees
     * one problem at a time. The diagnosis placeholder text counts as empty.
     */
    private fun sendChineseRecipe() {
        if (mDrugsAdapter.data.any { it.num == 0 }) {
            show("请填写药品数量")
            return
        }

        if (binding.editAppeal.text.toString().isEmpty()) {
            show("请输入主诉")
            return
        }
        if (binding.editDiagnosis.text.toString().isEmpty() || binding.editDiagnosis.text.toString() == "请选择疾病") {
            show("请选择诊断")
            return
        }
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
        // Safe to parse here only because the empty check above has passed. The herb list and shop
        // are copied in at submit time, so earlier edits need no syncing.
        paramChineseRecipe.dosage = binding.includeChinese.etNum.text.toString().toInt()
        paramChineseRecipe.herbalChildList = mDrugsAdapter.data
        paramChineseRecipe.shopId = chineseShopId
        // An empty recipeId becomes null, so a first submission carries no id.
        val paramRecipe = ParamRecipe(
            appeal = binding.editAppeal.text.toString(),
            herbal = paramChineseRecipe,
            diagnosis = binding.editDiagnosis.text.toString(),
            diagnosisCode = binding.editDiagnosis.getTag(R.id.tag_view_content_id) as? String,
            advice = recipeEntity?.advice ?: "",
            opinion = binding.editSolve.text.toString(),
            orderId = orderId,
            recipeId = recipeId.takeIf { it.isEmpty().not() }
        )

        // A successful result comes back through addSuccess.
        presenter.addRecipe(paramRecipe)
    }

    private fun changeRecipe() {
        changeChineseRecipe()
    }

    /**
     * Same checks, same order and same payload as sendChineseRecipe from the appeal check onward.
     * It is sent through presenter.changeRecipe with recipeId as a separate argument.
     */
    private fun changeChineseRecipe() {
        if (binding.editAppeal.text.toString().isEmpty()) {
            show("请输入主诉")
            return
        }
        if (binding.editDiagnosis.text.toString().isEmpty() || binding.editDiagnosis.text.toString() == "请选择疾病") {
            show("请输入诊断")
            return
        }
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
            appeal = binding.editAppeal.text.toString(),
            herbal = paramChineseRecipe,
            diagnosis = binding.editDiagnosis.text.toString(),
            diagnosisCode = binding.editDiagnosis.getTag(R.id.tag_view_content_id) as? String,
            advice = recipeEntity?.advice ?: "",
            opinion = binding.editSolve.text.toString(),
            orderId = orderId,
            recipeId = recipeId.takeIf { it.isEmpty().not() }
        )

        presenter.changeRecipe(paramRecipe, recipeId)
    }

    /**
     * Row index of the last tvUse click. The usage popup's item listener writes the chosen usage
     * into this row.
     */
    private var position = 0

    /**
     * Sum of num*price per herb, times the dose count, plus the dose count times decoctPrice
     * unless checkTwo is checked. Example: herbs 10x150 and 5x200 give 2500; 3 doses give 7500;
     * decoctPrice 300 gives fee 900; total 8400. Each amount is passed through f2y for display. A
     * blank or non-numeric dose count makes everything 0.
     */
    private fun sumPrice() {
        var drugTotal = 0L
        mDrugsAdapter.data.forEach {
            drugTotal += it.num * it.price
        }

        val num = binding.includeChinese.etNum.text.toString().toIntOrNull()
        drugTotal *= num ?: 0
        var assistantFee = 0
        if (!binding.includeChinese.checkTwo.isChecked) {
            assistantFee = (num ?: 0) * (boilFee?.decoctPrice ?: 0)
        }
        binding.includeChinese.tvDrugPrice.text = "￥" + f2y(drugTotal)
        binding.includeChinese.tvAssistPrice.text = "￥" + f2y(assistantFee)
        binding.includeChinese.tvTotalPrice.text = "￥" + f2y(drugTotal + assistantFee)
        // The agent fee only reaches the request through this line, so every path that changes
        // dose, decoction or fee re-runs sumPrice.
        paramChineseRecipe.agentFryingFee = assistantFee
    }

    /**
     * Single mutable request body. Popups, the radio group, rvYpjx and recipeInfoSuccess fill it
     * field by field; the submit methods add dosage, herbs and shopId last.
     */
    private val paramChineseRecipe = ParamChineseRecipe()

    private fun initAdapter() {
        // Registering these child ids is what lets setOnItemChildClickListener fire for them.
        mDrugsAdapter.addChildClickViewIds(R.id.tvDelete, R.id.tvUse)
        binding.includeChinese.rvDrug.itemAnimator = FadeInAnimator()
        binding.includeChinese.rvDrug.adapter = mDrugsAdapter
        mDrugsAdapter.isEdit = true
        mDrugsAdapter.isGoneDelete = true

        mDrugsAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tvDelete -> {
                    // After a removal the list visibility and totals are refreshed. btnSign
                    // switches the button back to submitting, even after a signature.
                    mDrugsAdapter.removeAt(position)
                    refreshLayout()
                    sumPrice()
                    btnSign()
                }
                R.id.tvUse -> {
                    this.position = position
                    usagePopup.showPopupWindow(view)
                }
            }
        }

        binding.includeChinese.rvYpjx.itemAnimator = null
        // Single-select dosage form list. A click on an unselected item switches to it, and a
        // click on the selected item does nothing. onChecked copies the checked item's name and id
        // into paramChineseRecipe.
        binding.includeChinese.rvYpjx.setup<DictionaryEntity> {
            selectSealed = SelectSealed.Single
            onLoadLayout { _, layout ->
                layout.visibility = View.GONE
            }
            setOnItemClickListener { adapter, view, position ->
                val item = adapter.getItem(position) as DictionaryEntity
                if (item.isSelected.not()) {
                    this.checkedSwitch(position)
                }
            }

            onChecked { _, item, isChecked, _ ->
                if (isChecked) {
                    paramChineseRecipe.apply {
                        dosageForm = item.name ?: ""
                        dosageFormId = item.id ?: ""
                    }
                }
            }
        }

    }

    /**
     * One lazily built popup per dictionary. Their lists and click handlers are installed by
     * usage, frequency, jianfa and fufa.
     */
    private val usagePopup by lazy {
        CalendarPopup(this)
    }

    private val frequencyPopup by lazy {
        CalendarPopup(this)
    }
    private val jfPopup by lazy {
        CalendarPopup(this)
    }
    private val ffPopup by lazy {
        CalendarPopup(this)
    }

    internal val mDrugsAdapter: AdapterHomePatientRecipe by lazy { AdapterHomePatientRecipe() }

    /**
     * Asks the presenter for the dictionaries, then prefills from entity if one was passed.
     */
    private fun loadData() {
        presenter.getDict()
        entity?.let(::recipeInfoSuccess)
    }

    /**
     * Keeps the server id so isSign and btnSend use it, then requests the template whose URL
     * arrives in templateUpdate.
     */
    override fun addSuccess(recipeId: String) {
        this.recipeId = recipeId
        presenter.templateUpload(recipeId)
    }

    /**
     * Empty means no shop is known. recipeInfoSuccess then skips the fee request and the shop
     * label.
     */
    internal var chineseShopId = ""
    private var chineseShopName = ""

    /**
     * Copies a saved recipe into the views and into paramChineseRecipe. The appeal text always
     * comes from appealStr, not from the recipe.
     */
    private fun recipeInfoSuccess(item: RecipeEntity) {
        recipeEntity = item
        // A recipe of fromType 2 is updated under its own id (changeRecipe sends recipeId as prId).
        if (item.fromType == 2) recipeId = item.id ?: ""
        chineseShopId = item.herbalChild?.shopId ?: ""
        chineseShopName = item.herbalChild?.shopName ?: ""


        if (chineseShopId.isNotEmpty()) {
            presenter.getBoilFee(chineseShopId)

            binding.includeChinese.tvShopName.text =
                getString(R.string.home_shop_name).format(chineseShopName)

            binding.includeChinese.tvShopName.visibility = View.VISIBLE
            binding.includeChinese.tvChangeShop.visibility = View.VISIBLE
            binding.includeChinese.tvChangeShop.setOnClickListener {
                selectShopLaunch.launch(intent(SelectShopActivity::class.java) {
                    putExtra("id", chineseShopId)
                })
            }
        }
        //已保存的数据
        mDrugsAdapter.isGoneDelete = false

        binding.tvAddRp.visibility = View.VISIBLE
        tvBarRight.visibility = View.VISIBLE
        binding.editSolve.setText(item.opinion ?: "")
        if (item.diagnosis.isNullOrEmpty().not()) {
            binding.editDiagnosis.setText(item.diagnosis)
            binding.editDiagnosis.setTag(R.id.tag_view_content_id, item.diagnosisCode)
        }
//        上一页的数据
        binding.editAppeal.setText(appealStr)

        if (item.herbalChild != null) {
            // setList replaces the rows. Missing numbers become 0 and missing ids and names become
            // "".
            mDrugsAdapter.setList(item.herbalChild?.herbalChildList?.map {
                HerbalDetailEntity(
                    doctorMutexSignature = it.doctorMutexSignature,
                    num = it.num ?: 0,
                    pkUnit = it.pkUnit,
                    pkUnitId = it.pkUnitId,
                    skuId = it.skuId ?: "",
                    skuName = it.name ?: "",
                    usageId = it.usageId,
                    usaged = it.usaged,
                    price = it.price ?: 0,
                    status = it.status ?: 0,
                )
            })
            // frying 0 selects checkTwo; any other value, including null, selects checkOne.
            binding.includeChinese.rbGroup.check(
                if (item.herbalChild?.frying == 0) R.id.checkTwo else R.id.checkOne
            )
            // Set directly because the radio listener is not attached yet during loadData.
            paramChineseRecipe.frying = item.herbalChild?.frying ?: 0
            binding.includeChinese.etNum.setText(item.herbalChild?.dosage.toString())
            paramChineseRecipe.dosage = item.herbalChild?.dosage ?: 0
            binding.includeChinese.tvFrequency.text = item.herbalChild?.frequency
            paramChineseRecipe.frequency = item.herbalChild?.frequency ?: ""
            paramChineseRecipe.frequencyId = item.herbalChild?.frequencyId ?: ""
            paramChineseRecipe.dosageForm = item.herbalChild?.dosageForm ?: ""
            paramChineseRecipe.dosageFormId = item.herbalChild?.dosageFormId ?: ""

            // Only preselects the dosage form if the dictionary rows are already present. The cast
            // throws if the list has no YLBindingAdapter.
            if (binding.includeChinese.rvYpjx.getData<DictionaryEntity>().isNotEmpty()) {
                binding.includeChinese.rvYpjx.getData<Any>()
                    .filterIsInstance(DictionaryEntity::class.java)
                    .forEachIndexed { index, item2 ->
                        if (item2.id == item.herbalChild?.dosageFormId) {
                            (binding.includeChinese.rvYpjx.adapter as? YLBindingAdapter<*, *>
                                ?: throw NullPointerException("RecyclerView has no BindingAdapter")).apply {
                                checkedSwitch(index)
                            }
                        }
                    }

            }

            binding.includeChinese.tvJf.text = item.herbalChild?.decoctingMethod
            paramChineseRecipe.decoctingMethod = item.herbalChild?.decoctingMethod ?: ""
            paramChineseRecipe.decoctingMethodId = item.herbalChild?.decoctingMethodId ?: ""
            binding.includeChinese.tvFf.text = item.herbalChild?.dosageValue
            paramChineseRecipe.dosageValue = item.herbalChild?.dosageValue ?: ""
            paramChineseRecipe.dosageValueId = item.herbalChild?.dosageValueId ?: ""
            sumPrice()
            refreshLayout()
        }
    }

    /**
     * After the signing page returns OK, the server is asked whether the recipe is now signed.
     */
    private val signLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                presenter.isSign(recipeId)
            }
        }

    /**
     * After a shop change, the fee is refetched and every current herb is sent as a skuId/num map
     * so the presenter can remap SKUs. The answer is applied in selectSkuByShop.
     */
    private val selectShopLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                chineseShopId = it.data?.getStringExtra("id") ?: ""
                chineseShopName = it.data?.getStringExtra("name") ?: ""
                presenter.getBoilFee(chineseShopId)
                binding.includeChinese.tvShopName.text =
                    getString(R.string.home_shop_name).format(chineseShopName)
                val selectSkuByShopRequest = mDrugsAdapter.data.map {
                    mapOf("skuId" to it.skuId, "num" to it.num)
                }
                presenter.selectSkuByShop(chineseShopId, 1, selectSkuByShopRequest)
            }
        }

    /**
     * Shows or hides delGroup depending on whether the list has any herbs.
     */
    private fun refreshLayout() {
        if (mDrugsAdapter.data.isNotEmpty()) {
            binding.includeChinese.delGroup.visibility = View.VISIBLE
        } else {
            binding.includeChinese.delGroup.visibility = View.GONE
        }
    }

    /**
     * Resets the button to its submit state. A loaded recipe with fromType 2 is updated; anything
     * else is sent as new.
     */
    private fun btnSign() {
        binding.btnSend.text = getString(R.string.home_go_sign)
        binding.btnSend.setOnClickListener {
            if (recipeEntity?.fromType == 2){
                changeRecipe()
            }else{
                sendRecipe()
            }
        }
    }

    /**
     * Final state after signing: the button returns recipeId to the caller and closes the screen.
     */
    private fun btnSend() {
        binding.btnSend.text = getString(R.string.home_send_recipe)
        binding.btnSend.setOnClickListener {
            setResult(
                RESULT_OK,
                intent {
                    putExtra("recipeId", recipeId)
                }
            )
            finish()
        }
    }

    /**
     * Current diagnosis selection, passed back to the picker on reopen.
     */
    val selectedJB = arrayListOf<IdAndNameEntity>()

    /**
     * Replaces the selection. Names joined by "," become the text, and codes joined by "|" become
     * the tag. Example: names A,B with codes c1,c2 give "A,B" and "c1|c2".
     */
    private val selectJbLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val select =
                    it.data?.getParcelableArrayListExtra<IdAndNameEntity>("select")
                        ?: return@registerForActivityResult
                selectedJB.clear()
                selectedJB.addAll(select)
                binding.editDiagnosis.setText(select.map { it.name }.joinToString(","))
                binding.editDiagnosis.setTag(
                    R.id.tag_view_content_id,
                    select.map { it.code }.joinToString("|")
                )

            }
        }

    /**
     * The flag makes onResume re-check the signature as well, for returns without RESULT_OK.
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
     * On success it locks editing: no adding, no delete buttons, and the button switches to send.
     */
    override fun isSign(isSign: Boolean) {
        if (isSign) {
            binding.tvAddRp.visibility = View.GONE
            mDrugsAdapter.isGoneDelete = true
            mDrugsAdapter.notifyDataSetChanged()
            btnSend()
            show("签名成功")
        } else {
            show("签名失败，请重试")
        }
    }

    /**
     * The click handler reads position when clicked, so it updates whichever row opened the popup
     * last.
     */
    override fun usage(list: List<DictionaryEntity>) {
        usagePopup.adapter.setList(list.map { it.name ?: "" })
        usagePopup.popupGravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        usagePopup.adapter.setOnItemClickListener { _, _, i ->
            mDrugsAdapter.data[position].usageId = list[i].id
            mDrugsAdapter.data[position].usaged = list[i].name
            mDrugsAdapter.notifyItemChanged(position)
            usagePopup.dismiss()
        }
    }

    /**
     * frequencyId set here is what the submit validation checks.
     */
    override fun frequency(list: List<DictionaryEntity>) {
        frequencyPopup.adapter.setList(list.map { it.name ?: "" })
        frequencyPopup.popupGravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        frequencyPopup.adapter.setOnItemClickListener { _, _, i ->
            paramChineseRecipe.apply {
                frequency = list[i].name ?: ""
                frequencyId = list[i].id ?: ""
            }
            binding.includeChinese.tvFrequency.text = list[i].name ?: ""
            frequencyPopup.dismiss()
        }
    }

    override fun jianfa(list: List<DictionaryEntity>) {
        jfPopup.adapter.setList(list.map { it.name ?: "" })
        jfPopup.popupGravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        jfPopup.adapter.setOnItemClickListener { _, _, i ->
            paramChineseRecipe.apply {
                decoctingMethod = list[i].name ?: ""
                decoctingMethodId = list[i].id ?: ""
            }
            binding.includeChinese.tvJf.text = list[i].name ?: ""
            jfPopup.dismiss()
        }
    }

    override fun fufa(list: List<DictionaryEntity>) {
        ffPopup.adapter.setList(list.map { it.name ?: "" })
        ffPopup.popupGravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        ffPopup.adapter.setOnItemClickListener { _, _, i ->
            paramChineseRecipe.apply {
                dosageValue = list[i].name ?: ""
                dosageValueId = list[i].id ?: ""
            }
            binding.includeChinese.tvFf.text = list[i].name ?: ""
            ffPopup.dismiss()
        }
    }

    /**
     * Rows whose skuId matches an oldSkuId take the new SKU, name, unit and price but keep num.
     * Rows without a match are unchanged.
     */
    override fun selectSkuByShop(list: List<SelectSkuByShopEntity>) {
        mDrugsAdapter.data.forEach {
            list.forEach { item ->
                if (it.skuId == item.oldSkuId) {
                    it.skuId = item.skuId ?: ""
                    it.skuName = item.skuName ?: ""
                    it.pkUnit = item.pkUnit ?: ""
                    it.pkUnitId = item.pkUnitId ?: ""
                    it.price = item.price ?: 0
                }
            }
        }
        mDrugsAdapter.notifyDataSetChanged()
        sumPrice()
    }

    override fun boilFeeSuccess(entity: BoilFeEntity) {
        boilFee = entity
        // When the shop does not decoct, checkOne is hidden and checkTwo is forced, so frying
        // becomes 0 and the agent fee drops to 0.
        // A loaded prescription without decoction keeps that choice.
        if (entity.isDecoct == true) {
            binding.includeChinese.checkOne.visibility = View.VISIBLE
            // A null frying, as when no recipe was loaded, also counts as not 0, so decoction
            // defaults to checked.
            if (recipeEntity?.herbalChild?.frying != 0) {
                binding.includeChinese.checkOne.isChecked = true
                binding.includeChinese.checkTwo.isChecked = false
            }
        } else {
            binding.includeChinese.checkOne.visibility = View.GONE
            binding.includeChinese.checkOne.isChecked = false
            binding.includeChinese.checkTwo.isChecked = true
        }
        // A radio button already checked fires no change, so the fee is summed here as well.
        sumPrice()
    }

    /**
     * Only a result that is OK and carries data writes back. The request code picks the field that
     * receives "content".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            when (requestCode) {
                requestAppeal -> binding.editAppeal.setText(data.getStringExtra("content"))
                requestSolve -> binding.editSolve.setText(data.getStringExtra("content"))
            }
        }
    }

    /**
     * The flag is cleared first, so each return from the signing page triggers exactly one check
     * here.
     */
    override fun onResume() {
        super.onResume()
        if (isSignActivity) {
            isSignActivity = false
            presenter.isSign(recipeId)
        }
    }

}
