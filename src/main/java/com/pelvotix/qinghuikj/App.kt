package com.pelvotix.qinghuikj

import android.app.Application
import com.kongzue.dialogx.DialogX
import config.SdkInitializer
import prefs.AppPreferences

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        AppPreferences.init(this)
        DialogX.init(this)
        // Once the agreement was accepted on an earlier launch, the SDKs start as the agreement path starts them.
        if (AppPreferences.getPreferences().getBoolean("show_agreement", false)) {
            SdkInitializer.getInstance().preInit()
            SdkInitializer.getInstance().init()
        }
    }

    companion object {
        lateinit var instance: App
    }
}
