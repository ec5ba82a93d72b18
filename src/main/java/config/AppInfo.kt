package config

import com.pelvotix.qinghuikj.R

object AppInfo {
    /**
     * Small icon of the keep-alive notification.
     */
    fun notificationIcon(): Int = R.mipmap.ic_launcher
}
