package com.pelvotix.qinghuikj

import android.app.Activity
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.luck.picture.lib.utils.DoubleUtils
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import prefs.AppPreferences
import java.io.File
import java.io.FileOutputStream

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper's delayed work (the editors' 500 ms / 2 s steps) and any worker thread it waits for. */
fun idleFor(millis: Long) {
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis))
    Thread.getAllStackTraces().keys.filter { it.name.startsWith("Thread-") }.forEach { it.join(10_000) }
    repeat(50) { Thread.sleep(10); idle() }
}

/** The texts a user sees in a view tree, in order. */
fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
    if (v is TextView && v.isShown && v.text.isNotEmpty()) out += v.text.toString()
    if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
    return out
}

fun screen(activity: Activity) = texts(activity.window.decorView)

/** A picture file made for the test: w x h pixels from `color(x, y)`. */
fun pictureFile(w: Int, h: Int, name: String = "picture.png", color: (Int, Int) -> Int): File {
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    bitmap.setPixels(IntArray(w * h) { color(it % w, it / w) }, 0, w, 0, 0, w, h)
    val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

fun stored(key: String): List<Any> =
    Gson().fromJson(AppPreferences.getPreferences().getString(key, null) ?: "[]", List::class.java).map { it!! }

/** Runs `block` while no picture can be written: a file stands where the pictures folder was. */
fun whilePicturesCannotBeSaved(block: () -> Unit) {
    val pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
    pictures.deleteRecursively()
    pictures.writeText("")
    block()
    pictures.delete()
    pictures.mkdirs()
}

fun pixels(b: Bitmap) = IntArray(b.width * b.height).also { b.getPixels(it, 0, b.width, 0, 0, b.width, b.height) }

/** PictureSelector ignores a call within 600 ms of the last one (a static time). */
fun allowPicker() {
    DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
}
