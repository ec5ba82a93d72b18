/*
 * Drives the app's main screen and the pages it opens under Robolectric, the way a user would.
 * Each test builds MainActivity or a single page with preset preferences, finds views by their
 * shown label, taps them and then checks the started intent, the latest toast, the stored
 * preferences or a saved file. The helpers walk the view tree for a label, climb to its clickable
 * ancestor and call idle() after each step, so posted work has run before any assertion.
 * Permission requests are answered by granting in the shadow application and feeding a result back
 * for the activity the request started. Started activities are taken off a queue one by one, so
 * each test reads them in the order they were launched.
 */
package com.pelvotix.qinghuikj

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.enums.enumListOf
import cache.CacheManager
import com.google.gson.Gson
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.entity.LocalMedia
import com.pelvotix.qinghuikj.activity.AboutUsActivity
import com.pelvotix.qinghuikj.activity.SettingsActivity
import com.pelvotix.qinghuikj.activity.card.CardActivity
import com.pelvotix.qinghuikj.activity.card.CardDialog
import com.pelvotix.qinghuikj.databinding.ActivityMainBinding
import com.pelvotix.qinghuikj.databinding.LayoutAppMainHomeBinding
import com.pelvotix.qinghuikj.databinding.LayoutAppMainNewHomeBinding
import com.pelvotix.qinghuikj.doodle.DoodleActivity
import com.pelvotix.qinghuikj.doodle.DoodleConfig
import com.pelvotix.qinghuikj.home.BeautyActivity
import com.pelvotix.qinghuikj.home.BorderActivity
import com.pelvotix.qinghuikj.home.CutActivity
import com.pelvotix.qinghuikj.home.FilterActivity
import com.pelvotix.qinghuikj.home.HomeKindAdapter
import com.pelvotix.qinghuikj.home.HomePhotoAdapter
import com.pelvotix.qinghuikj.home.PhotoActivity
import com.pelvotix.qinghuikj.home.ProductActivity
import com.pelvotix.qinghuikj.home.TagsActivity
import com.pelvotix.qinghuikj.home.TkLikeActivity
import com.pelvotix.qinghuikj.home.TkTypeActivity
import com.pelvotix.qinghuikj.main.fragment.HomeFragment
import com.pelvotix.qinghuikj.main.fragment.MineFragment
import com.pelvotix.qinghuikj.main.fragment.NewHomeFragment
import com.pelvotix.qinghuikj.service.QhkjStartService
import com.pelvotix.qinghuikj.service.WfStartService
import com.pelvotix.qinghuikj.ty.ImageDetailsActivity
import com.pelvotix.qinghuikj.ty.ImagePreviewActivity
import com.velvivel.ctl.common.ui.CommonWebViewActivity
import common.PhotoSource
import config.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import prefs.AppPreferences
import util.ImageSaver
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale

/** The three tabs' jobs as a user goes through them, and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class TabsTest {
    /**
     * Getters, not stored values, so every use reads the current application and preferences of
     * the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = AppPreferences.getPreferences()
    /**
     * Serves both as what the tests grant up front and as the exact list a gallery request must
     * ask for.
     */
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private val toast get() = ShadowToast.getTextOfLatestToast()
    /**
     * Uses the same yyyy-MM-dd form as the card_list entries, in the default locale and time zone,
     * so today's entry can be compared as a string.
     */
    private fun day(d: Date) = SimpleDateFormat("yyyy-MM-dd").format(d)

    /** Under Robolectric the framework's clock (DateUtils.isToday's now) starts in 1970. */
    @Before
    fun today() = ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis()))

    private fun main(cards: List<String>? = null): MainActivity {
        // The apply here is Kotlin's scope function on the editor, not Editor.apply(), so
        // card_list goes into the same edit and commit() writes everything before the activity's
        // onCreate reads it; with null cards, card_list is left as it is.
        prefs.edit().putBoolean("show_agreement", true).putBoolean("firstStart", false)
            .apply { if (cards != null) putString("card_list", Gson().toJson(cards)) }.commit()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    private inline fun <reified F : Fragment> MainActivity.tab(item: Int): F {
        // Selecting the menu id fires the navigation listener; idle() then lets the fragment
        // transaction run before page() looks for the fragment.
        ActivityMainBinding.bind(findViewById(R.id.main)).bottomNavigationView.selectedItemId = item
        idle()
        return page()
    }

    /**
     * single() fails when there is no fragment of type F or more than one, so a tab that shows two
     * pages of the same type breaks the test.
     */
    private inline fun <reified F : Fragment> MainActivity.page(): F = supportFragmentManager.fragments.filterIsInstance<F>().single()

    /**
     * Depth-first and first match wins; isShown is false when any ancestor is hidden, so labels
     * inside gone banners or dialogs are skipped.
     */
    private fun find(v: View, label: String): View? = if (v is TextView && v.isShown && v.text.toString() == label) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), label) } }

    /** Taps the clickable view holding the label. */
    private fun tap(root: View, label: String) {
        var v = find(root, label)!!
        // The climb ends at the first view with a click listener; if the label has no clickable
        // ancestor, the climb reaches the non-View root and the cast throws.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        idle()
    }

    private fun tapRow(list: RecyclerView, position: Int) {
        // Scrolling first makes the row's holder bound, because findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /**
     * nextStartedActivity removes the intent from the queue, so a second call returns the next
     * launch; a null here fails on the component access.
     */
    private fun started(from: Activity, expected: Class<*>): Intent =
        shadowOf(from).nextStartedActivity.also { assertEquals(expected.name, it.component!!.className) }

    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    /**
     * Only the most recent request is kept, so this must be read before another request replaces
     * it.
     */
    private fun asked(a: Activity) = shadowOf(a).lastRequestedPermission.requestedPermissions.toList()

    /** The system's answer to the permission request just made (the last started activity), `refused` kept back. */
    private fun answer(a: Activity, granted: Boolean, vararg refused: String) {
        val asked = shadowOf(a).lastRequestedPermission.requestedPermissions
        // Example: asked READ and WRITE, granted true, WRITE refused gives given = [READ] and
        // results [0, -1], the platform values for granted and denied.
        val given = asked.filter { granted && it !in refused }
        shadowOf(app).grantPermissions(*given.toTypedArray())
        // The request itself is a started activity, so its intent is taken off the queue here and
        // answered with the result extras the platform's permission flow reads.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivity, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size) { if (asked[it] in given) 0 else -1 }))
        idle()
    }

    /**
     * Both path fields get the same value, so the code under test gets the picture whichever field
     * it reads.
     */
    private fun media(path: String) = LocalMedia().apply { this.path = path; realPath = path }

    /** The doodle editor started from `from`: its configuration. */
    private fun doodle(from: Activity): DoodleConfig = shadowOf(from).nextStartedActivityForResult.intent.let { i ->
        assertEquals(DoodleActivity::class.java.name, i.component!!.className)
        // The config is found by type among all extras, whatever key it was put under; single()
        // requires exactly one.
        i.extras!!.let { e -> e.keySet().map { e.get(it) } }.filterIsInstance<DoodleConfig>().single()
    }

    private fun preview(id: Int) = open(ImagePreviewActivity::class.java, Intent(app, ImagePreviewActivity::class.java).putExtra("id", id))

    /**
     * compoundDrawables is ordered left, top, right, bottom, so index 1 is the icon above the like
     * label.
     */
    private fun icon(p: Activity) = shadowOf(p.findViewById<TextView>(R.id.textView3).compoundDrawables[1]).createdFromResId

    @Test
    fun editingHomeShowsTheCardPicksAPictureForTheEditorAndOpensTheCamera() {
        // The first stored date is not today, so the card dialog opens; its count line shows 2,
        // the number of stored dates.
        val main = main(listOf("2020-01-02", "2020-01-01"))
        val card = main.page<CardDialog>()
        val shown = texts(card.requireView())
        assertEquals(SimpleDateFormat("MMM.dd.yyyy", Locale.US).format(Date()), shown[0])
        assertEquals(LocalDate.now().dayOfWeek.getDisplayName(TextStyle.FULL, Locale.CHINA), shown[1])
        // The third text is skipped by drop(3); the rest are the count's caption, the count and
        // the punch-in button.
        assertEquals(listOf("已打卡天数", "2", "去打卡"), shown.drop(3))

        val home = main.page<NewHomeFragment>()
        val b = LayoutAppMainNewHomeBinding.bind(home.requireView())
        shadowOf(app).grantPermissions(*storage)
        allowPicker()
        // Storage is granted beforehand, so the tap goes straight to the picker with no banner;
        // position 3 of this row leads to FilterActivity.
        tapRow(b.secondRecyclerView, 3)
        started(main, PictureSelectorSupporterActivity::class.java)
        val picture = pictureFile(40, 30) { _, _ -> Color.RED }
        // The picker's answer is delivered by calling the fragment directly, and its path must
        // reach the editor unchanged.
        home.onImageResult(media(picture.path))
        assertEquals(picture.path, started(main, FilterActivity::class.java).getStringExtra("path"))

        tap(home.requireView(), "拍照")
        // The banner is visible while the camera request is pending.
        assertEquals(View.VISIBLE, b.fourthRelativeLayout.visibility)
        assertEquals(listOf(Manifest.permission.CAMERA), asked(main))
        answer(main, granted = true)
        started(main, PhotoActivity::class.java)
    }

    @Test
    fun eachRowAndEntryOpensItsEditorWithItsIndexAndAll() {
        val main = main()
        val home = main.page<NewHomeFragment>()
        val b = LayoutAppMainNewHomeBinding.bind(home.requireView())
        shadowOf(app).grantPermissions(*storage)
        fun opened(pick: () -> Unit): String {
            allowPicker()
            pick()
            started(main, PictureSelectorSupporterActivity::class.java)
            home.onImageResult(media("/p.jpg"))
            val i = shadowOf(main).nextStartedActivity
            assertEquals("/p.jpg", i.getStringExtra("path"))
            return "${i.component!!.className.substringAfterLast('.')} ${i.getIntExtra("index", -1)} ${i.getIntExtra("all", -1)}"
        }
        // The rows are checked in the order second, third, first: the second maps positions 0..5
        // to filter indices 1, 5, 3, 11, 8, 6, the third to tag indices 0..5 and the first to
        // border indices 14, 10, 4, 21, 8, 17, each with all = 0.
        assertEquals(listOf(1, 5, 3, 11, 8, 6).map { "FilterActivity $it 0" } + (0..5).map { "TagsActivity $it 0" } +
                listOf(14, 10, 4, 21, 8, 17).map { "BorderActivity $it 0" },
            listOf(b.secondRecyclerView, b.thirdRecyclerView, b.firstRecyclerView).flatMap { row -> (0..5).map { opened { tapRow(row, it) } } })
        // The see-all entries open index 0 with all = 1; beauty and cut carry neither extra, so
        // both read the default -1.
        assertEquals(listOf("FilterActivity 0 1", "TagsActivity 0 1", "BorderActivity 0 1", "BeautyActivity -1 -1", "CutActivity -1 -1"),
            listOf("全部滤镜", "全部标签", "全部边框", "美颜", "裁剪").map { opened { tap(home.requireView(), it) } })
    }

    @Test
    fun storagePermissionAsksWithTheBannerThenPointsToSettingsAfterARefusal() {
        val main = main()
        val home = main.page<NewHomeFragment>()
        val b = LayoutAppMainNewHomeBinding.bind(home.requireView())
        fun ask() {
            tapRow(b.thirdRecyclerView, 2)
            assertTrue(screen(main).contains("打开相册需要读写权限，去授权"))
            tap(main.window.decorView, "确定")
            // The request comes a second after the confirm tap, hence the wait before asked() is
            // read.
            idleFor(1000)
            assertEquals(storage.toList(), asked(main))
        }
        ask()
        assertEquals(View.VISIBLE, b.fourthRelativeLayout.visibility)
        assertTrue(b.textView.text.startsWith("使用完整相册功能需要获取您的存储权限"))
        allowPicker()
        // A refusal hides the banner and opens nothing.
        answer(main, granted = false)
        assertEquals(View.GONE, b.fourthRelativeLayout.visibility)
        assertNull(shadowOf(main).nextStartedActivity)

        ask()
        // On the second ask the app shows the settings toast and keeps the banner hidden.
        assertEquals("请到设置页面打开对应权限", toast)
        assertEquals(View.GONE, b.fourthRelativeLayout.visibility)
        allowPicker()
        // read alone, as newer Android gives it, is enough for the gallery
        answer(main, granted = true, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        started(main, PictureSelectorSupporterActivity::class.java)
        home.onImageResult(media("/p.jpg"))
        // Row position 2 of the third row, as in the index table above.
        assertEquals(2, started(main, TagsActivity::class.java).getIntExtra("index", -1))
    }

    @Test
    fun punchInSavesTheCardAndPutsTodayFirstThenTheGallerySaysSigned() {
        val main = main(listOf("2020-01-01"))
        val dialog = main.page<CardDialog>()
        // The punch-in button closes the dialog and starts CardActivity, whose intent is reused to
        // open the page itself.
        tap(dialog.requireView(), "去打卡")
        assertFalse(dialog.isAdded)
        val card = open(CardActivity::class.java, started(main, CardActivity::class.java))
        val face = card.findViewById<View>(R.id.constraintLayout)
        // The first save fails: the failure toast shows, the page stays open, the hidden views
        // come back, the progress text goes and card_list is untouched.
        whilePicturesCannotBeSaved {
            tap(card.window.decorView, "保存打卡")
            idleFor(2000)
        }
        assertEquals("保存失败", toast)
        assertFalse(card.isFinishing)
        assertTrue(listOf(R.id.textView2, R.id.relativeLayout).all { card.findViewById<View>(it).isShown })
        assertFalse(screen(card).contains("保存中..."))
        assertEquals(listOf("2020-01-01"), stored("card_list"))
        tap(card.window.decorView, "保存打卡")
        idleFor(2000)
        assertEquals("保存成功", toast)
        assertTrue(card.isFinishing)
        // A successful save puts today before the older date rather than after it.
        assertEquals(listOf(day(Date()), "2020-01-01"), stored("card_list"))
        val saved = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single()
        val jpeg = android.graphics.BitmapFactory.decodeFile(saved.path)
        // The saved JPEG has the size of the card's constraintLayout, so that view is what gets
        // rendered.
        assertEquals(listOf(face.width, face.height), listOf(jpeg.width, jpeg.height))
        // Exactly one MediaStore insert, so the picture is also offered to the system gallery.
        assertEquals(1, shadowOf(card.contentResolver).insertStatements.size)

        // A fresh MainActivity reads the new card_list, and the gallery tab's button now answers
        // with the signed toast instead of starting a page.
        val home = main().tab<HomeFragment>(R.id.navigation_home)
        LayoutAppMainHomeBinding.bind(home.requireView()).imageView.performClick()
        assertEquals("今日已签到！", toast)
        assertNull(shadowOf(home.requireActivity()).nextStartedActivity)
    }

    @Test
    fun onlyTheFirstStoredDateDecidesSignedToday() {
        val today = day(Date())
        // 86,400,000 ms is 24 hours, so the date is yesterday's as day() formats it.
        val yesterday = day(Date(System.currentTimeMillis() - 86_400_000))
        for ((cards, signed) in listOf(listOf(yesterday, today) to false, listOf(today, yesterday) to true)) {
            // Cleared each round so a toast from the first case cannot satisfy the second.
            ShadowToast.reset()
            val main = main(cards)
            // With [yesterday, today] today is second and counts as unsigned, so the dialog shows
            // and the button opens CardActivity; with [today, yesterday] there is no dialog and a
            // toast instead.
            assertEquals(!signed, main.supportFragmentManager.fragments.any { it is CardDialog })
            LayoutAppMainHomeBinding.bind(main.tab<HomeFragment>(R.id.navigation_home).requireView()).imageView.performClick()
            if (signed) assertEquals("今日已签到！", toast) else started(main, CardActivity::class.java)
        }
    }

    @Test
    fun galleryKindsSwitchThePhotosAndTypeEntriesOpenTheirPages() {
        val main = main()
        val home = main.tab<HomeFragment>(R.id.navigation_home)
        val b = LayoutAppMainHomeBinding.bind(home.requireView())
        tapRow(b.firstRecyclerView, 2)
        // Only the tapped kind gets state 1; every other kind stays at 0.
        assertEquals(listOf(0, 0, 1, 0, 0), (b.firstRecyclerView.adapter as HomeKindAdapter).items.map { it.state })
        // Kind position 2 loads PhotoSource 6, and a photo tap passes that photo's resId as "id".
        assertEquals(PhotoSource.getSource(6), (b.secondRecyclerView.adapter as HomePhotoAdapter).items)
        tapRow(b.secondRecyclerView, 1)
        assertEquals(PhotoSource.getSource(6)[1].resId, started(main, ImagePreviewActivity::class.java).getIntExtra("id", 0))

        // Each title's index doubles as its PhotoSource number: 男生 0, 女生 1, 早安 2, 晚安 3.
        listOf("男生", "女生", "早安", "晚安").forEachIndexed { type, title ->
            tap(home.requireView(), title)
            val page = open(TkTypeActivity::class.java, started(main, TkTypeActivity::class.java))
            assertEquals(title, page.findViewById<TextView>(R.id.tvTitle).text)
            val photos = page.findViewById<RecyclerView>(R.id.rvPhoto)
            assertEquals(PhotoSource.getSource(type), (photos.adapter as HomePhotoAdapter).items)
            tapRow(photos, 2)
            assertEquals(PhotoSource.getSource(type)[2].resId, started(page, ImagePreviewActivity::class.java).getIntExtra("id", 0))
        }
    }

    @Test
    fun previewSavesThroughThePermissionFlowOpensTheDoodleAndLikes() {
        val id = PhotoSource.getSource(5)[0].resId
        val preview = preview(id)
        val banner = preview.findViewById<View>(R.id.relativeLayout)
        fun save() {
            tap(preview.window.decorView, "保存")
            assertTrue(screen(preview).contains("打开图库需要读写权限，去授权"))
            tap(preview.window.decorView, "确定")
            idleFor(1000)
            assertEquals(storage.toList(), asked(preview))
        }
        save()
        assertEquals(View.VISIBLE, banner.visibility)
        // Refusing hides the banner, as on the home tab.
        answer(preview, granted = false)
        assertEquals(View.GONE, banner.visibility)
        save()
        assertEquals("请到设置页面打开对应权限", toast)
        // After the settings toast, a grant goes on to the save; it reports success after about 2
        // s with one MediaStore insert.
        answer(preview, granted = true)
        idleFor(2000)
        assertEquals("下载成功", toast)
        assertEquals(1, shadowOf(preview.contentResolver).insertStatements.size)

        tap(preview.window.decorView, "涂鸦")
        assertEquals(id, doodle(preview).imageResId)

        assertEquals(R.mipmap.ic_unliked, icon(preview))
        tap(preview.window.decorView, "喜欢")
        // like_list holds ids as JSON numbers, and stored() gives them back as Doubles.
        assertEquals(listOf(id.toDouble()), stored("like_list"))
        // A new preview reads like_list on creation and shows the liked icon.
        assertEquals(R.mipmap.ic_liked, icon(preview(id)))
    }

    @Test
    fun likesAreKeptOncePerPictureAndAnUnlikeRemovesIt() {
        val (a, b) = PhotoSource.getSource(0).map { it.resId }
        val first = preview(a)
        // `again` is opened before any like, so it still shows the picture as unliked.
        val again = preview(a)
        tap(first.window.decorView, "喜欢")
        tap(preview(b).window.decorView, "喜欢")
        val both = listOf(a, b).map { it.toDouble() }
        assertEquals(both, stored("like_list"))
        // Its first tap counts as a like, yet a is not added a second time; its second tap removes
        // a and leaves b.
        tap(again.window.decorView, "喜欢")
        assertEquals(both, stored("like_list"))
        tap(again.window.decorView, "喜欢")
        assertEquals(listOf(b.toDouble()), stored("like_list"))
        assertEquals(R.mipmap.ic_unliked, icon(preview(a)))
    }

    @Test
    fun likesPageShowsTheLikedPicturesOrItsEmptyViewAndATapOpensTheDoodle() {
        assertTrue(screen(open(TkLikeActivity::class.java)).contains("暂无喜欢的图片"))
        val ids = PhotoSource.getSource(1).map { it.resId }.take(2)
        // Two ids from source 1 give two rows, and the empty text goes away.
        prefs.edit().putString("like_list", Gson().toJson(ids)).commit()
        val likes = open(TkLikeActivity::class.java)
        assertFalse(screen(likes).contains("暂无喜欢的图片"))
        val list = likes.findViewById<RecyclerView>(R.id.rvLike)
        assertEquals(2, list.adapter!!.itemCount)
        tapRow(list, 1)
        assertEquals(ids[1], doodle(likes).imageResId)
    }

    @Test
    fun mineEntriesOpenTheirPages() {
        val main = main()
        val mine = main.tab<MineFragment>(R.id.navigation_mine).requireView()
        for ((title, url) in listOf("用户协议" to "polices", "隐私政策" to "privacy")) {
            tap(mine, title)
            val web = open(CommonWebViewActivity::class.java, started(main, CommonWebViewActivity::class.java))
            // Each page shows its title and loads an address ending in the entry's path part,
            // polices or privacy.
            assertTrue(screen(web).contains(title))
            assertEquals("https://app.example/web/pages/$url", shadowOf(web.webView).lastLoadedUrl)
        }
        tap(mine, "关于我们")
        assertTrue(screen(open(AboutUsActivity::class.java, started(main, AboutUsActivity::class.java))).contains("版本V1.0.0"))
        tap(mine, "检查更新")
        // The update answer is posted after a delay, so the toast exists only once 700 ms have
        // passed.
        idleFor(700)
        assertEquals("当前为最新版本!", toast)
        for ((title, page) in listOf("设置" to SettingsActivity::class.java, "我的喜欢" to TkLikeActivity::class.java, "我的作品" to ProductActivity::class.java)) {
            tap(mine, title)
            started(main, page)
        }
        // leaving the app before the answer shows comes without a crash
        val left = Robolectric.buildActivity(MainActivity::class.java).setup()
        tap(left.get().tab<MineFragment>(R.id.navigation_mine).requireView(), "检查更新")
        left.pause().stop().destroy()
        // The delayed answer runs after destroy here; the test passes as long as nothing throws.
        idleFor(700)
    }

    @Test
    fun worksListTheSavedPicturesAndDetailsShareOneOrSayItIsMissing() {
        assertTrue(screen(open(ProductActivity::class.java)).contains("暂无作品"))
        val picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        val saved = ImageSaver.saveBitmap(picture, app, "work.jpg")
        // One real file and one path with no file behind it, so both branches of the details page
        // can be reached.
        prefs.edit().putString("ty_list", Gson().toJson(listOf(saved, "/gone.jpg"))).commit()
        val works = open(ProductActivity::class.java)
        assertFalse(screen(works).contains("暂无作品"))
        val list = works.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, list.adapter!!.itemCount)

        fun share(position: Int): ImageDetailsActivity {
            tapRow(list, position)
            // imageView2 is the share button on the details page.
            return open(ImageDetailsActivity::class.java, started(works, ImageDetailsActivity::class.java)).also { it.findViewById<View>(R.id.imageView2).performClick() }
        }
        val details = share(0)
        // Width 30 shows the saved file itself was decoded.
        assertEquals(30, (details.findViewById<ImageView>(R.id.imageView3).drawable as BitmapDrawable).bitmap.width)
        val chooser = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The share goes through a chooser, with a FileProvider content URI for the file and read
        // permission granted on it.
        assertEquals(Uri.parse("content://com.pelvotix.qinghuikj.fileprovider/pictures/work.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM))
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        val missing = share(1)
        // A missing file gives a toast and starts nothing.
        assertEquals("图片文件不存在", toast)
        assertNull(shadowOf(missing).nextStartedActivity)
    }

    @Test
    fun settingsShowTheCacheInMbAndClearIt() {
        // Emptied first so only the two files below count.
        CacheManager.clearCache(app)
        File(app.cacheDir, "a").writeBytes(ByteArray(1024 * 1024))
        File(app.externalCacheDir, "d/b").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(512 * 1024 + 5300))
        val settings = open(SettingsActivity::class.java)
        // 1,048,576 + 529,588 bytes = 1,578,164 bytes; divided by 1,048,576 that is 1.505...,
        // shown with two decimals as 1.51MB, so internal and external caches are added together.
        tap(settings.window.decorView, "1.51MB")
        assertEquals("清理成功", toast)
        assertTrue(screen(settings).contains("0.00MB"))
        // Clearing empties both cache directories, subfolders included, and the label drops to
        // 0.00MB.
        assertEquals(listOf(0, 0), listOf(app.cacheDir, app.externalCacheDir).map { it!!.list()!!.size })
        tap(settings.window.decorView, "0.00MB")
        assertEquals("当前无缓存需要清理", toast)
    }

    @Test
    fun keepAliveServicesPostTheirNotificationAndStopAfterThreeSeconds() {
        // a frame that an earlier test's view still asks for must not move the clock
        ShadowChoreographer.setPaused(true)
        for (type in listOf(QhkjStartService::class.java, WfStartService::class.java)) {
            val service = shadowOf(Robolectric.buildService(type).create().get())
            // Each service goes to the foreground with notification id 1 and the app's
            // notification icon.
            assertEquals(1, service.lastForegroundNotificationId)
            assertEquals(AppInfo.notificationIcon(), service.lastForegroundNotification.smallIcon.resId)
            // 2990 ms passes without a stop and 10 ms more brings the stop, so it falls exactly at
            // 3000 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2990))
            assertFalse(service.isStoppedBySelf)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            assertTrue(service.isStoppedBySelf)
        }
    }

    private enum class Kind { A, B, C }

    @Test
    fun enumListFindsConstantsByOrdinal() {
        // The list is indexed by ordinal, so all[1] is B and index 3 is out of range for three
        // constants.
        val all = enumListOf(Kind.values())
        assertEquals(Kind.B, all[1])
        assertThrows(IndexOutOfBoundsException::class.java) { all[3] }
        assertEquals(listOf(true, true, true), Kind.values().map { it in all })
        assertEquals(listOf(0, 1, 2), Kind.values().map { all.indexOf(it) })
        assertEquals(listOf(0, 1, 2), Kind.values().map { all.lastIndexOf(it) })
        val part = enumListOf(arrayOf(Kind.A, Kind.B))
        // A list built from A and B alone reports C as absent from contains, indexOf and
        // lastIndexOf.
        assertEquals(listOf(false, -1, -1), listOf(Kind.C in part, part.indexOf(Kind.C), part.lastIndexOf(Kind.C)))
    }
}
