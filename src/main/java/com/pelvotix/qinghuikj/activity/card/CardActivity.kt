/*
 * Builds a daily check-in card screen: onCreate fills the card with today's date, weekday, a
 * random background and a random quote. The save button turns the card into a JPEG in the device
 * gallery. saveCard hides two views, waits two seconds, renders constraintLayout to a bitmap,
 * writes it through ImageSaver and then into MediaStore. Only when that write succeeds does
 * recordCardDate add today to the "card_list" preference and the activity close; otherwise the
 * hidden views come back.
 */
package com.pelvotix.qinghuikj.activity.card

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.pelvotix.qinghuikj.R
import com.pelvotix.qinghuikj.databinding.ActivityCardBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.internal.findRootView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.velvivel.ctl.app.BaseActivity
import util.ImageSaver
import prefs.AppPreferences
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.UUID

class CardActivity : BaseActivity(R.layout.activity_card) {
    //从 Activity 的根视图绑定 ActivityCardBinding
    private val viewBinding by viewBinding(emptyVbCallback()) { activity: ComponentActivity ->
        ActivityCardBinding.bind(findRootView(activity))
    }

    /**
     * Splitting on ';' yields five quotes, because the last literal holds two joined by a
     * semicolon; onCreate picks one by random index.
     */
    private val quotes = ("打卡不是终点，是给未来自己埋下的时光胶囊;" +
            "努力是会上瘾的，特别是尝到甜头后;" +
            "你坚持的东西，总有一天会反过来拥抱你;" +
            "晨风捎来花香，日子藏着惊喜;自律的人生最酷，叫醒自己比什么都难")
        .split(";")

    /**
     * "card_list" is a JSON array of yyyy-MM-dd strings with the newest first. Existing entries
     * are parsed in order, today is inserted at index 0, and the whole list is written back. A
     * null or empty preference gives a one-element array holding only today.
     */
    private fun recordCardDate() {
        val cards = AppPreferences.getPreferences().getString("card_list", null)
        val list: MutableList<String> = mutableListOf()

        if (!cards.isNullOrEmpty()) {
            for (element in JsonParser().parse(cards).asJsonArray) {
                val card = Gson().fromJson(element, String::class.java)
                list.add(card)
            }
            val today = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis()))
            list.add(0,today)
            AppPreferences.getPreferences().edit {
                putString("card_list", Gson().toJson(list))
            }
        } else {
            val today = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis()))
            list.add(today)
            AppPreferences.getPreferences().edit {
                putString("card_list", Gson().toJson(list))
            }
        }
    }

    /**
     * The delayed block runs on the main looper, so the render, the file write and the MediaStore
     * write all happen on the main thread.
     */
    private fun saveCard() {
        WaitDialog.show("保存中...")
        viewBinding.apply {
            // Hidden views are not drawn when rendered, and an invisible textView2 takes no second
            // tap while the save waits.
            textView2.visibility = View.INVISIBLE
            relativeLayout.visibility = View.INVISIBLE
            Handler(Looper.getMainLooper()).postDelayed({
                //保存控件到图片
                val imagePath = ImageSaver.saveBitmap(
                    ImageSaver.viewToBitmap(constraintLayout),
                    this@CardActivity,
                    UUID.randomUUID().toString() + ".jpg"
                )
                // An empty path goes straight to the restore steps below, as does a null resolver,
                // insert Uri or output stream.
                if (imagePath.isNotEmpty()) {
                    contentResolver?.let { cr ->
                        //将文件转换为图片并保存
                        val bitmap = BitmapFactory.decodeFile(imagePath)
                        // The row is inserted with empty ContentValues, so no name or MIME type is
                        // set here; the saved file is decoded and compressed again at quality 100.
                        val insertImg = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues())
                        insertImg?.let { uri ->
                            cr.openOutputStream(uri)?.let { stream ->
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                                stream.flush()
                                stream.close()
                                //刷新图片
                                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                                Toast.makeText(this@CardActivity, "保存成功", Toast.LENGTH_SHORT).show()
                                WaitDialog.dismiss()
                                // The date is recorded only after a successful gallery write, and
                                // return@postDelayed skips the failure block that follows.
                                recordCardDate()
                                finish()
                                return@postDelayed
                            }
                        }
                    }
                }
                // Any failure above keeps the screen: the hidden views come back and the dialog goes.
                textView2.visibility = View.VISIBLE
                relativeLayout.visibility = View.VISIBLE
                WaitDialog.dismiss()
                Toast.makeText(this@CardActivity, "保存失败", Toast.LENGTH_SHORT).show()
            }, 2000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pads the root by the system-bar top inset and the navigation-bar bottom inset, leaves
        // the sides at zero, and passes the insets on.
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val navBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(0, systemBars.top, 0, navBars.bottom)
            insets
        }

        // Locale.US keeps English month abbreviations: textView3 shows month, dot, four-digit
        // year, and textView1 the two-digit day, such as "07".
        val sdf = SimpleDateFormat("MMM.yyyy", Locale.US)
        val format = SimpleDateFormat("dd",Locale.US)
        viewBinding.textView3.text = sdf.format(Date())
        viewBinding.textView1.text = format.format(Date())

        val bg = listOf(R.mipmap.card_bg_1,R.mipmap.card_bg_2,R.mipmap.card_bg_3,R.mipmap.card_bg_4)
        // nextInt(4) gives 0 to 3, one of the four backgrounds.
        viewBinding.constraintLayout.setBackgroundResource(bg[Random().nextInt(bg.size)])

        val currentDate = LocalDate.now()
        val weeks = arrayOf("星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日")
        val dayOfWeek = currentDate.dayOfWeek
        val quote = Random().nextInt(quotes.size)

        viewBinding.textView5.text = quotes[quote]
        // DayOfWeek.value runs from 1 for Monday to 7 for Sunday, so subtracting one indexes the
        // array: Sunday gives 6, "星期日".
        viewBinding.textView4.text = weeks[dayOfWeek.value - 1]

        viewBinding.imageView.setOnClickListener {
            finish()
        }

        viewBinding.textView2.setOnClickListener {
            saveCard()
        }
    }
}
