/*
 * Builds the "mine" page as a set of rows, each of which opens another screen when tapped: two web
 * pages in CommonWebViewActivity (user agreement and privacy policy), about, settings, likes and
 * products. The two web rows also record a click event through the activity-scoped MainViewModel
 * before they start the activity. The update-check row only posts a toast with a fixed "latest
 * version" message after a delay. The view is reached through a viewBinding delegate and is wired
 * once in onViewCreated.
 */
package com.pelvotix.qinghuikj.main.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.activity.AboutUsActivity
import com.pelvotix.qinghuikj.activity.SettingsActivity
import com.pelvotix.qinghuikj.databinding.FragmentMineBinding
import com.pelvotix.qinghuikj.home.ProductActivity
import com.pelvotix.qinghuikj.home.TkLikeActivity
import com.velvivel.ctl.common.ui.CommonWebViewActivity
import com.velvivel.ctl.common.viewmodel.MainViewModel
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding

class MineFragment : Fragment(R.layout.fragment_mine) {

    /**
     * Stays null until onViewCreated finds an attached activity.
     */
    private var viewModel: MainViewModel? = null


    private val viewBinding: FragmentMineBinding by viewBinding(
        { fragment: Fragment -> FragmentMineBinding.bind(fragment.requireView()) },
        emptyVbCallback()
    )

    /**
     * Only logs the lifecycle call; nothing is refreshed here.
     */
    override fun onResume() {
        super.onResume()
        Log.e("------------>", "----------->onResume")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // The ViewModel comes from the activity's store, so it is shared with other fragments
            // of the same activity. With no activity it stays null and recordEvent calls are
            // skipped.
            viewModel = ViewModelProvider(it).get(MainViewModel::class.java)
        }

        with(viewBinding) {
            // 用户协议
            eighthRelativeLayout.setOnClickListener {
                // The event name tells the two web rows apart, and the last argument is an empty
                // string.
                viewModel?.recordEvent(requireContext(), "userAgreementClick", "")
                // The web screen gets its page title and address as the "title" and "url" extras.
                val intent = Intent(context, CommonWebViewActivity::class.java)
                intent.putExtra("title", "用户协议")
                intent.putExtra("url", "https://app.example/web/pages/polices")
                startActivity(intent)
            }
            // 隐私政策
            thirdRelativeLayout.setOnClickListener {
                viewModel?.recordEvent(requireContext(), "privacyClick", "")
                val intent = Intent(context, CommonWebViewActivity::class.java)
                intent.putExtra("title", "隐私政策")
                intent.putExtra("url", "https://app.example/web/pages/privacy")
                startActivity(intent)
            }
            // The contact text is set to a fixed string and is not loaded from anywhere.
            firstTextView.text = "qq:123456789"
            // 关于我们
            firstRelativeLayout.setOnClickListener {
                val intent = Intent(activity, AboutUsActivity::class.java)
                startActivity(intent)
            }

            // 设置
            sixthRelativeLayout.setOnClickListener {
                val intent = Intent(activity, SettingsActivity::class.java)
                startActivity(intent)

            }
            // 检查更新
            seventhRelativeLayout.setOnClickListener {
                // The toast runs 700 ms later on the main thread. If the fragment is detached by
                // then, showLatestVersion shows nothing.
                Handler(Looper.getMainLooper()).postDelayed(
                    { showLatestVersion() }, 700
                )
            }

            // 我的喜欢
            secondRelativeLayout.setOnClickListener {
                val intent = Intent(requireContext(), TkLikeActivity::class.java)
                startActivity(intent)
            }

            // The fourth row opens ProductActivity with no extras.
            fourthRelativeLayout.setOnClickListener {
                val intent = Intent(requireContext(), ProductActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * The message is fixed, so no version is fetched or compared before it is shown.
     */
    private fun showLatestVersion() {
        Toast.makeText(activity ?: return, "当前为最新版本!", Toast.LENGTH_SHORT).show()
    }

}
