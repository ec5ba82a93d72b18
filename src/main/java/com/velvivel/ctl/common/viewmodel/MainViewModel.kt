package com.velvivel.ctl.common.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel() {
    /**
     * Records an app event. There is no analytics server to send it to, so it is written to the log.
     */
    fun recordEvent(context: Context, event: String, value: String) {
        Log.i("MainViewModel", "event=$event value=$value app=${context.packageName}")
    }
}
