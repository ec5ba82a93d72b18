/*
 * Robolectric tests for the filter and beauty screens, and for the ImageNtv pixel routines they
 * rely on. The open helper starts a screen on a generated picture file and waits until imageView3
 * shows a bitmap. Only after that do the tests apply a look or move a slider and sample the shown
 * bitmap. savesAndCloses then taps save and checks the ty_list record and the JPEG's size. The
 * last two tests call ImageNtv directly on tiny bitmaps, so each expected colour can be worked out
 * from the input.
 */
package com.pelvotix.qinghuikj

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.pelvotix.qinghuikj.home.BeautyActivity
import com.pelvotix.qinghuikj.home.FilterActivity
import com.pelvotix.qinghuikj.image.ntv.ImageNtv
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import prefs.AppPreferences
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FilterBeautyTest {
    /**
     * One fixed input colour; every look's expected result below is computed from it.
     */
    private val orange = Color.rgb(200, 100, 40)

    private fun grey(v: Int) = Color.rgb(v, v, v)

    private fun <T : Activity> open(cls: Class<T>, picture: File, vararg extras: Pair<String, Int>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls).putExtra("path", picture.path)
        extras.forEach { intent.putExtra(it.first, it.second) }
        // The wait polls up to 500 times, 10 ms apart, so it gives up after about five seconds.
        return Robolectric.buildActivity(cls, intent).setup().get().also { a ->
            // Glide shows the picture from its own thread: a look applied before it would be covered
            repeat(500) { if (a.findViewById<ImageView>(R.id.imageView3).drawable == null) Thread.sleep(10).also { idle() } }
        }
    }

    private fun shown(a: Activity) = (a.findViewById<ImageView>(R.id.imageView3).drawable as BitmapDrawable).bitmap

    /** Save: after 2 s a JPEG of the picture area is first in ty_list and the screen closes. */
    private fun savesAndCloses(a: Activity) {
        // Seeds an older record so that index 1 proves the new save was put in front of it.
        AppPreferences.getPreferences().edit().putString("ty_list", "[\"old.jpg\"]").commit()
        a.findViewById<View>(R.id.imageView2).performClick()
        idleFor(2000)
        val saved = stored("ty_list")
        assertEquals("old.jpg", saved[1])
        val jpeg = BitmapFactory.decodeFile(saved[0] as String)
        val area = a.findViewById<View>(R.id.clPhoto)
        // The JPEG has the size of the clPhoto area, not of the 40 x 30 picture, so it is a render
        // of that area.
        assertEquals(listOf(area.width, area.height), listOf(jpeg.width, jpeg.height))
        assertTrue(a.isFinishing)
    }

    /**
     * The height is the colour count divided by the width. For example, 25 colours at width 5 give
     * a 5 x 5 bitmap.
     */
    private fun bitmapOf(w: Int, vararg colors: Int) = Bitmap.createBitmap(w, colors.size / w, Bitmap.Config.ARGB_8888)
        .apply { setPixels(colors, 0, w, 0, 0, w, height) }


    @Test
    fun tappedThumbnailIsMarkedAloneAppliedAndSaved() {
        // With "all" present the thumbnail strip shows and offers 12 looks.
        val activity = open(FilterActivity::class.java, pictureFile(40, 30) { _, _ -> orange }, "index" to 0, "all" to 1)
        val strip = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.linearLayout).visibility)
        assertEquals(12, strip.adapter!!.itemCount)
        strip.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idleFor(100)
        // Inverting orange gives 255 - 200, 255 - 100 and 255 - 40, that is rgb(55, 155, 215).
        assertEquals(Color.rgb(55, 155, 215), shown(activity).getPixel(20, 15)) // invert
        // Only the first four holders are sampled; among them just position 2 may have a
        // background.
        val marked = (0..3).filter { strip.findViewHolderForAdapterPosition(it)!!.itemView.background != null }
        assertEquals(listOf(2), marked)
        savesAndCloses(activity)
    }

    @Test
    fun withoutTheStripTheGivenLookIsAppliedAfterHalfASecond() {
        // Without "all" the strip is gone and look 9, the "index" extra, is applied after 500 ms.
        val activity = open(FilterActivity::class.java, pictureFile(40, 30) { _, _ -> orange }, "index" to 9)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.linearLayout).visibility)
        idleFor(500)
        // Look 9 subtracts 48 from each channel and clamps at zero: 200, 100, 40 becomes 152, 52,
        // 0.
        assertEquals(Color.rgb(152, 52, 0), shown(activity).getPixel(0, 0)) // darker

        // a picture that can't be read gets no look, and the wait ends
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val garbage = File(RuntimeEnvironment.getApplication().cacheDir, "garbage.png").apply { writeText("not a picture") }
        val unreadable = Robolectric.buildActivity(FilterActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), FilterActivity::class.java).putExtra("path", garbage.path)).setup().get()
        idleFor(500)
        // With an unreadable picture, no text containing "..." remains on screen after the wait.
        assertFalse(screen(unreadable).contains("..."))
    }

    @Test
    fun slidersSmoothAndWhitenTheShownPictureWhichIsSaved() {
        // Columns alternate grey 100 and 200.
        val activity = open(BeautyActivity::class.java, pictureFile(40, 30) { x, _ -> grey(if (x % 2 == 0) 100 else 200) })
        fun drag(bar: SeekBar, to: Int) {
            // The change is picked up when tracking stops, so the listener's stop call is made by
            // hand after setting the progress.
            bar.progress = to
            shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
            idleFor(100)
        }
        drag(activity.viewBinding.seekBar2, 100)
        val (dark, light) = Color.red(shown(activity).getPixel(20, 15)) to Color.red(shown(activity).getPixel(21, 15))
        // After smoothing at 100, the grey-100 column and the grey-200 column both move strictly
        // between 100 and 200.
        assertTrue("$dark $light", dark in 101..199 && light in 101..199)
        drag(activity.viewBinding.seekBar1, 100)
        // Whitening at 100 then lifts the already smoothed dark pixel above its value.
        assertTrue(Color.red(shown(activity).getPixel(20, 15)) > dark)
        savesAndCloses(activity)
    }

    @Test
    fun everyLookTurnsAKnownPixelItsOwnWay() {
        // Expected colours for looks 0 to 11 on orange. For look 0, 0.299 * 200 + 0.587 * 100 +
        // 0.114 * 40 = 123.06, which gives grey 123. Look 8 adds 48 per channel, giving 248, 148,
        // 88.
        val expected = listOf(grey(123), Color.rgb(163, 145, 113), Color.rgb(55, 155, 215), Color.rgb(240, 105, 32),
            Color.rgb(160, 105, 48), Color.rgb(242, 92, 2), Color.rgb(190, 115, 70), Color.rgb(236, 86, 0),
            Color.rgb(248, 148, 88), Color.rgb(152, 52, 0), Color.rgb(184, 124, 89), Color.BLACK)
        val got = (0..11).map { look -> bitmapOf(1, orange).also { ImageNtv.a(it, look) }.getPixel(0, 0) }
        // Hex strings are compared so a failure shows readable colours; the set size then proves
        // all 12 results differ.
        assertEquals(expected.map(Integer::toHexString), got.map(Integer::toHexString))
        assertEquals(12, got.toSet().size)
        // Black and white splits the grey at 128.
        assertArrayEquals(intArrayOf(Color.BLACK, Color.WHITE), pixels(bitmapOf(2, grey(127), grey(128)).also { ImageNtv.a(it, 11) }))
    }

    @Test
    fun smoothingBlendsTowardsTheNeighboursAndWhiteningLiftsTheMiddle() {
        // A white dot on black: smoothing 50 moves it half as far as 100.
        val dot = IntArray(25) { if (it == 12) Color.WHITE else Color.BLACK }
        // A single white pixel at index 12, the centre of 5 x 5. Full smoothing must lower it and
        // raise its left neighbour, index 11.
        val full = pixels(bitmapOf(5, *dot).also { ImageNtv.handleSmoothAndWhiteSkin(it, 100f, 0f) })
        val half = pixels(bitmapOf(5, *dot).also { ImageNtv.handleSmoothAndWhiteSkin(it, 50f, 0f) })
        assertTrue(Color.red(full[12]) < 255 && Color.red(full[11]) > 0)
        // Half strength must land midway, within 1, between the untouched 255 and the fully
        // smoothed value.
        assertEquals((255 + Color.red(full[12])) / 2.0, Color.red(half[12]).toDouble(), 1.0)
        // Whitening v + v(255 - v)/255 at 100 keeps black and white and lifts the middle; 50 lifts half as much.
        val ramp = intArrayOf(grey(0), grey(64), grey(128), grey(255))
        // 64 + 64 * 191 / 255 = 111.9, which gives 112. 128 + 128 * 127 / 255 = 191.75, which
        // gives 192. 0 and 255 are unchanged.
        assertArrayEquals(intArrayOf(grey(0), grey(112), grey(192), grey(255)),
            pixels(bitmapOf(4, *ramp).also { ImageNtv.handleSmoothAndWhiteSkin(it, 0f, 100f) }))
        // At 50 the lift is halved: 128 + 63.75 / 2 = 159.9, which gives 160.
        assertEquals(grey(160), pixels(bitmapOf(4, *ramp).also { ImageNtv.handleSmoothAndWhiteSkin(it, 0f, 50f) })[2])
        // 0 and 0 leave every pixel as it was.
        val mixed = IntArray(12) { Color.argb(255, it * 20, 255 - it * 20, it * 7) }
        // Twelve distinct opaque colours must survive both strengths set to zero unchanged.
        assertArrayEquals(mixed, pixels(bitmapOf(4, *mixed).also { ImageNtv.handleSmoothAndWhiteSkin(it, 0f, 0f) }))
    }
}
