/*
 * Lets the user look up another user by a typed search id and start a purchase for them. The
 * button is enabled only while the trimmed text is non-empty. Tapping it posts the current user's
 * id and the search id. When the response has `success` "1", it opens QueryActivityy with the
 * found user's fields, the `bean` extra this screen was started with, and a `type` extra of
 * "type". Otherwise the server message is shown in a toast.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.TitleView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PromotionpurchasingActivity extends AutoLayoutActivity{
    TitleView titleView;
    private EditText editText;
    private Button neck_bt;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchasing);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.bindActivity(this);
        titleView.setRightIcon(false);
        editText = (EditText) findViewById(R.id.neck_name);
        neck_bt = (Button) findViewById(R.id.neck_bt);
        // The field is empty at first, so the button starts disabled; only the text watcher below
        // turns it on.
        neck_bt.setEnabled(false);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the field itself and trims it, so whitespace-only input such as "  "
                // counts as empty and keeps the button disabled. Each enabled state is paired with
                // its own background drawable.
                if (TextUtils.isEmpty(editText.getText().toString().trim())){
                    neck_bt.setBackgroundResource(R.drawable.button_background_xml);
                    neck_bt.setEnabled(false);

                }else {
                    neck_bt.setEnabled(true);
                    neck_bt.setBackgroundResource(R.drawable.button_backgrounds_xml);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        neck_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    protected String getActivtyTitle() {
        return "推广购买";
    }
    /**
     * Posts `userid` and `searchid` as form body parameters. All handling happens in onSuccess;
     * the error, cancel and finish callbacks do nothing.
     */
    private void initData() {
        String urls="https://www.school.example//api/v2/getUserBySearchId.jspx";
        RequestParams params = new RequestParams(urls);
        params.addBodyParameter("userid", ShareUserInfo.getInstance(this).getUserId());
        // Trimmed the same way as in the text watcher, so the value that enabled the button is the
        // value sent.
        params.addBodyParameter("searchid", editText.getText().toString().trim());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // getString throws JSONException when either key is absent. That exception is
                    // caught below and only printed, so no toast appears and no screen opens.
                    String success = object.getString("success");
                    String message = object.getString("message");
                    // The flag is compared as the string "1"; any other value falls through to the
                    // toast with the server message.
                    if (success.equals("1")){
                        JSONObject jsonObject = object.getJSONObject("body");
                        Intent intent = new Intent();
                        intent.setClass(PromotionpurchasingActivity.this,QueryActivityy.class);
                        // The `bean` extra is forwarded untouched from this activity's own intent
                        // so QueryActivityy can pass it on to FinancialPurchaseActivity.
                        intent.putExtra("bean",getIntent().getSerializableExtra("bean"));
                        // QueryActivityy checks this value: "type" labels its button as a purchase
                        // and routes the tap to FinancialPurchaseActivity.
                        intent.putExtra("type","type");
                        // These extra keys must match exactly the ones QueryActivityy reads,
                        // including `useri` and `moblie`.
                        intent.putExtra("useri",jsonObject.getString("id"));
                        intent.putExtra("sex",jsonObject.getString("sex"));
                        intent.putExtra("name",jsonObject.getString("name"));
                        intent.putExtra("moblie",jsonObject.getString("mobile"));
                        // `studentid` is the text the user typed, not a field from the response
                        // body.
                        intent.putExtra("studentid",editText.getText().toString().trim());
                        intent.putExtra("username",jsonObject.getString("username"));
                        startActivity(intent);
                    }else {
                        ToastUtil.show(PromotionpurchasingActivity.this,message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

        });
    }
}
