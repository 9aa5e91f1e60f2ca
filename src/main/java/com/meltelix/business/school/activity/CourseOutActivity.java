/*
 * Offers two onward paths, and both close this screen. One text opens ClassificationActivity; the
 * other stores tab index 0 in ShareUserInfo and opens MainActivity. The title bar's right area
 * acts as back. Back also opens MainActivity when the launching Intent carried a state extra.
 */
package com.meltelix.business.school.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.weight.TitleView;

public class CourseOutActivity extends Activity implements View.OnClickListener{

	private TitleView title;
	private ImageView iv;
	private TextView tv_lv;
	private TextView tv_fl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_out);
		initview();
	}

	private void initview() {
		title = (TitleView) findViewById(R.id.title);
		iv = (ImageView) findViewById(R.id.iv);
		tv_lv = (TextView) findViewById(R.id.tv_lv);
		tv_fl = (TextView) findViewById(R.id.tv_fl);
		title.setRightIcon(false);
		title.bindActivity(this);
		//绑定监听
		tv_fl.setOnClickListener(this);
		tv_lv.setOnClickListener(this);
		title.getrlRight().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 onBackPressed();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_fl:
			Intent intent = new Intent(this, ClassificationActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_lv:
			Intent intent1 = new Intent(this, MainActivity.class);
			// Stored before MainActivity is started, so the tab index is saved by the time that
			// screen opens.
			ShareUserInfo.getInstance(this).addTabIndex(0);
			startActivity(intent1);
			finish();
			break;
		default:
			break;
		}

	}
	//返回键监听
	@Override
	public void onBackPressed() {
		// Any non-null state extra, even an empty one, sends the user to MainActivity after the
		// default back handling.
		super.onBackPressed();
		String stringExtra = getIntent().getStringExtra("state");
		if (stringExtra!=null){
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
		}
	}
}
