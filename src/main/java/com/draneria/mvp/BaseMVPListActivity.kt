package com.draneria.mvp

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.draneria.base.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * A list screen: the view from initListLayout holds the list frame, a SmartRefreshLayout
 * (rootRefresh) around a RecyclerView (recyclerView). Pulling down calls onRefresh, reaching the
 * end calls onLoadMore. A failed request ends the refresh or load-more under way, keeping the list.
 */
abstract class BaseMVPListActivity<P : BaseMVPPresenter<*, *>, VB : ViewBinding> :
    BaseMVPActivity<P, VB>(), OnRefreshLoadMoreListener {

    lateinit var rootRefresh: SmartRefreshLayout

    lateinit var recyclerView: RecyclerView

    abstract fun initListLayout(): View

    override fun initView(savedInstanceState: Bundle?) {
        val frame = initListLayout()
        rootRefresh = frame.findViewById<SmartRefreshLayout>(R.id.rootRefresh)!!
        recyclerView = frame.findViewById<RecyclerView>(R.id.recyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        rootRefresh.setOnRefreshLoadMoreListener(this)
    }

    override fun onFailed(msg: String?) {
        super.onFailed(msg)
        rootRefresh.finishRefresh(false)
        rootRefresh.finishLoadMore(false)
    }
}
