/*
 * Asks the user whether to clear the image caches. Confirming empties ImageLoader's memory and
 * disk caches, posts a ClearEvent on the default EventBus so any registered subscriber can react,
 * shows a toast and closes. Declining just closes. The two views and the click method are wired up
 * by the generated ClearCacheActivity_ViewBinding.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.ClearEvent;
import com.meltelix.business.school.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ClearCacheActivity extends AutoLayoutActivity {

    @BindView(R.id.dailog_ikonw)
    RelativeLayout mDailogIkonw;
    @BindView(R.id.dailog_doit)
    RelativeLayout mDailogDoit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clearmer);
        // Must follow setContentView, because binding looks up dailog_ikonw and dailog_doit in the
        // inflated layout and fails if either is missing.
        ButterKnife.bind(this);
    }


    @Override
    protected String getActivtyTitle() {
        return "清理";
    }

    @OnClick({R.id.dailog_ikonw, R.id.dailog_doit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dailog_doit:
                // The ImageLoader singleton must already be initialised elsewhere in the app
                // before these calls.
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().clearDiskCache();
                ImageLoader.getInstance().clearDiscCache();
                // The event is posted before finish, so subscribers receive it while this screen
                // is still alive.
                EventBus.getDefault().post(new ClearEvent("clear"));
                ToastUtil.show(this, "清理完成");
                finish();
                break;
            case R.id.dailog_ikonw:
                finish();
                break;
        }
    }

}
