/*
 * Shows a fixed agreement page from the service's web host in a WebView, with a back handler that
 * closes the screen.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class MelteLixFuWuActivity extends AutoLayoutActivity {
private WebView view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yacaifuwu_item);
		view=(WebView) findViewById(R.id.yacaifuwu);

		view.loadUrl("https://www.host.example//html/app/discovery/android/xieyi.html");
	}

	/**
	 * Takes a View so it can serve as a click handler; it only finishes the activity.
	 */
	public void Back(View v) {
		finish();
	}
	
	@Override
	protected String getActivtyTitle() {
		return null;
	}
	
}
