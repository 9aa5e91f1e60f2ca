/*
 * Shows a dialog-style screen with a list, widened to 92% of the display width and closed by
 * tapping the llFinsh area. initData runs once from onCreate after the window is resized; it reads
 * the "list" extra and attaches the adapter field to the ListView.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.OnlineDialogAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.BankBean;

import java.util.ArrayList;
import java.util.List;

public class OnlineDialogActivity extends AutoLayoutActivity {

    @BindView(R.id.lv_onlineDialog)
    ListView mLvOnlineDialog;
    @BindView(R.id.llFinsh)
    LinearLayout mLlFinsh;

    private List<BankBean> mList = new ArrayList<>();

    OnlineDialogAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_onlinedialog);
        ButterKnife.bind(this);

        // 获取Dialog的窗口对象
        Window window = getWindow();
        Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();//获取对话框当前的参数值
        // The width is truncated to int; a 1080-pixel display gives 993.6, which becomes 993.
        p.width = (int) (d.getWidth() * 0.92); //宽度为屏幕的0.92
        window.setAttributes(p);
        initData();

    }

    private void initData() {

        // The loop runs once per character of the "list" extra and logs the whole string on each
        // pass; the extra must be present, or getStringExtra returns null and the call on it
        // throws.
        for (int i=0;i<getIntent().getStringExtra("list").toString().length();i++){
            Log.e("list",getIntent().getStringExtra("list").toString());
            new BankBean();
        }
        // setAdapter receives the adapter field as it stands; the refresh call after it runs only
        // when that field is non-null.
        mLvOnlineDialog.setAdapter(adapter);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected String getActivtyTitle() {
        return "在线考试预科学员弹框";
    }

    @OnClick(R.id.llFinsh)
    public void onViewClicked() {
        finish();
    }
}
