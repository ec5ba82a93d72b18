/*
 * Shows a three-page swipeable guide of images and opens the main screen when the third image is
 * tapped. onCreate inflates the binding, and setupPager then attaches an inner adapter, fills it
 * with three image resources and stores each selected page position in currentPage. A tap on a
 * page image goes through onGuideItemClick, which acts only for position 2 and calls
 * openMainAction, an OpenMainAction by default. The back key is swallowed by an empty
 * onBackPressed.
 */
package com.pelvotix.qinghuikj.guide

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.pelvotix.qinghuikj.MainActivity
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.databinding.ActivityGuideLayoutBinding
import com.pelvotix.qinghuikj.databinding.GuideBgItemBinding
import com.velvivel.ctl.app.BaseActivity

class GuideActivity : BaseActivity(R.layout.activity_guide_layout) {

	lateinit var binding: ActivityGuideLayoutBinding

	/**
	 * Nullable on purpose of the call below: if set to null, tapping the last page does nothing
	 * because it is invoked with ?.invoke.
	 */
	var openMainAction: ((Int) -> Unit)? = OpenMainAction()

	override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuideLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
		setupPager()
    }

    private var currentPage = 0

	private fun setCurrentPage(currentPage: Int) {
		this.currentPage = currentPage
	}

	private fun setupPager() {
		binding.pager.apply {
			// With three pages, a limit of 3 keeps every page bound, so swiping never reloads an
			// image.
			offscreenPageLimit = 3
			val adapter = ImageListAdapter()
			this.adapter = adapter
			adapter.images = listOf(R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3)
			// The images list is assigned after the adapter is attached, so this refresh is what
			// makes the three pages appear.
			adapter.notifyDataSetChanged()
			this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
				override fun onPageSelected(position: Int) {
					super.onPageSelected(position)
					setCurrentPage(position)
				}
			})
		}
	}

	/**
	 * No super call, so the back key neither finishes this screen nor returns anywhere.
	 */
	override fun onBackPressed() {
	}

	inner class ImageListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

		var images: List<Int> = listOf()

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
			val binding = GuideBgItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			return SxccGuideBgHolder(binding)
		}

		override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
			bindHolder(holder as SxccGuideBgHolder, position)
		}

		override fun getItemCount(): Int {
			return images.size
		}

		private fun bindHolder(holder: SxccGuideBgHolder, position: Int) {
			var image = holder.binding.image
			// position indexes images directly, so it must be below images.size.
			Glide.with(image.context).load(images[position]).into(image)
			image.setOnClickListener {
				onGuideItemClick(position, this@GuideActivity, it)
			}
		}

		// Tapping the last guide page opens the main screen
		private fun onGuideItemClick(position: Int, activity: GuideActivity, view: View) {
			// The index is fixed at 2, which is the last page only while images holds exactly
			// three entries; taps on pages 0 and 1 do nothing.
			when (position) {
				2 -> {
					activity.openMainAction?.invoke(position)
				}
			}
		}

		inner class SxccGuideBgHolder(val binding: GuideBgItemBinding) : RecyclerView.ViewHolder(binding.root)
	}

	private inner class OpenMainAction : (Int) -> Unit {
		override fun invoke(position: Int) {
			// The guide is not finished here, so it stays on the back stack under MainActivity.
			val intent = Intent(this@GuideActivity, MainActivity::class.java)
			startActivity(intent)
		}
	}
}
