/*
 * Test screen that shows a horizontal row of header images through LikeMemberHeaderAdapter,
 * starting with five copies of the same drawable. Each tap on the like image passes one more
 * drawable id to the adapter.
 */
package com.calbedor.svideo.ui.home

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import com.calbedor.svideo.R
import com.calbedor.svideo.ui.home.adapter.LikeMemberHeaderAdapter

class TestRaiseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_raise)
        // The `as` casts throw if the id is missing or refers to a view of another type.
        val rv_like_header = findViewById<View>(R.id.rv_like_header) as RecyclerView
        val iv_like = findViewById<View>(R.id.iv_like) as ImageView

        var linearLayoutManager = LinearLayoutManager(this)
        // Horizontal orientation lays the items out in a single scrolling row.
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rv_like_header.layoutManager = linearLayoutManager
        // Holds drawable resource ids, not loaded images.
        val dataList = arrayListOf<Int>()
        dataList.add(R.drawable.shape_head_image_bg)
        dataList.add(R.drawable.shape_head_image_bg)
        dataList.add(R.drawable.shape_head_image_bg)
        dataList.add(R.drawable.shape_head_image_bg)
        dataList.add(R.drawable.shape_head_image_bg)
        var likeMemberHeaderAdapter = LikeMemberHeaderAdapter(this, dataList)
        rv_like_header.adapter = likeMemberHeaderAdapter
        iv_like.setOnClickListener {
            // Sends the same drawable id on every tap.
            likeMemberHeaderAdapter.addData(R.drawable.shape_head_image_bg)
        }
    }
}
