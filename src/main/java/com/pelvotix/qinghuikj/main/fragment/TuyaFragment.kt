/*
 * Runs a tab with two drawing entries, a gallery-based doodle entry that needs storage permission,
 * and a two-column grid of saved image paths. Each onResume reloads the paths from the "ty_list"
 * preference into imagePaths, the list the grid's adapter shares, then redraws the grid. The
 * doodle flow goes from a click to a permission check, then a confirmation dialog and a request
 * with code 1, then onRequestPermissionsResult, then startDoodle. There the user picks one image,
 * which opens DoodleActivity with code 101, and its result arrives in onActivityResult. The
 * explanation panel relativeLayout shows while the first permission request is pending and hides
 * when the result comes back.
 */
package com.pelvotix.qinghuikj.main.fragment

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.databinding.LayoutAppMainTyBinding
import com.pelvotix.qinghuikj.ty.ImageDetailsActivity
import com.pelvotix.qinghuikj.ty.TyRecordAdapter
import com.pelvotix.qinghuikj.doodle.DoodleActivity
import com.pelvotix.qinghuikj.doodle.DoodleConfig
import com.pelvotix.qinghuikj.ty.kb.PaintActivity
import com.pelvotix.qinghuikj.ty.tzg.GridPaintActivity
import com.kongzue.dialogx.dialogs.MessageDialog
import listener.ItemClickListener
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import util.GlideEngine
import prefs.AppPreferences

class TuyaFragment : Fragment(R.layout.layout_app_main_ty) {
    /**
     * Handlers below reach views only through this binding, so they run only after onViewCreated
     * has inflated the layout.
     */
    val viewBinding by viewBinding(LayoutAppMainTyBinding::bind, onViewDestroyed = emptyVbCallback())

    /**
     * Set in setupViews during onViewCreated, which the fragment lifecycle runs before onResume
     * calls loadImagePaths.
     */
    lateinit var photoAdapter: TyRecordAdapter

    /**
     * Stays 0 until a permission request returns with nothing granted, then becomes 1. After that,
     * later requests show a settings toast instead of the explanation panel.
     */
    private var permissionDenied = 0

    private val REQUEST_CODE_PAINT = 100
    val REQUEST_CODE_DOODLE = 101
    /**
     * The adapter holds this same instance, so loadImagePaths refills it in place and notifies the
     * adapter instead of replacing it.
     */
    val imagePaths: MutableList<String> = ArrayList()


    /**
     * hasStoragePermissions passes only when both of these are granted.
     */
    private val storagePermissions = listOf(
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    ).toTypedArray() // 转换为 Array<String>


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置状态栏和导航栏的 padding
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { v, insets ->
            val insetsCompat = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Top padding comes from all system bars and bottom padding only from the navigation
            // bar. It goes on rootLayout, and the insets are returned unconsumed.
            val barInsetsCompat = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            viewBinding.rootLayout.setPadding(
                0, insetsCompat.top, 0, barInsetsCompat.bottom
            )

            insets
        }
        //初始化RecyclerView
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        loadImagePaths()
    }

    private fun setupViews() {
        viewBinding.firstImageView.setOnClickListener {
            val intent = Intent(activity, PaintActivity::class.java)
            startActivity(intent)
        }

        viewBinding.secondImageView.setOnClickListener {
            val intent = Intent(activity, GridPaintActivity::class.java)
            startActivity(intent)
        }

        // If both permissions are held, this goes straight to the gallery. Otherwise a dialog's OK
        // button requests them with code 1, the code onRequestPermissionsResult checks.
        viewBinding.linearLayout.setOnClickListener {
            if (hasStoragePermissions()) {
                startDoodle()
            } else {
                MessageDialog.show(
                    "授权提示",
                    "打开图库需要读写权限，去授权",
                    "确定",
                    "取消"
                )
                    .setOkButton { dialog, v ->
                        requestStoragePermissions(1, storagePermissions)
                        dialog.dismiss()
                        true
                    }
                    .setCancelButton { dialog, v ->
                        dialog.dismiss()
                        true
                    }
            }
        }


        // Gets the imagePaths reference itself, so the grid shows whatever loadImagePaths writes
        // into it.
        photoAdapter = TyRecordAdapter(requireContext(), imagePaths)
        viewBinding.recyclerView.adapter = photoAdapter
        viewBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)// 每行两个图片

        //点击图片事件
        photoAdapter.itemClickListener = object : ItemClickListener<String?> {
            override fun onItemClick(o: String?, view: View, i: Int) {
                openImageDetails(o, view, i)
            }

            private fun openImageDetails(string: String?, view: View, i: Int) {
                val intent = Intent(requireActivity(), ImageDetailsActivity::class.java)
                // The path is read by adapter position i from imagePaths, not from the clicked
                // item o.
                intent.putExtra("imagePath", imagePaths[i])
                startActivity(intent)
            }

        }

    }

    private fun showSettingsHint() {
        Toast.makeText(requireContext(), "请到设置页面打开对应权限", Toast.LENGTH_SHORT).show()
    }


    /**
     * i is the request code. The panel's text is set every time, but the panel itself shows only
     * before any all-denied result. Fragment.requestPermissions sends the answer to this
     * fragment's onRequestPermissionsResult.
     */
    private fun requestStoragePermissions(i: Int, permission: Array<String>) {
        if (permissionDenied == 0) {
            viewBinding.relativeLayout.visibility = View.VISIBLE // 显示子视图
        } else {
            showSettingsHint()
        }
        viewBinding.secondTextView.text = "使用完整图库功能需要获取您的存储权限，以保证能选择您的相册图片以及涂鸦照片进行照片的正常存储。"
        Log.e("--------->", "---------->requestPerm type=$i, permission=$permission")
        requestPermissions(permission, i)
    }

    private fun hasStoragePermissions(): Boolean {
        // 检查每个权限是否已被授予
        return storagePermissions.all { permission ->
            ContextCompat.checkSelfPermission(
                requireContext(),
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Rebuilds the grid from a JSON array of strings. For example, a stored value of
     * ["/a.png","/b.png"] gives two cells. A missing or empty key gives an empty grid and the
     * placeholder text, and a value that is not a JSON array makes asJsonArray throw.
     */
    private fun loadImagePaths() {
        imagePaths.clear()
        val paths = AppPreferences.getPreferences()
        val jsonString = paths.getString("ty_list", null)
        val list = mutableListOf<String>()
        if (!jsonString.isNullOrEmpty()) {
            // 使用 Gson 解析 JSON 字符串
            val jsonArray = JsonParser().parse(jsonString).asJsonArray

            // 将每个元素转换为字符串并添加到 List<String> 中
            for (jsonElement in jsonArray) {
                val item = Gson().fromJson(jsonElement, String::class.java)
                list.add(item)
            }
        }
        if (list.isNotEmpty()) {
            imagePaths.addAll(list)
        }
        // Told even when nothing was loaded, so paths cleared above leave the list too.
        photoAdapter.notifyDataSetChanged()
        // The placeholder shows only when no path was loaded.
        viewBinding.firstTextView.visibility = if (imagePaths.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Opens the image picker limited to one image.
     */
    fun startDoodle() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .setImageEngine(GlideEngine)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                    val localMedia = result[0]
                    Log.e("--------------->", "------------->result=" + localMedia.getPath())
                    if (!result.isNullOrEmpty()) {
                        // The editor opens full screen on the picked file's real path, with paint
                        // size 6, a fixed green colour and scalable items.
                        val doodleConfig = DoodleConfig()
                        doodleConfig.fullScreen = true;
                        doodleConfig.imagePath = result[0].getRealPath()
                        doodleConfig.paintUnitSize = 6F
                        doodleConfig.paintColor = Color.parseColor("#0DB901")
                        doodleConfig.supportScaleItem = true
                        // Passing the fragment makes the result come back to this fragment's
                        // onActivityResult under code 101.
                        DoodleActivity.startActivityForResult(
                            this@TuyaFragment,
                            doodleConfig,
                            REQUEST_CODE_DOODLE
                        )
                    }
                }

                override fun onCancel() {
                }

            })
    }

    /**
     * Only codes 100 and 101 are handled, and either returns early when no Intent came back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data1: Intent?) {
        if (requestCode == REQUEST_CODE_PAINT) {
            Log.d("Doodle", "data==null")
            data1 ?: return
            // Reads the string list under "key_path" and logs its first entry when it has one.
            val data = data1.getStringArrayListExtra("key_path")
            if (data.isNullOrEmpty().not()) {
                data!!
                Log.d("Doodle", data[0])
            }
        } else if (requestCode == REQUEST_CODE_DOODLE) {
            data1 ?: return
            // Result codes other than RESULT_OK and RESULT_LOAD_ERROR are ignored.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    TextUtils.isEmpty(data1.getStringExtra("key_image_path"))
                }

                // A load failure reported by the editor shows a short error toast.
                DoodleActivity.RESULT_LOAD_ERROR -> {
                    Toast.makeText(context, "error", Toast.LENGTH_SHORT).show()

                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.e("--------->", "---------->onRequestPermissionsResult requestCode=$requestCode")
        // Code 1 is the one sent from the dialog's OK button.
        if (requestCode == 1) {
            // The first entry that is not PERMISSION_DENIED starts the doodle and returns, so one
            // grant of the two is enough. For example, [GRANTED, DENIED] opens the gallery. An
            // empty array falls through as if all were denied.
            grantResults.forEach { result ->
                if (result != PackageManager.PERMISSION_DENIED) {
                    startDoodle()
                    viewBinding.relativeLayout.visibility = View.GONE
                    return
                }
            }
            // 没有任何权限被授予，下次请求时改为提示去设置页面
            permissionDenied = 1
        }
        // Reached for other request codes or when nothing was granted, so the panel never stays on
        // screen.
        viewBinding.relativeLayout.visibility = View.GONE
    }



}
