package com.meltelix.business.school.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.ToastUtils;

/**
 * Forced update, opened by MainActivity when the server's version code is newer than the app's.
 * Shows the release notes (extra "des"); "update" opens the download address (extra "url").
 * The app cannot be used without updating: back closes it.
 */
public class ForceValidatorVersion extends AutoLayoutActivity {

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_validator_version);
        url = getIntent().getStringExtra("url");
        TextView tvDes = findViewById(R.id.tv_version_des);
        tvDes.setText(getIntent().getStringExtra("des"));
        findViewById(R.id.btn_version_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update();
            }
        });
    }

    private void update() {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(this, getString(R.string.force_version_no_url));
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(this, getString(R.string.force_version_no_browser));
        }
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }

    @Override
    protected String getActivtyTitle() {
        return "强制更新页面";
    }
}
