/*
 * A two-group option picker shown as a dialog-style activity. Each group has three choices. On
 * open, initDex reads each group's saved choice from ShareClassNumInfo and ShareClassNumTwoInfo,
 * maps it to a code and highlights that button. A click on an option saves the new choice, updates
 * the code and re-highlights the group. The confirm row posts both codes in a MyJIfenClassEvent
 * over EventBus and closes the screen.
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
import com.meltelix.business.school.bean.MyJIfenClassEvent;
import com.meltelix.business.school.utils.ShareClassNumInfo;
import com.meltelix.business.school.utils.ShareClassNumTwoInfo;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NewApi")
public class DiaoLogMylei extends AutoLayoutActivity implements View.OnClickListener{


    private RelativeLayout txt_quxiao;

    private TextView txt_one;
    private TextView txt_two;
    private TextView txt_three;
    private TextView lx_one;
    private TextView lx_two;
    private TextView lx_three;
    private RelativeLayout myjifen_txt;
    /**
     * Code for the first group, "0", "1" or "2", sent as the first event argument; it stays null
     * if no saved choice exists and nothing is clicked.
     */
    private String myjiaoyi;
    /**
     * Code for the second group, sent as the second event argument; its options map to "3", "0"
     * and "1", not to a running index.
     */
    private String myJifen;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diag_mylei);
        initView();
        // Must run after initView, because the highlight methods it calls use the view fields that
        // initView assigns.
        initDex();

    }



    private void initView() {
        txt_quxiao = (RelativeLayout)findViewById(R.id.txt_quxiao);
        txt_one = (TextView) findViewById(R.id.txt_one);
         txt_two = (TextView) findViewById(R.id.txt_two);
        txt_three = (TextView) findViewById(R.id.txt_three);
        lx_one = (TextView)findViewById(R.id.lx_one);
        lx_two = (TextView) findViewById(R.id.lx_two);
        lx_three = (TextView) findViewById(R.id.lx_three);
        myjifen_txt = (RelativeLayout)findViewById(R.id.myjifen_txt);



        txt_one.setOnClickListener(this);
        txt_two.setOnClickListener(this);
        txt_three.setOnClickListener(this);
        lx_one.setOnClickListener(this);
        lx_two.setOnClickListener(this);
        lx_three.setOnClickListener(this);
        txt_quxiao.setOnClickListener(this);
        myjifen_txt.setOnClickListener(this);

    }

    //判断交易类型
    public void initDex(){
        // Saved values "1", "2" and "3" select the first, second and third options; any other
        // non-null value falls back to the first option. When the value is null, nothing is
        // highlighted and myjiaoyi is left unset.
        if (ShareClassNumInfo.getInstance(this).getJilu() != null) {
            if (ShareClassNumInfo.getInstance(this).getJilu().equals("1")) {
                myjiaoyi = "0";
                txtOne();
            } else if (ShareClassNumInfo.getInstance(this).getJilu().equals("2")) {
                myjiaoyi = "1";
                txtTwo();

            } else if (ShareClassNumInfo.getInstance(this).getJilu().equals("3")) {
                myjiaoyi = "2";
                txtThree();
            } else {
                myjiaoyi = "0";
                txtOne();
            }
        }

        // The second group saves "4", "5" and "6", which map to codes "3", "0" and "1"; for
        // example, a saved "5" gives myJifen "0" and highlights lx_two. Unknown values fall back
        // to the first option.
        if(ShareClassNumTwoInfo.getInstance(this).getJilu() != null){
            if (ShareClassNumTwoInfo.getInstance(this).getJilu().equals("4")) {
                myJifen = "3";
                lxOne();
            } else if (ShareClassNumTwoInfo.getInstance(this).getJilu().equals("5")) {
                myJifen = "0";
                lxTwo();

            } else  if (ShareClassNumTwoInfo.getInstance(this).getJilu().equals("6")) {
                myJifen = "1";
                lxThree();
            }else{
                myJifen = "3";
                lxOne();
            }
        }


    }



    @Override
    public void onClick(View v) {
        // Each option click saves its value first, so the same choice is restored the next time
        // this screen opens, even if the user cancels instead of confirming.
        switch (v.getId()){

            case  R.id.txt_quxiao:
                finish();
                break;

            case R.id.txt_one:
                ShareClassNumInfo.getInstance(this).addJilu("1");
                myjiaoyi = "0";
                txtOne();


                break;
            case R.id.txt_two:
                ShareClassNumInfo.getInstance(this).addJilu("2");
                myjiaoyi = "1";
                txtTwo();

                break;
            case R.id.txt_three:
                ShareClassNumInfo.getInstance(this).addJilu("3");
                myjiaoyi = "2";
                txtThree();

                break;
            case R.id.lx_one:
                ShareClassNumTwoInfo.getInstance(this).addJilu("4");
                myJifen = "3";
                lxOne();

                break;
            case R.id.lx_two:
                ShareClassNumTwoInfo.getInstance(this).addJilu("5");
                myJifen = "0";
                lxTwo();

                break;
            case R.id.lx_three:
                ShareClassNumTwoInfo.getInstance(this).addJilu("6");
                myJifen = "1";
                lxThree();

                break;
            case R.id.myjifen_txt:
                // Sends whatever codes are current; picking the second first-group option and the
                // first second-group option posts ("1", "3").
                EventBus.getDefault().post(new MyJIfenClassEvent(myjiaoyi,myJifen));
                finish();
                break;

        }



    }

    /**
     * The three txt methods differ only in which view gets the selected background and white text;
     * the other two are reset, so at most one button per group looks selected.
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
     * Same highlight pattern as the txt methods, applied to the second group's three views.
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
