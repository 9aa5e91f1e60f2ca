/*
 * Chooses which screen to open for the stored user by chaining two POST requests through MyXtulis.
 * initData asks the isbied endpoint: a body of "true" opens LearningclassActivity, and any other
 * value falls through to initgetCode. initgetCode only acts when success is "1". For that case,
 * type "普通用户" sets MyApplication.userType and opens IsbiedActivity, and any other type opens
 * LearningclassActivity.
 */
package com.meltelix.business.school.net;

import android.content.Context;
import android.content.Intent;

import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.activity.IsbiedActivity;
import com.meltelix.business.school.activity.LearningclassActivity;
import com.meltelix.business.school.utils.ShareUserInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class RequestNet {

    public static void initData(final Context context) {

        RequestParams requestParams = new RequestParams("https://www.school.example//api/v2/getUserIsbied.jspx");
        // The user id comes from the stored ShareUserInfo for this context.
        requestParams.addBodyParameter("userid", ShareUserInfo.getInstance(context).getUserId());

        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject object1 = new JSONObject(s);
                    String result = object1.getString("body");
                    // Android's JSONObject.getString turns non-string values into text, so a JSON
                    // boolean true also matches here.
                    if (result.equals("true")) {
                        Intent intent = new Intent(context, LearningclassActivity.class);
                        context.startActivity(intent);
                    } else {
                        initgetCode(context);
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing "body" key only prints the trace, and no screen
                    // opens.
                    e.printStackTrace();
                }
            }

            // A request failure is ignored, so the user stays on the current screen.
            @Override
            public void onFail(String error) {

            }
        });
    }

    public static void initgetCode(final Context context) {
        RequestParams requestParams = new RequestParams("https://www.school.example//api/v2/getUserContribution.jspx");
        requestParams.addBodyParameter("userid", ShareUserInfo.getInstance(context).getUserId());
        MyXtulis.getInstance().post(requestParams, new MyXtulis.XCallBack<String>() {

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject object2 = new JSONObject(s);
                    String success = object2.getString("success");
                    // When success is anything other than "1", no screen is opened.
                    if (success.equals("1")) {
                        String type = object2.getString("type");
                        if (type.equals("普通用户")) {
                            // This static flag is set only on this branch and is not reset
                            // anywhere here.
                            MyApplication.userType = true;
                            Intent intent = new Intent(context, IsbiedActivity.class);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, LearningclassActivity.class);
                            context.startActivity(intent);
                        }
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
}
