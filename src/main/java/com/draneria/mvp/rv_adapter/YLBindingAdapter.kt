/*
 * Binds a mutable list of models to rows made by the factory given to onLoadLayout, falling back
 * to an empty FrameLayout. Row taps reach the click listener with the row's current position.
 * checkedSwitch flips an ICheckedEntity's isSelected, keeps one row checked when selectSealed is
 * Single, refreshes the row and reports each change with whether every row is now checked.
 */
package com.draneria.mvp.rv_adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.draneria.base.entity.DictionaryEntity
import com.draneria.mvp.adapter.RvBaseBindingQuickAdapter.BaseBindingHolder
import com.draneria.mvp.rv_adapter.mode.ICheckedEntity
import com.draneria.mvp.rv_adapter.mode.SelectSealed

/**
 * A RecyclerView adapter set up by RecyclerView.setup: the row layout from onLoadLayout, a row
 * click listener, and the checked state of ICheckedEntity rows, reported through onChecked.
 * A row whose root is a CompoundButton shows the model's name and checked state.
 */
open class YLBindingAdapter<M, VB : ViewBinding> : RecyclerView.Adapter<BaseBindingHolder<VB>>() {

    var models: MutableList<M> = mutableListOf()

    /**
     * Multiple by default, so checked rows are independent until this is set to Single.
     */
    var selectSealed: SelectSealed = SelectSealed.Multiple

    /**
     * Null until onLoadLayout is given a factory; onCreateViewHolder then uses a bare FrameLayout.
     */
    private var inflate: ((LayoutInflater, ViewGroup?, Boolean) -> ViewBinding)? = null
    private var onLayout: ((Int, View) -> Unit)? = null
    private var onItemClick: ((YLBindingAdapter<M, VB>, View, Int) -> Unit)? = null
    private var onChecked: ((Int, M, Boolean, Boolean) -> Unit)? = null

    fun onLoadLayout(inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding) {
        this.inflate = inflate
    }

    /**
     * Called with each row's position and view as it is bound.
     */
    fun onLoadLayout(block: (Int, View) -> Unit) {
        onLayout = block
    }

    fun setOnItemClickListener(block: (YLBindingAdapter<M, VB>, View, Int) -> Unit) {
        onItemClick = block
    }

    fun onChecked(block: (position: Int, item: M, isChecked: Boolean, isAllChecked: Boolean) -> Unit) {
        onChecked = block
    }

    fun getItem(position: Int): M = models[position]

    /**
     * Turns the row's checked state over; with Single the row checked before is unchecked first.
     */
    fun checkedSwitch(position: Int) {
        // Rows whose model is not an ICheckedEntity are ignored.
        val item = models[position] as? ICheckedEntity ?: return
        val checked = !item.isSelected
        // Only checking clears the others, so unchecking under Single can leave none checked.
        // Example: with row 2 checked, tapping row 0 runs setChecked(2, false) then setChecked(0,
        // true), so onChecked is called twice.
        if (checked && selectSealed == SelectSealed.Single) {
            models.forEachIndexed { index, model ->
                if (index != position && (model as? ICheckedEntity)?.isSelected == true) setChecked(index, false)
            }
        }
        setChecked(position, checked)
    }

    private fun setChecked(position: Int, checked: Boolean) {
        (models[position] as ICheckedEntity).isSelected = checked
        notifyItemChanged(position)
        // A single model that isn't an ICheckedEntity makes this always false.
        val all = models.all { (it as? ICheckedEntity)?.isSelected == true }
        onChecked?.invoke(position, models[position], checked, all)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingHolder<VB> {
        val binding = inflate?.invoke(LayoutInflater.from(parent.context), parent, false)
            ?: FrameLayout(parent.context).let { root -> ViewBinding { root } }
        return BaseBindingHolder(binding as VB)
    }

    override fun onBindViewHolder(holder: BaseBindingHolder<VB>, position: Int) {
        val item = models[position]
        val root = holder.binding.root
        (root as? CompoundButton)?.apply {
            // A DictionaryEntity with a null name, and any other model, falls back to toString().
            text = (item as? DictionaryEntity)?.name ?: item.toString()
            isChecked = (item as? ICheckedEntity)?.isSelected == true
            isClickable = false
        }
        // bindingAdapterPosition is read at tap time, so a row moved since binding reports its
        // present index, or NO_POSITION (-1) once it is removed.
        root.setOnClickListener { onItemClick?.invoke(this, it, holder.bindingAdapterPosition) }
        // Runs last, so the block can change what the default binding set.
        onLayout?.invoke(position, root)
    }

    override fun getItemCount() = models.size
}
