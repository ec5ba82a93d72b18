package com.velvivel.ctl.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

	public BaseActivity() {
		super(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// Transparent status bar with content laid out behind it
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// The status bar colour set below applies only with this flag.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // OR-ed in so the flags already set are kept.
        window.getDecorView().setSystemUiVisibility(
                systemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
	}

	public BaseActivity(int contentLayoutId) {
		super(contentLayoutId);
	}
}
