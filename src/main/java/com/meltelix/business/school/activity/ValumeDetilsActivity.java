/*
 * Shows one coupon's details, taken from the "id" intent extra, and controls a button that opens
 * DiaLogQianBaoVal. onCreate starts three independent asynchronous GETs: initDatas, initDataAmt
 * and initDatavalidate. Their callbacks can finish in any order, so they coordinate through shared
 * fields. affcNums stays null until initDataAmt handles a response, and initDatavalidate only
 * writes the balance views while it is still null. The click handler checks the "moneys" extra
 * against denominationS and affcNums before passing repoCoupinGrantId on.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltelix.business.school.MyApplication;
import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.ShareUserInfo;
import com.meltelix.business.school.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ValumeDetilsActivity extends AutoLayoutActivity {
    TextView tv_name;
    TextView tvPrice;
    TextView tvHuiNum;
    TextView tvHuiLuck;
    TextView tvTimes;
    TextView tvStype;
    LinearLayout LLBACK;
    ImageView ImFen;
    TextView tvHuiZuan;
    /**
     * Face value from getCoupinByid, used only for display in tvPrice. The button checks use
     * denominationS.
     */
    String denomination;
    /**
     * Set by initDatas and forwarded to DiaLogQianBaoVal on a successful click.
     */
    String repoCoupinGrantId;
    /**
     * Denomination from the intent, shown by the fallback branches of initDataAmt and
     * initDatavalidate when the server does not report success.
     */
    String denominationMo;
    private Button buttonVal;
    String sn;
    private TextView yueTv;
    private TextView afccNum;
    /**
     * Stays null until initDataAmt parses a response. The click handler and initDatavalidate use
     * null to mean "amount data not loaded yet".
     */
    String affcNums;
    /**
     * Always assigned together with affcNums, so it is non-null whenever affcNums is.
     */
    String keyongMoney;
    /**
     * Starts at "0" so Double.valueOf in the click handler can parse it before initDataAmt
     * answers.
     */
    String denominationS="0";
    @Override
    protected String getActivtyTitle() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_valumedetils);
        ininViews();
        initDatas();
        initDataAmt();
        initDatavalidate();
        // Read only by the fallback branches of the network callbacks, not by the code in between.
        denominationMo=getIntent().getStringExtra("denomination");
    }

    private void ininViews() {
        tv_name=(TextView)findViewById(R.id.tvNames);
        tvPrice=(TextView)findViewById(R.id.tvPrice);
        tvHuiNum=(TextView)findViewById(R.id.tvHuiNum);
        tvHuiLuck=(TextView)findViewById(R.id.tvHuiLuck);
        tvTimes=(TextView)findViewById(R.id.tvTimes);
        tvStype=(TextView)findViewById(R.id.tvStype);
        ImFen=(ImageView)findViewById(R.id.ImFen);
        LLBACK=(LinearLayout)findViewById(R.id.LLBACK);
        tvHuiZuan=(TextView)findViewById(R.id.tvHuiZuan);
        yueTv=(TextView)findViewById(R.id.yueTv);
        afccNum=(TextView)findViewById(R.id.afccNum);
        buttonVal=(Button)findViewById(R.id.buttonVal);
        // The "moneys" extra must be present, because equals is called on it directly. This sets
        // the initial button style, and initDataAmt restyles the button once amounts arrive.
        if (getIntent().getStringExtra("moneys").equals("0")){
            buttonVal.setBackground(getResources().getDrawable(R.drawable.abcbhuise));
            buttonVal.setTextColor(getResources().getColor(R.color.list_checked));
        }else{
            buttonVal.setBackground(getResources().getDrawable(R.drawable.abcbfoo8));
            buttonVal.setTextColor(getResources().getColor(R.color.white));
        }
        buttonVal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Double moneys = Double.valueOf(getIntent().getStringExtra("moneys"));//余额
                Double denominations = Double.valueOf(denominationS);//面值
                Double affc=Double.valueOf(affcNums==null?"0":affcNums);//AFCC；
                // Checks run in order: balance, then AFCC, then the available amount. For example,
                // moneys "50", denominationS "20" and affcNums "30" pass the first two checks;
                // moneys "10" stops at the first toast.
                if (getIntent().getStringExtra("moneys").equals("0")||moneys<denominations){
                    ToastUtil.show(ValumeDetilsActivity.this,"您的额度不足");
                }else if(affcNums==null||affcNums.equals("0")||affc<denominations){
                    ToastUtil.show(ValumeDetilsActivity.this,"您的AFCC总数不足");
                }else if (keyongMoney.equals("0")){
                    ToastUtil.show(ValumeDetilsActivity.this,"您的额度不足");
                }
                else{
                    ((MyApplication) getApplication()).addActivity(ValumeDetilsActivity.this);
                    Intent mIntent = new Intent(ValumeDetilsActivity.this, DiaLogQianBaoVal.class);
                    mIntent.putExtra("repoCoupinGrantId",repoCoupinGrantId);
                    startActivity(mIntent);
                }
            }
        });
    }
    public void initDatavalidate(){
        // Asks the validate endpoint for the user's amounts on this coupon. The path is the user
        // id from ShareUserInfo followed by the coupon id.
        RequestParams requestParams=new RequestParams("http://system.example/portal/coupin/validate/"+ ShareUserInfo.getInstance(this).getUserId()+"/"+getIntent().getStringExtra("id"));
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                try {
                    JSONObject object=new JSONObject(result);
                    String codes=object.getString("success");
                    if (codes.equals("true")){
                        String limit=object.getJSONObject("data").getString("limit");
                        String denomination=object.getJSONObject("data").getString("denomination");
                        String affc=object.getJSONObject("data").getString("afcc");
                        // Writes only while initDataAmt has not yet stored a result, so a
                        // getAfccAmt response is never overwritten. This method never touches the
                        // fields or the button.
                        if (affcNums == null) {
                            yueTv.setText(denomination);
                            afccNum.setText(affc);
                        }
                    }else if (affcNums == null){
                        yueTv.setText(denominationMo);
                        afccNum.setText("0");
                    }
                } catch (JSONException e) {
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
    public void initDataAmt(){
        // Same path shape as the validate request. This response is the one that sets the gating
        // fields and the button style.
        RequestParams requestParams=new RequestParams("http://system.example/portal/coupin/getAfccAmt/"+ShareUserInfo.getInstance(this).getUserId()+"/"+getIntent().getStringExtra("id"));
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                try {
                    JSONObject object=new JSONObject(result);
                    String codes=object.getString("success");
                    if (codes.equals("true")){
                        String limit=object.getJSONObject("data").getString("limit");
                        denominationS=object.getJSONObject("data").getString("denomination");
                        String affc=object.getJSONObject("data").getString("afcc");
                        yueTv.setText(denominationS);
                        afccNum.setText(affc);
                        // Setting affcNums makes initDatavalidate skip its view updates from now
                        // on, and it unblocks the click checks.
                        affcNums=affc;
                        keyongMoney=denominationS;
                        Double moneys = Double.valueOf(getIntent().getStringExtra("moneys"));//余额
                        Double affCC=Double.valueOf(affcNums);
                        Double denominations = Double.valueOf(denominationS);//面值
                        // Mirrors the click handler so the button looks disabled exactly when a
                        // click would show a toast. For example, moneys 100, denomination 50 and
                        // afcc 40 fall to the afcc branch and turn grey.
                        if (affcNums.equals("0")||keyongMoney.equals("0")||getIntent().getStringExtra("moneys").equals("0")){
                            buttonVal.setBackground(getResources().getDrawable(R.drawable.abcbhuise));
                            buttonVal.setTextColor(getResources().getColor(R.color.list_checked));
                        }else if(moneys<denominations){
                            buttonVal.setBackground(getResources().getDrawable(R.drawable.abcbhuise));
                            buttonVal.setTextColor(getResources().getColor(R.color.list_checked));
                        }else if(affCC<denominations){
                            buttonVal.setBackground(getResources().getDrawable(R.drawable.abcbhuise));
                            buttonVal.setTextColor(getResources().getColor(R.color.list_checked));
                        }else{
                            buttonVal.setBackground(getResources().getDrawable(R.drawable.abcbfoo8));
                            buttonVal.setTextColor(getResources().getColor(R.color.white));
                        }
                    }else{
                        // Both fields are forced to "0", so the check below selects the grey style
                        // and a click reports insufficient AFCC.
                        yueTv.setText(denominationMo);
                        afccNum.setText("0");
                        affcNums="0";
                        keyongMoney="0";
                        if (affcNums.equals("0")||keyongMoney.equals("0")){
                            buttonVal.setBackground(getResources().getDrawable(R.drawable.abcbhuise));
                            buttonVal.setTextColor(getResources().getColor(R.color.list_checked));
                        }else{
                            buttonVal.setBackground(getResources().getDrawable(R.drawable.abcbfoo8));
                            buttonVal.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is treated as zero AFCC and zero available amount. yueTv
                    // and the button style keep their earlier values.
                    affcNums="0";
                    keyongMoney="0";
                    afccNum.setText("0");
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
    public void initDatas(){
        // Loads the coupon itself by id only. The response also sets repoCoupinGrantId, which the
        // click handler forwards.
        RequestParams requestParams=new RequestParams("http://system.example/portal/coupin/getCoupinByid/"+getIntent().getStringExtra("id"));
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                try {
                    JSONObject object=new JSONObject(result);
                    String codes=object.getString("success");
                    if (codes.equals("true")){
                        JSONObject jsonObject=object.getJSONObject("data");
                        String currChannel=jsonObject.getString("currChannel");
                        String currHolder=jsonObject.getString("currHolder");
                        denomination=jsonObject.getString("denomination");
                        String expiryDate=jsonObject.getString("expiryDate");
                        String name=jsonObject.getString("name");
                        repoCoupinGrantId=jsonObject.getString("repoCoupinGrantId");
                        sn=jsonObject.getString("sn");
                        String usedDate=jsonObject.getString("usedDate");
                        String usedStatus=jsonObject.getString("usedStatus");
                        tv_name.setText(name);
                        tvPrice.setText(denomination);//（￥）
                        // Channel "1" means lottery and "2" means platform issue; any other value
                        // is shown as a transfer.
                        if (currChannel.equals("1")){
                            tvHuiLuck.setText("获取方式: 抽奖");
                        }else if (currChannel.equals("2")){
                            tvHuiLuck.setText("获取方式: 平台发放");
                        }else{
                            tvHuiLuck.setText("获取方式: 转赠");
                        }
                        // usedStatus "0" is usable and shows the expiry date. "1" is used and "2"
                        // is expired, and both show usedDate. Any other value is styled by whether
                        // the current user is the holder.
                        if (usedStatus.equals("0")){
                            LLBACK.setBackground(getResources().getDrawable(R.drawable.huigoutrue));
                            tvTimes.setText("有效期至: "+expiryDate);
                            tvTimes.setTextColor(getResources().getColor(R.color.hua));
                            tvStype.setTextColor(getResources().getColor(R.color.hua));
                            tvStype.setText("可使用");
                            // In each status branch, the holder's ID is shown only when someone
                            // other than the logged-in user holds the coupon.
                            if (!ShareUserInfo.getInstance(ValumeDetilsActivity.this).getUserId().equals(currHolder)){
                                tvHuiZuan.setVisibility(View.VISIBLE);
                                tvHuiZuan.setText("转赠用户ID: "+currHolder);
                            }else{
                                tvHuiZuan.setVisibility(View.GONE);
                            }
                        }else if(usedStatus.equals("1")){
                            LLBACK.setBackground(getResources().getDrawable(R.drawable.huigoufas));
                            tvTimes.setText("使用日期: "+usedDate);
                            tvTimes.setTextColor(getResources().getColor(R.color.vip1_bg));
                            tvStype.setTextColor(getResources().getColor(R.color.vip1_bg));
                            tvStype.setText("已使用");
                            if (!ShareUserInfo.getInstance(ValumeDetilsActivity.this).getUserId().equals(currHolder)){
                                tvHuiZuan.setText("转赠用户ID: "+currHolder);
                                tvHuiZuan.setVisibility(View.VISIBLE);
                            }else{
                                tvHuiZuan.setVisibility(View.GONE);
                            }
                        }else if(usedStatus.equals("2")){
                            LLBACK.setBackground(getResources().getDrawable(R.drawable.huigoufas));
                            tvTimes.setText("使用日期: "+usedDate);
                            tvTimes.setTextColor(getResources().getColor(R.color.vip1_bg));
                            tvStype.setTextColor(getResources().getColor(R.color.vip1_bg));
                            tvStype.setText("已过期");
                            if (!ShareUserInfo.getInstance(ValumeDetilsActivity.this).getUserId().equals(currHolder)){
                                tvHuiZuan.setText("转赠用户ID: "+currHolder);
                                tvHuiZuan.setVisibility(View.VISIBLE);
                            }else{
                                tvHuiZuan.setVisibility(View.GONE);
                            }
                        }else{
                            // Here the logged-in user is the holder, so the coupon shows as usable
                            // and the nested check hides tvHuiZuan.
                            if (ShareUserInfo.getInstance(ValumeDetilsActivity.this).getUserId().equals(currHolder)){
                                LLBACK.setBackground(getResources().getDrawable(R.drawable.huigoutrue));
                                tvTimes.setText("有效期至: "+expiryDate);
                                tvTimes.setTextColor(getResources().getColor(R.color.hua));
                                tvStype.setTextColor(getResources().getColor(R.color.hua));
                                tvStype.setText("可使用");
                                if (!ShareUserInfo.getInstance(ValumeDetilsActivity.this).getUserId().equals(currHolder)){
                                    tvHuiZuan.setVisibility(View.VISIBLE);
                                    tvHuiZuan.setText("转赠用户ID: "+currHolder);
                                }else{
                                    tvHuiZuan.setVisibility(View.GONE);
                                }
                            }else{
                                LLBACK.setBackground(getResources().getDrawable(R.drawable.huigoufas));
                                tvTimes.setText("使用日期: "+usedDate);
                                tvTimes.setTextColor(getResources().getColor(R.color.vip1_bg));
                                tvStype.setTextColor(getResources().getColor(R.color.vip1_bg));
                                tvStype.setText("转赠");
                                if (!ShareUserInfo.getInstance(ValumeDetilsActivity.this).getUserId().equals(currHolder)){
                                    tvHuiZuan.setText("转赠用户ID: "+currHolder);
                                    tvHuiZuan.setVisibility(View.VISIBLE);
                                }else{
                                    tvHuiZuan.setVisibility(View.GONE);
                                }
                            }
                        }
                        // The coupon number is set for every successful reply, whatever the
                        // status.
                        tvHuiNum.setText("回购券号码: "+sn);
                    }

                } catch (JSONException e) {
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
    public void Back(View view){finish();}

}
