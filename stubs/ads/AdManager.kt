// Stand-in for the ad SDK, which is not rebuilt here: it shows no ad and lets the app go on at once.
package ads

import android.view.View
import android.view.ViewGroup

object AdManager {
    /**
     * Would show an ad in the view's window; shows none.
     */
    fun show(view: View) {
    }

    /**
     * Would show the splash ad in the container for at most timeoutMs, then call onDone; shows none and calls it now.
     */
    fun showSplash(timeoutMs: Long, container: ViewGroup?, onDone: () -> Unit) {
        onDone()
    }
}
