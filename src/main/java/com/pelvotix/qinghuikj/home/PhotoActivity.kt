/*
 * Captures a photo from a CameraView preview, or picks one from the gallery, and hands its file
 * path to DoodleActivity for drawing. The shutter view imageView4 is driven by the integer state.
 * In state 0 a tap takes a snapshot and moves to 1. The camera listener then decodes the picture,
 * and savePhoto moves to 2 on a saved file or back to 0. A tap in state 2 opens the editor with
 * photoPath, and the editor's RESULT_NOT_SAVED reply resets the screen to state 0. The gallery
 * path checks both storage permissions, explains and requests them under request code 1, then
 * opens a picker whose single choice goes straight to the editor under the same request code 101
 * as a captured photo.
 */
package com.pelvotix.qinghuikj.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.databinding.ActivityPhotoBinding
import com.pelvotix.qinghuikj.doodle.DoodleActivity
import com.pelvotix.qinghuikj.doodle.DoodleConfig
import com.kongzue.dialogx.dialogs.MessageDialog
import com.velvivel.ctl.app.BaseActivity
import util.GlideEngine
import util.ImageSaver
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.internal.findRootView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Preview
import java.util.UUID

class PhotoActivity : BaseActivity(R.layout.l) {

    private val viewBinding by viewBinding(emptyVbCallback()) { activity: ComponentActivity ->
        ActivityPhotoBinding.bind(findRootView(activity))
    }
    /**
     * Set on each shutter tap and cleared to 0 once onPictureTaken has handled the result.
     */
    private var startTime: Long = 0
    /**
     * Capture phase: 0 is ready for a shutter tap, 1 is a snapshot in progress, and 2 is a saved
     * photo whose shutter tap opens the doodle editor. The shutter click, the camera callbacks,
     * savePhoto and onActivityResult are what change it here.
     */
    private var state = 0
    private var backDisabled = false
    /**
     * Stays 0 until a storage request comes back with every permission denied, then becomes 1;
     * after that, later requests show a settings toast instead of the explanation overlay.
     */
    private var permissionState = 0

    /**需要进行检测的权限数组 */
    private val permissions: Array<String> = listOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ).toTypedArray()
    /**
     * Path of the last saved capture, empty until savePhoto succeeds; it is the image the editor
     * opens from state 2.
     */
    private var photoPath = ""
    /**
     * Request code for DoodleActivity, shared by the capture and gallery paths and matched in
     * onActivityResult.
     */
    val requestCode = 101

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 开启沉浸式全屏
        enableEdgeToEdge()
        // With edge-to-edge on, the root is padded by the system bar top inset and the navigation
        // bar bottom inset so its content does not sit under the bars; the insets are returned
        // unconsumed for child views.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.O0)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(0, systemBars.top, 0, navigationBars.bottom)
            insets
        }

        viewBinding.imageView1.setOnClickListener { finish() }

        //绑定相机生命周期
        viewBinding.cameraView.setLifecycleOwner(this)
        viewBinding.cameraView.addCameraListener(CaptureCallback())
        viewBinding.imageView4.setOnClickListener {
            // A tap in state 1 matches neither branch, so repeated taps during a capture do
            // nothing.
            if(state == 0){
                //点击拍照
                if (viewBinding.cameraView.isTakingPicture) {
                    return@setOnClickListener
                }
                // Returning here leaves state at 0, so the shutter stays usable; snapshots are
                // only requested while the preview is GL_SURFACE.
                if (viewBinding.cameraView.preview != Preview.GL_SURFACE) {
                    return@setOnClickListener
                }
                startTime = System.currentTimeMillis()
                viewBinding.cameraView.takePictureSnapshot()
                // State becomes 1 right after the request; CaptureCallback moves it on when the
                // picture arrives or an error is reported.
                state = 1
            }else if(state == 2){
                //点击打开涂鸦
                val config = DoodleConfig()
                config.fullScreen = true
                config.imagePath = photoPath
                // 设置画笔颜色
                config.paintUnitSize = 6f
                config.paintColor = Color.parseColor("#0DB901")
                config.supportScaleItem = true
                DoodleActivity.startActivityForResult(this, config, requestCode)
            }
        }

        // Gallery access needs both storage permissions; without them a dialog asks first, and
        // only its OK button starts the system request.
        viewBinding.textView1.setOnClickListener {
            //点击图库
            if (hasStoragePermissions()) {
                openGallery()
            } else {
                MessageDialog.show(
                    "授权提示",
                    "打开图库需要读写权限，去授权", "确定", "取消"
                ).setOkButton { dialog, _ ->
                    requestStoragePermissions(1, permissions)
                    dialog.dismiss()
                    true
                }.setCancelButton { dialog, _ ->
                    dialog.dismiss()
                    true
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Receives CameraView events; only errors and taken pictures change anything here, and the
     * other overrides just defer to CameraListener.
     */
    inner class CaptureCallback : CameraListener() {

        override fun onCameraOpened(options: CameraOptions) {
        }

        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
            // A capture that failed lets the shutter be tapped again.
            if (state == 1) setState(0)
        }

        override fun onExposureCorrectionChanged(value: Float, bounds: FloatArray, points: Array<PointF>?) {
            super.onExposureCorrectionChanged(value, bounds, points)
        }

        override fun onZoomChanged(value: Float, bounds: FloatArray, points: Array<PointF>?) {
            super.onZoomChanged(value, bounds, points)
        }

        override fun onPictureTaken(
            result: PictureResult,
        ) {
            super.onPictureTaken(result)
            if (viewBinding.cameraView.isTakingVideo) {
                return
            }
            val endTime = System.currentTimeMillis()

            // A picture that arrives with startTime still 0, i.e. without a recorded tap, gets a
            // start 300 ms before now; for example, endTime 10000 gives startTime 9700.
            if (startTime == 0L) {
                startTime = endTime - 300
            }
            try {
                // The decoded bitmap, at most 1000 by 1000 pixels, arrives through this callback,
                // which shows the overlay and preview and then saves the file.
                result.toBitmap(1000, 1000) { bitmap: Bitmap? ->
                    // A picture that can't be decoded is dropped as in the catch below.
                    if (bitmap == null) {
                        Toast.makeText(this@PhotoActivity, "未知错误，请重试" + result.format, Toast.LENGTH_LONG).show()
                        setState(0)
                        return@toBitmap
                    }
                    viewBinding.constraintLayout1.visibility = View.VISIBLE
                    viewBinding.imageView3.setImageBitmap(bitmap)
                    savePhoto(bitmap)
                }
            } catch (e: UnsupportedOperationException) {
                Toast.makeText(this@PhotoActivity, "未知错误，请重试" + result.format, Toast.LENGTH_LONG)
                    .show()
                viewBinding.constraintLayout1.visibility = View.GONE
                setState(0)
            }
            startTime = 0L
        }
    }

    /**
     * Only writes the phase; each caller updates the views itself.
     */
    fun setState(newState: Int) {
        state = newState
    }

    /**
     * True only when every entry in permissions is granted; the first missing one returns false.
     */
    private fun hasStoragePermissions(): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    //保存图片
    private fun savePhoto(bitmap: Bitmap) {
        // Each save gets a random UUID file name, so captures never reuse a name; an empty
        // returned path is treated as a failed save.
        photoPath = ImageSaver.saveBitmap(bitmap, this, UUID.randomUUID().toString() + ".jpg")
        if (photoPath.isNotEmpty()) {
            // On success the shutter icon changes and the gallery entry is hidden, so from state 2
            // the only way on is the editor.
            viewBinding.imageView4.setImageResource(R.mipmap.b0)
            viewBinding.textView1.visibility = View.GONE
            setState(2)
        } else {
            setState(0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            // RESULT_NOT_SAVED returns the screen to capture mode: state 0, overlay hidden,
            // gallery shown again, shutter icon restored. Other codes leave state and photoPath
            // unchanged.
            if(resultCode == DoodleActivity.RESULT_NOT_SAVED){
                Log.d("Doodle", "data==null")
                setState(0)
                viewBinding.constraintLayout1.visibility = View.GONE
                viewBinding.textView1.visibility = View.VISIBLE
                viewBinding.imageView4.setImageResource(R.mipmap.a0)
            }
        }
    }

    //打开图库
    private fun openGallery() {
        // Single-image picker loaded through GlideEngine. Its result skips the capture phases and
        // goes straight to the editor with the media's real path, leaving state and photoPath as
        // they are.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1) // 最大图片选择数量 int
            .setImageEngine(GlideEngine)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>) {
                    val localMedia = result[0]
                    Log.e("--------------->", "------------->result=" + localMedia!!.getPath())
                    // 结果回调
                    if (result.isNotEmpty()) {
                        //有图库选择图片返回，直接进入涂鸦
                        val config: DoodleConfig = DoodleConfig()
                        config.fullScreen = true
                        config.imagePath = result[0]!!.getRealPath()
                        // 设置画笔颜色
                        config.paintUnitSize = 6f
                        config.paintColor = Color.parseColor("#0DB901")
                        config.supportScaleItem = true
                        DoodleActivity.startActivityForResult(this@PhotoActivity, config, requestCode)
                    }
                }
                override fun onCancel() {
                    //取消
                }
            })
    }

    /**
     * type is passed as the request code, so onRequestPermissionsResult sees 1 from the gallery
     * dialog. The explanation overlay relativeLayout2 is shown on the first attempt; after a full
     * denial only the settings toast appears, but the system request is still made.
     */
    private fun requestStoragePermissions(type: Int, permissionList: Array<String>) {
        //开始请求权限
        if (permissionState == 0) {
            viewBinding.relativeLayout2.visibility = View.VISIBLE
        } else {
            showSettingsToast()
        }

        viewBinding.textView2.text =
            "使用完整图库功能需要获取您的存储权限，以保证能选择您的相册图片以及涂鸦照片进行照片的正常存储。"
        Log.e("--------->", "---------->requestPerm type=$type, permission=$permissionList")
        requestPermissions(permissionList, type)
    }

    /**
     * 显示设置提示
     */
    private fun showSettingsToast() {
        Toast.makeText(this, "请到设置页面打开对应权限", Toast.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        Log.e("--------->", "---------->onRequestPermissionsResult requestCode=$requestCode")
        // Any other request code only hides the overlay.
        when (requestCode) {
            1 -> {
                // 只要有一项未被拒绝就打开图库
                for (i in grantResults) {
                    if (i != PackageManager.PERMISSION_DENIED) {
                        openGallery()
                        viewBinding.relativeLayout2.visibility = View.GONE
                        return
                    }
                }
                // Reached only when every result is denied, including an empty grantResults array;
                // from then on requestStoragePermissions shows the settings toast instead of the
                // overlay.
                permissionState = 1
            }
        }
        viewBinding.relativeLayout2.visibility = View.GONE
    }

    override fun onBackPressed() {
        if (backDisabled)
            return;
        super.onBackPressed()
    }
}
