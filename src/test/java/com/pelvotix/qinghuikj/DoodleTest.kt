/*
 * Robolectric tests for the drawing screens and the doodle list screen that opens them. Fingers
 * are simulated by dispatching MotionEvents built in stroke() and pinch(). The editor is opened
 * with the very intent the host sent for a result, so the test travels the callers' path. Saved
 * pictures are checked by decoding the JPEG whose path heads ty_list, or the one returned under
 * "key_image_path", and by sampling pixels with a per-channel tolerance. The list screen is hosted
 * in a bare FragmentActivity. Its permission flow is driven by tapping the dialog's positive
 * button and calling onRequestPermissionsResult directly.
 */
package com.pelvotix.qinghuikj

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.text.style.ImageSpan
import android.view.MotionEvent
import android.view.MotionEvent.PointerCoords
import android.view.MotionEvent.PointerProperties
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.pelvotix.qinghuikj.doodle.DoodleActivity
import com.pelvotix.qinghuikj.doodle.DoodleConfig
import com.pelvotix.qinghuikj.doodle.DoodleView
import com.pelvotix.qinghuikj.main.fragment.TuyaFragment
import com.pelvotix.qinghuikj.ty.ImageDetailsActivity
import com.pelvotix.qinghuikj.ty.kb.PaintActivity
import com.pelvotix.qinghuikj.ty.tzg.GridPaintActivity
import com.pelvotix.qinghuikj.ty.view.HandWriteEditView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowToast
import prefs.AppPreferences
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class DoodleTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val green = Color.parseColor("#0DB901")
    /**
     * Both storage permissions, in the order the screens request them; the permission tests
     * compare request lists against this array.
     */
    private val storage = arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)

    /**
     * Each of red, green and blue may differ by less than 24, which absorbs JPEG loss when
     * sampling saved pictures.
     */
    private fun close(a: Int, b: Int) = listOf(Color::red, Color::green, Color::blue).all { abs(it(a) - it(b)) < 24 }


    /** A finger stroke across the view's middle, from a quarter to three quarters of its width. */
    private fun stroke(v: View) = listOf(MotionEvent.ACTION_DOWN to 1, MotionEvent.ACTION_MOVE to 2,
        MotionEvent.ACTION_MOVE to 3, MotionEvent.ACTION_UP to 3).forEach { (action, q) ->
        val t = SystemClock.uptimeMillis()
        // Down at a quarter of the width, moves to a half and three quarters, then up; downTime
        // equals eventTime, which is enough for a single stroke.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.width * q / 4f, v.height / 2f, 0))
    }

    /** Two fingers about the view's centre moving apart from 80 to 160 px. */
    private fun pinch(v: View) {
        // Pointer ids 0 and 1; the coordinates below put pointer 0 at centre - d and pointer 1 at
        // centre + d, so they are 2d apart.
        val props = Array(2) { PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        fun event(action: Int, n: Int, d: Float) = MotionEvent.obtain(0, 0, action, n, props,
            Array(n) { PointerCoords().apply { x = v.width / 2f + if (it == 0) -d else d; y = v.height / 2f } },
            0, 0, 1f, 1f, 0, 0, 0, 0)
        // The pointer index goes in the bits above ACTION_POINTER_INDEX_SHIFT. OR-ing this into
        // POINTER_DOWN and POINTER_UP targets the second pointer.
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        // The distance goes from 80 to 160 px during the two-finger move, a scale factor of 2,
        // before both fingers lift.
        listOf(event(MotionEvent.ACTION_DOWN, 1, 40f), event(MotionEvent.ACTION_POINTER_DOWN or second, 2, 40f),
            event(MotionEvent.ACTION_MOVE, 2, 80f), event(MotionEvent.ACTION_POINTER_UP or second, 2, 80f),
            event(MotionEvent.ACTION_UP, 1, 80f)).forEach { v.dispatchTouchEvent(it) }
    }

    /**
     * Adds the fragment to the content view and commits now, so its binding and views exist before
     * the test touches them.
     */
    private fun tuya(): Pair<FragmentActivity, TuyaFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tuya = TuyaFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tuya).commitNow()
        return host to tuya.also { idle() }
    }

    private fun started(host: Activity) = shadowOf(host).nextStartedActivity?.component?.className

    /** Starts the editor as its callers do: the intent the host sent for a result. */
    private fun editor(host: Activity, config: DoodleConfig? = null): DoodleActivity {
        config?.let { DoodleActivity.startActivityForResult(host, it, 7) }
        val sent = shadowOf(host).nextStartedActivityForResult
        return Robolectric.buildActivity(DoodleActivity::class.java, sent.intent).setup().get().also { idle() }
    }

    private fun config(path: String? = null, res: Int = 0, scalable: Boolean = false) = DoodleConfig().apply {
        imagePath = path; imageResId = res; paintColor = green; paintUnitSize = 6f; supportScaleItem = scalable
    }

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick().also { idle() }

    private fun savedFirst(): Bitmap = BitmapFactory.decodeFile(stored("ty_list")[0] as String)

    @Test
    fun pickedPictureIsDoodledSavedAndListedFirst() {
        // Seeds one older record so the test can check that the new picture is put in front of it.
        AppPreferences.getPreferences().edit().putString("ty_list", "[\"old.jpg\"]").commit()
        shadowOf(app).grantPermissions(*storage)
        val (host, tuya) = tuya()
        allowPicker()
        tuya.viewBinding.linearLayout.performClick()
        assertEquals(PictureSelectorSupporterActivity::class.java.name, started(host))
        val picture = pictureFile(300, 200) { _, _ -> Color.WHITE }.path
        // Feeding the picker's result callback directly stands in for choosing in the gallery; the
        // fragment then starts the editor for a result.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { path = picture; realPath = picture }))

        val editor = editor(host)
        stroke(editor.findViewById(R.id.doodleView))
        click(editor, R.id.tvSave)
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val path = shadowOf(editor).resultIntent.getStringExtra("key_image_path")!!
        // The new path heads the list and the older record follows it.
        assertEquals(listOf(path, "old.jpg"), stored("ty_list"))
        // in picture pixels the stroke runs along y = 100 from x = 75 to 225, 6 dp wide
        val jpeg = BitmapFactory.decodeFile(path)
        assertEquals(300 to 200, jpeg.width to jpeg.height)
        // The stroke's core, x 80..220 on y = 100, must be the pen colour. The points at x 60, and
        // 6 px above and below the line, must stay white.
        for (x in 80..220 step 10) assertTrue(close(green, jpeg.getPixel(x, 100)))
        for ((x, y) in listOf(60 to 100, 150 to 94, 150 to 106)) assertTrue(close(Color.WHITE, jpeg.getPixel(x, y)))
    }

    @Test
    fun twoFingersZoomOnlyWhenScalable() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picture = pictureFile(300, 200) { _, _ -> Color.WHITE }.path
        // The same pinch and stroke run twice: once with zoom allowed and once without.
        for (scalable in listOf(true, false)) {
            val view = editor(host, config(picture, scalable = scalable)).findViewById<DoodleView>(R.id.doodleView)
            pinch(view)
            stroke(view)
            // zoomed twice about the centre, the stroke covers x 112..188 of the picture
            val out = view.render()
            // At 2x about the centre x 150, view x 75..225 maps to 150 + (x - 150) / 2, that is
            // 112.5..187.5. So x 100 is inked only when the zoom was ignored, while x 150 is inked
            // either way.
            assertEquals(!scalable, out.getPixel(100, 100) == green)
            assertEquals(green, out.getPixel(150, 100))
        }
    }

    @Test
    fun resourcePictureBackSystemBackAndUnreadablePicture() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fromResource = editor(host, config(res = R.mipmap.photo_0_1))
        val expected = BitmapFactory.decodeResource(app.resources, R.mipmap.photo_0_1)
        // A resource picture must render pixel for pixel as the decoded resource, so it is neither
        // scaled nor tinted.
        assertTrue(pixels(expected).contentEquals(pixels(fromResource.findViewById<DoodleView>(R.id.doodleView).render())))
        click(fromResource, R.id.tvBack)
        assertTrue(fromResource.isFinishing)
        // The back button and the system back both finish with result code 10000; an unreadable
        // file finishes with -111.
        assertEquals(10000, shadowOf(fromResource).resultCode)

        val fromFile = editor(host, config(pictureFile(50, 50) { _, _ -> Color.WHITE }.path))
        fromFile.onBackPressedDispatcher.onBackPressed()
        assertTrue(fromFile.isFinishing)
        assertEquals(10000, shadowOf(fromFile).resultCode)

        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val garbage = File(app.cacheDir, "garbage.jpg").apply { writeText("not a picture") }
        val unreadable = editor(host, config(garbage.path))
        assertTrue(unreadable.isFinishing)
        assertEquals(-111, shadowOf(unreadable).resultCode)
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun handwritingWritesInsertsSpacesDeletesAndSaves() {
        val paint = Robolectric.buildActivity(PaintActivity::class.java).setup().get()
        val pad = paint.findViewById<DoodleView>(R.id.padView)
        val text = paint.findViewById<HandWriteEditView>(R.id.editView)
        stroke(pad)
        click(paint, R.id.tvWrite)
        // Write turns the pad's drawing into exactly one ImageSpan in the edit view.
        val written = text.text!!.getSpans(0, text.length(), ImageSpan::class.java).single()
        // the pad's drawing at line height: ink across the middle, transparent around it
        val glyph = (written.drawable as BitmapDrawable).bitmap
        // The glyph is scaled to the line height. Its centre is black ink, row 2 is fully
        // transparent, and the pad is wiped after writing.
        assertEquals(text.lineHeight.toInt(), glyph.height)
        assertEquals(Color.BLACK, glyph.getPixel(glyph.width / 2, glyph.height / 2))
        assertEquals(0, glyph.getPixel(glyph.width / 2, 2))
        assertTrue(pixels(pad.render()).all { it == 0 })
        click(paint, R.id.tvSpace)
        // Space adds a second character, whose image is a square as high as it is wide. Delete
        // then removes only that character, leaving the written glyph.
        assertEquals(2, text.length())
        val space = (text.text!!.getSpans(1, 2, ImageSpan::class.java).single().drawable as BitmapDrawable).bitmap
        assertEquals(space.height, space.width)
        click(paint, R.id.tvDelete)
        assertEquals(listOf(written), text.text!!.getSpans(0, text.length(), ImageSpan::class.java).toList())

        idleFor(100)
        click(paint, R.id.tvSave)
        assertTrue(paint.isFinishing)
        val jpeg = savedFirst()
        // The saved JPEG matches the edit view's size, and its top-right corner is the white
        // background.
        assertEquals(text.width to text.height, jpeg.width to jpeg.height)
        assertTrue(close(Color.WHITE, jpeg.getPixel(jpeg.width - 2, 1)))
    }

    @Test
    fun gridPadDrawsClearsAndSavesOverTheGrid() {
        val grid = Robolectric.buildActivity(GridPaintActivity::class.java).setup().get()
        val pad = grid.findViewById<DoodleView>(R.id.padView)
        // The grid's look with no ink, kept to show that clearing returns to it exactly.
        val blank = pixels(pad.render())
        stroke(pad)
        assertFalse(pixels(pad.render()).contentEquals(blank))
        click(grid, R.id.tvClear)
        assertTrue(pixels(pad.render()).contentEquals(blank))
        stroke(pad)
        click(grid, R.id.tvSave)
        assertTrue(grid.isFinishing)
        val jpeg = savedFirst()
        val (w, h) = pad.width to pad.height
        // Counts a pixel as grid red when its red channel exceeds its green by more than 40.
        fun red(x: Int, y: Int) = jpeg.getPixel(x, y).let { Color.red(it) - Color.green(it) > 40 }
        // the square's top, the middle column; ink on the middle row; blank inside a quarter
        assertTrue(red(w / 4, 1) && red(w / 2, h / 4))
        assertTrue(close(Color.BLACK, jpeg.getPixel(w * 3 / 8, h / 2)))
        assertTrue(close(Color.WHITE, jpeg.getPixel(w / 4, h / 3)))
    }

    @Test
    fun tuyaScreenShowsTheRecordsOrItsEmptyTextAndOpensThePads() {
        // With no records the list is empty and the empty-state text shows.
        val empty = tuya().second.viewBinding
        assertEquals(0, empty.recyclerView.adapter!!.itemCount)
        assertTrue(empty.firstTextView.isShown)

        // Two records: the first a real file named a.png, the second a bare name. Tapping position
        // 1 passes "b.jpg" to the details screen as "imagePath".
        val first = pictureFile(20, 20, "a.png") { _, _ -> Color.RED }.path
        AppPreferences.getPreferences().edit().putString("ty_list", "[\"$first\",\"b.jpg\"]").commit()
        val (host, tuya) = tuya()
        val b = tuya.viewBinding
        assertEquals(2, b.recyclerView.adapter!!.itemCount)
        assertFalse(b.firstTextView.isShown)
        b.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val details = shadowOf(host).nextStartedActivity
        assertEquals(ImageDetailsActivity::class.java.name, details.component!!.className)
        assertEquals("b.jpg", details.getStringExtra("imagePath"))
        // The two image buttons open the handwriting pad and the grid pad respectively.
        b.firstImageView.performClick()
        assertEquals(PaintActivity::class.java.name, started(host))
        b.secondImageView.performClick()
        assertEquals(GridPaintActivity::class.java.name, started(host))
    }

    @Test
    fun doodleEntryWithoutStorageExplainsRequestsThenOpensTheGallery() {
        val (host, tuya) = tuya()
        val b = tuya.viewBinding
        // Each tap shows the explanation dialog, the positive button is pressed, and the storage
        // permissions are expected as the last request.
        fun tapAndConfirm() {
            b.linearLayout.performClick()
            idle()
            assertTrue(screen(host).contains("打开图库需要读写权限，去授权"))
            BaseDialog.getRunningDialogList().filterIsInstance<MessageDialog>().last().dialogImpl.btnSelectPositive.performClick()
            idle()
            assertEquals(storage.toList(), shadowOf(host).lastRequestedPermission.requestedPermissions.toList())
        }
        tapAndConfirm()
        // While the request is pending a banner explains it; the first denial hides the banner and
        // starts nothing.
        assertTrue(b.relativeLayout.isShown)
        assertTrue(b.secondTextView.text.contains("存储权限"))
        tuya.onRequestPermissionsResult(1, storage, intArrayOf(PERMISSION_DENIED, PERMISSION_DENIED))
        assertFalse(b.relativeLayout.isShown)
        assertEquals(null, started(host))

        // after a refusal the user is sent to the settings instead
        tapAndConfirm()
        assertFalse(b.relativeLayout.isShown)
        assertEquals("请到设置页面打开对应权限", ShadowToast.getTextOfLatestToast())
        allowPicker()
        // A result granting only the first of the two permissions still opens the picker.
        tuya.onRequestPermissionsResult(1, storage, intArrayOf(PERMISSION_GRANTED, PERMISSION_DENIED))
        assertEquals(PictureSelectorSupporterActivity::class.java.name, started(host))
    }
}
