/*
 * Runs a drawing screen over a picture described by a DoodleConfig, which arrives as a
 * Serializable Intent extra, and reports the outcome to the caller through the activity result.
 * onCreate decodes the picture from a file path or a resource id. It sets an early result so that
 * any exit counts as unsaved, then configures the DoodleView and the two buttons. Saving renders
 * the view and stores it through saveImage, which also records the path in shared preferences. On
 * success it replaces the result with RESULT_OK before finishing.
 */
package com.pelvotix.qinghuikj.doodle;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.pelvotix.qinghuikj.databinding.DoodleLayoutBinding;
import com.velvivel.ctl.app.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import bitmaps.BitmapUtils;
import prefs.AppPreferences;
import util.ImageSaver;

/**
 * Doodle editor: the configured picture with finger strokes over it. Save ends with RESULT_OK and the JPEG's path
 * in "key_image_path"; a picture that can't be loaded ends with -111; leaving without saving with 10000.
 */
public class DoodleActivity extends BaseActivity {

    /**
     * Intent extra key under which the Serializable DoodleConfig travels to onCreate.
     */
    private static final String KEY_CONFIG = "key_doodle_config";
    public static final int RESULT_LOAD_ERROR = -111;
    public static final int RESULT_NOT_SAVED = 10000;

    private DoodleLayoutBinding binding;

    public static void startActivityForResult(Activity activity, DoodleConfig config, int requestCode) {
        activity.startActivityForResult(new Intent(activity, DoodleActivity.class).putExtra(KEY_CONFIG, config),
                requestCode);
    }

    /**
     * The Fragment overload starts from the fragment, so the result is delivered to that
     * fragment's onActivityResult.
     */
    public static void startActivityForResult(Fragment fragment, DoodleConfig config, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), DoodleActivity.class)
                .putExtra(KEY_CONFIG, config), requestCode);
    }

    /**
     * Saves the bitmap as a JPEG, puts its path first in "ty_list" (a JSON array, newest first) and says how it
     * went. Returns the path, "" on failure.
     */
    public static String saveImage(Activity activity, Bitmap bitmap) {
        // A random UUID file name means each save gets a new file; an empty returned path is taken
        // as a failed save.
        String path = ImageSaver.INSTANCE.saveBitmap(bitmap, activity, UUID.randomUUID() + ".jpg");
        if (!path.isEmpty()) {
            SharedPreferences preferences = AppPreferences.getPreferences();
            String json = preferences.getString("ty_list", "");
            // Worked example: with ["a.jpg","b.jpg"] stored and new path "c.jpg", the list becomes
            // ["c.jpg","a.jpg","b.jpg"]; with nothing stored, it becomes ["c.jpg"].
            List<String> list = new ArrayList<>();
            list.add(path);
            if (!json.isEmpty()) {
                list.addAll(Arrays.asList(new Gson().fromJson(json, String[].class)));
            }
            preferences.edit().putString("ty_list", new Gson().toJson(list)).apply();
        }
        Toast.makeText(activity, path.isEmpty() ? "保存失败" : "保存成功", Toast.LENGTH_SHORT).show();
        return path;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DoodleConfig config = (DoodleConfig) getIntent().getSerializableExtra(KEY_CONFIG);
        // imagePath wins whenever it is set; imageResId is tried only when the path is null and
        // the id is non-zero, and otherwise there is no picture.
        Bitmap picture = config.imagePath != null ? BitmapUtils.decodeBitmap(config.imagePath, this)
                : config.imageResId != 0 ? BitmapFactory.decodeResource(getResources(), config.imageResId) : null;
        if (picture == null) {
            // This exit happens before any layout is set, so the caller gets -111 without the
            // screen ever appearing.
            setResult(RESULT_LOAD_ERROR, new Intent());
            finish();
            return;
        }
        // leaving by the back button or system back, without saving
        setResult(RESULT_NOT_SAVED);
        if (config.fullScreen) {
            WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                    .hide(WindowInsetsCompat.Type.statusBars());
        }
        binding = DoodleLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.doodleView.setPicture(picture);
        binding.doodleView.setPen(config.paintColor, config.paintUnitSize);
        binding.doodleView.setScalable(config.supportScaleItem);
        binding.tvBack.setOnClickListener(v -> finish());
        binding.tvSave.setOnClickListener(v -> {
            // render returns the picture with the strokes composited over it, at the picture's own
            // pixel size rather than the view's size.
            String path = saveImage(this, binding.doodleView.render());
            // After a failed save the screen stays open with RESULT_NOT_SAVED still set, so the
            // user can try again.
            if (!path.isEmpty()) {
                // This overwrites the RESULT_NOT_SAVED set in onCreate, and carries the saved
                // file's path back to the caller.
                setResult(RESULT_OK, new Intent().putExtra("key_image_path", path));
                finish();
            }
        });
    }
}
