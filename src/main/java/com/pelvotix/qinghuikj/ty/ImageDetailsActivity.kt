/*
 * Shows an image decoded from a file path passed in the launching intent and lets the user share
 * that file with other apps. onCreate stores the path, shows the decoded image, and sets two other
 * views to close the screen or share. shareImage uses the stored path, so it depends on onCreate
 * having run first.
 */
package com.pelvotix.qinghuikj.ty

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.FileProvider
import com.pelvotix.qinghuikj.databinding.ActivityImageDetailsBinding
import com.velvivel.ctl.app.BaseActivity
import java.io.File

class ImageDetailsActivity: BaseActivity() {
    private lateinit var viewBinding: ActivityImageDetailsBinding
    private var imagePath = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityImageDetailsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // If the extra is missing, the path is empty. decodeFile then returns null, so no image is
        // set, and sharing takes the missing-file branch.
        imagePath = intent.getStringExtra("imagePath") ?: ""
        val bitmap = BitmapFactory.decodeFile(imagePath)
        bitmap?.let {
            viewBinding.imageView3.setImageBitmap(it)
        }
        viewBinding.imageView1.setOnClickListener {
            finish()
        }
        viewBinding.imageView2.setOnClickListener {
            shareImage()
        }
    }

    fun shareImage() {
        val imageFile = File(imagePath)
        if (!imageFile.exists()) {
            Toast.makeText(this, "图片文件不存在", Toast.LENGTH_SHORT).show()
            return
        }
        val imageUri: Uri =
            FileProvider.getUriForFile(this, "${packageName}.fileprovider", imageFile)
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, imageUri)
            // Lets the app chosen in the chooser read the content URI without holding storage
            // permission itself.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(shareIntent, "分享图片"))
    }
}
