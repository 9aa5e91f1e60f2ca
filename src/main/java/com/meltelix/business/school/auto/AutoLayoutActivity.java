package com.meltelix.business.school.auto;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.meltelix.business.school.auto.utils.AutoUtils;

/**
 * Base of the app's screens, held upright. The content set with setContentView and the views of the fragments
 * it hosts are scaled to the screen width by AutoUtils. Views a screen inflates itself (list rows,
 * dialogs) are scaled where it calls AutoUtils.autoSize.
 */
public abstract class AutoLayoutActivity extends AppCompatActivity {

    private final FragmentManager.FragmentLifecycleCallbacks autoSizeCallbacks =
            new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f,
                                                  @NonNull View v, @Nullable Bundle savedInstanceState) {
                    AutoUtils.autoSize(v);
                }
            };

    /**
     * The screen's name, used as its window title; null leaves the title as it is.
     */
    protected abstract String getActivtyTitle();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenOri();
        // Nested fragments too, so a pager inside a tab is scaled like the tab.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(autoSizeCallbacks, true);
        String title = getActivtyTitle();
        if (title != null) {
            setTitle(title);
        }
    }

    /**
     * Sets the screen's orientation: portrait, as the layouts are drawn for it. A translucent
     * screen (the share sheets) overrides this with nothing, since such a window may not fix its
     * orientation.
     */
    public void setScreenOri() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Runs after every setContentView and addContentView. Views scaled before are skipped by
     * AutoUtils, so only the new content is scaled.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ViewGroup content = findViewById(android.R.id.content);
        if (content != null) {
            for (int i = 0; i < content.getChildCount(); i++) {
                AutoUtils.autoSize(content.getChildAt(i));
            }
        }
    }

    @Override
    protected void onDestroy() {
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(autoSizeCallbacks);
        super.onDestroy();
    }
}
