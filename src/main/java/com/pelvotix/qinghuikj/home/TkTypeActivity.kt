/*
 * Shows a titled two-column grid of photos for the category given by the "type" extra. PhotoSource
 * supplies the list, and HomePhotoAdapter renders it. Tapping a photo opens ImagePreviewActivity
 * with that photo's resource id as the "id" extra.
 */
package com.pelvotix.qinghuikj.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.databinding.ActivityTkBinding
import com.pelvotix.qinghuikj.home.data.HomePhototData
import com.pelvotix.qinghuikj.ty.ImagePreviewActivity
import com.velvivel.ctl.app.BaseActivity
import listener.ItemClickListener
import common.PhotoSource

class TkTypeActivity : BaseActivity(R.layout.activity_tk) {
    private val viewBinding: ActivityTkBinding by viewBinding(ActivityTkBinding::bind)
    private var photoList = arrayListOf<HomePhototData>()
    val requestCode = 101
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 适配
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { v, insets ->
            applyInsetsPadding(v, insets)  // 传递父容器 v
        }
        viewBinding.ivBack.setOnClickListener { finish() }
        // A missing extra defaults to 0. Values 0, 1 and 2 get their own titles, and every other
        // value, including negatives, falls to the last title. PhotoSource still receives the raw
        // type.
        val type = intent.getIntExtra("type", 0)
        var title = when (type) {
            0 -> "男生"
            1 -> "女生"
            2 -> "早安"
            else -> "晚安"
        }
        viewBinding.tvTitle.text = title
        //初始化数据
        photoList.clear()
        // Clear then addAll fills the same list instance given to the adapter below.
        photoList.addAll(PhotoSource.getSource(type))
        //创建适配器
        var adapter = HomePhotoAdapter(this, photoList)
        adapter.onItemClickListener = object : ItemClickListener<HomePhototData> {
            // data?.resId!! throws if either the item or its resId is null.
            override fun onItemClick(data: HomePhototData?, view: View, position: Int) {
                //进入看看
                startActivity(
                    Intent(this@TkTypeActivity, ImagePreviewActivity::class.java)
                        .putExtra("id", data?.resId!!)
                )
            }

        }
        viewBinding.rvPhoto.adapter = adapter
        viewBinding.rvPhoto.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        //刷新
        adapter.notifyDataSetChanged()
    }

    /**
     * Sets padding on the root view v: the top from the system bars and the bottom from the
     * navigation bar. The insets are returned unconsumed.
     */
    private fun applyInsetsPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 动态设置顶部栏的 padding
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // 动态设置底部栏的 padding
        val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

        // 动态设置边到边适配
        v.setPadding(0, systemBars.top, 0, navigationBars.bottom)
        return insets
    }
}
