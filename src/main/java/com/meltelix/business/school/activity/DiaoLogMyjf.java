/*
 * Lets the user pick one option in each of two independent groups, txt_ and lx_, highlights the
 * picks, and on confirm posts a MyJIfenEvent with both values through the default EventBus before
 * closing. The txt_ group's choice is saved in ShareDexInfo as "1" to "3", and the lx_ group's
 * choice in ShareNumInfo as "4" to "6". initDex reads both back after initView has found the
 * views, and each group maps its codes to values "0" to "2". Because the highlight methods touch
 * only their own group, one option from each group can look selected at the same time.
 */
package com.meltelix.business.school.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.MyJIfenEvent;
import com.meltelix.business.school.utils.ShareDexInfo;
import com.meltelix.business.school.utils.ShareNumInfo;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NewApi")
public class DiaoLogMyjf extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * Value of the txt_ group, while myJifen holds the lx_ group's value. Each stays null until
     * its store holds a code or its group is tapped, and it is posted as is.
     */
    private String myjiaoyi;
    private  String myJifen;
    private  RelativeLayout myjifen_txt;
    private  RelativeLayout txt_quxiao;
    private  TextView txt_one;
    private  TextView txt_two;
    private  TextView txt_three;
    private  TextView lx_one;
    private  TextView lx_two;
    private  TextView lx_three;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diag_myji);
        initView();
        initDex();
    }

    private void initView() {
        txt_quxiao = (RelativeLayout) findViewById(R.id.txt_quxiao);
        txt_one = (TextView) findViewById(R.id.txt_one);
        txt_two = (TextView) findViewById(R.id.txt_two);
        txt_three = (TextView) findViewById(R.id.txt_three);
        lx_one = (TextView) findViewById(R.id.lx_one);
        lx_two = (TextView) findViewById(R.id.lx_two);
        lx_three = (TextView) findViewById(R.id.lx_three);
        myjifen_txt = (RelativeLayout) findViewById(R.id.myjifen_txt);
        txt_one.setOnClickListener(this);
        txt_two.setOnClickListener(this);
        txt_three.setOnClickListener(this);
        lx_one.setOnClickListener(this);
        lx_two.setOnClickListener(this);
        lx_three.setOnClickListener(this);
        txt_quxiao.setOnClickListener(this);
        myjifen_txt.setOnClickListener(this);
    }




    public void initDex(){
        // The two stores are read separately, so a missing code in one leaves only that group
        // unhighlighted and its value null.
        if (ShareDexInfo.getInstance(this).getJilu() != null){
            // A stored "2" in ShareDexInfo, for example, yields myjiaoyi "1" and highlights
            // txt_two.
            if (ShareDexInfo.getInstance(this).getJilu().equals("1")){
                myjiaoyi = "0";
                txtOne();
            }else if (ShareDexInfo.getInstance(this).getJilu().equals("2")){
                myjiaoyi = "1";
                txtTwo();
            }else if (ShareDexInfo.getInstance(this).getJilu().equals("3")){
                myjiaoyi = "2";
                txtThree();
            }else {
                myjiaoyi = "0";
                txtOne();
            }
        }


        if (ShareNumInfo.getInstance(this).getJilu() != null){
            // This store is checked for "4" to "6", not "1" to "3". A stored "1" here matches no
            // branch, falls to the else, and yields myJifen "0" with lx_one highlighted.
            if (ShareNumInfo.getInstance(this).getJilu().equals("4")){
                myJifen = "0";
                lxOne();
            }else if (ShareNumInfo.getInstance(this).getJilu().equals("5")){
                myJifen = "1";
                lxTwo();
            }else if (ShareNumInfo.getInstance(this).getJilu().equals("6")){
                myJifen = "2";
                lxThree();
            }else {
                myJifen = "0";
                lxOne();
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_one:
                // Each tap saves to its own group's store before updating the value and style, so
                // a cancelled dialog still keeps the change.
                ShareDexInfo.getInstance(this).addJilu("1");
                myjiaoyi = "0";
                txtOne();

                break;
            case R.id.txt_two:
                ShareDexInfo.getInstance(this).addJilu("2");
                myjiaoyi = "1";
                txtTwo();
                break;
            case R.id.txt_three:
                ShareDexInfo.getInstance(this).addJilu("3");
                myjiaoyi = "2";
                txtThree();
                break;
            case R.id.lx_one:
                ShareNumInfo.getInstance(this).addJilu("4");
                myJifen = "0";
                lxOne();
                break;
            case R.id.lx_two:
                ShareNumInfo.getInstance(this).addJilu("5");
                myJifen = "1";
                lxTwo();
                break;
            case R.id.lx_three:
                ShareNumInfo.getInstance(this).addJilu("6");
                myJifen = "2";
                lxThree();
                break;
            case R.id.myjifen_txt:
                // Sends both current values in one event, the txt_ group's first, then closes.
                EventBus.getDefault().post(new MyJIfenEvent(myjiaoyi,myJifen));
                finish();
                break;
            case R.id.txt_quxiao:
                finish();
                break;
        }
    }


    /**
     * Restyles only the txt_ views: the pick gets button_backgrounds_xml and white text, and the
     * other two get button_jilu and bfooo8, leaving the lx_ group unchanged.
     */
    public void txtOne(){
        txt_one.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_one.setTextColor(getResources().getColor(R.color.white));
        txt_two.setBackgroundResource(R.drawable.button_jilu);
        txt_two.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_three.setBackgroundResource(R.drawable.button_jilu);
        txt_three.setTextColor(getResources().getColor(R.color.bfooo8));

    }
    public void txtTwo(){
        txt_two.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_two.setTextColor(getResources().getColor(R.color.white));
        txt_one.setBackgroundResource(R.drawable.button_jilu);
        txt_one.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_three.setBackgroundResource(R.drawable.button_jilu);
        txt_three.setTextColor(getResources().getColor(R.color.bfooo8));

    }
    public void txtThree(){
        txt_three.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_three.setTextColor(getResources().getColor(R.color.white));
        txt_two.setBackgroundResource(R.drawable.button_jilu);
        txt_two.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_one.setBackgroundResource(R.drawable.button_jilu);
        txt_one.setTextColor(getResources().getColor(R.color.bfooo8));
    }


    /**
     * Follows the same pattern for the lx_ group alone, so it never clears a txt_ highlight.
     */
    public void lxOne(){
        lx_one.setBackgroundResource(R.drawable.button_backgrounds_xml);
        lx_one.setTextColor(getResources().getColor(R.color.white));
        lx_two.setBackgroundResource(R.drawable.button_jilu);
        lx_two.setTextColor(getResources().getColor(R.color.bfooo8));
        lx_three.setBackgroundResource(R.drawable.button_jilu);
        lx_three.setTextColor(getResources().getColor(R.color.bfooo8));
    }

    public void lxTwo(){
        lx_two.setBackgroundResource(R.drawable.button_backgrounds_xml);
        lx_two.setTextColor(getResources().getColor(R.color.white));
        lx_one.setBackgroundResource(R.drawable.button_jilu);
        lx_one.setTextColor(getResources().getColor(R.color.bfooo8));
        lx_three.setBackgroundResource(R.drawable.button_jilu);
        lx_three.setTextColor(getResources().getColor(R.color.bfooo8));
    }

    public void lxThree(){
        lx_three.setBackgroundResource(R.drawable.button_backgrounds_xml);
        lx_three.setTextColor(getResources().getColor(R.color.white));
        lx_two.setBackgroundResource(R.drawable.button_jilu);
        lx_two.setTextColor(getResources().getColor(R.color.bfooo8));
        lx_one.setBackgroundResource(R.drawable.button_jilu);
        lx_one.setTextColor(getResources().getColor(R.color.bfooo8));
    }

    @Override
    protected String getActivtyTitle() {
        return "我的积分弹框";
    }
}
