/*
 * Shows a drawable resource image picked by id, and offers saving it to the gallery, opening it in
 * the doodle editor, and a like toggle that is kept across runs. Saving needs storage permissions.
 * onSaveClick either starts a delayed save or asks for permission through a dialog.
 * onRequestPermissionsResult then resumes the save or records the refusal in permissionStatus.
 * Likes are stored in preferences as a JSON array of image ids under "like_list". onResume reads
 * that array to restore liked and the icon, and each toggle rewrites it.
 */
package com.pelvotix.qinghuikj.ty

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.databinding.ActivityImagePreviewBinding
import com.pelvotix.qinghuikj.doodle.DoodleActivity
import com.pelvotix.qinghuikj.doodle.DoodleConfig
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.velvivel.ctl.app.BaseActivity
import util.ImageSaver
import prefs.AppPreferences
import java.io.OutputStream
import java.util.UUID

class ImagePreviewActivity : BaseActivity() {
    private lateinit var viewBinding: ActivityImagePreviewBinding
    private val doodleRequestCode = 100
    private val editRequestCode = 101
    /**
     * Comes from the "id" extra and is 0 when absent. It is used as a drawable resource for Glide
     * and the editor, and as the key in the like list.
     */
    private var imageId: Int = 0
    /**
     * Flipped on each tap. loadLikeState sets it to true when imageId is in the stored list.
     */
    private var liked = false

    private val permissions = listOf<String>(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ).toTypedArray()

    /**
     * Stays 0 until a request is refused, then becomes 1. After that, requests show a settings
     * toast instead of the explanation overlay, but the system request is still made.
     */
    private var permissionStatus = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityImagePreviewBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        enableEdgeToEdge()
        // The bottom padding equals the navigation bar height, so content stays clear of it under
        // edge-to-edge. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { v, insets ->
            applyNavigationBarPadding(v, insets)
        }

        imageId = intent.getIntExtra("id", 0)
        // The Int is loaded as a resource id, bypassing both Glide caches, so each open decodes it
        // again.
        Glide.with(this)
            .load(imageId)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .centerCrop()
            .into(viewBinding.resImage)

        viewBinding.textView1.setOnClickListener { onBackClick() }
        viewBinding.textView2.setOnClickListener { onSaveClick() }
        viewBinding.textView5.setOnClickListener { onDoodleClick() }
        viewBinding.textView3.setOnClickListener { onLikeClick() }
    }

    private fun applyNavigationBarPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // apply to navigation bar at bottom area
        v.setPadding(0, 0, 0, navigationBars.bottom)
        return insets
    }


    private fun onBackClick() {
        finish()
    }

    private fun onSaveClick() {
        // Both listed permissions must already be granted. If even one is missing, the dialog path
        // is taken.
        if (hasStoragePermissions()) {
            startSaveWithDelay()
        } else {
            MessageDialog
                .show("授权提示", "打开图库需要读写权限，去授权", "确定", "取消")
                .setOkButton { dialog, _ ->
                    requestStoragePermissions(1, permissions)
                    dialog.dismiss()
                    true
                }
                .setCancelButton { dialog, _ ->
                    dialog.dismiss()
                    true
                }
        }
    }

    private fun onDoodleClick() {
        val config = DoodleConfig()
        config.fullScreen = true
        config.imageResId = imageId
        config.paintUnitSize = 6f
        config.paintColor = Color.parseColor("#0DB901")
        config.supportScaleItem = true
        // Started with editRequestCode (101), so the result arrives in the second branch of
        // onActivityResult.
        DoodleActivity.startActivityForResult(this, config, editRequestCode)
    }

    private fun onLikeClick() {
        liked = !liked
        val drawable = if (liked) {
            ContextCompat.getDrawable(this, R.mipmap.ic_liked)
        } else {
            ContextCompat.getDrawable(this, R.mipmap.ic_unliked)
        }
        viewBinding.textView3.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        // Runs after liked has been flipped, so the new state is the one persisted.
        saveLikeState()
    }

    private fun hasStoragePermissions(): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun requestStoragePermissions(requestCode: Int, permission: Array<String>) {
        if (permissionStatus == 0) {
            // The overlay explains the request while the system prompt is shown.
            // onRequestPermissionsResult hides it again.
            viewBinding.relativeLayout.visibility = View.VISIBLE
        } else {
            showSettingsHint()
        }
        viewBinding.textView4.text =
            "使用完整图库功能需要获取您的存储权限，以保证能选择您的相册图片以及涂鸦照片进行照片的正常存储。"
        Log.e("--------->", "---------->requestPerm type=${requestCode}, permission=${permission}")
        requestPermissions(permission, requestCode)
    }

    private fun showSettingsHint() {
        Toast.makeText(this, "请到设置页面打开对应权限", Toast.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            // saving starts as soon as any of the requested permissions was granted
            val isGranted = grantResults.any { it != PackageManager.PERMISSION_DENIED }
            // An empty grantResults array makes any() false, so it is treated as a refusal.
            if (isGranted) {
                startSaveWithDelay()
            } else {
                permissionStatus = 1
            }
        }
        // Hidden for every request code, not only code 1.
        viewBinding.relativeLayout.visibility = View.GONE
    }

    /**
     * The shown view is rendered to a bitmap and ImageSaver writes it to a file with a random UUID
     * name. That file is then decoded and written as a quality-100 JPEG into a new MediaStore
     * image entry. An empty path, a null uri or a null stream each fall through to the failure
     * toast. Both outcomes dismiss the wait dialog.
     */
    private fun saveImageToGallery() {
        val imageView = viewBinding.resImage
        val imagePath =
            ImageSaver.saveBitmap(ImageSaver.viewToBitmap(imageView), this, "${UUID.randomUUID()}.jpg")
        if (imagePath.isNotEmpty()) {
            val resolver: ContentResolver = contentResolver
            val contentValues = ContentValues()
            val bitmap = BitmapFactory.decodeFile(imagePath)
            // No column values are put into contentValues, so the entry is inserted with no
            // metadata set here.
            val uri =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            uri?.let {
                val stream: OutputStream? = resolver.openOutputStream(it)
                stream?.also {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                    it.flush()
                    it.close()
                    val intent =
                        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                    sendBroadcast(intent)
                    Toast.makeText(this, "下载成功", Toast.LENGTH_SHORT).show()
                    WaitDialog.dismiss()
                    // Returning here skips the failure toast below.
                    return
                }
            }
        }
        WaitDialog.dismiss()
        Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show()
    }

    fun startSaveWithDelay() {
        WaitDialog.show("下载中...");
        // The save runs on the main thread 2000 ms later while the wait dialog is shown.
        // saveImageToGallery dismisses the dialog on both outcomes.
        Handler(Looper.getMainLooper()).postDelayed({
            saveImageToGallery()
        }, 2000)
    }

    /**
     * Parses the stored array into Ints and writes the array back only when it must change.
     * Present and liked, or absent and unliked, leave it as is. Present and unliked removes the
     * id, for example [3, 7] with id 7 becomes [3]. Absent and liked appends the id.
     */
    fun saveLikeState() {
        val likeJson = AppPreferences.getPreferences().getString("like_list", null)
        val likeList = ArrayList<Int>()
        if (!likeJson.isNullOrEmpty()) {
            val parser = JsonParser()
            val jsonArray = parser.parse(likeJson).asJsonArray
            for (item in jsonArray) {
                val likeItem = Gson().fromJson(item, Int::class.java)
                likeList.add(likeItem)
            }
        }
        // The empty-list branch matches the not-contained case: the id is added only if liked.
        if (likeList.isNotEmpty()) {
            val contains = likeList.contains(imageId)
            if (contains) {
                if (liked) {
                    return
                }
                likeList.remove(imageId)
                val editor = AppPreferences.getPreferences().edit()
                editor.putString("like_list", Gson().toJson(likeList))
                editor.apply()
                return
            }

            if (!liked) {
                return
            }
            likeList.add(imageId)
            val editor = AppPreferences.getPreferences().edit()
            editor.putString("like_list", Gson().toJson(likeList))
            editor.apply()

        } else {
            if (!liked) {
                return
            }
            likeList.add(imageId)
            val editor = AppPreferences.getPreferences().edit()
            editor.putString("like_list", Gson().toJson(likeList))
            editor.apply()
        }
    }

    /**
     * Only ever sets liked to true and the liked icon. When the id is absent, both keep whatever
     * values they already had.
     */
    fun loadLikeState() {
        val likeJson = AppPreferences.getPreferences().getString("like_list", null)
        val likeList = ArrayList<Int>()
        if (!likeJson.isNullOrEmpty()) {
            val parser = JsonParser()
            val jsonArray = parser.parse(likeJson).asJsonArray
            for (item in jsonArray) {
                val likeItem = Gson().fromJson(item, Int::class.java)
                likeList.add(likeItem)
            }
        }
        if (likeList.isNotEmpty()) {
            val contains = likeList.contains(imageId)
            if (contains) {
                liked = true
                viewBinding.textView3.setCompoundDrawablesWithIntrinsicBounds(
                    null, ContextCompat.getDrawable(this, R.mipmap.ic_liked), null, null
                )
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == doodleRequestCode) {
            Log.d("Doodle", "data==null")
            if (data == null) {
                return
            }
            val stringArrayListExtra = data.getStringArrayListExtra("key_path")
            if (stringArrayListExtra != null && stringArrayListExtra.size > 0) {
                Log.d("Doodle", stringArrayListExtra[0])
            }
        } else if (requestCode == editRequestCode) {
            // A null data intent returns before the result code is checked, so RESULT_LOAD_ERROR
            // shows no toast without one.
            if (data == null) {
                return
            }
            // The editor's own error result code is checked before RESULT_OK.
            if (resultCode == DoodleActivity.RESULT_LOAD_ERROR) {
                Toast.makeText(this, "error", Toast.LENGTH_SHORT).show()
            } else if (resultCode == Activity.RESULT_OK) {
                val outputPath = data.getStringExtra("key_image_path")
                TextUtils.isEmpty(outputPath)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the icon reflects changes to "like_list" made while this screen
        // was in the background.
        loadLikeState()
    }
}
