/*
 * Shows pictures full-screen in a pager. The caller builds the extras with getParams, and onCreate
 * reads the list and the start index back from them. A RecyclerView adapter gives each page one
 * ImageView, and Glide loads it from GlideUtil.address, so keys without a scheme resolve against
 * the file store.
 */
package com.draneria.common_ui

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.draneria.common_ui.model.PictureEntity
import com.draneria.image_glide.GlideUtil

/**
 * Full-screen preview of the given pictures, swiped one by one, opened at the given one; a tap
 * closes it.
 */
class PictureActivity : AppCompatActivity() {

    companion object {
        /**
         * The list is copied into an ArrayList because putParcelableArrayList accepts only that
         * type. Each PictureEntity is written through its own Parcelable code.
         */
        fun getParams(list: List<PictureEntity>, position: Int = 0): Bundle = Bundle().apply {
            putParcelableArrayList("list", ArrayList(list))
            putInt("position", position)
        }
    }

    lateinit var pager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives an empty list, so the pager shows no pages instead of failing.
        val list = intent.getParcelableArrayListExtra<PictureEntity>("list").orEmpty()
        pager = ViewPager2(this).apply { setBackgroundColor(Color.BLACK) }
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                    setOnClickListener { finish() }
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Views are recycled, so each bind loads the picture for its own position into the
                // reused ImageView.
                Glide.with(holder.itemView).load(GlideUtil.address(list[position].imgUrl)).into(holder.itemView as ImageView)
            }

            override fun getItemCount() = list.size
        }
        setContentView(pager)
        // This runs after the adapter is set. false jumps straight to the start page without a
        // swipe animation.
        pager.setCurrentItem(intent.getIntExtra("position", 0), false)
    }
}
