/*
 * Runs a home screen that turns taps on icon rows and shortcut tiles into an image-editing flow.
 * Each tap sets editType, showAll and an index, then pickImage opens a one-image gallery picker,
 * and onImageResult starts the editor activity that editType selects. When storage or camera
 * access is missing, requestPermission shows an explanation panel (or a toast after an earlier
 * denial) and asks the system. onRequestPermissionsResult then resumes from the saved pickIndex or
 * opens PhotoActivity, so a tap must set the shared fields before pickImage runs. Separately,
 * loadCards reads a stored JSON list of date strings, and view setup shows CardDialog unless the
 * first entry is today.
 */
package com.pelvotix.qinghuikj.main.fragment

import prefs.AppPreferences
import listener.ItemClickListener

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.activity.card.CardDialog
import com.pelvotix.qinghuikj.databinding.LayoutAppMainNewHomeBinding
import com.pelvotix.qinghuikj.home.BeautyActivity
import com.pelvotix.qinghuikj.home.BorderActivity
import com.pelvotix.qinghuikj.home.CutActivity
import com.pelvotix.qinghuikj.home.FilterActivity
import com.pelvotix.qinghuikj.home.PhotoActivity
import com.pelvotix.qinghuikj.home.RmAdapter
import com.pelvotix.qinghuikj.home.TagsActivity
import com.kongzue.dialogx.dialogs.MessageDialog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import util.GlideEngine

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * Passing the layout id to the Fragment constructor lets the base onCreateView inflate it, which
 * is why onCreateView below only delegates.
 */
class NewHomeFragment : Fragment(R.layout.H) {
    /**
     * Mirrors viewBinding from onViewCreated until onDestroyView; it is null before the view
     * exists and after it is destroyed.
     */
    var binding: LayoutAppMainNewHomeBinding? = null

    /**
     * Built from requireView() by the delegate, so it can only be read while the fragment has a
     * view, from onViewCreated until onDestroyView.
     */
    val viewBinding: LayoutAppMainNewHomeBinding by viewBinding({ fragment: Fragment ->
        LayoutAppMainNewHomeBinding.bind(fragment.requireView())
    }, emptyVbCallback())

    /**
     * Reports the edit mode set by the last tap, using the codes listed at editType.
     */
    fun getType(): Int {
        return editType
    }

    /**
     * Set to 1 once a camera request comes back fully denied; from then on requestPermission shows
     * a settings toast instead of the explanation panel. Nothing in this class sets it back to 0.
     */
    var cameraDenied: Int = 0
    /**
     * Same as cameraDenied, but for storage requests (request code 1).
     */
    var storageDenied: Int = 0
    /**
     * Last index passed to pickImage, kept so the storage permission callback can reopen the
     * picker with the same index and onImageResult can forward it.
     */
    var pickIndex: Int = 0
    /**
     * 1 for the fifth, first and sixth shortcut tiles, 0 for icon-row taps; the third and second
     * tiles leave it unchanged because their editors never receive it.
     */
    var showAll: Int = 0
    var editType: Int = 0 // 0 滤镜 1 标签，2 边框 3 美颜 4 裁剪

    /**
     * True once loadCards finds that the first stored entry is today; nothing here sets it false
     * again, so the CardDialog check stays suppressed for this instance afterwards.
     */
    var cardShown: Boolean = false
    /**
     * Number of stored entries, passed to CardDialog; keeps its previous value when the stored
     * list is missing or empty.
     */
    var cardCount: Int = 0

    /**
     * Holds a single permission, so all() in hasCameraPermissions reduces to that one check.
     */
    private val cameraPermissions = listOf(
        Manifest.permission.CAMERA,
    ).toTypedArray()

    private val storagePermissions = listOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ).toTypedArray()

    private fun hasStoragePermissions(): Boolean {
        // One grant is enough, as in onRequestPermissionsResult: from Android 10 on, write may stay
        // denied while read opens the gallery.
        return storagePermissions.any {
            ContextCompat.checkSelfPermission(
                requireContext(),
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun hasCameraPermissions(): Boolean {
        return cameraPermissions.all {
            ContextCompat.checkSelfPermission(
                requireContext(),
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Drawable ids for the three icon rows, filled in onViewCreated; each has six entries,
     * matching the six-entry index lists used by the click listeners.
     */
    private var topIcons: List<Int> = ArrayList()
    private var secondIcons: List<Int> = ArrayList()
    private var thirdIcons: List<Int> = ArrayList()

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding = this.viewBinding
        // Bottom padding of rootLayout is forced to 0, and the insets are returned unconsumed
        // so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { _: View, insets ->
            viewBinding.rootLayout.setPadding(0, 0, 0, 0)

            insets
        }
        topIcons = listOf(
            R.mipmap.H, R.mipmap.I, R.mipmap.J, R.mipmap.K,
            R.mipmap.L, R.mipmap.M
        )

        secondIcons = listOf(
            R.mipmap.c0, R.mipmap.d0, R.mipmap.e0,
            R.mipmap.f0, R.mipmap.g0, R.mipmap.h0,
        )

        thirdIcons = listOf(
            R.mipmap.A, R.mipmap.B, R.mipmap.C,
            R.mipmap.D, R.mipmap.E, R.mipmap.F,
        )


        // The adapter names don't follow the view names: topAdapter goes into secondRecyclerView,
        // secondAdapter into thirdRecyclerView and thirdAdapter into firstRecyclerView.
        val topAdapter = RmAdapter(requireContext(), topIcons)
        viewBinding.secondRecyclerView.setAdapter(topAdapter)
        val secondAdapter = RmAdapter(requireContext(), secondIcons)
        viewBinding.thirdRecyclerView.setAdapter(secondAdapter)
        val thirdAdapter = RmAdapter(requireContext(), thirdIcons)
        viewBinding.firstRecyclerView.setAdapter(thirdAdapter)

        // All three rows scroll horizontally and are not reversed.
        viewBinding.secondRecyclerView.setLayoutManager(
            LinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false
            )
        )
        viewBinding.thirdRecyclerView.setLayoutManager(
            LinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false
            )
        )
        viewBinding.firstRecyclerView.setLayoutManager(
            LinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false
            )
        )

        // item position -> index handed to the editor
        var filterIndexes = listOf(1, 5, 3, 11, 8, 6)
        // Filter mode from an icon row: position 2, for example, maps through filterIndexes to
        // pickImage(3), so FilterActivity later gets index 3 and all 0. A position past 5 would
        // throw, so the list must stay as long as topIcons.
        topAdapter.setOnItemClickListener(object : ItemClickListener<Int> {
            override fun onItemClick(item: Int?, v: View?, pos: Int) {
                editType = 0
                showAll = 0
                pickImage(filterIndexes[pos])

            }
        })
        topAdapter.notifyDataSetChanged()

        // Tags mode passes the row position itself as the index, with no mapping list.
        secondAdapter.setOnItemClickListener(object : ItemClickListener<Int> {
            override fun onItemClick(item: Int?, v: View?, pos: Int) {
                editType = 1
                showAll = 0
                pickImage(pos)
            }
        })
        secondAdapter.notifyDataSetChanged()

        var borderIndexes = listOf(14, 10, 4, 21, 8, 17)
        // Border mode maps the position through borderIndexes, so position 3 becomes index 21 for
        // BorderActivity.
        thirdAdapter.setOnItemClickListener(object : ItemClickListener<Int> {
            override fun onItemClick(item: Int?, v: View?, pos: Int) {
                editType = 2
                showAll = 0
                pickImage(borderIndexes[pos])
            }
        })
        thirdAdapter.notifyDataSetChanged()

        // Shortcut tiles open the picker with index 0; those that set showAll to 1 pass all=1 to
        // their editor.
        viewBinding.fifthRelativeLayout.setOnClickListener {
            editType = 1
            showAll = 1
            pickImage(0)
        }
        viewBinding.firstRelativeLayout.setOnClickListener {
            editType = 2
            showAll = 1
            pickImage(0)
        }
        // Beauty and crop receive neither index nor all, so showAll is left as the previous tap
        // set it.
        viewBinding.thirdRelativeLayout.setOnClickListener {
            editType = 3
            pickImage(0)
        }
        viewBinding.sixthRelativeLayout.setOnClickListener {
            editType = 0
            showAll = 1
            pickImage(0)
        }
        viewBinding.secondRelativeLayout.setOnClickListener {
            editType = 4
            pickImage(0)
        }
        // Camera shortcut: with permission it opens PhotoActivity directly; otherwise request code
        // 0 makes onRequestPermissionsResult open it once granted.
        viewBinding.seventhRelativeLayout.setOnClickListener {
            if (!hasCameraPermissions()) {
                requestPermission(0, cameraPermissions)
            } else {
                startActivity(Intent(requireContext(), PhotoActivity::class.java))
            }
        }
        // The fourth tile is the permission explanation panel; it stays hidden until
        // requestPermission shows it.
        viewBinding.fourthRelativeLayout.setVisibility(View.GONE)
        // loadCards must run first so that cardShown and cardCount are current when deciding
        // whether to show the dialog.
        loadCards()
        if (!cardShown) {
            CardDialog.show(cardCount, requireActivity().supportFragmentManager)
        }
    }

    /**
     * Reads card_list as a JSON array of strings and checks only its first element, parsed as
     * yyyy-MM-dd; if that falls on today, cardShown becomes true, and cardCount becomes the array
     * length. A missing or empty preference returns early and leaves both fields unchanged. A
     * first entry that doesn't match the pattern makes parse throw.
     */
    private fun loadCards() {
        val cards: String? = AppPreferences.getPreferences().getString("card_list", null)
        var list: MutableList<String> = ArrayList()
        if ((cards == null) || (cards.length == 0)) {
            return
        } else {
            val jsonArray: JsonArray = JsonParser().parse(cards).asJsonArray
            for (json in jsonArray) {
                val str: String = Gson().fromJson(json, String::class.java)!!
                list.add(str)
            }
        }
        if (!list.isEmpty()) {
            val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val date: Date = dateFormat.parse(list[0])
            val today: Boolean = DateUtils.isToday(date.time)
            if (today) {
                cardShown = true
            }
            cardCount = list.size
        }
    }

    /**
     * Refreshes the card fields on every return to the fragment; whether to show the dialog is
     * only decided in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        loadCards()
    }

    override fun onCreateView(inflater: LayoutInflater, c: ViewGroup?, b: Bundle?): View? {
        return super.onCreateView(inflater, c, b)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Drops the binding reference so it does not outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * type doubles as the request code: 0 and 2 use the camera text, any other value uses the
     * storage text. The first time, the explanation panel shows that text; after a recorded denial
     * a toast points to settings instead, though the text is still set. The system request is
     * issued in both cases.
     */
    private fun requestPermission(type: Int, permission: Array<String>) {
        if (type == 0 || type == 2) {
            if (cameraDenied == 0) {
                viewBinding.fourthRelativeLayout.setVisibility(View.VISIBLE)
            } else {
                showPromptDialog()
            }
            viewBinding.textView.setText("使用完整相机功能需要获取您的相机相关权限，以保证拍摄功能正常使用。")
        } else {
            if (storageDenied == 0) {
                viewBinding.fourthRelativeLayout.setVisibility(View.VISIBLE)
            } else {
                showPromptDialog()
            }
            viewBinding.textView.setText("使用完整相册功能需要获取您的存储权限，以保证能选择您的相册图片以及拍摄照片进行照片的正常存储。")
        }
        Log.e("--------->", "---------->requestPerm type=" + type + ", permission=" + permission)
        requestPermissions(permission, type)
    }

    /**
     * Every branch hides the explanation panel, either before its early return or at the end. A
     * grant for code 0 opens PhotoActivity, for code 1 re-runs pickImage with the saved pickIndex,
     * and for code 2 only hides the panel. A full denial sets the matching counter, so the next
     * request falls back to the toast; other codes just hide the panel.
     */
    override fun onRequestPermissionsResult(reqId: Int, permission: Array<out String>, result: IntArray) {
        super.onRequestPermissionsResult(reqId, permission, result)
        Log.e("--------->", "---------->onRequestPermissionsResult requestCode=" + reqId)
        if (reqId == 0) {
            // Counts as denied only when every entry is PERMISSION_DENIED. An empty result
            // array also counts as denied, while a partial grant goes ahead.
            val deny = result.all { it == PackageManager.PERMISSION_DENIED }
            if (deny) {
                cameraDenied = 1
            } else {
                startActivity(Intent(requireContext(), PhotoActivity::class.java))
                viewBinding.fourthRelativeLayout.setVisibility(View.GONE)
                return
            }
        } else if (reqId == 1) {
            val deny = result.all { it == PackageManager.PERMISSION_DENIED }
            if (deny) {
                storageDenied = 1
            } else {
                // pickImage checks permission again; because one storage grant is enough, it now
                // opens the gallery.
                pickImage(pickIndex)
                viewBinding.fourthRelativeLayout.setVisibility(View.GONE)
                return
            }
        } else if (reqId == 2) {
            val deny = result.all { it == PackageManager.PERMISSION_DENIED }
            if (deny) {
                cameraDenied = 1
            } else {
                viewBinding.fourthRelativeLayout.setVisibility(View.GONE)
                return
            }
        }
        viewBinding.fourthRelativeLayout.setVisibility(View.GONE)
    }

    /**
     * Stores the index first so it survives the permission round trip. With storage access it
     * opens a one-image gallery picker and hands the first result to onImageResult; an empty
     * result or a cancel does nothing. Without access it asks in a dialog first, and confirming
     * leads to requestPermission with code 1.
     */
    fun pickImage(index: Int) {
        pickIndex = index
        if (hasStoragePermissions()) {
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(1)
                .setImageEngine(GlideEngine)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(data: ArrayList<LocalMedia>) {
                        Log.e("--------------->", "------------->result=" + data)
                        if (data.isNotEmpty()) {
                            onImageResult(data[0])
                        }
                    }

                    override fun onCancel() {}
                })
        } else {
            MessageDialog.show("授权提示", "打开相册需要读写权限，去授权", "确定", "取消")
                .setOkButton { dialog: MessageDialog, v: View? ->
                    requestPermission(1, storagePermissions)
                    dialog.dismiss()
                    true
                }
                .setCancelButton { dialog: MessageDialog, v: View? ->
                    dialog.dismiss()
                    true
                }
        }
    }

    /**
     * Routes by editType: 0, 1 and 2 start the filter, tags or border editor with the image path,
     * pickIndex and showAll as path, index and all. 3 and 4 start beauty or crop with the path
     * only. Any other value starts nothing.
     */
    fun onImageResult(media: LocalMedia) {
        when (this.editType) {
            0 -> {
                val intent = Intent(requireContext(), FilterActivity::class.java)
                intent.putExtra("path", media.getRealPath()).putExtra("index", pickIndex).putExtra("all", showAll)
                startActivity(intent)
            }
            1 -> {
                val intent = Intent(requireContext(), TagsActivity::class.java)
                intent.putExtra("path", media.getRealPath()).putExtra("index", pickIndex).putExtra("all", showAll)
                startActivity(intent)
            }
            2 -> {
                val intent = Intent(requireContext(), BorderActivity::class.java)
                intent.putExtra("path", media.getRealPath()).putExtra("index", pickIndex).putExtra("all", showAll)
                startActivity(intent)
            }
            3 -> {
                val intent = Intent(requireContext(), BeautyActivity::class.java)
                intent.putExtra("path", media.getRealPath())
                startActivity(intent)
            }
            4 -> {
                val intent = Intent(requireContext(), CutActivity::class.java)
                intent.putExtra("path", media.getRealPath())
                startActivity(intent)
            }
        }
    }

    /**
     * Shown by requestPermission in place of the explanation panel once a denial has been
     * recorded.
     */
    private fun showPromptDialog() {
        Toast.makeText(requireContext(), "请到设置页面打开对应权限", Toast.LENGTH_SHORT).show()
    }
}
