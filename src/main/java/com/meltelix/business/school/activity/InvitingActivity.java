/*
 * Collects a referrer ID from the user and, once the server accepts it, stores it and sends the
 * user on to MainActivity. Typing in tv_invite turns the submit button on or off. A tap on the
 * button runs initData, which looks the ID up. Only a lookup that succeeds and returns someone
 * other than the current user triggers initDo to store the ID. The skip link froget and a
 * successful store leave the same way: post Event.PerEvent, set the saved tab index to 0, start
 * MainActivity and finish. Failures reported through onFail leave the screen unchanged.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class InvitingActivity extends AutoLayoutActivity implements View.OnClickListener {

    /**
     * Bound by x.view().inject in onCreate, so it is null until that call has run.
     */
    @ViewInject(R.id.title)
    private TitleView titleView;
    private int intentNum = 0;
    public TextView tv_invite, froget;
    public Button bt_done;
    public static final String INTENT_REQ = "intent_parm";
    public static final int REGISTER = 1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Must run before initView, because initView uses titleView and this injection is what
        // fills it.
        x.view().inject(this);
        initView();
    }

    private void initView() {
        titleView.bindActivity(this);
        titleView.setRightIcon(false);
        tv_invite = (TextView) findViewById(R.id.tv_invite);
        bt_done = (Button) findViewById(R.id.bt_done1);
        froget = (TextView) findViewById(R.id.froget);
        froget.setOnClickListener(this);
        bt_done.setOnClickListener(this);
        // Starts disabled because the input starts empty; the TextWatcher below turns it on once
        // non-blank text appears.
        bt_done.setEnabled(false);//设置按钮为禁止状态
        tv_invite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims before checking, so an input of only spaces counts as empty and keeps the
                // button disabled with the inactive background; for example "  " disables it and "
                // 42 " enables it.
                if (TextUtils.isEmpty(tv_invite.getText().toString().trim())) {
                    bt_done.setBackgroundResource(R.drawable.button_background_xml);
                    bt_done.setEnabled(false);
                } else {
                    bt_done.setEnabled(true);
                    bt_done.setBackgroundResource(R.drawable.button_backgrounds_xml);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bt_done1: {
                // Repeats the emptiness test as a guard on the click itself, showing a prompt
                // toast instead of sending an empty referrer ID.
                if (TextUtils.isEmpty(tv_invite.getText().toString().trim())) {
                    ToastUtil.show(this, "请输入邀请人ID");
                    return;
                }
                initData();

                break;
            }
            // Leaves without a referrer, taking the same exit steps that initDo takes after a
            // successful store, but with no server call.
            case R.id.froget:
                EventBus.getDefault().post(new Event.PerEvent());
                Intent intent = new Intent(this, MainActivity.class);

                // Stores tab index 0 in ShareUserInfo before MainActivity is started.
                ShareUserInfo.getInstance(this).addTabIndex(0);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * First of two chained requests: sends the user id and the trimmed referrer ID, and calls
     * initDo only when the lookup succeeds and names a different user.
     */
    private void initData() {
        RequestParams params = new RequestParams("https://www.college.example//api/v2/findReferId.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        params.addBodyParameter("referid", tv_invite.getText().toString().trim());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when a key is missing; that lands in the
                    // catch below and ends the call with no toast.
                    String success = jsonObject.getString("success");
                    String message = jsonObject.getString("message");
                    // The server marks success with the string "1"; any other value shows the
                    // server's message and stops here.
                    if (success.equals("1")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("body");
                        String body1 = jsonObject1.getString("id");
                        // Compares the returned body id with the stored user id, so a user cannot
                        // name themselves as referrer even when the lookup succeeds.
                        if (body1.equals(ShareUserInfo.getInstance(InvitingActivity.this).getUserId())) {
                            ToastUtil.show(InvitingActivity.this, "不可添加本人为推荐人");
                        } else {
                            // initDo is started before the toast, so the lookup message appears
                            // while the insert request is still pending.
                            initDo();
                            ToastUtil.show(InvitingActivity.this, message);
                        }
                    } else {
                        ToastUtil.show(InvitingActivity.this, message);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Second request of the chain: sends the userid and trimmed referid pair again and, when the
     * server answers "1", replaces this screen with MainActivity.
     */
    public void initDo() {
        RequestParams params = new RequestParams("https://www.college.example//api/v2/doInsertReferId.jspx");
        params.addBodyParameter("userid", ShareUserInfo.getInstance(InvitingActivity.this).getUserId());
        params.addBodyParameter("referid", tv_invite.getText().toString().trim());
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("success");
                    String message = jsonObject.getString("message");
                    if (success.equals("1")) {
                        // Same exit order as the froget case: event, tab index, start
                        // MainActivity, finish.
                        EventBus.getDefault().post(new Event.PerEvent());
                        Intent intent = new Intent(InvitingActivity.this, MainActivity.class);

                        ShareUserInfo.getInstance(InvitingActivity.this).addTabIndex(0);
                        startActivity(intent);
                        finish();
                        ToastUtil.show(InvitingActivity.this, message);

                    } else {
                        ToastUtil.show(InvitingActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    /**
     * Title text supplied to AutoLayoutActivity.
     */
    @Override
    protected String getActivtyTitle() {
        return "邀请推荐人ID";
    }
}
