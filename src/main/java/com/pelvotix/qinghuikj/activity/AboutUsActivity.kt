/*
 * Shows the about screen edge to edge, pads its root by the system bar top inset, closes when the
 * image is tapped, and shows the installed version name in the title.
 */
package com.pelvotix.qinghuikj.activity

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.databinding.ActivityAboutUsBinding
import com.velvivel.ctl.app.BaseActivity

class AboutUsActivity : BaseActivity(R.layout.activity_about_us) {
    private val viewBinding by viewBinding(ActivityAboutUsBinding::bind)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.about_root)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only top padding is applied, so left, right and bottom stay zero and content can
            // extend under the side and bottom bars.
            v.setPadding(0, systemBars.top, 0, 0)
            insets
        }
        viewBinding.imageView.setOnClickListener {
            finish()
        }
        val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
        viewBinding.titleText.text = "版本V" + packageInfo.versionName
    }
}
