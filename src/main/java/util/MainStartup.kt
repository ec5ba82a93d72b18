package util

import android.content.Intent
import androidx.core.content.ContextCompat
import com.pelvotix.qinghuikj.App
import com.pelvotix.qinghuikj.service.QhkjStartService

object MainStartup {
    /**
     * Work done once the main screen starts: the keep-alive service.
     */
    fun run() {
        ContextCompat.startForegroundService(App.instance, Intent(App.instance, QhkjStartService::class.java))
    }
}
