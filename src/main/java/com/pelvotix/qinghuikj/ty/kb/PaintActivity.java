/*
 * Builds a line of handwritten text. The write button renders the pad's ink, scales it to the edit
 * view's line height, inserts it into the edit view and clears the pad for the next character.
 * Space and delete edit the text, and save renders the whole edit view to a bitmap, passes it to
 * DoodleActivity.saveImage and closes the screen only when that result is non-empty.
 */
package com.pelvotix.qinghuikj.ty.kb;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.pelvotix.qinghuikj.databinding.ActivitySignPaintBinding;
import com.pelvotix.qinghuikj.doodle.DoodleActivity;
import com.velvivel.ctl.app.BaseActivity;

import util.ImageSaver;

/**
 * Handwriting: each character is written on the pad and put into the text as an image; the text is saved as a JPEG.
 */
public class PaintActivity extends BaseActivity {

    private ActivitySignPaintBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySignPaintBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvWrite.setOnClickListener(v -> {
            Bitmap ink = binding.padView.render();
            int height = (int) binding.editView.lineHeight;
            // Width is scaled by the same factor as height, so the ink keeps its aspect ratio; a
            // 300x200 render with a 50 px line height becomes 75x50, with integer division
            // truncating.
            binding.editView.insertImage(
                    Bitmap.createScaledBitmap(ink, ink.getWidth() * height / ink.getHeight(), height, true));
            binding.padView.clear();
        });
        binding.tvSpace.setOnClickListener(v -> binding.editView.insertSpace(20));
        binding.tvDelete.setOnClickListener(v -> binding.editView.deleteCharBeforeCursor());
        binding.tvSave.setOnClickListener(v -> {
            if (!DoodleActivity.saveImage(this, ImageSaver.INSTANCE.viewToBitmap(binding.editView)).isEmpty()) {
                finish();
            }
        });
    }
}
