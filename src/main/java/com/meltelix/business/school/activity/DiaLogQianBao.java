/*
 * Confirmation screen for locking funds. The user enters a six-cell payment password, must tick
 * the agreement checkbox, then taps the confirm view to post a lock request. The lock cycle,
 * locknum and type come from the launching Intent's extras. The password is kept in strpass once
 * entry finishes and is DES-encrypted just before sending. Every parsed response shows its message
 * as a toast, and success "1" also closes the screen and posts MySuodingEvent on EventBus.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltelix.business.school.R;
import com.meltelix.business.school.api.BusConstants;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.DES;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.utils.ToastUtils;
import com.meltelix.business.school.weight.PayPwdEditText;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 锁定资金确认页
 */


public class DiaLogQianBao extends AutoLayoutActivity {
    @BindView(R.id.doen)
    LinearLayout doen;
    private PayPwdEditText et_pass_word;
    /**
     * Holds the text passed to the entry widget's finish callback. It stays null until that
     * callback has fired.
     */
    String strpass;
    private TextView yacaifuwuxieyi, suodingxieyi;
    @BindView(R.id.cbxieyi_cb)
    CheckBox cbxieyiCb;
    private LinearLayout ll_body;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_pay);
        ButterKnife.bind(this);

        // Both agreement links open the same ActivitySuoDing screen.
        yacaifuwuxieyi = (TextView) findViewById(R.id.yacaifuwuxieyi);
        suodingxieyi = (TextView) findViewById(R.id.suodingxieyi);
        yacaifuwuxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiaLogQianBao.this, ActivitySuoDing.class);
                startActivity(intent);
            }
        });
        suodingxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiaLogQianBao.this, ActivitySuoDing.class);
                startActivity(intent);
            }
        });
        // Starts unchecked, so the user has to tick the agreement before onViewClicked sends
        // anything.
        cbxieyiCb.setChecked(false);
        ll_body = (LinearLayout) findViewById(R.id.ll_body);

        ll_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_pass_word = (PayPwdEditText) findViewById(R.id.ppe_pwd);
//输入参数为 边框宜设、最大输入个数，单个输入框的宽度，字体颜色，宜设颜色，文字大小
        et_pass_word.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.black, R.color.gray, 20);

        // 设置输入完成监听
        et_pass_word.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            // Runs when the password cells are complete. It stores the text, then toggles the soft
            // keyboard with HIDE_NOT_ALWAYS so the keyboard closes after entry.
            @Override
            public void onFinish(String str) {

                try {
                    strpass = str;

                    //获取InputMethodManager系统服务
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });




    }


    @Override
    protected String getActivtyTitle() {
        return null;
    }

    @OnClick(R.id.doen)
    public void onViewClicked() {
        // The request is sent only when the agreement box is ticked. Otherwise a toast asks for
        // agreement and nothing is posted.
        if (cbxieyiCb.isChecked()) {
            try {
                unlockBankId("", strpass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.show(this, "是否同意锁定协议");
        }

    }

    /**
     * Builds a POST body from the user id in ShareUserInfo, the cycle, locknum and type extras of
     * the launching Intent, and the password encrypted with DES under the BusConstants.des key. It
     * then posts the body through MyXtulis.
     */
    public void unlockBankId(String id, String pass) throws Exception {
        String url = "https://www.school-api.example//api/v2/lockAccounts.jspx";
        final RequestParams params = new RequestParams(url);
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        params.addBodyParameter("cycle", getIntent().getStringExtra("cycle"));
        params.addBodyParameter("locknum", getIntent().getStringExtra("locknum"));
        params.addBodyParameter("type", getIntent().getStringExtra("type"));
        params.addBodyParameter("password", DES.encryptDES(pass, BusConstants.des).toString());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {

                    JSONObject object = new JSONObject(result);
                    String success = object.getString("success");
                    String msg = object.getString("message");
                    ToastUtils.show(DiaLogQianBao.this, msg);
                    // Only success "1" closes the screen; any other code leaves it open with the
                    // message toast showing. finish() only schedules the close, so the event below
                    // is still posted.
                    if (success.equals("1")) {
                        finish();
                        EventBus.getDefault().post(new Event.MySuodingEvent());
                    }

                } catch (Exception e) {
                    // Non-JSON text or a missing success or message key lands here and shows a
                    // parse-failure toast instead of the server message.
                    e.printStackTrace();
                    ToastUtils.show(DiaLogQianBao.this, "数据解析失败");
                }
            }

            @Override
            public void onFail(String msg) {
            }
        }, true, this);



    }
}
