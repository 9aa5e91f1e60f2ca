/*
 * Menu screen registered with ARouter under the module_integral path. After setting its layout and
 * binding its views, it offers three actions: open DatiJiLuListActivity, open
 * ZhengShuListActivity, or close the screen. All clicks go through one handler.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

@Route(path = "/module_integral/CertificateRelatedActivity")
public class CertificaterelatedActivity extends AutoLayoutActivity {


    @BindView(R.id.BackAc)
    RelativeLayout mBackAc;
    @BindView(R.id.appTitle)
    TextView mAppTitle;
    @BindView(R.id.rl_dati)
    RelativeLayout mRlDati;
    @BindView(R.id.rl_zhengshu)
    RelativeLayout mRlZhengshu;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_certificaterlated);
        ButterKnife.bind(this);
        mAppTitle.setText("证书列表");
    }

    @Override
    protected String getActivtyTitle() {
        return "考试证书相关";
    }


    /**
     * One handler serves all three bound views and dispatches on the clicked view's id, which the
     * binding passes in; an id outside the three cases falls through the switch and does nothing.
     */
    @OnClick({R.id.rl_dati, R.id.rl_zhengshu,R.id.BackAc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_dati:
                startActivity(new Intent(this, DatiJiLuListActivity.class));
                break;
            case R.id.rl_zhengshu:
                startActivity(new Intent(this, ZhengShuListActivity.class));
                break;
            case R.id.BackAc:
                finish();
                break;
        }
    }
}
