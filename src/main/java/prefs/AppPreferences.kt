package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one preferences file; the Application hands it its context at start.
 */
object AppPreferences {
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getPreferences(): SharedPreferences = prefs
}
