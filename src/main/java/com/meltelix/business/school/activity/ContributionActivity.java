/*
 * Shows the signed-in user's contribution details and avatar, fetched by two POST requests, and
 * lets the user choose a start and end date before opening DrgreeActivity with that range.
 * onCreate seeds both date triples with today and fires the requests. Tapping either date text
 * sets isStar, which tells the one shared picker listener whether to write the start or the end
 * fields. lookContribution only launches the next screen when both date texts are filled and the
 * start day is not after the end day.
 */
package com.meltelix.business.school.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;
import com.meltelix.business.school.weight.CircleImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ContributionActivity extends AutoLayoutActivity {
    @ViewInject(R.id.ll_pm)
    private LinearLayout ll_pm;
    /**
     * The end-date triple starts with the 0-based month from Calendar, then holds a 1-based month
     * after each pick, matching the start triple below.
     */
    private int year_end;
    private int month_end;
    private int day_end;
    private  int year;
    private int month;
    private int day;
    String s;
    @ViewInject(R.id.look)
    Button button;
    String num;
    @ViewInject(R.id.tv_star)
    TextView tv_star;
    @ViewInject(R.id.tv_paiming)
    private TextView paiming;
    @ViewInject(R.id.tv_type)
    private TextView type;
    @ViewInject(R.id.tv_end)
    TextView tv_end;
    @ViewInject(R.id.circle)
    CircleImageView circleImageView;
    private ImageLoader loader;
    /**
     * Set by getStar and getEnd just before a dialog opens, so Datelistener knows which triple,
     * Date and text view to update.
     */
    boolean isStar;
    /**
     * Built only in Datelistener when the matching text is set, so lookContribution can compare
     * them once both texts are non-empty.
     */
    private Date date;
    private Date date_end;
    /**
     * Each flag becomes true when its dialog is first opened, switching later openings to the
     * month-1 path.
     */
    boolean isInitS=false;
    boolean isInitE=false;
    @ViewInject(R.id.tv_areaName)
    private TextView areaName;
    private DisplayImageOptions options;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribution);
        x.view().inject(this);
        // Both triples begin as today, so the first dialog opens on the current day.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date date = new Date();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        year_end=year;
        month_end=month;
        day_end=day;
        // Empty avatar URIs fall back to the head drawable, and loaded images are cached in memory
        // and on disk.
        options=new DisplayImageOptions.Builder().
                showImageForEmptyUri(R.drawable.head).
                cacheInMemory(true).
                cacheOnDisc(true)
                .build();
        getData();
    }

    @Override
    protected String getActivtyTitle() {
        return "我的贡献度";
    }
    public void Back(View v) {
        finish();
    }



    // After the first pick the stored month is 1-based, so the picker gets it back as 0-based
    @Event(R.id.tv_star)
    private void getStar(View view) {
          isStar=true;
          if (!isInitS){showT(year,month,day);}
          else{
              showT(year,month-1,day);
          }
          isInitS=true;
    }
    @Event(R.id.tv_end)
    private void getEnd(View view) {
        isStar=false;
        if (!isInitE){
            showT(year_end,month_end,day_end);
        }else {
            showT(year_end,month_end-1,day_end);
        }
        isInitE=true;


    }
    public void showT(int year,int month,int day){
        new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, Datelistener,year, month, day).show();
    }
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // The picker reports a 0-based month that is stored plus one. Picking the 5th of March
            // gives month 2, stored as 3, so the text ends in "-3-5".
            if(isStar){
                ContributionActivity.this.year =   year;
                ContributionActivity.this.month = month + 1;
                ContributionActivity.this.day = day;

                Calendar calendar = Calendar.getInstance();
                // Calendar.set takes the picker's 0-based month unchanged. The fixed 01:01:01.000
                // time makes the Date depend only on the chosen day.
                calendar.set(year,month,day,1,1,1);
                calendar.set(Calendar.MILLISECOND, 0);
                date  = calendar.getTime();
                tv_star.setText(year + "-" + ContributionActivity.this.month + "-" + day);
                // The button uses one background while either date text is empty and the other
                // once both are filled.
                if (TextUtils.isEmpty(tv_star.getText().toString())||TextUtils.isEmpty(tv_end.getText().toString()))
                {
                    button.setBackgroundResource(R.drawable.button_background_xml);
                }else{
                    button.setBackgroundResource(R.drawable.button_backgrounds_xml);
                }
            }else {
                // Same steps as the start branch, with the end triple, tv_end and date_end.
                ContributionActivity.this.year_end =   year;
                ContributionActivity.this.month_end = month + 1;
                ContributionActivity.this.day_end = day;
                tv_end.setText(year + "-" + ContributionActivity.this.month_end + "-" + day);
                Calendar calendar = Calendar.getInstance();
                calendar.set(year,month,day,1,1,1);
                calendar.set(Calendar.MILLISECOND, 0);
                date_end  = calendar.getTime();

                if (TextUtils.isEmpty(tv_star.getText().toString())||TextUtils.isEmpty(tv_end.getText().toString()))
                {
                    button.setBackgroundResource(R.drawable.button_background_xml);
                }else{
                    button.setBackgroundResource(R.drawable.button_backgrounds_xml);
                }
            }
        }
    };
    @Event(R.id.about_contribution)
    private void AbloutContribution(View view){
        Intent intent=new Intent(this,AboutContributionActivity.class);
        startActivity(intent);
    }
    @Event(R.id.look)
    private void lookContribution(View view){
        // The checks run in order, so only the first failing condition produces a toast.
        if (TextUtils.isEmpty(tv_star.getText().toString())){
            ToastUtil.show(this,"请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(tv_end.getText().toString())){
            ToastUtil.show(this,"请选择截止时间");
            return;
        }
        // Only a strictly later start is rejected. Equal days pass because both Dates share the
        // same time of day.
        if (date.after(date_end)){
            ToastUtil.show(this,"开始时间不能大于截止时间");
            return;
        }
        Intent intent=new Intent(this,DrgreeActivity.class);
        // Both texts are non-empty here, so both months are the 1-based values stored by the
        // listener, as in "Y-3-5".
        intent.putExtra("StartDate",year+"-"+month+"-"+day);
        intent.putExtra("EndDate",year_end+"-"+month_end+"-"+day_end);
        // s is the type string from the contribution request. It stays null if that response has
        // not arrived or failed to parse.
        intent.putExtra("type",s);
        startActivity(intent);

    }
    /**
     * Both requests are sent at once and handled independently, with no ordering between their
     * callbacks.
     */
    public void getData(){
        RequestParams params=new RequestParams("https://www.school.example//api/v2/getUserContribution.jspx");
        // Each request posts only the stored user id.
        params.addBodyParameter("userid",ShareUserInfo.getInstance(this).getUserId());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // Reads type, message and areaName in turn. A missing key throws
                    // JSONException, which skips every later update and the visibility checks.
                    ContributionActivity.this.type.setText(jsonObject.getString("type"));
                    ContributionActivity.this.s= jsonObject.getString("type");
                    ContributionActivity.this.paiming.setText(jsonObject.getString("message"));
                    ContributionActivity.this.num= jsonObject.getString("message");
                    ContributionActivity.this.areaName.setText(jsonObject.getString("areaName"));
                    jsonObject.getString("type");
                    // The ranking row is hidden when the message is "暂无排名" or the type is "普通用户".
                    // Either condition alone hides it.
                    if (ContributionActivity.this.num.equals("暂无排名")){
                        ContributionActivity.this.ll_pm.setVisibility(View.GONE);
                    }
                    if(ContributionActivity.this.s.equals("普通用户")){
                      ContributionActivity.this.ll_pm.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Errors and cancellations are ignored, so the views keep their layout contents.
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

        RequestParams params1=new RequestParams("https://www.school.example//api/v2/getImg.jspx");
        params1.addBodyParameter("userid",ShareUserInfo.getInstance(this).getUserId());
        x.http().post(params1, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject= new JSONObject(result);
                    // The image path is read from body.img and appended to the fixed base address
                    // before ImageLoader loads it into the circle view.
                    JSONObject body=jsonObject.getJSONObject("body");
                    String img=body.getString("img");
                    loader=ImageLoader.getInstance();
                    loader.displayImage("https://www.school.example//"+img,circleImageView,options);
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
