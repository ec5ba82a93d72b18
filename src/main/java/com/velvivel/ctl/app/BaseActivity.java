package com.velvivel.ctl.app;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

	public BaseActivity() {
		super(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
        
		Intrinsics.checkNotNullExpressionValue(window, "getWindow(...)");
		// Transparent status bar with content laid out behind it
		window.clearFlags(67108864);
		// Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the status bar colour set
		// below needs in order to apply.
		window.addFlags(Integer.MIN_VALUE);
		int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // 1280 is LAYOUT_STABLE (256) plus LAYOUT_FULLSCREEN (1024), OR-ed in so the flags already
        // set are kept.
        window.getDecorView().setSystemUiVisibility(systemUiVisibility | 1280);
        window.setStatusBarColor(0);
	}

	public BaseActivity(int contentLayoutId) {
		super(contentLayoutId);
	}
}
