/*
 * Shows the cache size in MB and clears the cache when the label is tapped.
 */
package com.pelvotix.qinghuikj.activity

import android.os.Bundle
import android.widget.Toast
import by.kirich1409.viewbindingdelegate.viewBinding
import cache.CacheManager
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.databinding.ActivitySettingBinding
import com.velvivel.ctl.app.BaseActivity

class SettingsActivity : BaseActivity(R.layout.activity_setting) {
    private val viewBinding by viewBinding(ActivitySettingBinding::bind)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.imageView.setOnClickListener {
            finish()
        }
        viewBinding.textView.text = CacheManager.getCacheSize(this) + "MB"
        viewBinding.textView.setOnClickListener {
            val message: String
            // getCacheSize returns a String, so the cache counts as empty only when it equals
            // exactly "0.00"; otherwise the cache is cleared, the label is reset, and a success
            // toast is shown.
            message = if (CacheManager.getCacheSize(applicationContext) != "0.00") {
                CacheManager.clearCache(applicationContext)
                viewBinding.textView.text = "0.00MB"
                "清理成功"
            } else "当前无缓存需要清理"
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

}
