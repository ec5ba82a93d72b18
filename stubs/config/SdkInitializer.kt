// Stand-in for the start of the ad and analytics SDKs, which are not rebuilt here: it only notes that they were started.
package config

import android.util.Log

class SdkInitializer private constructor() {
    var preInitialized = false
        private set
    var initialized = false
        private set

    fun preInit() {
        preInitialized = true
        Log.i("SdkInitializer", "preInit")
    }

    fun init() {
        initialized = true
        Log.i("SdkInitializer", "init")
    }

    companion object {
        private val instance = SdkInitializer()

        @JvmStatic
        fun getInstance(): SdkInitializer = instance
    }
}
