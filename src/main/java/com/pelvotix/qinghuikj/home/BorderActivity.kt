/*
 * Places a picture from the "path" extra in front of a chosen border background and saves the
 * composed view to the gallery. Twenty-two small thumbnails fill a horizontal BorderAdapter list,
 * and the large images at the same positions supply the border; the "index" extra picks the
 * starting border and "all" shows or hides linearLayout. A tap moves the select flag from
 * previousIndex to the tapped item, refreshes the list and sets the matching large image as
 * relativeLayout's background. Saving follows the same steps as BeautyActivity: a two-second wait,
 * a capture of clPhoto, a MediaStore write and a prepend to the shared "ty_list" history.
 */
package com.pelvotix.qinghuikj.home

import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences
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
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.databinding.ActivityBordersBinding
import com.pelvotix.qinghuikj.home.data.TagsData
import com.kongzue.dialogx.dialogs.WaitDialog
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import com.velvivel.ctl.app.BaseActivity
import util.ImageSaver
import listener.ItemClickListener
import prefs.AppPreferences
import java.io.OutputStream
import java.util.UUID

class BorderActivity : BaseActivity(R.layout.activity_borders) {
	private val viewBindingDelegate = viewBinding(emptyVbCallback(), BorderBindingFactory())
	val viewBinding: ActivityBordersBinding by viewBindingDelegate
	/**
	 * selectedIndex is the current border; previousIndex is the tag whose select flag is set, so
	 * the next tap can clear it. The two are equal after every tap.
	 */
	var selectedIndex = 0
	var previousIndex = 0
	var imagePath: String = ""

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		enableEdgeToEdge()
		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { view, insets ->
			applyWindowInsets(this, view, insets)
		}

		viewBinding.imageView1.setOnClickListener {
			onBackClicked(this, it)
		}
		imagePath = intent.getStringExtra("path")!!
		// "index" must lie in 0..21; any other value marks no thumbnail and makes
		// imagesBig[selectedIndex] throw at startup.
		selectedIndex = intent.getIntExtra("index", 0)
		val all = intent.getIntExtra("all", 0)
		// 0, which is also the value when the extra is absent, hides linearLayout; any other value
		// shows it.
		if (all == 0) {
			viewBinding.linearLayout.visibility = View.GONE
		} else {
			viewBinding.linearLayout.visibility = View.VISIBLE
		}
		previousIndex = selectedIndex
		// imagesBig and imagesSmall must keep the same length and order, because a thumbnail's
		// position indexes the large list.
		val imagesBig = mutableListOf(
			R.mipmap.border_big_1,
			R.mipmap.border_big_2,
			R.mipmap.border_big_3,
			R.mipmap.border_big_4,
			R.mipmap.border_big_5,
			R.mipmap.border_big_6,
			R.mipmap.border_big_7,
			R.mipmap.border_big_8,
			R.mipmap.border_big_9,
			R.mipmap.border_big_10,
			R.mipmap.border_big_11,
			R.mipmap.border_big_12,
			R.mipmap.border_big_13,
			R.mipmap.border_big_14,
			R.mipmap.border_big_15,
			R.mipmap.border_big_16,
			R.mipmap.border_big_17,
			R.mipmap.border_big_18,
			R.mipmap.border_big_19,
			R.mipmap.border_big_20,
			R.mipmap.border_big_21,
			R.mipmap.border_big_22
		)

		val imagesSmall =
			mutableListOf(
				R.mipmap.border_small_1,
				R.mipmap.border_small_2,
				R.mipmap.border_small_3,
				R.mipmap.border_small_4,
				R.mipmap.border_small_5,
				R.mipmap.border_small_6,
				R.mipmap.border_small_7,
				R.mipmap.border_small_8,
				R.mipmap.border_small_9,
				R.mipmap.border_small_10,
				R.mipmap.border_small_11,
				R.mipmap.border_small_12,
				R.mipmap.border_small_13,
				R.mipmap.border_small_14,
				R.mipmap.border_small_15,
				R.mipmap.border_small_16,
				R.mipmap.border_small_17,
				R.mipmap.border_small_18,
				R.mipmap.border_small_19,
				R.mipmap.border_small_20,
				R.mipmap.border_small_21,
				R.mipmap.border_small_22
			)
		val tags: MutableList<TagsData> = mutableListOf()
		// tags is filled only after the adapter is attached, which is why notifyDataSetChanged
		// follows the loop.
		val adapter = BorderAdapter(this, tags)
		viewBinding.recyclerView
			.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
		viewBinding.recyclerView.setAdapter(adapter)
		for ((index, resId) in imagesSmall.withIndex()) {
			// At most one tag starts selected: with index 3, the fourth thumbnail is marked and
			// border_big_4 becomes the first background.
			val selected = index == selectedIndex
			if (selected) {
				tags.add(TagsData(resId, true))
			} else {
				tags.add(TagsData(resId, false))
			}
		}
		adapter.notifyDataSetChanged()
		adapter.setOnItemClickListener(object : ItemClickListener<TagsData> {
			override fun onItemClick(data: TagsData?, view: View, position: Int) {
				selectedIndex = position
				// The old flag is cleared before the new one is set, so tapping the already
				// selected item leaves it selected. Example: previousIndex 0, tap position 5,
				// giving tags[0] false, tags[5] true, previousIndex 5 and border_big_6 as
				// background.
				tags[previousIndex].select = false
				tags[position].select = true
				previousIndex = position
				adapter.notifyDataSetChanged()
				applyBorderAt(this@BorderActivity, imagesBig[selectedIndex])
			}
		})
		Glide.with(this).load(imagePath).into(viewBinding.imageView3)
		// The starting border is applied before any tap, so the screen opens with one already in
		// place.
		setBorderBackground(imagesBig[selectedIndex])
		viewBinding.imageView2.setOnClickListener {
			onSaveClicked(this, it)
		}
	}

	private fun applyBorderAt(activity: BorderActivity, resId: Int) {
		activity.setBorderBackground(resId)
	}

	private fun onBackClicked(activity: BorderActivity, view: View) {
		activity.finish()
	}


	private fun onSaveClicked(activity: BorderActivity, view: View) {
		activity.saveWithDelay()
	}

	private fun applyWindowInsets(activity: BorderActivity, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
		val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
		val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
		activity.viewBinding.contentLayout.setPadding(0, systemBars.top, 0, navigationBars.bottom)
		return insets
	}

	/**
	 * resId is a drawable resource id, used as the relativeLayout background.
	 */
	fun setBorderBackground(resId: Int) {
		viewBinding.relativeLayout.setBackgroundResource(resId)
	}

	private fun saveWithDelay() {
		// The capture runs 2000 ms later on the main thread, with the dialog showing the whole
		// time.
		WaitDialog.show("生成中...")
		Handler(Looper.getMainLooper()).postDelayed({
			saveImageToGallery(this)
		}, 2000)
	}

	private fun saveImageToGallery(activity: BorderActivity) {
		// The saved picture is clPhoto as drawn, so it holds both the photo and whatever border
		// background is set at that moment.
		val photoBitmap = ImageSaver.viewToBitmap(activity.viewBinding.clPhoto)
		val path = ImageSaver.saveBitmap(photoBitmap, activity, UUID.randomUUID().toString() + ".jpg")
		if (path.isNotEmpty()) {
			val resolver = activity.contentResolver
			val newBitmap = BitmapFactory.decodeFile(path)
			val values = ContentValues()
			// The ImageSaver file is decoded again and recompressed as JPEG at quality 100 into a
			// new MediaStore entry; an empty path, null uri or null stream all end in the failure
			// toast.
			val uri = resolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
			if (uri != null) {
				val os: OutputStream? = resolver.openOutputStream(uri)
				if (os != null) {
					newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
					os.flush()
					os.close()
					// 通知图库更新
					val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
					activity.sendBroadcast(scanIntent)
					Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show()
					WaitDialog.dismiss()
					// History stores the ImageSaver file path, not the MediaStore uri.
					activity.saveToHistory(path)
					activity.finish()
					return
				}
			}
		}
		WaitDialog.dismiss()
		Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show()
	}

	/**
	 * Uses the same "ty_list" key as BeautyActivity, so both screens add to one list, newest
	 * first: stored ["a.jpg"] plus "b.jpg" gives ["b.jpg","a.jpg"]. A missing key or "[]" gives
	 * ["b.jpg"], and duplicates are kept.
	 */
	private fun saveToHistory(path: String) {
		val mSharedPreferences: SharedPreferences = AppPreferences.getPreferences()
		val array = mSharedPreferences.getString("ty_list", "")
		val dataList = mutableListOf<String>()
		if (array!!.isNotEmpty()) {
			val parser = JsonParser()
			val jayArray = parser.parse(array).asJsonArray
			for (jsonElement in jayArray) {
				val gson = Gson()
				val entity: String = gson.fromJson(jsonElement, String::class.java)
				dataList.add(entity)
			}
			if (dataList.isNotEmpty()) {
				dataList.add(0, path)
				val gson = Gson()
				var data = gson.toJson(dataList)
				AppPreferences.getPreferences().edit().putString("ty_list", data).apply()
			} else {
				dataList.add(path)
				val gson = Gson()
				var data = gson.toJson(dataList)
				AppPreferences.getPreferences().edit().putString("ty_list", data).apply()
			}
		} else {
			dataList.add(path)
			val gson = Gson()
			var data = gson.toJson(dataList)
			AppPreferences.getPreferences().edit().putString("ty_list", data).apply()
		}
	}
}
