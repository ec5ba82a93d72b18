/*
 * Splash screen that makes startup wait on the user agreement, then shows a splash ad and routes
 * to the guide on first start, or to the main screen otherwise. The show_agreement preference
 * records acceptance. Until it is true, an agreement dialog appears; declining opens a
 * confirmation dialog, and a second decline finishes the activity. Either acceptance initializes
 * the SDK, stores the flag and shows the ad. Analytics events are recorded along the way, most
 * only when ImageSaver.shouldSkipReport is false.
 */
package com.pelvotix.qinghuikj.activity

import ads.AdManager
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import com.pelvotix.qinghuikj.MainActivity
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.dialog.AgreementConfirmDialog
import com.pelvotix.qinghuikj.dialog.AgreementDialog
import com.pelvotix.qinghuikj.guide.GuideActivity
import com.velvivel.ctl.app.BaseActivity
import com.velvivel.ctl.common.viewmodel.MainViewModel
import config.SdkInitializer
import prefs.AppPreferences
import util.ImageSaver

class SplashActivity : BaseActivity() {

    lateinit var mainViewModel: MainViewModel

    /**
     * Delay handed to AdManager.showSplash: 6000 ms, or 6 seconds.
     */
    private val delayMillis = 6000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_splash)
        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]

        if (!ImageSaver.shouldSkipReport(this)) {
            mainViewModel.recordEvent(this, "splashPage", "")
        }
        checkAgreement()
    }

    /**
     * 用户协议弹框
     */
    private fun checkAgreement() {
        // A missing key reads as false, so the dialog shows on a fresh install and is skipped once
        // either agree path has stored true.
        if (!AppPreferences.getPreferences().getBoolean("show_agreement", false)) {

            if (!ImageSaver.shouldSkipReport(this)) {
                mainViewModel.recordEvent(this, "showAgreement", "")
            }

            // In both agree paths preInit runs before init, and the flag is written before the ad,
            // so later launches skip the dialogs.
            AgreementDialog.show(supportFragmentManager,
                onAgree = {
                    SdkInitializer.getInstance().preInit()
                    SdkInitializer.getInstance().init()

                    mainViewModel.recordEvent(this, "agreeAgreement", "")

                    AppPreferences.getPreferences().edit {
                        putBoolean("show_agreement", true)
                    }
                    showSplashAd()
                },
                onDisagree = {

                    if (!ImageSaver.shouldSkipReport(this)) {
                        mainViewModel.recordEvent(this, "disagreeAgreement", "")
                    }

                    AgreementConfirmDialog.show(
                        fragmentManager = supportFragmentManager,
                        onAgree = {

                            SdkInitializer.getInstance().preInit()
                            SdkInitializer.getInstance().init()

                            mainViewModel.recordEvent(this, "agreeAgreementConfirm", "")
                            AppPreferences.getPreferences().edit {
                                putBoolean("show_agreement", true)
                            }

                            showSplashAd()
                        },
                        onDisagree = {

                            if (!ImageSaver.shouldSkipReport(this)) {
                                mainViewModel.recordEvent(this, "disagreeAgreementConfirm", "")
                            }

                            finish()
                        }
                    )
                })
        } else {
            showSplashAd()
        }
    }


    /**
     * 显示开屏广告
     */
    private fun showSplashAd() {
        // Navigation happens only inside this trailing lambda, where AdManager hands control back.
        AdManager.showSplash(delayMillis, findViewById<ViewGroup>(R.id.splash_container)) {
            openNextScreen()
        }
    }

    private fun openNextScreen() {
        // firstStart defaults to true and is cleared before the guide opens, so this path reaches
        // the guide only once; finish then drops the splash screen from the back stack.
        if (AppPreferences.getPreferences().getBoolean("firstStart", true)) {
            AppPreferences.getPreferences().edit { putBoolean("firstStart", false) }
            startActivity(Intent(this, GuideActivity::class.java))
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }
}
