/*
 * Shows a paged list of a patient's records, where each record can be expanded or collapsed in
 * place. In initView, ARouter injection fills patientId and title before the title is shown and
 * the adapter is attached. obtainData then asks the presenter for the current page; refresh resets
 * the page to 1 and load-more advances it before asking again. The presenter answers through
 * success, which ends the refresh state and then replaces or extends the list depending on the
 * page.
 */
package com.draneria.jbzy.doctor.home.patient.view.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.draneria.base.utils.finish
import com.draneria.base.utils.getEmptyView
import com.draneria.jbzy.doctor.home.R
import com.draneria.jbzy.doctor.home.databinding.ActivityHomePatientRecordBinding
import com.draneria.jbzy.doctor.home.patient.contract.HomePatientRecordContract
import com.draneria.jbzy.doctor.home.patient.presenter.HomePatientRecordPresenter
import com.draneria.jbzy.doctor.home.patient.view.activity.adapter.SurveyAdapter
import com.draneria.jbzy.doctor.patient_export.entity.RecordEntity
import com.draneria.mvp.BaseMVPListActivity

class HomePatientRecordActivity :
    BaseMVPListActivity<HomePatientRecordPresenter, ActivityHomePatientRecordBinding>(),
    HomePatientRecordContract.View {

    /**
     * The page requested next. It starts at 1, is reset to 1 on refresh and rises by one on each
     * load-more, and success also uses it to choose between appending and replacing.
     */
    private var page = 1
    private val adapter by lazy {
        SurveyAdapter()
    }

    @JvmField
    var patientId = ""

    @JvmField
    var title = ""
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // This must come before setTitleName, or the title would still be the empty default.
        ARouter.getInstance().inject(this)
        setTitleName(title)
        initAdapter()

    }

    override fun obtainData() {
        loadData()
    }
    private fun initAdapter() {
        adapter.setEmptyView(getEmptyView(this, recyclerView))
        adapter.addChildClickViewIds(R.id.itemTvPackUp, R.id.itemTvAn)
        recyclerView.adapter = adapter
        // Both buttons set isExpansion on the tapped RecordEntity and redraw only that row. The
        // cast assumes every item in the adapter is a RecordEntity.
        adapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            when (view.id) {
                R.id.itemTvPackUp -> {
                    val entity = baseQuickAdapter.data[i] as RecordEntity
                    entity.isExpansion = false
                    baseQuickAdapter.notifyItemChanged(i)
                }
                R.id.itemTvAn -> {
                    val entity = baseQuickAdapter.data[i] as RecordEntity
                    entity.isExpansion = true
                    baseQuickAdapter.notifyItemChanged(i)
                }
            }
        }
    }
    private fun loadData() {
        presenter.patientRecord(page, patientId)
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page is raised before the request, so after page 2 has loaded the next call asks for
        // page 3.
        ++page
        loadData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadData()
    }

    override fun initListLayout(): View {
        return  binding.root
    }

    override fun success(list: List<RecordEntity>) {
        rootRefresh.finish(list,adapter)
        // Page 1 replaces the rows, as after a refresh. Later pages append, so page 3 adds to the
        // rows from pages 1 and 2.
        if (page > 1)
            adapter.addData(list)
        else
            adapter.setList(list)


    }


}
