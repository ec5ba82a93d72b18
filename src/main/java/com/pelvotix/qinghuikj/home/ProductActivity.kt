/*
 * Shows a two-column grid of image paths, stored as a JSON string array under the "ty_list"
 * preference, and opens ImageDetailsActivity for the tapped one. onCreate builds a TyRecordAdapter
 * over items and wires the click listener before refreshList fills that list. The empty-state
 * label textView1 is shown only when no path was loaded.
 */
package com.pelvotix.qinghuikj.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.databinding.ActivityProductBinding
import com.pelvotix.qinghuikj.ty.ImageDetailsActivity
import com.pelvotix.qinghuikj.ty.TyRecordAdapter
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.internal.findRootView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.velvivel.ctl.app.BaseActivity
import prefs.AppPreferences
import listener.ItemClickListener

class ProductActivity : BaseActivity(R.layout.m) {

    private val viewBinding by viewBinding(emptyVbCallback()) { activity: ComponentActivity ->
        ActivityProductBinding.bind(findRootView(activity))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(0, systemBars.top, 0, navigationBars.bottom)
            insets
        }
        viewBinding.imageView.setOnClickListener { finish() }
        photoAdapter = TyRecordAdapter(this, items)
        viewBinding.recyclerView.setAdapter(photoAdapter)
        viewBinding.recyclerView.setLayoutManager(GridLayoutManager(this, 2))
        photoAdapter.itemClickListener = object : ItemClickListener<String?> {
            override fun onItemClick(item: String?, view: View, position: Int) {
                val intent = Intent(this@ProductActivity, ImageDetailsActivity::class.java)
                // The path is looked up in items by position rather than taken from the item
                // argument.
                intent.putExtra("imagePath", items[position])
                startActivity(intent)
            }
        }
        refreshList()
    }

    private val requestCode = 101
    /**
     * Handed to TyRecordAdapter at creation and refilled in place by refreshList, never replaced
     * by a new list.
     */
    var items: MutableList<String> = ArrayList()
    /**
     * Assigned in onCreate before refreshList runs, since refreshList calls notifyDataSetChanged
     * on it.
     */
    lateinit var photoAdapter: TyRecordAdapter

    /**
     * Clears items, then parses the stored array, reading each element through Gson as a String;
     * for example, ["a.jpg","b.jpg"] yields two items. A missing or empty preference leaves the
     * list empty. A stored value that isn't a JSON array makes asJsonArray throw, and nothing here
     * catches it.
     */
    private fun refreshList() {
        items.clear()
        val responseJson = AppPreferences.getPreferences().getString("ty_list", null)
        val newList: MutableList<String> = ArrayList()
        if (responseJson != null && responseJson.isNotEmpty()) {
            val array = JsonParser().parse(responseJson).asJsonArray
            for (jsonElement in array) {
                val itemBean = Gson().fromJson(jsonElement, String::class.java)
                newList.add(itemBean)
            }
        }
        if (newList.isNotEmpty()) {
            items.addAll(newList)
            photoAdapter.notifyDataSetChanged()
        }
        if (items.isEmpty()) viewBinding.textView1.visibility =
            View.VISIBLE else viewBinding.textView1.visibility = View.GONE
    }
}
