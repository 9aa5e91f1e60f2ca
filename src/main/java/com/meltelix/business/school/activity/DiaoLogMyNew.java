/*
 * Shows six mutually exclusive choices, three txt_ views and three lx_ views, highlights the
 * chosen one, and on confirm posts an Event.MyNewvent carrying that choice's value through the
 * default EventBus before closing. onCreate inflates the layout, then initView finds the views and
 * registers this activity for their clicks, and then initDex restores the last choice from
 * ShareClassNumInfo. That order matters because the highlight methods write to the view fields
 * that initView fills. Each choice is stored as a position code from "1" to "6" but held in
 * myjiaoyi as a value from "" to "5", so the persisted code and the posted value differ.
 * Cancelling closes without posting anything.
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
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.utils.ShareClassNumInfo;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NewApi")
public class DiaoLogMyNew extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * Value posted on confirm; it stays null until initDex finds a stored code or the user taps an
     * option, and a null is posted as is.
     */
    private String myjiaoyi;
    private String myJifen;
    /**
     * myjifen_txt acts as the confirm control and txt_quxiao as the cancel control; both are
     * handled in onClick.
     */
    private  RelativeLayout myjifen_txt;
    private  RelativeLayout txt_quxiao;
    /**
     * These are the six option views; each highlight method restyles all six, so exactly one looks
     * selected after any of those methods runs.
     */
    private  TextView txt_one;
    private  TextView txt_two;
    private  TextView txt_three;
    private  TextView lx_one;
    private  TextView lx_two;
    private  TextView lx_three;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diag_mynew);
        initView();
        // Must follow initView, since the highlight methods it calls dereference the option views.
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
        // Restores the last selected filter ("1".."6") and its request value
        if (ShareClassNumInfo.getInstance(this).getJilu() != null){
            // Each branch reads the store again. For example, a stored "4" gives myjiaoyi "3" and
            // highlights lx_one via lxOne.
            if (ShareClassNumInfo.getInstance(this).getJilu().equals("1")){
                myjiaoyi = "";
                txtOne();
            }else if (ShareClassNumInfo.getInstance(this).getJilu().equals("2")){
                myjiaoyi = "1";
                txtTwo();
            }else if (ShareClassNumInfo.getInstance(this).getJilu().equals("3")){
                myjiaoyi = "2";
                txtThree();
            }else if (ShareClassNumInfo.getInstance(this).getJilu().equals("4")){
                myjiaoyi = "3";
                lxOne();
            }else if (ShareClassNumInfo.getInstance(this).getJilu().equals("5")){
                myjiaoyi = "4";
                lxTwo();
            }else if (ShareClassNumInfo.getInstance(this).getJilu().equals("6")){
                myjiaoyi = "5";
                lxThree();
            }else {
                myjiaoyi = "";
                txtOne();
            }
        }

    }
    @Override
    public void onClick(View v) {
        // Each option first saves its position code, so the choice survives even if the dialog is
        // then cancelled. It then sets the value and restyles the group.
        switch (v.getId()){
            case R.id.txt_one:
                // The first option maps to an empty value rather than "0", unlike DiaoLogMyjf,
                // whose first option posts "0".
                ShareClassNumInfo.getInstance(this).addJilu("1");
                myjiaoyi = "";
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
                ShareClassNumInfo.getInstance(this).addJilu("4");
                myjiaoyi = "3";
                lxOne();
                break;
            case R.id.lx_two:
                ShareClassNumInfo.getInstance(this).addJilu("5");
                myjiaoyi = "4";
                lxTwo();
                break;
            case R.id.lx_three:
                ShareClassNumInfo.getInstance(this).addJilu("6");
                myjiaoyi = "5";
                lxThree();
                break;
            case R.id.myjifen_txt:
                // Posts whatever myjiaoyi holds at this moment; subscribers to Event.MyNewvent
                // receive it, and only then is the activity finished.
                EventBus.getDefault().post(new Event.MyNewvent(myjiaoyi));
                finish();
                break;
            case R.id.txt_quxiao:
                // Cancel posts nothing, but any code saved by earlier taps is kept and restored
                // the next time the dialog opens.
                finish();
                break;
        }
    }


    /**
     * The selected style is button_backgrounds_xml with white text, and every other option gets
     * button_jilu with bfooo8 text. The five sibling methods follow the same pattern for their own
     * view, so a new selection never needs to know the previous one.
     */
    public void txtOne(){
        txt_one.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_one.setTextColor(getResources().getColor(R.color.white));
        txt_two.setBackgroundResource(R.drawable.button_jilu);
        txt_two.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_three.setBackgroundResource(R.drawable.button_jilu);
        txt_three.setTextColor(getResources().getColor(R.color.bfooo8));
        lx_one.setBackgroundResource(R.drawable.button_jilu);
        lx_one.setTextColor(getResources().getColor(R.color.bfooo8));
        lx_two.setBackgroundResource(R.drawable.button_jilu);
        lx_two.setTextColor(getResources().getColor(R.color.bfooo8));
        lx_three.setBackgroundResource(R.drawable.button_jilu);
        lx_three.setTextColor(getResources().getColor(R.color.bfooo8));


    }
    public void txtTwo(){
        txt_one.setBackgroundResource(R.drawable.button_jilu);
        txt_one.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_two.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_two.setTextColor(getResources().getColor(R.color.white));
        txt_three.setBackgroundResource(R.drawable.button_jilu);
        txt_three.setTextColor(getResources().getColor(R.color.bfooo8));

        lx_one.setBackgroundResource(R.drawable.button_jilu);
        lx_one.setTextColor(getResources().getColor(R.color.bfooo8));
        lx_two.setBackgroundResource(R.drawable.button_jilu);
        lx_two.setTextColor(getResources().getColor(R.color.bfooo8));
        lx_three.setBackgroundResource(R.drawable.button_jilu);
        lx_three.setTextColor(getResources().getColor(R.color.bfooo8));

    }
    public void txtThree(){
        txt_one.setBackgroundResource(R.drawable.button_jilu);
        txt_one.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_two.setBackgroundResource(R.drawable.button_jilu);
        txt_two.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_three.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_three.setTextColor(getResources().getColor(R.color.white));

        lx_one.setBackgroundResource(R.drawable.button_jilu);
        lx_one.setTextColor(getResources().getColor(R.color.bfooo8));
        lx_two.setBackgroundResource(R.drawable.button_jilu);
        lx_two.setTextColor(getResources().getColor(R.color.bfooo8));
        lx_three.setBackgroundResource(R.drawable.button_jilu);
        lx_three.setTextColor(getResources().getColor(R.color.bfooo8));
    }


    /**
     * Though named apart from the txt_ methods, the lx_ methods restyle the same single group of
     * six, so choosing an lx_ option clears any txt_ highlight.
     */
    public void lxOne(){
        txt_one.setBackgroundResource(R.drawable.button_jilu);
        txt_one.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_two.setBackgroundResource(R.drawable.button_jilu);
        txt_two.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_three.setBackgroundResource(R.drawable.button_jilu);
        txt_three.setTextColor(getResources().getColor(R.color.bfooo8));

        lx_one.setBackgroundResource(R.drawable.button_backgrounds_xml);
        lx_one.setTextColor(getResources().getColor(R.color.white));
        lx_two.setBackgroundResource(R.drawable.button_jilu);
        lx_two.setTextColor(getResources().getColor(R.color.bfooo8));
        lx_three.setBackgroundResource(R.drawable.button_jilu);
        lx_three.setTextColor(getResources().getColor(R.color.bfooo8));
    }

    public void lxTwo(){
        txt_one.setBackgroundResource(R.drawable.button_jilu);
        txt_one.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_two.setBackgroundResource(R.drawable.button_jilu);
        txt_two.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_three.setBackgroundResource(R.drawable.button_jilu);
        txt_three.setTextColor(getResources().getColor(R.color.bfooo8));

        lx_one.setBackgroundResource(R.drawable.button_jilu);
        lx_one.setTextColor(getResources().getColor(R.color.bfooo8));
        lx_two.setBackgroundResource(R.drawable.button_backgrounds_xml);
        lx_two.setTextColor(getResources().getColor(R.color.white));
        lx_three.setBackgroundResource(R.drawable.button_jilu);
        lx_three.setTextColor(getResources().getColor(R.color.bfooo8));
    }

    public void lxThree(){
        txt_one.setBackgroundResource(R.drawable.button_jilu);
        txt_one.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_two.setBackgroundResource(R.drawable.button_jilu);
        txt_two.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_three.setBackgroundResource(R.drawable.button_jilu);
        txt_three.setTextColor(getResources().getColor(R.color.bfooo8));

        lx_one.setBackgroundResource(R.drawable.button_jilu);
        lx_one.setTextColor(getResources().getColor(R.color.bfooo8));
        lx_two.setBackgroundResource(R.drawable.button_jilu);
        lx_two.setTextColor(getResources().getColor(R.color.bfooo8));
        lx_three.setBackgroundResource(R.drawable.button_backgrounds_xml);
        lx_three.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Returns the same fixed title string as DiaoLogMyjf.
     */
    @Override
    protected String getActivtyTitle() {
        return "我的积分弹框";
    }
}
