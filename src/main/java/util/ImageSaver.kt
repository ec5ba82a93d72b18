package util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import prefs.AppPreferences
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object ImageSaver {
    /**
     * Writes the bitmap as a JPEG into the app's pictures folder and returns its path, or "" when it can't be written.
     */
    fun saveBitmap(bitmap: Bitmap, context: Context, fileName: String): String = try {
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName)
        val written = FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        if (written) file.absolutePath else ""
    } catch (e: IOException) {
        ""
    }

    /**
     * Renders the view as it is laid out now.
     */
    fun viewToBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * Events are not reported before the user agreement was accepted ("show_agreement").
     */
    fun shouldSkipReport(context: Context): Boolean =
        !AppPreferences.getPreferences().getBoolean("show_agreement", false)
}
