package com.meltelix.business.school.zxing.android;

import android.os.Bundle;
import android.view.View;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

/**
 * QR code scan screen. This build has no camera scanner, so the screen says so and returns no
 * result (RESULT_CANCELED, without the codedContent and codedBitmap extras a scan would give).
 */
public class CaptureActivity extends AutoLayoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setResult(RESULT_CANCELED);
        findViewById(R.id.btn_capture_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected String getActivtyTitle() {
        return "扫一扫";
    }
}
