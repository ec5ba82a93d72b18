/*
 * Lets the user crop a picture file, freely or to a fixed ratio, and save the result to the shared
 * image store. onCreate decodes the file named by the "path" extra into sourceBitmap and shows it
 * fitted in imageViewTouch with zoom off. It also wires seven ratio rows that set selectedIndex,
 * after which updateRatioHighlight and updateCropOverlay repaint the rows and refit the crop
 * frame. cropImage maps the frame back into bitmap pixels and shows the cut in ivResult. Two
 * seconds later it saves the cut to a file and to MediaStore, puts the file path at the front of
 * the "ty_list" history in AppPreferences, and finishes.
 */
package com.pelvotix.qinghuikj.home

import crop.MatrixWrapper
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.databinding.ActivityCutBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.velvivel.ctl.app.BaseActivity
import util.ImageSaver
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.internal.findRootView
import by.kirich1409.viewbindingdelegate.viewBinding
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase
import prefs.AppPreferences
import java.util.UUID
import kotlin.math.roundToInt

class CutActivity : BaseActivity(R.layout.e) {

    /**
     * The binding is found from the activity's root view, so it is first read in onCreate only
     * after super.onCreate.
     */
    val viewBinding: ActivityCutBinding by viewBinding(
        emptyVbCallback()
    ) { activity: ComponentActivity ->
        ActivityCutBinding.bind(findRootView(activity))
    }
    /**
     * Index into aspectRatios and into the seven option rows; 0 is free cropping with the frame
     * hidden, and the activity starts there.
     */
    var selectedIndex: Int = 0
    var sourceBitmap: Bitmap? = null
    var imagePath: String = ""
    /**
     * Ratios matched by index to optionRow1, 3, 5 up to 13, so index 3 gives 9/16f = 0.5625. Entry
     * 0 never reaches applyAspectRatio, because updateCropOverlay hides the frame for index 0.
     */
    var aspectRatios: MutableList<Float> =
        mutableListOf(0f, 1f, 1 / 2f, 9 / 16f, 16 / 9f, 3 / 4f, 4 / 3f)

    /**
     * In free mode the hidden frame still holds the rectangle last set, either the whole image
     * from onCreate or the last fixed-ratio frame, and that is the area that gets cut.
     */
    private fun cropImage() {
        // An unreadable picture leaves sourceBitmap null and nothing to crop, so the tap does nothing.
        val source = sourceBitmap ?: return
        WaitDialog.show("生成中...")
        // The rectangle is in view coordinates, the same space as the getBitmapRect value it was
        // first set from.
        val cropRect: RectF = viewBinding.cropImageView.getCropRect()


        val imageViewMatrix: Matrix = viewBinding.imageViewTouch.getImageViewMatrix()
        val floatArray = FloatArray(9)
        imageViewMatrix.getValues(floatArray)

        // The inverted view matrix maps screen positions back to bitmap pixels. For example, a
        // bitmap shown at scale 0.5 and shifted 40 px maps a view left edge of 140 to bitmap x
        // (140 − 40) / 0.5 = 200.
        val imageViewMatrixWrapper = MatrixWrapper(floatArray).inverseMatrix()

        val matrix = Matrix()
        matrix.setValues(imageViewMatrixWrapper.toArray())

        // mapRect rewrites cropRect in place, so from here on it holds bitmap coordinates.
        matrix.mapRect(cropRect)

        // Edges are rounded to whole pixels (the inverse leaves float noise such as 199.99998).
        // createBitmap throws IllegalArgumentException unless x + width and y + height fit inside
        // sourceBitmap.
        val croppedBitmap: Bitmap = Bitmap.createBitmap(
            source,
            cropRect.left.roundToInt(),
            cropRect.top.roundToInt(),
            cropRect.width().roundToInt(),
            cropRect.height().roundToInt()
        )
        // Hiding both editor views leaves only ivResult on screen while the delayed save runs.
        viewBinding.imageViewTouch.setVisibility(View.GONE)
        viewBinding.cropImageView.setVisibility(View.GONE)
        viewBinding.ivResult.setVisibility(View.VISIBLE)

        viewBinding.ivResult.setImageBitmap(croppedBitmap)
        // The 2000 ms delay gives ivResult time to lay out and show the cropped bitmap before
        // ImageSaver.viewToBitmap reads it.
        Handler(Looper.getMainLooper()).postDelayed({
            // The saved picture is taken from ivResult through ImageSaver.viewToBitmap, not from
            // croppedBitmap directly.
            val outputPic = ImageSaver.viewToBitmap(viewBinding.ivResult)
            val filepath: String =
                ImageSaver.saveBitmap(outputPic, this, UUID.randomUUID().toString() + ".jpg")
            // An empty path from saveBitmap counts as failure: the dialog closes and the activity
            // stays open.
            if (!filepath.isNotEmpty()) return@postDelayed saveFailed()
            //需要使用ContentResolver来插入新图片并写入到公共的媒介文件夹
            val resolver = contentResolver

            // The file written by saveBitmap is read back so it can be re-encoded into the new
            // MediaStore entry.
            val bitmap = BitmapFactory.decodeFile(filepath)

            // If insert returns no Uri, the save ends in saveFailed.
            val imageUri1: Uri = resolver?.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ContentValues()
            ) ?: return@postDelayed saveFailed()
            val outputStream = resolver.openOutputStream(imageUri1)
            // The success toast, history update and finish run only when the output stream opened.
            outputStream?.let {
                // Quality 100 asks the JPEG encoder for the least loss.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                it.flush()
                it.close()
                // The scan broadcast asks the media scanner to pick up the new entry.
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        imageUri1
                    )
                )
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
                WaitDialog.dismiss()
                // History records the file path from saveBitmap, not the MediaStore Uri.
                saveToHistory(filepath)
                finish()
            } ?: saveFailed()
        }, 2000)
    }

    /**
     * A failed save closes the wait dialog and says so; the cut stays on screen.
     */
    private fun saveFailed() {
        WaitDialog.dismiss()
        Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the frame only for a fixed ratio and fits it to the bitmap's on-screen rect at
     * aspectRatios[selectedIndex]. getBitmapRect is only meaningful after layout, which is why
     * onCreate's first call comes from post.
     */
    private fun updateCropOverlay() {
        if (selectedIndex == 0) {
            viewBinding.cropImageView.setVisibility(View.GONE)
        } else {
            viewBinding.cropImageView.setVisibility(View.VISIBLE)
            viewBinding.cropImageView.applyAspectRatio(
                viewBinding.imageViewTouch.getBitmapRect(),
                aspectRatios[selectedIndex]
            )
        }
    }

    /**
     * Paints the row paired with selectedIndex #FFC300 and the other six white: index 0 uses
     * optionRow2, 1 uses optionRow4, and so on up to 6 with optionRow14. An index outside 0..6
     * leaves every row as it was.
     */
    fun updateRatioHighlight() {
        when (this.selectedIndex) {
            0 -> {
                viewBinding.run {
                    optionRow2.setBackgroundColor(Color.parseColor("#FFC300"))
                    optionRow4.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow6.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow8.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow10.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow12.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow14.setBackgroundColor(Color.parseColor("#FFFFFF"))
                }
            }

            1 -> {
                viewBinding.run {
                    optionRow4.setBackgroundColor(Color.parseColor("#FFC300"))
                    optionRow2.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow6.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow8.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow10.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow12.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow14.setBackgroundColor(Color.parseColor("#FFFFFF"))
                }
            }

            2 -> {
                viewBinding.run {
                    optionRow6.setBackgroundColor(Color.parseColor("#FFC300"))
                    optionRow4.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow2.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow8.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow10.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow12.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow14.setBackgroundColor(Color.parseColor("#FFFFFF"))
                }
            }

            3 -> {
                viewBinding.run {
                    optionRow8.setBackgroundColor(Color.parseColor("#FFC300"))
                    optionRow4.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow6.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow2.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow10.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow12.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow14.setBackgroundColor(Color.parseColor("#FFFFFF"))
                }
            }

            4 -> {
                viewBinding.run {
                    optionRow10.setBackgroundColor(Color.parseColor("#FFC300"))
                    optionRow4.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow6.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow8.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow2.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow12.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow14.setBackgroundColor(Color.parseColor("#FFFFFF"))
                }
            }

            5 -> {
                viewBinding.run {
                    optionRow12.setBackgroundColor(Color.parseColor("#FFC300"))
                    optionRow4.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow6.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow8.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow10.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow2.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow14.setBackgroundColor(Color.parseColor("#FFFFFF"))
                }
            }

            6 -> {
                viewBinding.run {
                    optionRow14.setBackgroundColor(Color.parseColor("#FFC300"))
                    optionRow4.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow6.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow8.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow10.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow12.setBackgroundColor(Color.parseColor("#FFFFFF"))
                    optionRow2.setBackgroundColor(Color.parseColor("#FFFFFF"))
                }
            }
        }
    }

     /**
      * A null bm changes nothing, so a failed decode leaves sourceBitmap null. The view is only
      * reset when bm differs from the current sourceBitmap.
      */
     fun showBitmap(bm: Bitmap?, judge: Boolean) {
        if (bm == null) return
        if (sourceBitmap == null || sourceBitmap != bm) {
            sourceBitmap = bm
            viewBinding.imageViewTouch.setImageBitmap(sourceBitmap)
            viewBinding.imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)
        }
    }

    /**
     * Reads "ty_list" as a JSON array of strings and writes it back with pathName first, keeping
     * duplicates. For example, stored ["a.jpg"] plus "b.jpg" gives ["b.jpg","a.jpg"].
     */
    private fun saveToHistory(pathName: String) {
        val ref = AppPreferences.getPreferences().getString("ty_list", "")!!
        val list: MutableList<String> = ArrayList()
        if (!ref.isEmpty()) {

            // A stored value that is not a JSON array throws here.
            val obj = JsonParser().parse(ref).asJsonArray
            for (i in 0..<obj.size()) {
                val bean = Gson().fromJson<String>(obj[i], String::class.java)!!
                list.add(bean)
            }

        }
        // Both branches store the same result, since add and add(0, …) are equivalent on an empty
        // list.
        if (list.isEmpty()) {
            list.add(pathName)
            AppPreferences.getPreferences().edit().putString("ty_list", Gson().toJson(list)).apply()
        } else {
            list.add(0, pathName)
            AppPreferences.getPreferences().edit().putString("ty_list", Gson().toJson(list)).apply()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Edge-to-edge drawing puts the layout under the system bars. The listener therefore pads
        // contentLayout by the system-bar top and the navigation-bar bottom, and returns the
        // insets unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View?>(R.id.O0)
        ) { v: View, insets: WindowInsetsCompat ->
            val mainInsets =
                insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val navigationInsets =
                insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            viewBinding.contentLayout.setPadding(
                0,
                mainInsets.top,
                0,
                navigationInsets.bottom
            )
            insets
        }
        viewBinding.imageView1.setOnClickListener { v: View? -> finish() }
        // The "path" extra is required; without it the !! throws while the activity is created.
        imagePath = intent.getStringExtra("path")!!
        // decodeFile gives null for an unreadable file, which leaves sourceBitmap null and makes
        // cropImage return at once.
        showBitmap(BitmapFactory.decodeFile(imagePath), false)
        // These calls repeat what showBitmap does, so the bitmap is set and fitted even when
        // showBitmap returned early.
        viewBinding.imageViewTouch.setImageBitmap(sourceBitmap)
        viewBinding.imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)
        // With zoom off, the frame fitted to getBitmapRect keeps matching where the bitmap is
        // drawn.
        viewBinding.imageViewTouch.setScaleEnabled(false)
        viewBinding.imageViewTouch.post { // 确保 ImageView 已经完成布局
            val imageRect: RectF = viewBinding.imageViewTouch.getBitmapRect()
            // The frame starts out covering the whole displayed bitmap, before any ratio is
            // applied.
            viewBinding.cropImageView.setCropRect(imageRect)
            updateCropOverlay()
        }
        viewBinding.imageView3.setOnClickListener { v: View? -> cropImage() }
        // Highlights optionRow2 to match the starting index 0.
        updateRatioHighlight()
        // Each odd option row sets its index, then repaints the highlights and refits the frame:
        // optionRow1 through optionRow13 give indices 0 through 6.
        viewBinding.optionRow1.setOnClickListener { v: View? ->
            selectedIndex = 0
            updateRatioHighlight()
            updateCropOverlay()
        }
        viewBinding.optionRow3.setOnClickListener { v: View? ->
            selectedIndex = 1
            updateRatioHighlight()
            updateCropOverlay()
        }
        viewBinding.optionRow5.setOnClickListener { v: View? ->
            selectedIndex = 2
            updateRatioHighlight()
            updateCropOverlay()
        }
        viewBinding.optionRow7.setOnClickListener { v: View? ->
            selectedIndex = 3
            updateRatioHighlight()
            updateCropOverlay()
        }
        viewBinding.optionRow9.setOnClickListener { v: View? ->
            selectedIndex = 4
            updateRatioHighlight()
            updateCropOverlay()
        }
        viewBinding.optionRow11.setOnClickListener { v: View? ->
            selectedIndex = 5
            updateRatioHighlight()
            updateCropOverlay()
        }
        viewBinding.optionRow13.setOnClickListener { v: View? ->
            selectedIndex = 6
            updateRatioHighlight()
            updateCropOverlay()
        }
    }
}
