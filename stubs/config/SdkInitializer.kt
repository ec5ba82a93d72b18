// Stand-in for the start of the ad and analytics SDKs, which are not rebuilt here: it only logs that they were started.
package config

import android.util.Log

class SdkInitializer private constructor() {
    fun preInit() {
        Log.i("SdkInitializer", "preInit")
    }

    fun init() {
        Log.i("SdkInitializer", "init")
    }

    companion object {
        private val instance = SdkInitializer()

        @JvmStatic
        fun getInstance(): SdkInitializer = instance
    }
}
