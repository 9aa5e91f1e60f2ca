/*
 * Previews the payment confirmation agreement for the signed-in user by loading a server page in a
 * WebView.
 */
package com.meltelix.business.school.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

/**
 * 收款确认书 预览
 */
public class SureActivity extends AutoLayoutActivity {

	private TextView Day;
	private TextView Year;
	private TextView daxie;
	private SharedPreferences ferences;
	private TextView month;
	private TextView renminbi;
	private TextView sureItem;
	private TextView sureName;
	private TextView sureNum;
	private WebView sureWeb;
	private String true_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sureitem);
	    
	    ferences = getSharedPreferences("info", MODE_PRIVATE);
	    // The user id stored under "user" in the private "info" preferences becomes the userId
	    // query parameter of the page URL.
	    true_id = ferences.getString("user", "");
	    
	    sureWeb = (WebView) findViewById(R.id.sureWeb);
	    sureWeb.loadUrl("https://www.bizschool.example//school/agreement/stu_propertyright.jspx?userId=" + true_id);

	}

	/**
	 * Closes the preview; it is public and takes a single View, the signature Android needs for a
	 * layout onClick handler.
	 */
	public void Back(View view){
		finish();
	}
	
	@Override
	protected String getActivtyTitle() {
		return "亚财商学院收款确认书预览";
	}

}
