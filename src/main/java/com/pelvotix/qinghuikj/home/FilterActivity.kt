/*
 * Shows the picture at the "path" extra beside a horizontal strip of twelve filter thumbnails.
 * Tapping a thumbnail moves the single selected flag and runs runFilter, which filters a copy of
 * the picture on a background thread and shows it in imageView3. selectedIndex and previousIndex
 * track which item holds the flag, and imagePath must be set before runFilter runs. The save
 * button waits two seconds, renders clPhoto to a JPEG, copies it into MediaStore, puts its path
 * first in the "ty_list" history and closes the screen.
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
import android.view.View
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.databinding.ActivityFilterBinding
import com.pelvotix.qinghuikj.home.data.TagsData
import com.pelvotix.qinghuikj.image.ntv.ImageNtv
import com.kongzue.dialogx.dialogs.WaitDialog
import com.velvivel.ctl.app.BaseActivity
import bitmaps.BitmapUtils
import prefs.AppPreferences
import util.ImageSaver
import listener.ItemClickListener

import java.io.OutputStream
import java.util.UUID

class FilterActivity : BaseActivity(R.layout.activity_filter) {
    /**
     * Bound from the content view of R.layout.activity_filter, so it is used only from onCreate
     * onward.
     */
    private val viewBinding: ActivityFilterBinding by viewBinding(ActivityFilterBinding::bind)

    /**
     * Position of the chosen filter in resourceList, which is also the index runFilter receives;
     * it starts from the "index" extra.
     */
    var selectedIndex = 0
    /**
     * The item whose select flag is currently true, so a click clears only that one flag.
     */
    var previousIndex = 0
    /**
     * From the "all" extra: 0 hides the strip and applies selectedIndex automatically, any other
     * value shows the strip.
     */
    var showAll = 0
    /**
     * Source picture path; both Glide and runFilter read it.
     */
    var imagePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        // Edge-to-edge drawing puts content under the bars, so contentLayout is padded by the top
        // system bar and bottom navigation bar; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            viewBinding.contentLayout.setPadding(0,systemBars.top,0,navigationBars.bottom)
            insets
        }

        // Closes without saving.
        viewBinding.imageView1.setOnClickListener {
            finish()
        }

        // 从Intent中获取选中的位置
        imagePath = intent.getStringExtra("path")!!
        selectedIndex = intent.getIntExtra("index",0)
        showAll = intent.getIntExtra("all",0)
        // Example: all=0 with index=3 hides the strip and runs filter 3 after 500 ms; otherwise
        // nothing is filtered until a tap.
        if (showAll==0){
            viewBinding.linearLayout.visibility = View.GONE
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                runFilter(selectedIndex)
            }, 500)
        }else{
            viewBinding.linearLayout.visibility = View.VISIBLE
        }

        previousIndex = selectedIndex // 初始化previousIndex为selectedIndex


        // A thumbnail's position in this list is the filter index passed to runFilter, so the
        // order matters.
        val resourceList = listOf(R.mipmap.filter_1,
            R.mipmap.filter_2, R.mipmap.filter_3, R.mipmap.filter_4, R.mipmap.filter_5, R.mipmap.filter_6,
            R.mipmap.filter_7, R.mipmap.filter_8, R.mipmap.filter_9, R.mipmap.filter_10, R.mipmap.filter_11,
            R.mipmap.filter_12)

        val tagsDataList = ArrayList<TagsData>()
        val adapter=BorderAdapter(this,tagsDataList)

        // 设置RecyclerView的布局管理器
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        viewBinding.recyclerView.adapter = adapter


            // 遍历resourceList，为每个资源创建一个TagsData对象
            resourceList.forEachIndexed { index, resourceId ->
                // 如果索引等于selectedIndex，则创建一个isSelected为true的TagsData对象，否则为false
                val tagsData = if (index == selectedIndex) {
                    TagsData(resourceId, true)
                } else {
                    TagsData(resourceId, false)
                }
                // 将创建的TagsData对象添加到tagsDataList中
                tagsDataList.add(tagsData)
            }

        // 通知适配器数据已更改，以便RecyclerView可以重新绘制
        adapter.notifyDataSetChanged()


        // 设置item点击事件监听器
        adapter.setOnItemClickListener(object :ItemClickListener<TagsData>{
            // The old flag is cleared before the new one is set, so exactly one stays selected;
            // tapping the selected item again sets false then true and it stays selected.
            override fun onItemClick(data: TagsData?, view: View, position: Int) {
                selectedIndex = position

                // 将上一次选中的项设置为未选状态
                tagsDataList[previousIndex].select = false

                // 将当前选中的项设置为选中状态
                tagsDataList[selectedIndex].select = true

                // 更新previousIndex
                previousIndex = selectedIndex

                // 更新RecyclerView的显示
                adapter.notifyDataSetChanged()


                //点击后设置图片到底图
                runFilter(selectedIndex)
            }
        })


        // Shows the unfiltered picture at once; runFilter later replaces it with the filtered
        // bitmap.
        Glide.with(this).load(imagePath).into(viewBinding.imageView3)

        viewBinding.imageView2.setOnClickListener {
            scheduleSave()
        }
    }
    /**
     * Each failure step (empty path, null URI, null stream) falls through to the failure toast;
     * only full success saves history and finishes.
     */
    private fun scheduleSave() {
        // 显示等待对话框
        WaitDialog.show("生成中...")

        // 设置一个Runnable，延迟2秒执行
        val runnable = Runnable {
            val constraintLayout = viewBinding.clPhoto

            //确定要保存的图片
            val bitmap = ImageSaver.viewToBitmap(constraintLayout)

            //outPutUrl:保存图片的路径和图片名称.jpg
            val outPutUrl  =
                ImageSaver.saveBitmap(bitmap, this, UUID.randomUUID().toString()+".jpg")

            // An empty path is treated as a failed save.
            if (outPutUrl.isNotEmpty()){

                val contentResolver = contentResolver
                //压缩后的图片
                val bitmap = BitmapFactory.decodeFile(outPutUrl)
                // Inserts an empty MediaStore row; its URI is where the JPEG is written.
                val uri = contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())

                if (uri != null) {
                    val outputStream: OutputStream? = contentResolver.openOutputStream(uri)
                    if (outputStream != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        outputStream.flush()
                        outputStream.close()
                        // Asks the media scanner to pick up the new entry.
                        sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                        Toast.makeText(this,"保存成功",Toast.LENGTH_SHORT).show()

                        // 隐藏等待对话框
                        WaitDialog.dismiss()

                        //保存生成的图片路径
                        saveToHistory(outPutUrl)

                        finish()
                        // Returning skips the failure handling below.
                        return@Runnable
                    }
                }
            }
            // Reached only when a save step failed.
            WaitDialog.dismiss()
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show()

        }

        // 使用Handler在2秒后运行Runnable
        Handler(Looper.getMainLooper()).postDelayed(runnable, 2000)
    }


    /**
     * 应用本地滤镜
     */
    private fun runFilter(index : Int){
        // The dialog is dismissed on the UI thread on both the success and the decode-failure
        // path.
        WaitDialog.show("...")
        // Decoding and filtering run off the main thread; views are touched only through
        // runOnUiThread.
        Thread {
            // An unreadable picture gets no filter; the dialog just closes.
            val decoded = BitmapUtils.decodeBitmap(imagePath, this) ?: return@Thread runOnUiThread { WaitDialog.dismiss() }
            // Works on a mutable 32-bit ARGB copy so the decoded bitmap is not changed.
            val srcBitmap = Bitmap.createBitmap(decoded.copy(Bitmap.Config.ARGB_8888, true))
            // The index is passed unchanged: the fifth thumbnail gives 4.
            ImageNtv.a(srcBitmap, index)
            runOnUiThread {
                WaitDialog.dismiss()
                viewBinding.imageView3.setImageBitmap(srcBitmap)
            }
        }.start()
    }

    /**
     * Example: stored ["a.jpg"] and new "b.jpg" give ["b.jpg","a.jpg"]; a missing or empty value
     * gives ["b.jpg"].
     */
    private fun saveToHistory(uriPath:String){
        //保存图片路径到SP
        val jsonString = AppPreferences.getPreferences().getString("ty_list", "")
        val list: MutableList<String> = mutableListOf()

        // The default "" means nothing was stored yet, so parsing is skipped.
        if (jsonString!!.isNotEmpty()) {
            val array = JsonParser().parse(jsonString).asJsonArray
            for (i in 0 until array.size()) {
                // Each array element is read back as a String.
                val item = Gson().fromJson(array[i], String::class.java)
                list.add(item!!)
            }
        }

        val json: String
        if (list.isNotEmpty()) {
            list.add(0,uriPath)
            json = Gson().toJson(list)
        } else {
            list.add(uriPath)
            json = Gson().toJson(list)
        }
        AppPreferences.getPreferences().edit().putString("ty_list", json).apply()

    }
}
