/*
 * Offers two PDF downloads, but shows them only to users whom the server reports as enrolled and
 * paid. onCreate reads the user id from the info preferences, wires the clicks and calls zhengshi,
 * whose response switches between the download rows and an empty placeholder. Tapping either
 * download image first records which one in id, then checks for write-external-storage permission.
 * requestSdcardSuccess is reached directly or through the EasyPermissions grant callback; it reads
 * id and calls zhifuxieyi or Date. Each of those posts the user id, takes the body as a URL and
 * opens a PDF viewer activity with it.
 */
package com.meltelix.business.school.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import pub.devrel.easypermissions.EasyPermissions;

public class DataDownload extends AutoLayoutActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private ImageView image_Agreement;
    private ImageView image_book;
    private ImageView image_unscramble;
    private LinearLayout Ll_Patterninterpretation;
    private RelativeLayout view_Patterninterpretation;
    private RelativeLayout view_data;
    private LinearLayout Ll_data;
    private RelativeLayout zanwushuju_data;
    /**
     * Success flag from the last zhengshi reply; only the value 1 counts as success.
     */
    String succes;
    /**
     * URL from whichever PDF request answered last; both download callbacks overwrite it.
     */
    private String urlPath = null;
    /**
     * 0 means the agreement image was tapped and 1 the book image. It is set before the permission
     * check, so requestSdcardSuccess still knows the choice after the permission dialog.
     */
    public int id;
    /**
     * Request code handed to EasyPermissions for the storage permission.
     */
    private static final int REQUECT_CODE_SDCARD = 2;
    String SureDownload;
    private SharedPreferences ferences;
    /**
     * User id stored under key user in the info preferences, or an empty string when none is
     * stored.
     */
    private String true_id;
    private RelativeLayout rlData;
    private RelativeLayout rlSure;
    private RelativeLayout rlPay;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dataload);
        ferences = getSharedPreferences("info", MODE_PRIVATE);
        true_id = ferences.getString("user", "");
        image_Agreement = (ImageView) findViewById(R.id.image_Agreement);
        image_book = (ImageView) findViewById(R.id.image_book);
        zanwushuju_data = findViewById(R.id.zanwushuju_data);
        Ll_Patterninterpretation = findViewById(R.id.Ll_Patterninterpretation);
        Ll_data = findViewById(R.id.Ll_data);
        view_Patterninterpretation = findViewById(R.id.view_Patterninterpretation);
        view_data = findViewById(R.id.view_data);
        rlPay = findViewById(R.id.rlPay);
        rlSure = findViewById(R.id.rlSure);
        image_Agreement.setOnClickListener(this);//付款协议
        image_book.setOnClickListener(this);
        rlPay.setOnClickListener(this);
        rlSure.setOnClickListener(this);
        // Runs after every view is found, because the response callback changes their visibility.
        zhengshi();
    }

    public void Back(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_Agreement://付款协议
            case R.id.image_book:
                // Both images share this branch; only the book image yields 1.
                id = v.getId() == R.id.image_book ? 1 : 0;
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Without the permission, EasyPermissions shows the rationale and asks, and the
                // result reaches onRequestPermissionsResult below. With the permission, the
                // download starts at once.
                if (!EasyPermissions.hasPermissions(this, perms)) {
                    EasyPermissions.requestPermissions(this, "需要读取sd卡的权限", REQUECT_CODE_SDCARD, perms);
                } else {
                    requestSdcardSuccess();
                }
                break;
            case R.id.rlPay:
                startActivity(new Intent(this, Zhifuxieyi.class));
                break;
            case R.id.rlSure:
                startActivity(new Intent(this, SureActivity.class));
                break;
        }
    }
    /**
     * Asks the server about the user's enrolment and payment. The download rows and dividers are
     * shown, and the placeholder hidden, only when success is 1, studentId is non-empty and
     * isMoney is 1. For example, success 1 with a studentId and isMoney 0 gives the placeholder.
     * getString throws on a missing key and the catch only prints, so a malformed reply leaves the
     * layout's initial visibility. Errors and cancellation do nothing.
     */
    public void zhengshi() {
        // Read again so the request uses the value stored now rather than the one read in
        // onCreate.
        true_id = ferences.getString("user", "");
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getCode.jspx");
        params.addBodyParameter("userid", true_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    succes = object.getString("success");
                    if (succes.equals("1")) {
                        JSONObject jsonObject = object.getJSONObject("body");
                        String studentType = jsonObject.getString("studentType");
                        String studentId = jsonObject.getString("studentId");
                        String isMoney = jsonObject.getString("isMoney");
                        if (studentId.length() == 0) {//判断没有报名
                            Ll_Patterninterpretation.setVisibility(View.GONE);
                            Ll_data.setVisibility(View.GONE);
                            view_Patterninterpretation.setVisibility(View.GONE);
                            view_data.setVisibility(View.GONE);
                            zanwushuju_data.setVisibility(View.VISIBLE);
                        } else {
                            if (isMoney.equals("1")) {//是否已经缴费
                                Ll_Patterninterpretation.setVisibility(View.VISIBLE);
                                Ll_data.setVisibility(View.VISIBLE);
                                view_Patterninterpretation.setVisibility(View.VISIBLE);
                                view_data.setVisibility(View.VISIBLE);
                                zanwushuju_data.setVisibility(View.GONE);
                            } else {
                                Ll_Patterninterpretation.setVisibility(View.GONE);
                                Ll_data.setVisibility(View.GONE);
                                view_Patterninterpretation.setVisibility(View.GONE);
                                view_data.setVisibility(View.GONE);
                                zanwushuju_data.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Ll_Patterninterpretation.setVisibility(View.GONE);
                        Ll_data.setVisibility(View.GONE);
                        view_Patterninterpretation.setVisibility(View.GONE);
                        view_data.setVisibility(View.GONE);
                        zanwushuju_data.setVisibility(View.VISIBLE);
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

    /**
     * Fetches the URL of the PDF shown by GetPdf. When success is 1 and the body is non-empty,
     * GetPdf starts with the label in data and the URL in path. optString gives an empty string
     * for a missing body, so in that case nothing opens. Any other success value shows the
     * server's message as a toast. Network errors are ignored.
     */
    private void Date() {
        SharedPreferences fer = getSharedPreferences("info", MODE_PRIVATE);
        String user = fer.getString("user", "");
        RequestParams params = new RequestParams("http://203.0.113.10:8080/api/v2/getPdf.jspx");
        params.addBodyParameter("userid", user);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("success");
                    String message = jsonObject.optString("message");
                    urlPath = jsonObject.optString("body");
                    if (success.equals("1")) {
                        if (urlPath != null) {
                            if (urlPath.length() != 0) {
                                Intent intent = new Intent();
                                intent.putExtra("data", "示例收款确认书PDF资料下载");
                                intent.putExtra("path", urlPath);
                                intent.setClass(DataDownload.this, GetPdf.class);
                                startActivity(intent);
                            }
                        }
                    } else {
                        Toast.makeText(DataDownload.this, message, Toast.LENGTH_SHORT).show();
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

    /**
     * Same flow as Date, but against the service-agreement endpoint, and it opens PaymentgetPdf
     * instead. Both methods write urlPath.
     */
    private void zhifuxieyi() {
        SharedPreferences fer = getSharedPreferences("info", MODE_PRIVATE);
        String user = fer.getString("user", "");
        RequestParams params = new RequestParams("https://www.school.example//api/v2/getPropertyrightServicePdf.jspx");
        params.addBodyParameter("userid", user);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String success = jsonObject.getString("success");
                    String message = jsonObject.optString("message");
                    urlPath = jsonObject.optString("body");
                    if (success.equals("1")) {
                        if (urlPath != null) {
                            if (urlPath.length() != 0) {
                                Intent intent = new Intent();
                                intent.putExtra("data", "示例知识产品服务协议PDF资料下载");
                                intent.setClass(DataDownload.this, PaymentgetPdf.class);
                                intent.putExtra("path", urlPath);
                                startActivity(intent);
                            }
                        }
                    } else {
                        Toast.makeText(DataDownload.this, message, Toast.LENGTH_SHORT).show();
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


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the grant results to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {
        // Granting the storage permission continues the download the user tapped.
        requestSdcardSuccess();
    }

    /**
     * A denial leaves the screen as it was, and no download starts.
     */
    @Override
    public void onPermissionsDenied(int i, List<String> list) {

    }

    /**
     * Any id other than 0 leads to Date, so the last tapped image decides which download runs.
     */
    public void requestSdcardSuccess() {
        if (id == 0) {
            zhifuxieyi();
        } else {
            Date();
        }

    }


    /**
     * Title string this screen reports to its base class.
     */
    @Override
    protected String getActivtyTitle() {
        return "资料下载页面";
    }
}
