/*
 * Checks the tag and border editors and the sticker view they draw on. The editor tests open each
 * screen with a generated green picture plus "index" and "all" extras, then check what is drawn,
 * which list row has a background and what a save writes to ty_list. The sticker tests get a fresh
 * 400 x 300 StickerView per test, with one tag added when the test object is built. Touches are
 * built as MotionEvents, and listener calls are recorded by method name through a dynamic proxy.
 * Each touch test therefore checks both the sticker's mapped bounds and the exact order of events.
 */
package com.pelvotix.qinghuikj

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotix.qinghuikj.home.BorderActivity
import com.pelvotix.qinghuikj.home.TagsActivity
import com.pelvotix.qinghuikj.view.sticker.StickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.AppPreferences
import sticker.DrawableSticker
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class TagsBordersTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * all = 1 shows the picker list and 0 hides it; index picks the tag or border shown first.
     */
    private fun <T : Activity> open(cls: Class<T>, index: Int, all: Int): T {
        val picture = pictureFile(40, 30) { _, _ -> Color.GREEN }
        val intent = Intent(app, cls).putExtra("path", picture.path).putExtra("index", index).putExtra("all", all)
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    /** Records what a view draws: bitmaps, the frame rect, icon circles and lines, in order. */
    private class Recorder : Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)) {
        /**
         * Bitmaps and RectFs are kept as the objects drawn and the rest as strings, so one list
         * can be compared against mixed expected values; draw calls not overridden go to the real
         * canvas and are not recorded.
         */
        val calls = mutableListOf<Any>()
        override fun drawBitmap(b: Bitmap, left: Float, top: Float, p: Paint?) { calls += b }
        override fun drawBitmap(b: Bitmap, src: Rect?, dst: Rect, p: Paint?) { calls += b }
        override fun drawRect(r: RectF, p: Paint) { calls += r }
        override fun drawCircle(x: Float, y: Float, r: Float, p: Paint) { calls += "circle $x $y $r" }
        override fun drawLine(x0: Float, y0: Float, x1: Float, y1: Float, p: Paint) { calls += "line" }
    }

    private fun drawn(v: View) = Recorder().also { v.draw(it) }.calls

    /** The resources of the stickers the tags screen draws over its photo. */
    private fun stickers(a: Activity) = drawn(a.findViewById(R.id.stickerView)!!)
        .filter { it is Bitmap && it !== (a.findViewById<ImageView>(R.id.ivPhoto)!!.drawable as? BitmapDrawable)?.bitmap }
        .map { shadowOf(it as Bitmap).createdFromResId }

    /**
     * Only laid-out children are checked; a row counts as marked when it has any background at
     * all.
     */
    private fun marked(list: RecyclerView) =
        (0 until list.childCount).filter { list.getChildAt(it).background != null }.map { list.getChildAdapterPosition(list.getChildAt(it)) }

    /** The shown list has `count` items with `index` marked; a tap on `tap` marks it alone. */
    private fun tapMarksAlone(a: Activity, panel: Int, list: Int, count: Int, index: Int, tap: Int) {
        val items = a.findViewById<RecyclerView>(list)!!
        assertEquals(View.VISIBLE, a.findViewById<View>(panel)!!.visibility)
        assertEquals(count, items.adapter!!.itemCount)
        assertEquals(listOf(index), marked(items))
        items.findViewHolderForAdapterPosition(tap)!!.itemView.performClick()
        idle()
        assertEquals(listOf(tap), marked(items))
    }

    /** Save: after 2 s the rendered frame is first in ty_list and the screen closes. */
    private fun savesAndCloses(a: Activity, save: Int, frame: Int) {
        // A preset entry shows that a save puts the new path in front instead of replacing the
        // list.
        AppPreferences.getPreferences().edit().putString("ty_list", "[\"old.jpg\"]").commit()
        a.findViewById<View>(save)!!.performClick()
        idleFor(2000)
        val saved = stored("ty_list")
        assertEquals("old.jpg", saved[1])
        // The JPEG has the size of the given frame view, so that view is what gets rendered.
        val jpeg = BitmapFactory.decodeFile(saved[0] as String)
        assertEquals(a.findViewById<View>(frame)!!.width to a.findViewById<View>(frame)!!.height, jpeg.width to jpeg.height)
        assertTrue(a.isFinishing)
    }

    @Test
    fun tappedTagIsMarkedAloneReplacesTheStickerAndIsSavedWithoutIcons() {
        // Indices are zero-based and the resources one-based: index 4 gives tag_5, and a tap on 10
        // gives tag_11.
        val a = open(TagsActivity::class.java, 4, 1)
        assertEquals(listOf(R.mipmap.tag_5), stickers(a))
        tapMarksAlone(a, R.id.layoutAll, R.id.rvTags, 48, 4, 10)
        assertEquals(listOf(R.mipmap.tag_11), stickers(a))
        val stickerView = a.findViewById<StickerView>(R.id.stickerView)!!
        assertTrue(stickerView.showIcons)
        // Icons are hidden before the frame is rendered and stay hidden afterwards.
        savesAndCloses(a, R.id.btnSave, R.id.bgCamera)
        assertFalse(stickerView.showIcons)
    }

    @Test
    fun tappedBorderIsMarkedAloneFramesThePictureAndIsSaved() {
        // Index 2 gives border_big_3 as the frame's background; the list has 22 borders against 48
        // tags.
        val a = open(BorderActivity::class.java, 2, 1)
        val frame = a.findViewById<View>(R.id.relativeLayout)!!
        assertEquals(R.mipmap.border_big_3, shadowOf(frame.background).createdFromResId)
        tapMarksAlone(a, R.id.linearLayout, R.id.recyclerView, 22, 2, 5)
        assertEquals(R.mipmap.border_big_6, shadowOf(frame.background).createdFromResId)
        // The first save fails: the failure toast shows, the screen stays open and the progress
        // text goes away before a second save succeeds.
        whilePicturesCannotBeSaved {
            a.findViewById<View>(R.id.imageView2)!!.performClick()
            idleFor(2000)
        }
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        assertFalse(screen(a).contains("生成中..."))
        savesAndCloses(a, R.id.imageView2, R.id.clPhoto)
    }

    @Test
    fun withoutTheListTheGivenTagAndBorderShow() {
        // The last index of each list, 47 and 21, still maps to tag_48 and border_big_22 with the
        // list hidden.
        val tags = open(TagsActivity::class.java, 47, 0)
        assertEquals(View.GONE, tags.findViewById<View>(R.id.layoutAll)!!.visibility)
        assertEquals(listOf(R.mipmap.tag_48), stickers(tags))
        val borders = open(BorderActivity::class.java, 21, 0)
        assertEquals(View.GONE, borders.findViewById<View>(R.id.linearLayout)!!.visibility)
        assertEquals(R.mipmap.border_big_22, shadowOf(borders.findViewById<View>(R.id.relativeLayout)!!.background).createdFromResId)
    }

    // A 400 x 300 sticker view with a 60 x 30 tag in the middle: (170, 135) - (230, 165).
    private val events = mutableListOf<String>()
    /**
     * layout() gives the view its size without a parent, which is what puts the sticker in the
     * middle.
     */
    private val view = StickerView(app, null).apply {
        layout(0, 0, 400, 300)
        // Every listener method appends its own name and returns null, so events lists the
        // callbacks in the order they came.
        setStickerListener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(StickerView.StickerListener::class.java))
            { _, m, _ -> events += m.name; null } as StickerView.StickerListener)
    }
    /**
     * JUnit builds a new test object per test, so each test starts with this one sticker and with
     * onStickerAdded already in events.
     */
    private val sticker = DrawableSticker(app.getDrawable(R.mipmap.tag_1)!!).also { view.addSticker(it) }

    /** Sends one event with a finger at each (x, y); `index` is the finger going down or up. */
    private fun touch(action: Int, vararg xy: Float, index: Int = 0): Boolean {
        val n = xy.size / 2
        val props = Array(n) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(n) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1] } }
        // The pointer index goes into the action's index bits, which is how POINTER_DOWN and
        // POINTER_UP name the finger that changed.
        val masked = action or (index shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, masked, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    @Test
    fun aDragMovesTheStickerByTheFingersDistanceAndAShortOneIsATap() {
        assertEquals(RectF(170f, 135f, 230f, 165f), sticker.mappedBounds)
        touch(MotionEvent.ACTION_DOWN, 200f, 150f)
        touch(MotionEvent.ACTION_MOVE, 230f, 170f)
        touch(MotionEvent.ACTION_UP, 230f, 170f)
        // The finger moved by (+30, +20), and the bounds moved by exactly that much.
        assertEquals(RectF(200f, 155f, 260f, 185f), sticker.mappedBounds)
        val slop = android.view.ViewConfiguration.get(app).scaledTouchSlop
        touch(MotionEvent.ACTION_DOWN, 230f, 170f)
        // A move of exactly the touch slop still counts as a tap: the bounds stay put and
        // onStickerClicked fires instead of onStickerDragFinished.
        touch(MotionEvent.ACTION_MOVE, 230f + slop, 170f)
        touch(MotionEvent.ACTION_UP, 230f + slop, 170f)
        assertEquals(RectF(200f, 155f, 260f, 185f), sticker.mappedBounds)
        // A touch away from the sticker is not consumed and adds no event.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 50f, 50f))
        assertEquals(listOf("onStickerAdded", "onStickerTouchedDown", "onStickerDragFinished",
            "onStickerTouchedDown", "onStickerClicked"), events)
    }

    @Test
    fun twoFingersScaleTheStickerAboutItsCentre() {
        touch(MotionEvent.ACTION_DOWN, 190f, 150f)
        touch(MotionEvent.ACTION_POINTER_DOWN, 190f, 150f, 210f, 150f, index = 1)
        touch(MotionEvent.ACTION_MOVE, 180f, 150f, 220f, 150f)
        // The fingers go from 20 to 40 apart, a scale of 2 about the centre (200, 150): 60 x 30
        // becomes 120 x 60, that is (140, 120) - (260, 180).
        assertEquals(RectF(140f, 120f, 260f, 180f), sticker.mappedBounds)
        touch(MotionEvent.ACTION_POINTER_UP, 180f, 150f, 220f, 150f, index = 1)
        // Once the second finger is up, moving the first one leaves the sticker in place.
        touch(MotionEvent.ACTION_MOVE, 100f, 100f)
        touch(MotionEvent.ACTION_UP, 100f, 100f)
        assertEquals(RectF(140f, 120f, 260f, 180f), sticker.mappedBounds)
        assertEquals(listOf("onStickerAdded", "onStickerTouchedDown", "onStickerZoomFinished"), events)
    }

    @Test
    fun theDeleteIconRemovesTheStickerOnlyWhileIconsShow() {
        // This touch lies inside the sticker, so with icons hidden it is a plain click and deletes
        // nothing.
        touch(MotionEvent.ACTION_DOWN, 172f, 137f)
        touch(MotionEvent.ACTION_UP, 172f, 137f)
        view.showIcons()
        // (165, 130) is outside the sticker but within 10 of its top-left corner, where the delete
        // icon is drawn; it deletes with no onStickerTouchedDown.
        touch(MotionEvent.ACTION_DOWN, 165f, 130f)
        touch(MotionEvent.ACTION_UP, 165f, 130f)
        assertEquals(listOf("onStickerAdded", "onStickerTouchedDown", "onStickerClicked", "onStickerDeleted"), events)
        assertFalse(touch(MotionEvent.ACTION_DOWN, 200f, 150f))
        // The sticker is gone, so a touch on its old spot is not consumed and nothing is drawn.
        assertEquals(emptyList<Any>(), drawn(view))
    }

    @Test
    fun theFrameAndIconAreDrawnOverChildrenAndStickerOnlyWhileShown() {
        val photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
        view.addView(ImageView(app).apply { setImageBitmap(photo); layout(0, 0, 400, 300) })
        val tag = BitmapFactory.decodeResource(app.resources, R.mipmap.tag_1)
        view.showIcons()
        val shown = drawn(view)
        // Order: child photo, sticker bitmap, frame rect, icon circle of radius 10 at the top-left
        // corner, then two lines; the sticker bitmap is taken out here and checked by pixels
        // below.
        assertEquals(listOf(photo, RectF(170f, 135f, 230f, 165f), "circle 170.0 135.0 10.0", "line", "line"), shown - shown[1])
        assertTrue(tag.sameAs(shown[1] as Bitmap))
        view.hideIcons()
        // Without icons only the photo and the sticker are drawn.
        assertEquals(shown.take(2), drawn(view))
    }
}
