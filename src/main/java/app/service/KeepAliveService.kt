/*
 * Runs briefly as a foreground service with a silent, empty notification and then stops itself. On
 * creation it gets the notification manager, registers a channel, builds the notification with the
 * app's icon, and promotes the service to the foreground. It then schedules stopSelf on the main
 * looper three seconds later, and onDestroy removes the notification. Binding is not supported.
 */
package app.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import config.AppInfo

abstract class KeepAliveService : Service() {
    private val notificationId: Int = 1
    open var notificationManager: NotificationManager? = null
    open var notification: Notification? = null

    /**
     * Builds a high-importance channel with id startService and lights, badge, vibration and sound
     * disabled, registers it, and returns it; the notification builder uses its id.
     */
    fun createKeepAliveChannel(): NotificationChannel {
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        val channel = NotificationChannel("startService", packageName + ".notification", NotificationManager.IMPORTANCE_HIGH)
        channel.enableLights(false)
        channel.setShowBadge(false)
        channel.enableVibration(false)
        channel.setSound(null, null)
        notificationManagerCompat.createNotificationChannel(channel)
        return channel
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        Log.e("------------>", "----------->StartService onCreate")

        notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        //android8.0以上需要，添加channel，需大于等于 NotificationManager.IMPORTANCE_LOW

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = createKeepAliveChannel()
            notificationManager?.createNotificationChannel(channel)
        }
        val builtNotification = NotificationCompat.Builder(this, createKeepAliveChannel().id)
            .setContentTitle("")
            .setContentText("")
            .setSmallIcon(AppInfo.notificationIcon())
            .build()
        notification = builtNotification
        // Shows the notification under id 1; stopForeground(true) in onDestroy removes it again.
        startForeground(notificationId, builtNotification)
        // Posting to the main looper keeps the service in the foreground for 3000 ms before
        // stopSelf, which then leads to onDestroy.
        Handler(Looper.getMainLooper()).postDelayed({
            stopSelfDelayed(this)
        }, 3000)

    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("------------>", "----------->StartService onDestroy")
        stopForeground(true)
    }

    companion object {
        private fun stopSelfDelayed(service: KeepAliveService) {
            Log.e("------------>", "----------->stopService")
            service.stopSelf()
        }
    }
}
