/*
 * Robolectric tests for the photo screen's two routes into the doodle editor. There is no camera,
 * so the capture route reaches the listener that the screen registered on CameraView and hands it
 * a PictureResult built by reflection. The test then waits for the preview and checks the saved
 * file, the shutter icon swap and the editor intent. A 10000 result then returns the screen to
 * capture mode. The gallery route walks the storage-permission dialog and request, the picker
 * result and the editor intent. Once permissions are granted, the picker opens without any dialog.
 */
package com.pelvotix.qinghuikj

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.size.Size
import com.pelvotix.qinghuikj.databinding.ActivityPhotoBinding
import com.pelvotix.qinghuikj.doodle.DoodleActivity
import com.pelvotix.qinghuikj.doodle.DoodleConfig
import com.pelvotix.qinghuikj.home.PhotoActivity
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
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class PhotoTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** As the home screen opens it: with the camera permission. */
    private fun start(): Pair<PhotoActivity, ActivityPhotoBinding> {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(PhotoActivity::class.java).setup().get().also { idle() }
        // The binding is bound to the screen's root view rather than inflated, so it wraps the
        // activity's own views.
        return activity to ActivityPhotoBinding.bind(activity.findViewById(R.id.O0))
    }

    /** A 60 x 40 JPEG (red | blue) as the camera hands it over. */
    private fun picture(): PictureResult {
        val bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)
        // The left 30 columns are red and the right 30 blue; assertRedBlue samples one pixel on
        // each side.
        bitmap.setPixels(IntArray(60 * 40) { if (it % 60 < 30) Color.RED else Color.BLUE }, 0, 60, 0, 0, 60, 40)
        val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()
        // PictureResult is built from its nested Stub, whose public fields are filled in here,
        // because neither constructor is accessible.
        val stubClass = Class.forName("com.otaliastudios.cameraview.PictureResult\$Stub")
        val stub = stubClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        mapOf("data" to jpeg, "format" to PictureFormat.JPEG, "size" to Size(60, 40), "facing" to Facing.BACK)
            .forEach { (field, value) -> stubClass.getField(field).set(stub, value) }
        return PictureResult::class.java.getDeclaredConstructor(stubClass).apply { isAccessible = true }.newInstance(stub)
    }

    private fun assertRedBlue(b: Bitmap) {
        assertEquals(listOf(60, 40), listOf(b.width, b.height))
        val (left, right) = b.getPixel(5, 20) to b.getPixel(55, 20)
        // The margin of 16 allows for JPEG loss on both the decoded preview and the saved file.
        assertTrue(Color.red(left) > 240 && Color.blue(left) < 16 && Color.blue(right) > 240 && Color.red(right) < 16)
    }

    /**
     * Identifies the shutter state by the resource id its drawable was created from.
     */
    private fun shutter(b: ActivityPhotoBinding) = shadowOf(b.imageView4.drawable).createdFromResId

    private fun doodleConfig(intent: Intent): DoodleConfig {
        assertEquals(DoodleActivity::class.java.name, intent.component!!.className)
        return intent.getSerializableExtra("key_doodle_config") as DoodleConfig
    }

    @Test
    fun captureIsShownSavedAndOpensTheEditor() {
        val (activity, b) = start()
        b.imageView4.performClick() // no camera here: the snapshot goes nowhere
        // The screen's CameraListener is found in CameraView's private mListeners list; exactly
        // one must be registered.
        val listeners = CameraView::class.java.getDeclaredField("mListeners").apply { isAccessible = true }
        (listeners.get(b.cameraView) as List<*>).filterIsInstance<CameraListener>().single().onPictureTaken(picture())
        var n = 0
        // Decoding happens on a worker thread, so the test polls up to 200 times, 5 ms apart, for
        // the preview.
        while (b.imageView3.drawable == null && n++ < 200) { idle(); Thread.sleep(5) } // decoded on a worker thread

        assertRedBlue((b.imageView3.drawable as BitmapDrawable).bitmap)
        assertTrue(b.constraintLayout1.isShown)
        // Exactly one file lands in the app's external Pictures directory and holds the same red
        // and blue halves.
        val saved = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single()
        assertRedBlue(BitmapFactory.decodeFile(saved.path))
        // While the capture is shown the shutter uses the b0 icon and the gallery text is hidden;
        // a tap now opens the editor on the saved file.
        assertEquals(R.mipmap.b0, shutter(b))
        assertFalse(b.textView1.isShown)

        b.imageView4.performClick()
        val doodle = shadowOf(activity).nextStartedActivity
        assertEquals(saved.absolutePath, doodleConfig(doodle).imagePath)

        // The result code 10000, which the editor sends when going back, restores capture mode:
        // the a0 icon, no preview, and the gallery text shown again.
        shadowOf(activity).receiveResult(doodle, 10000, null)
        assertEquals(R.mipmap.a0, shutter(b))
        assertFalse(b.constraintLayout1.isShown)
        assertTrue(b.textView1.isShown)
        b.imageView4.performClick() // back in capture mode: no editor
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    private fun assertPictureSelector(activity: PhotoActivity) =
        assertEquals(PictureSelectorSupporterActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)

    @Test
    fun galleryAsksForStorageThenPicksForTheEditor() {
        val (activity, b) = start()
        b.textView1.performClick()
        idle()
        assertTrue(screen(activity).contains("打开图库需要读写权限，去授权"))
        BaseDialog.getRunningDialogList().filterIsInstance<MessageDialog>().single().dialogImpl.btnSelectPositive.performClick()
        idle()
        // While the request is pending the relativeLayout2 banner is shown; the granted result
        // hides it.
        assertTrue(b.relativeLayout2.isShown)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(storage.toList(), request.requestedPermissions.toList())

        allowPicker()
        activity.onRequestPermissionsResult(request.requestCode, storage, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        assertPictureSelector(activity)
        assertFalse(b.relativeLayout2.isShown)
        val picked = pictureFile(30, 20) { _, _ -> Color.GREEN }
        // The picker's result callback is driven directly; the screen must start the editor on the
        // picked file's path.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia().apply { path = picked.path; realPath = picked.path }))
        assertEquals(picked.path, doodleConfig(shadowOf(activity).nextStartedActivity).imagePath)

        // With both permissions already held, the tap goes straight to the picker and no message
        // dialog is running.
        shadowOf(app).grantPermissions(*storage)
        allowPicker()
        b.textView1.performClick()
        assertPictureSelector(activity)
        assertTrue(BaseDialog.getRunningDialogList().none { it is MessageDialog })
    }
}
