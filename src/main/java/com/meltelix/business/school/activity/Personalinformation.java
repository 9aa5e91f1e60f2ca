/*
 * Shows and edits the signed-in user's profile: each time the page resumes it posts the stored
 * user id to several endpoints and fills the avatar, referrer, sex, birthday, nickname, real-name,
 * phone, pay-password, credit-rate and bank rows from the JSON replies. The status strings and
 * flags that getUerInfo stores then decide where onClick sends each tap, so row routing depends on
 * that reply having arrived. Birthday edits go through a DatePickerDialog whose listener stores
 * the date and posts it with Date(). Avatar changes go through an ActionSheet. The album and
 * camera methods run behind a permission aspect, and onActivityResult rotates, shows and uploads
 * the chosen picture.
 */
package com.meltelix.business.school.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.com.superLei.aoparms.annotation.Permission;
import cn.com.superLei.aoparms.annotation.PermissionDenied;
import cn.com.superLei.aoparms.annotation.PermissionNoAskDenied;
import cn.com.superLei.aoparms.aspect.PermissionAspect;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kongzue.dialog.v3.TipDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.net.MyXtulis;
import com.meltelix.business.school.utils.PhotoBitmapUtils;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.utils.UpLoadUtils;
import com.meltelix.business.school.weight.ActionSheet;
import com.meltelix.business.school.weight.LinearTextNoView;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Reachable by this router path. The activity is its own row click listener, ActionSheet choice
 * listener and dialog cancel listener.
 */
@Route(path = "/module_integral/UserInfoActivity")
public class Personalinformation extends AutoLayoutActivity implements View.OnClickListener, ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener {
    private RelativeLayout bind_phone;
    private RelativeLayout nicheng;
    private RelativeLayout shiming;
    private RelativeLayout rL_JIAOYI;
    private RelativeLayout rl_bindCar;
    private TextView tv_nickename;
    private RelativeLayout rl_sex;
    private ImageView image_isbound;
    private ImageView image_isbounds;
    private TextView isbounds;
    private ImageView image_bind;
    private ImageView image_personal;
    private Bitmap bitmap;
    private TextView bind_textView_car;
    /**
     * Set by getUerInfo from the isbmobil status and read by the phone, real-name, pay-password
     * and bank-card branches of onClick.
     */
    private boolean isBindMoblie;
    /**
     * True only when the isbcid status is "1"; the bank-card row needs it together with the phone
     * and pay-password flags.
     */
    private boolean isBindcid;
    /**
     * False when the isSetPayPassword status is "0" and true for any other value.
     */
    private boolean isSetPass;
    /**
     * Raw "success" strings from getUerInfo; they stay null until the first reply, so the
     * "1".equals checks in onClick fail safely before then.
     */
    String isbmobilSucces;
    String isSetPayPassSu;
    private TextView tv_pass_status;
    private MyApplication mApplication;
    private TextView tv_user_name;
    private TextView text_bind;
    private TextView text_date;
    private RelativeLayout rl_date;
    /**
     * Picker state. month is zero-based like Calendar; onCreate seeds all three with today, a
     * stored birthday replaces them, and the date listener overwrites them.
     */
    private int year;
    private int month;
    private int day;
    String mobliennum;
    String realname;
    String phoneNum;
    private RelativeLayout Rl_mima;
    /**
     * isbcid status string; "1" enables the real-name page and is required before the pay-password
     * pages.
     */
    String succes;
    /**
     * isBoundCard status string, read by the bank-card row.
     */
    public String succesIsCard;
    private RelativeLayout rl_head;// 头像
    private SharedPreferences ferences;
    private String true_id;
    /**
     * Static so setTest can reach the avatar view without an instance; onDestroy clears the view
     * reference.
     */
    private static ImageLoader loader;
    static DisplayImageOptions options;
    private static ImageView CircleImageView_person;
    private TextView text_tuijian;
    private RelativeLayout rl_tuijian;
    ImageView imageViewtuijian;
    /**
     * Message and status of the isCanSet block; the referrer row opens only when tuisuc is "1" and
     * otherwise shows tuimes.
     */
    String tuimes, tuisuc;
    private Bitmap head;
    private static String path = "/sdcard/myHead/";// sd路径
    private static final int REQUECT_CODE_SDCARD2 = 0;
    private static final int REQUECT_CODE_SDCARD = 1;
    private TextView textview_sex;
    /**
     * Credit-rate and map rows; lt_zx also shows the rate from creditFinishRate.
     */
    LinearTextNoView lt_zx, lt_map;


    /**
     * Binds every row and its click listener, reads the stored user id, seeds the picker with
     * today and builds the shared avatar display options. No network call happens here; onResume
     * starts the profile requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personalinformation);
        lt_zx = findViewById(R.id.lt_zx);
        lt_map = findViewById(R.id.lt_map);
        lt_zx.setOnClickListener(this);
        lt_map.setOnClickListener(this);
        tv_pass_status = findViewById(R.id.tv_pass_status);

        tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_name.setText(ShareUserInfo.getInstance(this).getUserName());

        loader = ImageLoader.getInstance();
        mApplication = (MyApplication) getApplication();
        phoneNum = ShareUserInfo.getInstance(this).getBindPhone();
        image_personal = findViewById(R.id.image_personal);
        image_isbounds = findViewById(R.id.image_isbound_per);

        nicheng = findViewById(R.id.nicheng_person);
        bind_phone = findViewById(R.id.bind_phone);
        text_bind = findViewById(R.id.text_bind);
        isbounds = findViewById(R.id.isbounds);
        image_bind = findViewById(R.id.image_bind);
        shiming = findViewById(R.id.shiming);
        Rl_mima = findViewById(R.id.Rl_mima);
        rL_JIAOYI = findViewById(R.id.rL_JIAOYI);
        rl_bindCar = findViewById(R.id.rl_bindCar);
        bind_textView_car = findViewById(R.id.bind_textView_car);
        tv_nickename = findViewById(R.id.tv_nickename);
        rl_sex = findViewById(R.id.rl_sex);
        textview_sex = findViewById(R.id.textview_sex);
        text_date = findViewById(R.id.text_date);
        rl_date = findViewById(R.id.rl_date);
        rl_head = findViewById(R.id.rl_head);
        CircleImageView_person = findViewById(R.id.CircleImageView_person);
        rl_tuijian = findViewById(R.id.rl_tuijian);
        text_tuijian = findViewById(R.id.text_tuijian);
        imageViewtuijian = findViewById(R.id.imageViewtuijian);
        rl_head.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        bind_phone.setOnClickListener(this);
        nicheng.setOnClickListener(this);
        shiming.setOnClickListener(this);
        Rl_mima.setOnClickListener(this);
        rL_JIAOYI.setOnClickListener(this);
        rl_bindCar.setOnClickListener(this);
        rl_date.setOnClickListener(this);
        rl_tuijian.setOnClickListener(this);
        // true_id is read once here and used by the profile, avatar and credit requests. An empty
        // value marks a missing sign-in for the nickname row.
        ferences = getSharedPreferences("info", Context.MODE_PRIVATE);
        true_id = ferences.getString("user", "");
        // Today's date becomes the picker's start value until a birthday arrives from the server.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(new Date());
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // An empty image URI falls back to the default head drawable, and loaded avatars are
        // cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.head)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }


    /**
     * Routes row taps. Most branches test server status strings from getUerInfo against "1", and
     * several rows need earlier steps done, in the order phone, then real name, then pay password,
     * then bank card, showing a toast when a step is missing.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.bind_phone:
                // The status strings are compared with "1".equals, so a click before getUerInfo
                // has filled them takes the not-set branch.
                if ("1".equals(isbmobilSucces)) {
                    // With the phone flag true this opens SigninActivity_unbind; otherwise it
                    // opens SigninActivity_bind with the unbind request code.
                    if (!isBindMoblie) {
                        intent = new Intent(Personalinformation.this, SigninActivity_bind.class);
                        intent.putExtra(SigninActivity_bind.INTENT_REQ, SigninActivity_bind.PERSION_ACTIVTY_UNBIND);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(Personalinformation.this, SigninActivity_unbind.class));
                    }
                } else {
                    intent = new Intent(Personalinformation.this, InformationActivity.class);
                    intent.putExtra("phone", "phone");
                    startActivity(intent);
                }
                break;
            case R.id.nicheng_person:
                // No stored user: re-read the id, send the user to sign-in and close this page so
                // it is rebuilt after login.
                if (true_id.equals("")) {
                    true_id = ferences.getString("user", "");
                    startActivity(new Intent(Personalinformation.this, SignInActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(Personalinformation.this, NickNameActivity.class));
                }

                break;
            case R.id.shiming:
                // Real-name row: a verified user with a bound phone opens RealNameActivity. An
                // unverified user with a bound phone goes to InformationActivity tagged "shimin".
                // Anyone else gets the bind-phone toast.
                if ("1".equals(succes)) {
                    if (isBindMoblie) {
                        Intent intent2 = new Intent();
                        intent2.putExtra("phone", mobliennum);
                        startActivity(new Intent(Personalinformation.this, RealNameActivity.class));
                    } else {
                        Toast.makeText(Personalinformation.this, "请先绑定手机", Toast.LENGTH_SHORT).show();
                    }
                } else if ("1".equals(isbmobilSucces)) {
                    intent = new Intent(Personalinformation.this, InformationActivity.class);
                    intent.putExtra("shimin", "shimin");
                    startActivity(intent);
                } else {
                    ToastUtil.show(Personalinformation.this, "请先绑定手机");
                }

                break;
            case R.id.rL_JIAOYI:
                // Pay-password row: with the status "1" and a bound phone, a verified user goes to
                // SettingPassActivity when no pay password is flagged, or else to
                // SetPassIndexActivtiy. The status label is toggled to match first. With any other
                // status, only a verified user reaches InformationActivity tagged "mima".
                if ("1".equals(isSetPayPassSu)) {
                    if (isBindMoblie) {
                        if ("1".equals(succes)) {
                            if (!isSetPass) {
                                tv_pass_status.setVisibility(View.GONE);
                                startActivity(new Intent(Personalinformation.this, SettingPassActivity.class));
                            } else {
                                tv_pass_status.setVisibility(View.VISIBLE);
                                startActivity(new Intent(Personalinformation.this, SetPassIndexActivtiy.class));
                            }

                        } else {
                            ToastUtil.show(Personalinformation.this, "请先实名认证");
                        }
                    }
                } else {
                    if ("1".equals(succes)) {
                        intent = new Intent(Personalinformation.this, InformationActivity.class);
                        intent.putExtra("mima", "mima");
                        startActivity(intent);
                    } else {
                        ToastUtil.show(Personalinformation.this, "请先实名认证");
                    }
                }


                break;
            case R.id.Rl_mima:
                startActivity(new Intent(Personalinformation.this, ChangePassword.class));
                break;
            case R.id.rl_bindCar:
                // Bank-card row: with the card status "1", opens a card page only when phone, real
                // name and pay password are all flagged. Otherwise it goes to InformationActivity
                // tagged "car" if the pay-password status is "1".
                if ("1".equals(succesIsCard)) {
                    if (isBindMoblie && isBindcid && isSetPass) {
                        if (succesIsCard.equals("0")) {
                            startActivity(new Intent(Personalinformation.this,
                                    Paymentsettings.class));
                        } else {
                            startActivity(new Intent(Personalinformation.this,
                                    BindCardListActivity.class));
                        }
                    }
                } else {
                    if ("1".equals(isSetPayPassSu)) {
                        intent = new Intent(Personalinformation.this, InformationActivity.class);
                        intent.putExtra("car", "car");
                        startActivity(intent);
                    } else {
                        ToastUtil.show(Personalinformation.this, "请先设置交易密码");
                    }
                }

                break;
            case R.id.rl_date:
                // The picker opens at the year, month and day fields, so after a stored birthday
                // is parsed it starts on that date.
                new DatePickerDialog(Personalinformation.this, AlertDialog.THEME_HOLO_LIGHT,
                        Datelistener, year, month, day).show();
                break;
            case R.id.rl_head:
                // The sheet reports the chosen button through onClick(int).
                ActionSheet.showSheet(this, this, this);
                break;
            case R.id.rl_sex:
                startActivity(new Intent(Personalinformation.this, SexActivity.class));
                break;
            case R.id.rl_tuijian:
                // When tuisuc is not "1", the server message is shown and the row is disabled, so
                // it takes no further clicks while this activity lives.
                if (tuisuc != null && tuisuc.length() != 0 && tuisuc.equals("1")) {
                    rl_tuijian.setEnabled(true);
                    startActivity(new Intent(Personalinformation.this, TuiJianActivity.class));
                } else {
                    ToastUtil.show(Personalinformation.this, tuimes);
                    rl_tuijian.setEnabled(false);
                }

                break;
            case R.id.lt_zx:
                startActivity(new Intent(Personalinformation.this, CreditActivity.class));

                break;
            case R.id.lt_map:
                startActivity(new Intent(Personalinformation.this, MapAddressActivity.class));

                break;
        }


    }

    /**
     * Stores the picked date in the fields and posts it at once. The outer year is qualified
     * because the parameter shadows it; month and day are not shadowed.
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            Personalinformation.this.year = year;
            month = monthOfYear;
            day = dayOfMonth;
            Date();

        }
    };
    String[] dateArr;

    /**
     * Posts the picked birthday with the user id from preferences. The text is formatted as
     * year-(month+1)-day without zero padding, so month index 0 and day 5 are sent as "-1-5". The
     * row text changes only when the reply's success is "1". Errors and cancels are ignored, so a
     * failed post leaves the old text on screen while the fields keep the new date.
     */
    private void Date() {
        SharedPreferences sp = getSharedPreferences("info", Context.MODE_PRIVATE);
        String userid = sp.getString("user", "");
        RequestParams params = new RequestParams("https://www.learning.example//api/v2/setBirthday.jspx");
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("birthday", year + "-" + (month + 1) + "-" + day);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    String success = jsonObject.getString("success");
                    String message = jsonObject.getString("message");
                    if (success.equals("1")) {
                        ToastUtil.show(Personalinformation.this, message);
                        text_date.setText(year + "-" + (month + 1) + "-" + day);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches only the avatar path. It stops when the static view has been cleared and shows the
     * default head for an empty path.
     */
    public void getUiM() {
        RequestParams params = new RequestParams("https://www.learning.example//api/v2/getImg.jspx");
        params.addBodyParameter("userid", true_id);
        MyXtulis.getInstance().post(params, new MyXtulis.XCallBack<String>() {
            @Override
            public void onResponse(String result) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    JSONObject object = jsonObject.getJSONObject("body");
                    String img = object.getString("img");
                    if (CircleImageView_person == null) {
                        return;
                    }
                    if (img.isEmpty()) {
                        CircleImageView_person.setImageResource(R.drawable.head);
                    } else {
                        loader.displayImage("https://www.learning.example//" + img, CircleImageView_person, options);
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
     * Refreshes profile, credit rate and default bank every time the page comes to the foreground,
     * including on return from the pages onClick opens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The bank request takes the id from preferences at this point, while the other two use
        // true_id captured in onCreate.
        SharedPreferences sp = getSharedPreferences("info", Context.MODE_PRIVATE);
        String userid = sp.getString("user", "");
        getUerInfo();
        creditFinishRate();
        getDefaultBank(userid);

    }

    /**
     * Writes bankMiniCode of each entry in the body array into the bank row, so the last entry
     * wins. An empty array leaves the row unchanged, and a JSON error is only logged.
     */
    private void getDefaultBank(String userid) {
        RequestParams params = new RequestParams("https://www.learning.example//api/v2/getDefaultBank.jspx");
        params.addBodyParameter("userid", userid);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray body = jsonObject.getJSONArray("body");
                    for (int i = 0; i < body.length(); i++) {
                        JSONObject object = body.getJSONObject(i);
                        String bankMiniCode = object.getString("bankMiniCode");
                        bind_textView_car.setText(bankMiniCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fixed page title handed to AutoLayoutActivity.
     */
    @Override
    protected String getActivtyTitle() {
        return "个人信息页面";
    }

    /**
     * Takes a View so it can serve as a click handler. Like onBackPressed, it posts a WebUrlEvent
     * carrying the webUrl extra before finishing when the page was opened with one.
     */
    public void Back(View v) {
        if (getIntent().getStringExtra("webUrl") != null) {
            EventBus.getDefault().post(new Event.WebUrlEvent(getIntent().getStringExtra("webUrl"), Event.WebUrlEvent.OTHER_CODE));
        }
        finish();
    }

    // 页面请求权限
    public void requestSdcardSuccess() {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * ActionSheet choice: 2 picks from the album and 0 uses the camera; any other index does
     * nothing.
     */
    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            case 2://相册
                takePhotoForAlbum();
                break;
            case 0:// 相机
                takePhotoForCamera();
                break;
        }
    }

    private static final JoinPoint.StaticPart takePhotoForAlbumJoinPoint;
    private static Annotation takePhotoForAlbumAnnotation;

    /**
     * Does not open the gallery itself. It wraps this activity and a join point in
     * TakePhotoForAlbumClosure and hands it, with the camera and storage permissions listed in the
     * annotation, to PermissionAspect.aroundJoinPoint. The real work is in takePhotoForAlbumBody,
     * reached through the closure's run.
     */
    @Permission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void takePhotoForAlbum() {
        /* Call Gallery program */
        try {
            PermissionAspect aspectOf = PermissionAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = new TakePhotoForAlbumClosure(new Object[]{this, Factory.makeJP(takePhotoForAlbumJoinPoint, this, this)}).linkClosureAndJoinPoint(69648);
            Annotation annotation = takePhotoForAlbumAnnotation;
            // The annotation is found reflectively on the first call and then kept in the static
            // field.
            if (annotation == null) {
                annotation = Personalinformation.class.getDeclaredMethod("takePhotoForAlbum").getAnnotation(Permission.class);
                takePhotoForAlbumAnnotation = annotation;
            }
            aspectOf.aroundJoinPoint(linkClosureAndJoinPoint, (Permission) annotation);
        } catch (Throwable throwable) {
            // Passes checked throwables from the aspect through unchanged without declaring them.
            throw rethrow(throwable);
        }
    }

    /**
     * Starts an image pick on external media with request code 1, which onActivityResult treats as
     * the album case.
     */
    static final void takePhotoForAlbumBody(Personalinformation personalinformation, JoinPoint joinPoint) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        personalinformation.startActivityForResult(intent, 1);
    }

    public void requestSdcardSuccess2() {
    }

    private static final JoinPoint.StaticPart takePhotoForCameraJoinPoint;
    private static Annotation takePhotoForCameraAnnotation;

    // AspectJ join point metadata for the permission-checked methods
    static {
        Factory factory = new Factory("Personalinformation.java", Personalinformation.class);
        // The method names in these signatures must match the two private methods, which look
        // their annotations up by the same names.
        takePhotoForAlbumJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "takePhotoForAlbum",
                        "com.meltelix.business.school.activity.Personalinformation", "", "", "", "void"), 605);
        takePhotoForCameraJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "takePhotoForCamera",
                        "com.meltelix.business.school.activity.Personalinformation", "", "", "", "void"), 615);
    }

    /**
     * Same wrapping as the album method, with TakePhotoForCameraClosure and its own cached
     * annotation.
     */
    @Permission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void takePhotoForCamera() {
        /* Call Camera program */
        try {
            PermissionAspect aspectOf = PermissionAspect.aspectOf();
            ProceedingJoinPoint linkClosureAndJoinPoint = new TakePhotoForCameraClosure(new Object[]{this, Factory.makeJP(takePhotoForCameraJoinPoint, this, this)}).linkClosureAndJoinPoint(69648);
            Annotation annotation = takePhotoForCameraAnnotation;
            if (annotation == null) {
                annotation = Personalinformation.class.getDeclaredMethod("takePhotoForCamera").getAnnotation(Permission.class);
                takePhotoForCameraAnnotation = annotation;
            }
            aspectOf.aroundJoinPoint(linkClosureAndJoinPoint, (Permission) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Asks the camera to write head.jpg at the root of external storage, using request code 2. Up
     * to API 23 the output is a file Uri; above that it is a FileProvider Uri built with the
     * authority from getFileProviderName.
     */
    static final void takePhotoForCameraBody(Personalinformation personalinformation, JoinPoint joinPoint) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory(), "head.jpg");
        intent.putExtra("output", Build.VERSION.SDK_INT <= 23 ? Uri.fromFile(file) : FileProvider.getUriForFile(personalinformation, getFileProviderName(personalinformation), file));
        personalinformation.startActivityForResult(intent, 2);
    }

    /**
     * Returns a fixed authority whatever context is passed. FileProvider.getUriForFile needs it to
     * match the provider's declared authority.
     */
    public static String getFileProviderName(Context context) {
        return "com.meltelix.business.school";
    }


    /**
     * Called by the permission aspect when a request is refused; it only shows a warning tip.
     */
    @PermissionDenied
    public void permissionDenied(int permsissionID, List<String> deniedPermissions) {
        TipDialog.show(this, "为了更好的体验，请打开相关权限", TipDialog.TYPE.WARNING);
    }

    /**
     * For permissions refused with "don't ask again", the tip's dismissal opens this app's system
     * details page so the user can grant them by hand. The new-task flag is set on that intent.
     */
    @PermissionNoAskDenied
    public void permissionNoAskDenied(int permsissionId, List<String> deniedPermissions) {
        TipDialog.show(this, "请手动开启相关权限", TipDialog.TYPE.WARNING)
                .setOnDismissListener(() -> {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                });
    }

    /**
     * Static entry for loading an avatar path into the current page's view. It does nothing after
     * onDestroy has cleared the reference.
     */
    public static void setTest(String img) {
        if (CircleImageView_person != null) {
            loader.displayImage("https://www.learning.example/" + img, CircleImageView_person, options);
        }
    }

    /**
     * Handles the two picture requests: 2 for the camera and 1 for the album. Both pass the file
     * through PhotoBitmapUtils.amendRotatePhoto, show the returned file in the avatar view and
     * hand its Uri to UpLoadUtils.loadImgFromGallery. Any other request code falls through to the
     * base class only.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String photoPath = "";
        switch (requestCode) {
            case 2:// 相机
                // A cancelled capture changes nothing.
                if (resultCode == RESULT_OK) {
                    // This path must match the head.jpg file that takePhotoForCameraBody gives the
                    // camera.
                    String filemessage = Environment.getExternalStorageDirectory() + "/head.jpg";//图片名字
                    String path = new File(filemessage).getPath();
                    String amendRotatePhoto = PhotoBitmapUtils.amendRotatePhoto(path, MyApplication.getContext());
                    final File file = new File(amendRotatePhoto);
                    ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(), CircleImageView_person, options);
                    UpLoadUtils.loadImgFromGallery(this, Uri.fromFile(file));
                }

                break;
            case 1://相册
                if (resultCode == RESULT_OK) {
                    // The picked content Uri is first resolved to a file path, because the
                    // rotation step works on paths.
                    photoPath = PhotoBitmapUtils.getPath(this, data.getData());
                    String ammendRes = PhotoBitmapUtils.amendRotatePhoto(new File(photoPath).getPath(), MyApplication.getContext());
                    final File file = new File(ammendRes);
                    ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(), CircleImageView_person, options);
                    UpLoadUtils.loadImgFromGallery(this, Uri.fromFile(file));
                }

                break;
        }
        // Always reached, so base-class result handling still runs for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }


    // 进入页面获取信用基本信息
    public void creditFinishRate() {
        RequestParams params = new RequestParams("https://www.learning.example//api/v2/creditFinishRate.jspx");
        params.addBodyParameter("userid", true_id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                org.json.JSONObject jsonObject;
                String success;
                try {
                    jsonObject = new JSONObject(s);
                    success = jsonObject.getString("success");
                    if (success.equals("1")) {
                        String body = jsonObject.getString("body");
                        lt_zx.setTextRightContent(body + "%");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {

            }

        });
    }


    /**
     * Loads the whole profile in one request and parses the first body element block by block. Any
     * missing key throws a JSONException, which is only logged and ends the parse, so every later
     * row and status field keeps its previous value.
     */
    public void getUerInfo() {
        String url;
        url = "https://www.learning.example//api/v2/getUinfo.jspx";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("userid", true_id);

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {

                JSONObject jsonObject = null;
                String message1;
                String success1;
                String isSuccess;
                String message;
                JSONArray body;
                try {
                    jsonObject = new JSONObject(s);
                    body = jsonObject.getJSONArray("body");
                    JSONObject object = body.getJSONObject(0);

                    JSONObject defaultReUserName = object.getJSONObject("defaultReUserName");
                    String success = defaultReUserName.getString("success");
                    if (success.equals("1")) {
                        message1 = defaultReUserName.getString("message");
                        text_tuijian.setText(message1);
                    }
                    // tuimes and tuisuc feed the referrer row in onClick; the arrow icon shows
                    // only when tuisuc is "1".
                    JSONObject isCanSet = object.getJSONObject("isCanSet");
                    tuimes = isCanSet.getString("message");
                    tuisuc = isCanSet.getString("success");
                    if (tuisuc.equals("1")) {
                        imageViewtuijian.setVisibility(View.VISIBLE);
                    } else {
                        imageViewtuijian.setVisibility(View.GONE);
                    }

                    JSONObject isBoundCard = object.getJSONObject("isBoundCard");
                    succesIsCard = isBoundCard.getString("success");
                    JSONObject userImg = object.getJSONObject("userImg");
                    String img = userImg.getString("img");
                    // Returning here also skips the pay-password, birthday, sex, nickname,
                    // real-name and phone blocks below, so those fields are updated only while the
                    // avatar view is alive.
                    if (CircleImageView_person == null) {
                        return;
                    }
                    if (img.isEmpty()) {
                        CircleImageView_person.setImageResource(R.drawable.head);
                    } else {
                        // Paths containing "ycshop" load from a separate image host on port 81;
                        // all other paths load from the main host.
                        if (img.contains("ycshop")) {
                            loader.displayImage("http://images.learning.example:81" + img, CircleImageView_person, options);
                        } else {
                            loader.displayImage("https://www.learning.example//" + img, CircleImageView_person, options);
                        }

                    }


                    JSONObject isSetPayPassword = object.getJSONObject("isSetPayPassword");
                    isSetPayPassSu = isSetPayPassword.getString("success");
                    // "0" means no pay password: the flag is cleared and the status label hidden.
                    // Any other value sets the flag and shows the label.
                    if (isSetPayPassSu.equals("0")) {
                        isSetPass = false;
                        tv_pass_status.setVisibility(View.GONE);
                    } else {
                        isSetPass = true;
                        tv_pass_status.setVisibility(View.VISIBLE);

                    }
                    JSONObject userBirthday = object.getJSONObject("userBirthday");
                    String suces = userBirthday.getString("success");
                    // A stored birthday is split on "-", and the parts feed the picker with the
                    // month made zero-based, so parts [y, 3, 7] give month 2 and day 7. An empty
                    // birthday leaves the picker fields unchanged.
                    if (suces.equals("1")) {
                        final String birthday = userBirthday.getString("birthday");
                        text_date.setText(birthday);
                        if (TextUtils.isEmpty(birthday)) {
                            dateArr = null;
                        } else {
                            dateArr = birthday.split("-");

                        }
                        if (dateArr != null) {
                            year = Integer.parseInt(dateArr[0]);
                            month = Integer.parseInt(dateArr[1]) - 1;
                            day = Integer.parseInt(dateArr[2]);
                        }

                    }
                    JSONObject userSex = object.getJSONObject("userGender");
                    String sex = userSex.getString("sex");
                    // Sex codes 0, 1 and 2 map to the female, male and private labels; any other
                    // code leaves the text as it was.
                    if (sex.equals("0")) {
                        textview_sex.setText("女");
                    }
                    if (sex.equals("1")) {
                        textview_sex.setText("男");
                    }
                    if (sex.equals("2")) {
                        textview_sex.setText("保密");
                    }
                    // The result is unused, but a missing defaultCard key still throws and ends
                    // the parse before the nickname and status blocks.
                    object.getJSONObject("defaultCard");
                    JSONObject useralias = object.getJSONObject("userAliasname");
                    String aliasname = useralias.getString("aliasname");
                    tv_nickename.setText(aliasname);
                    JSONObject is_championNamejj = object.getJSONObject("isbcid");
                    message1 = is_championNamejj.getString("message");
                    success1 = is_championNamejj.getString("success");
                    succes = success1;
                    // An isbcid status of "1" shows the message as the real name and sets
                    // isBindcid. The raw status is also kept in succes for routing.
                    if (success1.equals("1")) {
                        realname = message1;
                        isbounds.setText(realname);
                        isBindcid = true;
                    } else {
                        isBindcid = false;
                    }
                    JSONObject isbmobil = object.getJSONObject("isbmobil");
                    message = isbmobil.getString("message");
                    isbmobilSucces = isbmobil.getString("success");
                    // A bound number is saved in ShareUserInfo and shown masked: characters 0–2,
                    // then four asterisks, then everything from index 7, so an 11-character number
                    // keeps its first three and last four characters.
                    if (isbmobilSucces.equals("1")) {
                        ShareUserInfo.getInstance(Personalinformation.this).addBindPhone(message);
                        phoneNum = message.substring(0, 3) + "****" + message.substring(7, message.length());
                        mobliennum = message1;
                        text_bind.setText(phoneNum);
                        isBindMoblie = true;
                    } else {
                        text_bind.setText("");
                        isBindMoblie = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Posts the same WebUrlEvent as Back when a webUrl extra is present, then performs the normal
     * back action.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getStringExtra("webUrl") != null) {
            EventBus.getDefault().post(new Event.WebUrlEvent(getIntent().getStringExtra("webUrl"), Event.WebUrlEvent.OTHER_CODE));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clears the static view only when it still belongs to this activity, so it does not clear
        // a view that a newer instance has already stored.
        if (CircleImageView_person == findViewById(R.id.CircleImageView_person)) {
            CircleImageView_person = null;
        }
        super.onDestroy();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
