package cache

import android.content.Context
import java.util.Locale

/**
 * The app's cache folders, internal and external.
 */
object CacheManager {
    private fun folders(context: Context) = listOfNotNull(context.cacheDir, context.externalCacheDir)

    /**
     * Their size in MB with two decimals, e.g. "0.00".
     */
    fun getCacheSize(context: Context): String {
        val bytes = folders(context).sumOf { folder -> folder.walk().filter { it.isFile }.sumOf { it.length() } }
        return String.format(Locale.US, "%.2f", bytes / (1024.0 * 1024.0))
    }

    fun clearCache(context: Context) {
        folders(context).forEach { folder -> folder.listFiles()?.forEach { it.deleteRecursively() } }
    }
}
