/*
 * Shows the pad with its grid turned on, and clear wipes the ink. Save passes the pad's rendered
 * bitmap to DoodleActivity.saveImage and closes the screen only when that returns a non-empty
 * result, so on an empty result the writing stays on screen.
 */
package com.pelvotix.qinghuikj.ty.tzg;

import android.os.Bundle;

import com.pelvotix.qinghuikj.databinding.ActivitySignGridPaintBinding;
import com.pelvotix.qinghuikj.doodle.DoodleActivity;
import com.velvivel.ctl.app.BaseActivity;

/**
 * Writing on a 田字格 pad, saved as a JPEG.
 */
public class GridPaintActivity extends BaseActivity {

    private ActivitySignGridPaintBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySignGridPaintBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.padView.setGrid(true);
        binding.tvClear.setOnClickListener(v -> binding.padView.clear());
        binding.tvSave.setOnClickListener(v -> {
            if (!DoodleActivity.saveImage(this, binding.padView.render()).isEmpty()) {
                finish();
            }
        });
    }
}
