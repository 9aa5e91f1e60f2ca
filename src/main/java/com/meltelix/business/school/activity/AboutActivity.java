package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.AppUtils;

/**
 * "About us", opened from the settings: the app's name and its installed version.
 */
public class AboutActivity extends AutoLayoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView version = findViewById(R.id.tv_about_version);
        try {
            version.setText(getString(R.string.about_version, AppUtils.getVersionName(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        findViewById(R.id.iv_about_back).setOnClickListener(v -> finish());
    }

    @Override
    protected String getActivtyTitle() {
        return "关于我们页面";
    }
}
