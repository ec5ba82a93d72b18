/*
 * Hosts a three-page ViewPager2 that the bottom navigation bar drives. onCreate builds the pages
 * and keeps the checked menu item in step with the visible page. It may request phone-state
 * permission on some Android versions, runs startup work, and shows an ad and records an event
 * when launched with uninstall_index 3. Picking a menu item switches pages without animation, and
 * the home item shows an ad first.
 */
package com.pelvotix.qinghuikj

import ads.AdManager
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.navigation.NavigationBarView
import com.pelvotix.qinghuikj.databinding.ActivityMainBinding
import com.pelvotix.qinghuikj.main.fragment.HomeFragment
import com.pelvotix.qinghuikj.main.fragment.MineFragment
import com.pelvotix.qinghuikj.main.fragment.NewHomeFragment
import com.pelvotix.qinghuikj.main.fragment.adapter.MainViewPagerAdapter
import com.velvivel.ctl.app.BaseActivity
import com.velvivel.ctl.common.viewmodel.MainViewModel
import config.AppConfig
import util.ImageSaver
import util.MainStartup

class MainActivity : BaseActivity(R.layout.activity_main),NavigationBarView.OnItemSelectedListener {

    lateinit var mainViewModel: MainViewModel

    private val viewBinding by viewBinding(ActivityMainBinding::bind)

    private val fragments = ArrayList<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]

        // Insertion order sets page positions: 0 NewHomeFragment, 1 HomeFragment, 2 MineFragment;
        // onNavigationItemSelected relies on these indices.
        fragments.add(NewHomeFragment())
        fragments.add(HomeFragment())
        fragments.add(MineFragment())
        viewBinding.viewPager.adapter = MainViewPagerAdapter(this, fragments)
        // Swiping is off, so pages change only through the setCurrentItem calls in
        // onNavigationItemSelected.
        viewBinding.viewPager.isUserInputEnabled = false

        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Menu item position is taken to equal page position, so menu and pages must stay
                // in the same order.
                viewBinding.bottomNavigationView.menu.getItem(position).isChecked = true
            }
        })
        viewBinding.bottomNavigationView.setItemActiveIndicatorEnabled(false)

        viewBinding.bottomNavigationView.menu.getItem(0).isChecked = true
        viewBinding.bottomNavigationView.setOnItemSelectedListener(this)

        // 根据版本申请读取设备权限
        if (AppConfig.isPhoneStateEnabled()) {
            // The request runs only on API 23 through 28 and only while the permission is not yet
            // granted; 1000 is the request code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_PHONE_STATE), 1000)
                }
            }
        }
        MainStartup.run()

        // A missing extra reads as 0, so this branch runs only when the launching intent sets
        // uninstall_index to 3.
        if (intent.getIntExtra("uninstall_index", 0) == 3) {
            AdManager.show(viewBinding.main)
            if (!ImageSaver.shouldSkipReport(this)) {
                mainViewModel.recordEvent(this, "uninstall", "")
            }
        }

    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {

        // navigation_home maps to page 1, navigation_mine to page 2, and any other item to page 0;
        // returning true keeps the tapped item selected.
        when (item.itemId) {

            R.id.navigation_home -> {
                AdManager.show(viewBinding.main)
                viewBinding.viewPager.setCurrentItem(1, false)
            }

            R.id.navigation_mine -> viewBinding.viewPager.setCurrentItem(2, false)

            else -> viewBinding.viewPager.setCurrentItem(0, false)

        }

        return true
    }
}
