/*
 * Lets the user adjust smoothing and whitening on a picture named by the "path" extra, then saves
 * the result to the gallery and records it in a history list. Releasing either seek bar stores its
 * progress and calls applyFilter, which decodes the original on a worker thread, runs
 * ImageNtv.handleSmoothAndWhiteSkin with both current values and posts the result into imageView3.
 * Saving waits two seconds behind a WaitDialog, renders clPhoto to a bitmap, writes it through
 * ImageSaver and then MediaStore, and on success prepends the file path to the JSON list under
 * "ty_list" and finishes. Processing and saving show and dismiss the same WaitDialog.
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
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import bitmaps.BitmapUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.databinding.ActivityBeautyBinding
import com.pelvotix.qinghuikj.image.ntv.ImageNtv
import com.kongzue.dialogx.dialogs.WaitDialog
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import com.velvivel.ctl.app.BaseActivity
import util.ImageSaver
import prefs.AppPreferences
import java.io.OutputStream
import java.util.UUID

class BeautyActivity : BaseActivity(R.layout.activity_beauty) {
	/**
	 * viewBinding resolves views through BeautyBindingFactory, which binds the activity's root
	 * view.
	 */
	private val viewBindingDelegate = viewBinding(emptyVbCallback(), BeautyBindingFactory())
	val viewBinding: ActivityBeautyBinding by viewBindingDelegate
	/**
	 * smoothness and whiteness hold raw seek bar progress as floats, start at 0 and are always
	 * passed to the native call together.
	 */
	var smoothness: Float = 0F
	var whiteness: Float = 0F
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
		// The "path" extra is required; if it is missing the !! throws and the screen never opens.
		imagePath = intent.getStringExtra("path")!!
		Glide.with(this).load(imagePath).into(viewBinding.imageView3)
		viewBinding.seekBar2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

			override fun onStartTrackingTouch(seekBar: SeekBar?) {}

			override fun onStopTrackingTouch(seekBar: SeekBar?) {
				// Progress is read only when the finger lifts, so dragging does not reprocess;
				// each release starts a fresh full run.
				smoothness = seekBar?.progress!!.toFloat()
				onSeekBarChanged(this@BeautyActivity)
			}
		})
		viewBinding.seekBar1.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

			override fun onStartTrackingTouch(seekBar: SeekBar?) {}

			override fun onStopTrackingTouch(seekBar: SeekBar?) {
				whiteness = seekBar?.progress!!.toFloat()
				onSeekBarChanged(this@BeautyActivity)
			}
		})
		viewBinding.imageView2.setOnClickListener {
			onSaveClicked(this, it)
		}
	}

	private fun onSeekBarChanged(activity: BeautyActivity) {
		activity.applyFilter()
	}

	private fun onBackClicked(activity: BeautyActivity, view: View) {
		activity.finish()
	}


	private fun onSaveClicked(activity: BeautyActivity, view: View) {
		activity.saveWithDelay()
	}

	private fun applyWindowInsets(activity: BeautyActivity, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
		val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
		val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
		// Top padding clears the status area and bottom padding the navigation bar, keeping
		// content out from under the bars after edge-to-edge.
		activity.viewBinding.contentLayout.setPadding(0, systemBars.top, 0, navigationBars.bottom)
		return insets
	}


	private fun saveWithDelay() {
		WaitDialog.show("生成中...")
		// The capture runs 2000 ms later on the main thread, with the dialog showing the whole
		// time.
		Handler(Looper.getMainLooper()).postDelayed({
			saveImageToGallery(this)
		}, 2000)
	}

	private fun saveImageToGallery(activity: BeautyActivity) {
		// The saved picture is the clPhoto view as drawn on screen, not the decoded source file.
		val photoBitmap = ImageSaver.viewToBitmap(activity.viewBinding.clPhoto)
		val path = ImageSaver.saveBitmap(photoBitmap, activity, UUID.randomUUID().toString() + ".jpg")
		// An empty path from ImageSaver counts as failure and falls through to the failure toast
		// below.
		if (path.isNotEmpty()) {
			val resolver = activity.contentResolver
			val newBitmap = BitmapFactory.decodeFile(path)
			val values = ContentValues()
			// The file ImageSaver wrote is decoded again and recompressed as JPEG at quality 100
			// into a new MediaStore entry; a null uri or null stream falls through to the failure
			// branch.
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

	fun applyFilter() {
		WaitDialog.show("...")
		Thread {
			processImageInBackground(this)
		}.start()
	}

	private fun processImageInBackground(activity: BeautyActivity) {
		// Each run decodes the original file again, so adjustments replace each other instead of
		// stacking. The mutable ARGB_8888 copy is what the native call edits.
		// An unreadable picture gets no adjustment; the dialog just closes.
		val decoded = BitmapUtils.decodeBitmap(activity.imagePath, activity) ?: return activity.runOnUiThread { WaitDialog.dismiss() }
		val dstBitmap = Bitmap.createBitmap(decoded.copy(Bitmap.Config.ARGB_8888, true))
		ImageNtv.handleSmoothAndWhiteSkin(dstBitmap, activity.smoothness, activity.whiteness)
		// Views may only be touched on the UI thread, so the result and the dialog dismissal are
		// posted there.
		activity.runOnUiThread {
			showProcessedImage(activity, dstBitmap)
		}
	}

	private fun showProcessedImage(activity: BeautyActivity, srcBitmap: Bitmap) {
		WaitDialog.dismiss()
		activity.viewBinding.imageView3.setImageBitmap(srcBitmap)
	}

	/**
	 * Reads the JSON array of paths under "ty_list" and puts the new path first: stored ["a.jpg"]
	 * plus "b.jpg" gives ["b.jpg","a.jpg"], while a missing key or "[]" gives ["b.jpg"].
	 * Duplicates are kept, and text that is not a JSON array makes Gson's parse or asJsonArray
	 * throw.
	 */
	fun saveToHistory(path: String) {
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
