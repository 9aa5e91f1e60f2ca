package com.meltelix.business.school.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.meltelix.business.school.R;
import com.meltelix.business.school.api.AppConstants;
import com.meltelix.business.school.auto.AutoLayoutActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Sets the gender shown on the profile (Personalinformation reloads it on resume). The values are
 * those the profile reads: "0" female, "1" male, "2" not told.
 */
public class SexActivity extends AutoLayoutActivity {

    private RadioGroup rgSex;
    private Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sex);
        rgSex = findViewById(R.id.rg_sex);
        btnSave = findViewById(R.id.btn_sex_save);
        btnSave.setEnabled(false);
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                btnSave.setEnabled(checkedId != -1);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private String checkedSex() {
        int checked = rgSex.getCheckedRadioButtonId();
        if (checked == R.id.rb_sex_female) {
            return "0";
        } else if (checked == R.id.rb_sex_male) {
            return "1";
        } else if (checked == R.id.rb_sex_secret) {
            return "2";
        }
        return null;
    }

    private void save() {
        String sex = checkedSex();
        if (sex == null) {
            return;
        }
        SharedPreferences info = getSharedPreferences("info", MODE_PRIVATE);
        RequestParams params = new RequestParams(AppConstants.setSex);
        params.addBodyParameter("userid", info.getString("user", ""));
        params.addBodyParameter("sex", sex);
        btnSave.setEnabled(false);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Toast.makeText(SexActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    if ("1".equals(jsonObject.getString("success"))) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(SexActivity.this, R.string.sex_activity_save_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                btnSave.setEnabled(checkedSex() != null);
            }
        });
    }

    @Override
    protected String getActivtyTitle() {
        return "修改性别页面";
    }
}
