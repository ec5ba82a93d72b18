/*
 * Lets the user lay one of 48 tag images as a sticker over the photo named by the "path" extra,
 * then saves the result as a JPEG and records it. onCreate reads the extras, fills a 6-column grid
 * of tags, and adds the sticker for the starting index. A grid tap moves the single selection flag
 * and swaps in the matching sticker. The sticker listener toggles the control icons. Save hides
 * the icons and waits 2 s. It then renders bgCamera to a bitmap, stores it through ImageSaver and
 * MediaStore, puts the file path first in the "ty_list" preference, and finishes.
 */
package com.pelvotix.qinghuikj.home

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.databinding.ActivityTagsBinding
import com.pelvotix.qinghuikj.home.data.TagsData
import com.pelvotix.qinghuikj.view.sticker.StickerView
import com.kongzue.dialogx.dialogs.WaitDialog
import com.velvivel.ctl.app.BaseActivity
import listener.ItemClickListener
import prefs.AppPreferences
import sticker.DrawableSticker
import sticker.Sticker
import util.ImageSaver
import java.util.UUID

class TagsActivity : BaseActivity(R.layout.activity_tags) {

    private val viewBinding: ActivityTagsBinding by viewBinding(ActivityTagsBinding::bind)

    /**
     * selectedIndex starts from the "index" extra. previousIndex always names the one item whose
     * select flag is true, so a click only has to clear that item.
     */
    var selectedIndex = 0 // 当前选中的索引
    var previousIndex = 0 // 上一个选中的索引
    /**
     * Holds the sticker last added or clicked. onStickerClicked compares against it to tell a
     * repeat click on the same sticker from a click on another.
     */
    private var selectedSticker: Sticker? = null
    private var imagePath: String = ""

    // 添加 DrawableSticker
    private fun addDrawableSticker(resId: Int) {
        // Clearing first keeps at most one tag sticker on the view, so picking a new tag replaces
        // the old one instead of stacking.
        viewBinding.stickerView.removeAllStickers()
        val drawable = resources.getDrawable(resId)
        viewBinding.stickerView.addSticker(DrawableSticker(drawable))
        viewBinding.stickerView.showIcons()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 启用边到边显示
        enableEdgeToEdge()
        // 适配
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            applyInsetsPadding(v, insets)  // 传递父容器 v
        }
        viewBinding.ivBack.setOnClickListener { finish() }

        // The !! throws if the extra is missing, so every caller must pass "path".
        imagePath = intent.getStringExtra("path")!!
        selectedIndex = intent.getIntExtra("index",0)
        // "all" equal to 0 (also the default when absent) hides layoutAll, and any other value
        // shows it.
        val all = intent.getIntExtra("all",0)
        if (all== 0) {
            viewBinding.layoutAll.visibility = View.GONE
        } else {
            viewBinding.layoutAll.visibility = View.VISIBLE

        }
        // Starting previousIndex equal to selectedIndex means the first grid tap clears the item
        // that was selected from the extra.
        previousIndex = selectedIndex
        // Grid position maps straight into this list: tapping the third cell (position 2) adds
        // R.mipmap.tag_3, so order here must match datas.
        val icons = listOf(
            R.mipmap.tag_1, R.mipmap.tag_2, R.mipmap.tag_3, R.mipmap.tag_4, R.mipmap.tag_5, R.mipmap.tag_6, R.mipmap.tag_7,
            R.mipmap.tag_8,R.mipmap.tag_9,R.mipmap.tag_10,R.mipmap.tag_11,R.mipmap.tag_12,R.mipmap.tag_13,R.mipmap.tag_14,R.mipmap.tag_15,R.mipmap.tag_16,
            R.mipmap.tag_17,R.mipmap.tag_18,R.mipmap.tag_19,R.mipmap.tag_20,R.mipmap.tag_21,R.mipmap.tag_22,R.mipmap.tag_23,R.mipmap.tag_24,R.mipmap.tag_25,
            R.mipmap.tag_26,R.mipmap.tag_27,R.mipmap.tag_28,R.mipmap.tag_29,R.mipmap.tag_30,R.mipmap.tag_31,R.mipmap.tag_32,R.mipmap.tag_33,R.mipmap.tag_34,
            R.mipmap.tag_35,R.mipmap.tag_36,R.mipmap.tag_37,R.mipmap.tag_38,R.mipmap.tag_39,R.mipmap.tag_40,R.mipmap.tag_41,R.mipmap.tag_42,R.mipmap.tag_43,
            R.mipmap.tag_44,R.mipmap.tag_45,R.mipmap.tag_46,R.mipmap.tag_47,R.mipmap.tag_48,
        )

        // 初始化列表数据
        val datas = ArrayList<TagsData>()
        // The adapter holds the same datas list that is filled below, so the rows appear only
        // after notifyDataSetChanged.
        val adapter = TagAdapter(this, datas)
        // With 6 columns, the 48 icons fill 8 rows.
        viewBinding.rvTags.layoutManager = GridLayoutManager(this, 6)
        viewBinding.rvTags.adapter = adapter
        // 填充列表数据
        icons.forEachIndexed { index, icon ->
            datas.add(TagsData(icon, index == selectedIndex))
        }
        adapter.notifyDataSetChanged()

        // 设置点击事件
        adapter.setOnItemClickListener(object : ItemClickListener<TagsData> {
            override fun onItemClick(data: TagsData?, view: View, position: Int) {
                selectedIndex = position
                // Clearing the old flag before setting the new one matters when the same cell is
                // tapped again. previousIndex equals selectedIndex, so the flag goes false and
                // then true and the item stays selected.
                datas[previousIndex].select = false // 取消上一个选中项的选中状态
                datas[selectedIndex].select = true  // 设置当前选中项为选中状态
                // 更新上一个索引为当前索引
                previousIndex = selectedIndex

                // 刷新列表
                adapter.notifyDataSetChanged()
                // The sticker is rebuilt even on a repeat tap of the same cell, which resets any
                // move or zoom done on it.
                addDrawableSticker(icons[selectedIndex]) // 添加对应的 icon
            }
        })


        Glide.with(this).load(imagePath).into(viewBinding.ivPhoto)
        viewBinding.stickerView.setStickerListener(object : StickerView.StickerListener {
            override fun onStickerAdded(sticker: Sticker) {
                Log.d("StickerView", "onStickerAdded");
                // Recording the new sticker means the first click on it takes the repeat-click
                // branch and toggles its icons.
                selectedSticker = sticker
            }

            override fun onStickerClicked(sticker: Sticker) {
                // A click on a different sticker records it and shows the icons. A click on the
                // recorded sticker, or with none recorded, hides the icons if they are showing and
                // otherwise falls through to show them. Repeated clicks on one sticker therefore
                // toggle the icons.
                if (selectedSticker != null && selectedSticker != sticker) {
                    selectedSticker = sticker
                } else {
                    selectedSticker = sticker
                    if (viewBinding.stickerView.getShowIcons()) {
                        viewBinding.stickerView.hideIcons();
                        return;
                    }
                }
                viewBinding.stickerView.showIcons()
            }

            override fun onStickerDeleted(sticker: Sticker) {
                Log.d("StickerView", "onStickerDeleted");
            }

            override fun onStickerDragFinished(sticker: Sticker) {
                Log.d("StickerView", "onStickerDragFinished");
            }

            override fun onStickerTouchedDown(sticker : Sticker) {
                Log.d("StickerView", "onStickerTouchedDown");
            }

            override fun onStickerZoomFinished(sticker : Sticker) {
                Log.d("StickerView", "onStickerZoomFinished");
            }

            override fun onStickerFlipped(sticker : Sticker) {
                Log.d("StickerView", "onStickerFlipped");
            }

            override fun onStickerDoubleTapped(sticker : Sticker) {
                Log.d("StickerView", "onStickerDoubleTapped");
            }
        })
        // The starting sticker is added only after the listener is set, so onStickerAdded can
        // record it.
        addDrawableSticker(icons[selectedIndex]) // 添加对应的 icon
        viewBinding.btnSave.setOnClickListener{
            // 保存图片
            generateImage()
        }
    }



    /**
     * Padding goes on layoutContent rather than on the listened-to view v. The top comes from the
     * system bars and the bottom from the navigation bar.
     */
    private fun applyInsetsPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 动态设置顶部栏的 padding
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // 动态设置底部栏的 padding
        val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

        viewBinding.layoutContent.setPadding(0, systemBars.top, 0, navigationBars.bottom)
        return insets
    }

    private fun generateImage() {
        WaitDialog.show("生成中...")
        // Icons are hidden before capture so the sticker controls do not end up in the saved
        // image. The capture then runs 2000 ms later on the main looper while the wait dialog
        // stays up.
        viewBinding.stickerView.hideIcons()
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            saveImageToGallery()
        }, 2000)
    }

    private fun saveImageToGallery() {
        // ImageSaver saves under a random UUID name with .jpg. An empty returned path is treated
        // as failure and skips straight to the failure toast.
        val filePath = ImageSaver.saveBitmap(
            ImageSaver.viewToBitmap(viewBinding.bgCamera),
            this, UUID.randomUUID().toString() + ".jpg"
        )
        if (filePath.isNotEmpty()) {
            val resolver = contentResolver
            // The saved file is decoded again and written at JPEG quality 100 into a new
            // MediaStore entry inserted with no column values. The image thus exists both at
            // filePath and in MediaStore.
            val bitmap = BitmapFactory.decodeFile(filePath)
            val imageUri = resolver?.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentValues()
            )
            if (imageUri != null) {
                val outputStream = resolver.openOutputStream(imageUri)
                if (outputStream != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream.flush()
                    outputStream.close()
                    // 通知媒体库更新
                    val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri)
                    sendBroadcast(mediaScanIntent)
                    Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
                    WaitDialog.dismiss();
                    // History stores filePath from ImageSaver, not the MediaStore URI.
                    saveToHistory(filePath)
                    finish()
                    return
                }
            }
        }
        // Reached on any failure: an empty path, a null insert URI, or a null output stream.
        WaitDialog.dismiss()
        Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show()
    }

    private fun saveToHistory(savedPath: String) {

        // "ty_list" holds a JSON array of path strings. A missing key reads as "", which skips
        // parsing and starts an empty list.
        val lists = AppPreferences.getPreferences().getString("ty_list", "")!!
        val lists2 = ArrayList<String>()
        if (lists.isNotEmpty()) {
            val jsonArray: JsonArray = JsonParser().parse(lists).getAsJsonArray()
            val maxy = jsonArray.size()
            for (i in 0 until maxy) {
                val bodysBean: String = Gson().fromJson(jsonArray.get(i), String::class.java)!!
                lists2.add(bodysBean)
            }
        }
        // 新记录放在最前面
        if (lists2.isEmpty()) {
            lists2.add(savedPath)
        } else {
            lists2.add(0, savedPath)
        }
        //保存数据
        AppPreferences.getPreferences().edit().putString("ty_list", Gson().toJson(lists2)).apply()
    }
}
