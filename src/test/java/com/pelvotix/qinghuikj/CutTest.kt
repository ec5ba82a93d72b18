/*
 * Robolectric tests for the cropping screen and two of its helpers. The screen opens on a
 * generated 400 x 200 picture passed in the "path" extra. The tests then tap a ratio option and
 * the cut button, and check the result shown, the JPEG recorded in ty_list, the media-store
 * insert, the toast and the closing. The other tests check that a ratio tap lights one label, that
 * CropOverlayView fits the largest centred rect of a ratio, and that MatrixWrapper inverts a 3 x 3
 * matrix.
 */
package com.pelvotix.qinghuikj

import crop.CropOverlayView
import crop.MatrixWrapper
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.provider.MediaStore
import com.pelvotix.qinghuikj.home.CutActivity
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
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CutTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** 400 x 200: red left quarter, a green middle half whose blue grows with y, a blue right quarter. */
    private fun colour(x: Int, y: Int) = when {
        x < 100 -> Color.RED
        x < 300 -> Color.rgb(0, 255, y)
        else -> Color.BLUE
    }

    /**
     * Builds the picture from colour(), so every cut pixel is predictable, and opens the screen
     * with the file path in the "path" extra.
     */
    private fun start(): CutActivity {
        val picture = pictureFile(400, 200) { x, y -> colour(x, y) }
        val intent = Intent(app, CutActivity::class.java).putExtra("path", picture.path)
        return Robolectric.buildActivity(CutActivity::class.java, intent).setup().get().also { idle() }
    }

    @Test
    fun oneToOneCutsTheMiddleSquareSavesItAndCloses() {
        val activity = start()
        val b = activity.viewBinding
        // optionRow3 is the second of the seven ratio options. On a 400 x 200 picture the 1:1 cut
        // is the centred 200 x 200 square, x 100..299.
        b.optionRow3.performClick()
        b.imageView3.performClick()

        val result = (b.ivResult.drawable as BitmapDrawable).bitmap
        assertEquals(200, result.width)
        assertEquals(200, result.height)
        val pixels = IntArray(200 * 200).also { result.getPixels(it, 0, 200, 0, 0, 200, 200) }
        // Index i maps to x = 100 + i % 200 and y = i / 200. For example, i = 250 is x 150, y 1,
        // which is rgb(0, 255, 1). Exact equality means the cut was not rescaled.
        assertArrayEquals(IntArray(200 * 200) { colour(100 + it % 200, it / 200) }, pixels)
        assertTrue(b.ivResult.isShown)

        // The save happens after a delay, so the clock is advanced before the stored record is
        // read.
        idleFor(2000)
        val saved = stored("ty_list")
        assertEquals(1, saved.size)
        val file = File(saved[0] as String)
        assertTrue(file.name.endsWith(".jpg"))
        // A JPEG file starts with the bytes FF D8, so the second byte identifies the format.
        assertEquals(0xD8.toByte(), file.readBytes()[1])
        // The file is ivResult rendered as laid out. LEGACY graphics draws no ImageView bitmap faithfully
        // (nor JPEG-encodes a render with transparency), so its size is checked, not its pixels.
        val jpeg = BitmapFactory.decodeFile(file.path)
        assertEquals(listOf(b.ivResult.width, b.ivResult.height), listOf(jpeg.width, jpeg.height))
        assertEquals(listOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            shadowOf(activity.contentResolver).insertStatements.map { it.uri })
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)

        // a picture that can't be read leaves nothing to cut: the tap changes nothing
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val garbage = File(app.cacheDir, "garbage.png").apply { writeText("not a picture") }
        val unreadable = Intent(app, CutActivity::class.java).putExtra("path", garbage.path)
        val empty = Robolectric.buildActivity(CutActivity::class.java, unreadable).setup().get()
        empty.viewBinding.imageView3.performClick()
        idleFor(2000)
        assertFalse(empty.isFinishing)
        // Still one record: the earlier save remains and the unreadable picture added nothing.
        assertEquals(1, stored("ty_list").size)
    }

    @Test
    fun ratioOptionHighlightsOnlyItsRow() {
        val b = start().viewBinding
        // The odd-numbered rows are the tappable options; the even-numbered row after each is its
        // label, which takes the highlight.
        val labels = listOf(b.optionRow2, b.optionRow4, b.optionRow6, b.optionRow8, b.optionRow10, b.optionRow12, b.optionRow14)
        val options = listOf(b.optionRow1, b.optionRow3, b.optionRow5, b.optionRow7, b.optionRow9, b.optionRow11, b.optionRow13)
        // Moving from option 0 to 4, then 6, then back to 1 shows that a new choice also clears
        // the previously lit label.
        for (chosen in listOf(0, 4, 6, 1)) {
            options[chosen].performClick()
            val lit = labels.map { (it.background as ColorDrawable).color == Color.parseColor("#FFC300") }
            assertEquals(List(7) { it == chosen }, lit)
        }
    }

    @Test
    fun aspectRatioFitsTheLargestCentredRect() {
        val overlay = CropOverlayView(app, null)
        // 400 x 200 at 1:1: the height limits the square to 200, centred at x 200, so it spans
        // 100..300.
        overlay.applyAspectRatio(RectF(0f, 100f, 400f, 300f), 1f)
        assertEquals(RectF(100f, 100f, 300f, 300f), overlay.cropRect)
        // 100 x 400 at width/height 1/2: the width limits the rect, so its height is 200, centred
        // at y 200, spanning 100..300.
        overlay.applyAspectRatio(RectF(10f, 0f, 110f, 400f), 1 / 2f)
        assertEquals(RectF(10f, 100f, 110f, 300f), overlay.cropRect)
    }

    @Test
    fun matrixTimesItsInverseIsTheIdentity() {
        val values = floatArrayOf(0.8f, 0.1f, 12f, -0.2f, 1.5f, 155f, 0.001f, 0.002f, 1f)
        val inverse = MatrixWrapper(values).inverseMatrix().toArray()
        // Product entry i is row i / 3 of values times column i % 3 of the inverse, row-major,
        // summed in double.
        val product = FloatArray(9) { i -> (0..2).sumOf { k -> (values[i / 3 * 3 + k] * inverse[k * 3 + i % 3]).toDouble() }.toFloat() }
        assertArrayEquals(floatArrayOf(1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f), product, 1e-4f)
    }
}
