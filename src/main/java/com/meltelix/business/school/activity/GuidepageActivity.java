/*
 * Shows a two-image full-screen intro where a tap on the first image reveals the second. A tap on
 * the second image saves a per-version flag in the "meltelix" preferences, posts a tab event on
 * the default EventBus and closes the screen.
 */
package com.meltelix.business.school.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.meltelix.business.school.R;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class GuidepageActivity extends Activity implements View.OnClickListener {
    private ImageView guide1;
    private ImageView guide2;
    private ImageView guide3;
    private ImageView guide4;
    private ImageView guide5;
    private ImageView guide6;
    private boolean isFirstIn=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Title and fullscreen flags are applied above because Android only accepts window
        // features requested before the content view is set.
        setContentView(R.layout.guidepage);
        init();
    }
    /**
     * Only the first two images are looked up and given this activity as their click listener.
     */
    public void init(){
        guide1=(ImageView)findViewById(R.id.guide1);
        guide2=(ImageView)findViewById(R.id.guide2);
        guide1.setOnClickListener(this);
        guide2.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide1:
                // The first tap only swaps which image is visible and stays on this screen.
                guide1.setVisibility(View.GONE);
                guide2.setVisibility(View.VISIBLE);
                break;
            case R.id.guide2:
                SharedPreferences preferences = getSharedPreferences("meltelix",
                        MODE_PRIVATE);
                try {
                    // The preference key is the app's version code as a string, so version code 12
                    // uses key "12" and writing false marks the guide as seen for that version
                    // only.
                    isFirstIn = preferences.getBoolean(AppUtils.getVersionCode(this)+"", true);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(AppUtils.getVersionCode(this)+"", false);
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                guide2.setVisibility(View.GONE);
                // The event goes out before finish(), so subscribers hear it while this screen is
                // closing.
                EventBus.getDefault().post(new Event.TabEvent());
                finish();
                break;
            default:
                break;
        }
    }
}
