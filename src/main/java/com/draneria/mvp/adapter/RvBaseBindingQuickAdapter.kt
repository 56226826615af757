package com.draneria.mvp.adapter

import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Adapters whose rows are view bindings.
 */
class RvBaseBindingQuickAdapter {

    /**
     * A row holder that keeps the row's binding.
     */
    class BaseBindingHolder<VB : ViewBinding>(val binding: VB) : BaseViewHolder(binding.root)
}
