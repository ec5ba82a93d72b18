/*
 * Robolectric tests that walk the launch through the real screens: the splash agreement dialog,
 * the guide pager and the main activity. At each step they check the stored "show_agreement" flag,
 * the SdkInitializer log lines and the next started activity. The launch, answer and next helpers
 * chain these steps, each calling idle before the following check. Other tests cover refusing
 * twice, SDK start in the Application, bottom-navigation paging and the uninstall_index event log.
 */
package com.pelvotix.qinghuikj

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelvotix.qinghuikj.activity.SplashActivity
import com.pelvotix.qinghuikj.databinding.ActivityMainBinding
import com.pelvotix.qinghuikj.dialog.AgreementConfirmDialog
import com.pelvotix.qinghuikj.dialog.AgreementDialog
import com.pelvotix.qinghuikj.guide.GuideActivity
import com.pelvotix.qinghuikj.service.QhkjStartService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import prefs.AppPreferences

/** The start as a user goes through it; `mvn test -Dtest=AppStartTest#firstAndReturningLaunch` prints each screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Read again on each use, so it reflects whatever the app code has written.
     */
    private val prefs get() = AppPreferences.getPreferences()

    /**
     * Creates, starts and resumes a new SplashActivity, then calls idle so posted work has run
     * before any assertion.
     */
    private fun launch(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get().also { idle() }

    /**
     * single() fails the test unless exactly one AgreementDialog fragment is attached, so an
     * answered dialog must already be gone.
     */
    private fun shownDialog(splash: SplashActivity) =
        splash.supportFragmentManager.fragments.filterIsInstance<AgreementDialog>().single()

    /**
     * Clicks the agree or disagree view inside the dialog's layout.
     */
    private fun answer(dialog: AgreementDialog, agree: Boolean) {
        dialog.requireView().findViewById<View>(if (agree) R.id.tvAgree else R.id.tvDisagree).performClick()
        idle()
    }

    /**
     * Checks that the activity the previous screen started is the expected class, then builds it
     * from that same intent so its extras arrive.
     */
    private fun <T> next(from: android.app.Activity, expected: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(expected.name, intent.component!!.className)
        return Robolectric.buildActivity(expected as Class<android.app.Activity>, intent).setup().get().also { idle() } as T
    }

    /**
     * Prints one line per screen, with its texts joined by bars, for the first test's walkthrough.
     */
    private fun show(name: String, lines: List<String>) = println("[$name] " + lines.joinToString(" | "))

    @Test
    fun firstAndReturningLaunch() {
        println("== first launch")
        val splash = launch()
        val agreement = shownDialog(splash)
        show("SplashActivity: AgreementDialog", texts(agreement.requireView()))
        answer(agreement, agree = true)
        // Agreeing stores show_agreement as true, the same flag ImageSaver.shouldSkipReport reads.
        assertTrue(prefs.getBoolean("show_agreement", false))
        // SDK start logs preInit and then init, in that order, once the user agrees.
        assertEquals(listOf("preInit", "init"), ShadowLog.getLogsForTag("SdkInitializer").map { it.msg })
        assertTrue(splash.isFinishing)

        val guide = next(splash, GuideActivity::class.java)
        // The pager's first child is taken as its RecyclerView, to count pages and reach the views
        // on them.
        val pages = guide.binding.pager.getChildAt(0) as RecyclerView
        show("GuideActivity", listOf("${pages.adapter!!.itemCount} pages"))
        // Jumps to the third page without animation so its view holder exists before the click.
        guide.binding.pager.setCurrentItem(2, false)
        idle()
        // Clicking t0 on that page must lead to MainActivity, checked by next.
        pages.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.t0).performClick()

        val main = next(guide, MainActivity::class.java)
        show("MainActivity", screen(main))
        main.supportFragmentManager.fragments.forEach { f ->
            (f as? androidx.fragment.app.DialogFragment)?.dialog?.let { show("MainActivity: ${f.javaClass.simpleName}", texts(it.window!!.decorView)) }
        }

        println("== returning launch")
        val again = launch()
        // On the returning launch the stored flag means no agreement dialog is shown.
        assertTrue(again.supportFragmentManager.fragments.none { it is AgreementDialog })
        show("MainActivity", screen(next(again, MainActivity::class.java)))
    }

    @Test
    fun disagreeThenAgreeGoesOn() {
        val splash = launch()
        answer(shownDialog(splash), agree = false)
        // The confirm dialog is found by the same AgreementDialog lookup, and single() also proves
        // the first dialog is gone.
        val confirm = shownDialog(splash)
        assertTrue(confirm is AgreementConfirmDialog)
        answer(confirm, agree = true)
        assertTrue(prefs.getBoolean("show_agreement", false))
        next(splash, GuideActivity::class.java)
    }

    @Test
    fun disagreeTwiceClosesTheAppAndAsksAgainNextTime() {
        val splash = launch()
        answer(shownDialog(splash), agree = false)
        answer(shownDialog(splash), agree = false)
        assertTrue(splash.isFinishing)
        // No activity is started after the second refusal.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(prefs.getBoolean("show_agreement", false))
        // A new launch starts again from the first dialog, not the confirm one.
        assertFalse(shownDialog(launch()) is AgreementConfirmDialog)
    }

    @Test
    fun theAppStartsTheSdksOnlyOnceTheAgreementWasGiven() {
        val app = RuntimeEnvironment.getApplication() as App
        // Application.onCreate is called directly, first without the flag and then with it, to
        // show that SDKs start only after agreement.
        app.onCreate()
        assertTrue(ShadowLog.getLogsForTag("SdkInitializer").isEmpty())
        // commit writes at once, so the second onCreate sees the flag.
        prefs.edit().putBoolean("show_agreement", true).commit()
        app.onCreate()
        assertEquals(listOf("preInit", "init"), ShadowLog.getLogsForTag("SdkInitializer").map { it.msg })
    }

    private fun main(intent: Intent = Intent()): MainActivity {
        // Sets both flags first so MainActivity starts as it would for a user who has already
        // agreed.
        prefs.edit().putBoolean("show_agreement", true).putBoolean("firstStart", false).commit()
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun bottomNavigationSwitchesTheThreePagesAndTheServiceStarts() {
        val activity = main()
        val binding = ActivityMainBinding.bind(activity.findViewById(R.id.main))
        // Starting MainActivity must start QhkjStartService, the next service recorded by the
        // shadow application.
        assertEquals(QhkjStartService::class.java.name, shadowOf(activity.application).nextStartedService.component!!.className)
        // Each bottom item maps to a page index: edit 0, home 1, mine 2; the menu item at that
        // index must also be checked.
        for ((item, page) in listOf(R.id.navigation_mine to 2, R.id.navigation_home to 1, R.id.navigation_edit to 0)) {
            binding.bottomNavigationView.selectedItemId = item
            idle()
            assertEquals(page, binding.viewPager.currentItem)
            assertTrue(binding.bottomNavigationView.menu.getItem(page).isChecked)
        }
    }

    @Test
    fun uninstallIndexRecordsTheEvent() {
        // An uninstall_index of 3 logs an event starting with "uninstall" through MainViewModel,
        // and 2 logs none; the log is cleared in between so the second check sees only its own
        // run.
        main(Intent().putExtra("uninstall_index", 3))
        assertTrue(ShadowLog.getLogsForTag("MainViewModel").any { it.msg.startsWith("event=uninstall") })
        ShadowLog.clear()
        main(Intent().putExtra("uninstall_index", 2))
        assertTrue(ShadowLog.getLogsForTag("MainViewModel").none { it.msg.startsWith("event=uninstall") })
    }
}
