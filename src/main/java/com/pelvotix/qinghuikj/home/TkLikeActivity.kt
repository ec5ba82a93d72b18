/*
 * Shows the image resource ids stored under "like_list" as a JSON integer array in a two-column
 * grid, or shows layoutEmpty when there are none. onCreate parses the preference into likeList,
 * which the LikeAdapter holds. Tapping an item builds a DoodleConfig for that resource id and
 * starts DoodleActivity for a result with requestCode 101.
 */
package com.pelvotix.qinghuikj.home

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.databinding.ActivityLikeBinding
import com.pelvotix.qinghuikj.doodle.DoodleActivity
import com.pelvotix.qinghuikj.doodle.DoodleConfig
import com.velvivel.ctl.app.BaseActivity
import listener.ItemClickListener
import prefs.AppPreferences

class TkLikeActivity : BaseActivity(R.layout.activity_like) {
    private val viewBinding: ActivityLikeBinding by viewBinding(ActivityLikeBinding::bind)
    /**
     * The same list instance is handed to LikeAdapter, so it must be filled in place rather than
     * reassigned.
     */
    private var likeList = arrayListOf<Int>()
    val requestCode = 101
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 适配
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { v, insets ->
            applyInsetsPadding(v, insets)  // 传递父容器 v
        }
        viewBinding.ivBack.setOnClickListener { finish() }


        // A missing key (null) and an empty string both leave lists2 empty and lead to the
        // empty-state layout.
        val list = AppPreferences.getPreferences().getString("like_list", null)
        val lists2 = ArrayList<Int>()
        if (list != null && list.isNotEmpty()) {
            val jsonArray: JsonArray = JsonParser().parse(list).getAsJsonArray()
            for (jsonElement in jsonArray) {
                // Each array element must be a JSON number. The !! throws if Gson returns null for
                // an element.
                val bodysBean: Int = Gson().fromJson(jsonElement, Int::class.java)!!
                lists2.add(bodysBean)
            }
        }
        if (lists2.isEmpty()) {
            viewBinding.layoutEmpty.visibility = View.VISIBLE
        } else {
            viewBinding.layoutEmpty.visibility = View.GONE
        }

        //收藏
        likeList.clear()
        likeList.addAll(lists2)
        //创建适配器
        var adapter = LikeAdapter(this, likeList)
        adapter.onItemClickListener = object : ItemClickListener<Int> {
            override fun onItemClick(data: Int?, view: View, position: Int) {
                //跳入编辑
                val config = DoodleConfig()
                config.fullScreen  = true
                // The item's data is the drawable resource id itself. The doodle screen opens full
                // screen with paint unit 6, colour #0DB901 and item scaling on.
                config.imageResId = data!!
                config.paintUnitSize = 6f
                config.paintColor = Color.parseColor("#0DB901")
                config.supportScaleItem = true
                // requestCode is this activity's field, 101.
                DoodleActivity.startActivityForResult(
                    this@TkLikeActivity,
                    config,
                    requestCode
                )
            }

        }
        viewBinding.rvLike.adapter = adapter
        viewBinding.rvLike.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        //刷新
        adapter.notifyDataSetChanged()
    }

    /**
     * Padding is applied to the root view v itself: the top from the system bars and the bottom
     * from the navigation bar.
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
