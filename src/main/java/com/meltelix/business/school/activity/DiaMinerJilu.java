/*
 * Shows a two-option filter panel. It restores the choice saved through the same ShareDexInfo
 * getJilu/addJilu value that the transaction filter uses, so a choice made on one screen changes
 * the starting highlight on the other. Tapping an option highlights it, saves a code, posts a
 * MyMinerEvent on the default EventBus and closes the panel.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.utils.ShareDexInfo;

import org.greenrobot.eventbus.EventBus;

public class DiaMinerJilu extends AutoLayoutActivity implements View.OnClickListener {
    private TextView txt_five;
    private TextView txt_six;
    private LinearLayout ll_body,finsh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_miner_jilu);
        initView();
        initDex();
    }

    private void initView() {
        txt_five = (TextView)findViewById(R.id.txt_five);
        txt_six = (TextView)findViewById(R.id.txt_six);
        finsh = (LinearLayout) findViewById(R.id.finsh);
        ll_body = (LinearLayout) findViewById(R.id.ll_body);
        txt_five.setOnClickListener(this);
        txt_six.setOnClickListener(this);
        finsh.setOnClickListener(this);
        ll_body.setOnClickListener(this);
    }
    /**
     * A saved "0" highlights option five and a saved "1" highlights option six; anything else
     * highlights five. For example, a "1" saved by the transaction panel opens this one with
     * option six highlighted. A null value leaves both options unhighlighted.
     */
    public void initDex(){
        if (ShareDexInfo.getInstance(this).getJilu()!=null){
             if (ShareDexInfo.getInstance(this).getJilu().equals("0")){
                Five();
            }else if (ShareDexInfo.getInstance(this).getJilu().equals("1")){
                Six();
            }else {
                Five();
            }
        }

    }
    @Override
    protected String getActivtyTitle() {
        return "筛选";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_five:
                Five();
                // The saved code and the posted value are opposites: this option saves "0" but
                // posts "1". Option six does the reverse.
                ShareDexInfo.getInstance(DiaMinerJilu.this).addJilu("0");
                EventBus.getDefault().post(new Event.MyMinerEvent("1"));
                finish();
                break;
            case R.id.txt_six:
                    Six();
                    ShareDexInfo.getInstance(DiaMinerJilu.this).addJilu("1");
                    EventBus.getDefault().post(new Event.MyMinerEvent("0"));
                    finish();
                    break;
            // A tap on the background or on finsh closes the panel without posting an event.
            case R.id.ll_body:
                finish();
            case R.id.finsh:
                finish();
        }
    }
    /**
     * Highlights txt_five and resets txt_six, using the same drawables and colours as the
     * transaction filter.
     */
    public void Five(){
        txt_five.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_five.setTextColor(getResources().getColor(R.color.white));
        txt_six.setBackgroundResource(R.drawable.button_jilu);
        txt_six.setTextColor(getResources().getColor(R.color.bfooo8));
    }
    public void Six(){
        txt_five.setBackgroundResource(R.drawable.button_jilu);
        txt_five.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_six.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_six.setTextColor(getResources().getColor(R.color.white));
    }
}
