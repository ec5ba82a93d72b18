/*
 * Builds the home screen: a horizontal row of category chips, a two-column photo grid, four
 * shortcut texts that open TkTypeActivity, and a sign-in button. Picking a chip moves the selected
 * state to it and refills the shared photos list from PhotoSource, then both adapters are
 * notified. The sign-in button depends on signedInToday, which refreshCardState derives from the
 * JSON list stored under "card_list" in AppPreferences. That state is read once when the view is
 * created and again on every onResume, so returning from CardActivity updates it.
 */
package com.pelvotix.qinghuikj.main.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.activity.card.CardActivity
import com.pelvotix.qinghuikj.databinding.LayoutAppMainHomeBinding
import com.pelvotix.qinghuikj.doodle.DoodleActivity
import com.pelvotix.qinghuikj.home.HomeKindAdapter
import com.pelvotix.qinghuikj.home.HomePhotoAdapter
import com.pelvotix.qinghuikj.home.TkTypeActivity
import com.pelvotix.qinghuikj.home.data.HomeKindData
import com.pelvotix.qinghuikj.home.data.HomePhototData
import com.pelvotix.qinghuikj.ty.ImagePreviewActivity
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import prefs.AppPreferences
import listener.ItemClickListener
import common.PhotoSource
import java.text.SimpleDateFormat

class HomeFragment : Fragment(R.layout.layout_app_main_home) {

    /**
     * Holds the same binding as viewBinding while the view exists; it is set in onViewCreated and
     * cleared in onDestroyView, and the other code reads viewBinding.
     */
    private var binding: LayoutAppMainHomeBinding? = null
    private val viewBinding: LayoutAppMainHomeBinding by viewBinding(
        { fragment: Fragment -> LayoutAppMainHomeBinding.bind(fragment.requireView()) },
        emptyVbCallback()
    )

    /**
     * Only refreshCardState writes these two fields, and signedInToday decides whether the sign-in
     * button opens CardActivity or shows a toast.
     */
    private var signedInToday = false
    private var cardCount = 0

    /**
     * HomePhotoAdapter gets this very list object, so it is cleared and refilled in place and then
     * the adapter is notified; assigning a new list would leave the adapter showing the old one.
     */
    private var photos = mutableListOf<HomePhototData>()

    /**
     * These request codes are the values onActivityResult compares requestCode against.
     */
    private val requestCodeGallery = 100
    private val requestCodeCrop = 101

    /**
     * 读取签到记录，刷新今日是否已签到及签到次数
     */
    fun refreshCardState() {
        val items: MutableList<String> = mutableListOf()
        val itemAddJson =
            AppPreferences.getPreferences().getString("card_list", null)
        // A missing or empty preference skips parsing, so items stays empty.
        if (itemAddJson?.isNotEmpty() == true) {
            // The stored value must be a JSON array, and Gson decodes each element as a String.
            val jsonList = JsonParser().parse(itemAddJson).asJsonArray
            jsonList.forEach {
                val itemAdd = Gson().fromJson<String>(it, String::class.java)
                items.add(itemAdd)
            }
        }
        // With no records, signedInToday and cardCount keep whatever values they had before. For
        // example, three records with today's date first set signedInToday to true and cardCount
        // to 3.
        if (items.isNotEmpty()) {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            // Only the first record is parsed, in yyyy-MM-dd form; a string in any other form
            // makes SimpleDateFormat.parse throw ParseException.
            val firstSigned = sdf.parse(items[0])
            // Set back to false once the first entry is no longer today, e.g. after midnight.
            if (DateUtils.isToday(firstSigned.time)) {
                signedInToday = true
            } else {
                signedInToday = false
            }
            cardCount = items.size
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == requestCodeGallery) {
            Log.d("Doodle", "data==null")
            // A null intent ends handling for both request codes.
            intent ?: return
            // The gallery result carries a list of paths under "key_path", and only the first is
            // logged.
            val items = intent.getStringArrayListExtra("key_path")
            items?.let {
                if (it.size > 0)
                    Log.d("Doodle", it[0])
            }
        } else if (requestCode == requestCodeCrop) {
            intent ?: return
            // A failed load is treated as a failed crop and only shows a toast.
            if (resultCode == DoodleActivity.RESULT_LOAD_ERROR) {
                Toast.makeText(context, "error", Toast.LENGTH_SHORT).show()
            } else if (resultCode == Activity.RESULT_OK) {
                // A successful crop returns its output path under "key_image_path".
                val path = intent.getStringExtra("key_image_path")
                TextUtils.isEmpty(path)
            }
        }
    }

    ///////////////////////////fragment声明周期/////////////////////////////////

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // Passing the layout id to the Fragment constructor lets super inflate
        // layout_app_main_home here.
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.binding = viewBinding
        // 根布局适应系统窗口变化 包括状态栏
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root, ::onWindowInsetsApplied)

        // selected is a local captured by the click listener; it holds the index of the one kind
        // whose state is 1.
        var selected = 0
        // The first kind starts with state 1 so that it matches selected = 0.
        var kinds = listOf(
            HomeKindData(0, "热门", 1),
            HomeKindData(0, "风景"),
            HomeKindData(0, "人物"),
            HomeKindData(0, "传统文化"),
            HomeKindData(0, "动植物"),
        )
        var kindAdapter = HomeKindAdapter(requireContext(), kinds)
        viewBinding.firstRecyclerView.adapter = kindAdapter
        photos.clear()
        // Kind at position p shows PhotoSource.getSource(p + 4); 4 here is position 0, and position 2
        // would load getSource(6).
        photos.addAll(PhotoSource.getSource(4))
        var photoAdapter = HomePhotoAdapter(requireContext(), photos)
        viewBinding.firstRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        /**
         * 处理分类项点击
         */
        kindAdapter.onItemClickListener = object : ItemClickListener<HomeKindData> {
            override fun onItemClick(item: HomeKindData?, view: View, position: Int) {
                // Tapping the chip that is already selected does not reload the photos.
                if (selected == position) {
                    return
                }
                // The old chip is cleared before the new one is set, so exactly one kind has state
                // 1.
                kinds[selected].let {
                    it.state = 0
                }
                kinds[position].let {
                    it.state = 1
                }
                selected = position
                kindAdapter.notifyDataSetChanged()
                photos.clear()
                photos.addAll(PhotoSource.getSource(position + 4))
                photoAdapter.notifyDataSetChanged()
            }
        }
        kindAdapter.notifyDataSetChanged()

        with(viewBinding) {
            // The four shortcuts differ only in the "type" extra, which is 0 to 3 in the order
            // first to fourth.
            firstTextView.setOnClickListener {
                Intent(requireContext(), TkTypeActivity::class.java)
                    .let {
                        it.putExtra("type", 0)
                        startActivity(it)
                    }
            }
            secondTextView.setOnClickListener {
                Intent(requireContext(), TkTypeActivity::class.java)
                    .let {
                        it.putExtra("type", 1)
                        startActivity(it)
                    }
            }
            thirdTextView.setOnClickListener {
                Intent(requireContext(), TkTypeActivity::class.java)
                    .let {
                        it.putExtra("type", 2)
                        startActivity(it)
                    }

            }
            fourthTextView.setOnClickListener {
                Intent(requireContext(), TkTypeActivity::class.java)
                    .let {
                        it.putExtra("type", 3)
                        startActivity(it)
                    }
            }
        }

        viewBinding.secondRecyclerView.adapter = photoAdapter
        // The photo grid has two columns and scrolls vertically.
        viewBinding.secondRecyclerView.layoutManager =
            GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
        photoAdapter.onItemClickListener = object : ItemClickListener<HomePhototData> {
            override fun onItemClick(item: HomePhototData?, view: View, position: Int) {
                Intent(requireContext(), ImagePreviewActivity::class.java).let {
                    // The item must be non-null here, because !! throws on a null resId.
                    it.putExtra("id", item?.resId!!)
                    startActivity(it)
                }
            }
        }
        photoAdapter.notifyDataSetChanged()

        viewBinding.imageView.setOnClickListener {
            // This check relies on refreshCardState having run, which happens at the end of
            // onViewCreated and in onResume.
            if (signedInToday) {
                Toast.makeText(requireContext(), "今日已签到！", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val cardIntent = Intent(requireContext(), CardActivity::class.java)
            startActivity(cardIntent)
        }
        refreshCardState()
    }

    /**
     * This runs whenever insets are dispatched to the root view; returning insets unchanged passes
     * them on to child views.
     */
    private fun onWindowInsetsApplied(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // 以状态栏高度作为顶部内边距
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only the top system-bar inset is applied, as top padding on rootLayout.
        viewBinding.rootLayout.setPadding(0, systemInsets.top, 0, 0)
        return insets
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The reference is dropped so the fragment does not keep the destroyed view hierarchy.
        binding = null
    }

    // 界面相关
    override fun onResume() {
        super.onResume()
        // Runs after returning from CardActivity, so a sign-in made there takes effect on the
        // button.
        refreshCardState()
    }
}
