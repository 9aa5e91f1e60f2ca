/*
 * Shows the real name passed in the "relname" extra. Tapping the bind row opens Paymentsettings
 * and finishes this screen, so going back from there does not return here.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class OnlineActivity extends AutoLayoutActivity {
	private TextView realname;
	RelativeLayout bind;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online);
		Intent intent=getIntent();
		String name=intent.getStringExtra("relname");
		realname=findViewById(R.id.realname);
		realname.setText(name);
		bind=findViewById(R.id.bind);
		bind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(OnlineActivity.this, Paymentsettings.class);
				startActivity(intent);
				finish();
			}
		});
	}
	@Override
	protected String getActivtyTitle() {
		// Title text for this screen.
		return "在线支付页面";

	}

	public void Back(View v) {
		finish();
	}

}
