/*
 * Shows a six-option filter panel in front of the transaction record list. On start it reads the
 * last choice saved in ShareDexInfo ("1" to "6") and highlights that option. Tapping an option
 * highlights it, saves its number and opens TransactionrecordActivity with a typeid extra. Option
 * numbers and typeid values differ: options one to six send "", "1", "3", "0", "2" and "5".
 * Tapping ll_body or finsh closes the panel.
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;
import com.meltelix.business.school.utils.ShareDexInfo;

public class DiaLogTransactionJilu extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * The six option labels, kept in step with the saved choice numbers "1" to "6".
     */
    private TextView txt_one;
    private TextView txt_two;
    private TextView txt_three;
    private TextView txt_four;
    private TextView txt_five;
    private TextView txt_six;
    /**
     * Both layouts only close the screen when tapped.
     */
    private LinearLayout ll_body,finsh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_transaction_jilu);
        initView();
        // Must run after initView, because the highlight methods use the label fields it fills in.
        initDex();
    }

    private void initView() {
        txt_one = (TextView)findViewById(R.id.txt_one);
        txt_two = (TextView)findViewById(R.id.txt_two);
        txt_three = (TextView)findViewById(R.id.txt_three);
        txt_four = (TextView)findViewById(R.id.txt_four);
        txt_five = (TextView)findViewById(R.id.txt_five);
        txt_six = (TextView)findViewById(R.id.txt_six);
        finsh = (LinearLayout) findViewById(R.id.finsh);
        ll_body = (LinearLayout) findViewById(R.id.ll_body);
        txt_one.setOnClickListener(this);
        txt_two.setOnClickListener(this);
        txt_three.setOnClickListener(this);
        txt_four.setOnClickListener(this);
        txt_five.setOnClickListener(this);
        txt_six.setOnClickListener(this);
        finsh.setOnClickListener(this);
        ll_body.setOnClickListener(this);
    }
    /**
     * Calls getJilu again for each comparison. When nothing is saved, no option is highlighted.
     * Any saved value other than "1" to "6" falls back to option one; for example, a saved "7"
     * highlights txt_one.
     */
    public void initDex(){
        if (ShareDexInfo.getInstance(this).getJilu()!=null){
            if(ShareDexInfo.getInstance(this).getJilu().equals("1")){
                One();
            }else if (ShareDexInfo.getInstance(this).getJilu().equals("2")){
                Two();
            }else if (ShareDexInfo.getInstance(this).getJilu().equals("3")){
                Three();
            }else if (ShareDexInfo.getInstance(this).getJilu().equals("4")){
                Four();
            }else if (ShareDexInfo.getInstance(this).getJilu().equals("5")){
                Five();
            }else if (ShareDexInfo.getInstance(this).getJilu().equals("6")){
                Six();
            }else {
                One();
            }
        }

    }
    /**
     * Supplies the title string that the base activity asks for.
     */
    @Override
    protected String getActivtyTitle() {
        return "筛选";
    }

    /**
     * Each option case follows the same order: highlight, save the number so the next opening
     * restores it, then start the record list. The panel is not finished here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_one:
                One();
                ShareDexInfo.getInstance(DiaLogTransactionJilu.this).addJilu("1");
                Intent intentOne = new Intent();
                intentOne.setClass(DiaLogTransactionJilu.this,TransactionrecordActivity.class);
                // Option one passes an empty typeid, while the other five pass a non-empty value.
                intentOne.putExtra("typeid","");
                startActivity(intentOne);
                break;
            case R.id.txt_two:
                Two();
                ShareDexInfo.getInstance(DiaLogTransactionJilu.this).addJilu("2");
                Intent intentTwo = new Intent();
                intentTwo.setClass(DiaLogTransactionJilu.this,TransactionrecordActivity.class);
                intentTwo.putExtra("typeid","1");
                startActivity(intentTwo);
                break;
            case R.id.txt_three:
                Three();
                ShareDexInfo.getInstance(DiaLogTransactionJilu.this).addJilu("3");
                Intent intentThree = new Intent();
                intentThree.setClass(DiaLogTransactionJilu.this,TransactionrecordActivity.class);
                intentThree.putExtra("typeid","3");
                startActivity(intentThree);
                break;
            case R.id.txt_four:
                Four();
                ShareDexInfo.getInstance(DiaLogTransactionJilu.this).addJilu("4");
                Intent intentFour = new Intent();
                intentFour.setClass(DiaLogTransactionJilu.this,TransactionrecordActivity.class);
                // The fourth option sends "0", so the typeid order does not follow the option
                // order.
                intentFour.putExtra("typeid","0");
                startActivity(intentFour);
                break;
            case R.id.txt_five:
                Five();
                ShareDexInfo.getInstance(DiaLogTransactionJilu.this).addJilu("5");
                Intent intentFive = new Intent();
                intentFive.setClass(DiaLogTransactionJilu.this,TransactionrecordActivity.class);
                intentFive.putExtra("typeid","2");
                startActivity(intentFive);
                break;
            case R.id.txt_six:
                Six();
                ShareDexInfo.getInstance(DiaLogTransactionJilu.this).addJilu("6");
                Intent intent = new Intent();
                intent.setClass(DiaLogTransactionJilu.this,TransactionrecordActivity.class);
                intent.putExtra("typeid","5");
                    startActivity(intent);
                    break;
            // Tapping the body or the finsh layout both end in finish().
            case R.id.ll_body:
                finish();
            case R.id.finsh:
                finish();
        }
    }
    /**
     * Gives the chosen label button_backgrounds_xml with white text, and the other five
     * button_jilu with bfooo8 text. Two to Six repeat this pattern for their own label, so adding
     * an option means editing every one of these methods.
     */
    public void One(){
        txt_one.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_one.setTextColor(getResources().getColor(R.color.white));

        txt_two.setBackgroundResource(R.drawable.button_jilu);
        txt_two.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_three.setBackgroundResource(R.drawable.button_jilu);
        txt_three.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_four.setBackgroundResource(R.drawable.button_jilu);
        txt_four.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_five.setBackgroundResource(R.drawable.button_jilu);
        txt_five.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_six.setBackgroundResource(R.drawable.button_jilu);
        txt_six.setTextColor(getResources().getColor(R.color.bfooo8));
    }
    /**
     * Same repaint as One, with txt_two as the selected label.
     */
    public void Two(){
        txt_one.setBackgroundResource(R.drawable.button_jilu);
        txt_one.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_two.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_two.setTextColor(getResources().getColor(R.color.white));
        txt_three.setBackgroundResource(R.drawable.button_jilu);
        txt_three.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_four.setBackgroundResource(R.drawable.button_jilu);
        txt_four.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_five.setBackgroundResource(R.drawable.button_jilu);
        txt_five.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_six.setBackgroundResource(R.drawable.button_jilu);
        txt_six.setTextColor(getResources().getColor(R.color.bfooo8));
    }
    /**
     * Sets the labels in a different order, but the result matches the pattern: only txt_three is
     * highlighted.
     */
    public void Three(){
        txt_two.setBackgroundResource(R.drawable.button_jilu);
        txt_two.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_three.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_three.setTextColor(getResources().getColor(R.color.white));
        txt_one.setBackgroundResource(R.drawable.button_jilu);
        txt_one.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_four.setBackgroundResource(R.drawable.button_jilu);
        txt_four.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_five.setBackgroundResource(R.drawable.button_jilu);
        txt_five.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_six.setBackgroundResource(R.drawable.button_jilu);
        txt_six.setTextColor(getResources().getColor(R.color.bfooo8));
    }
    /**
     * Same repaint with txt_four selected.
     */
    public void Four(){
        txt_one.setBackgroundResource(R.drawable.button_jilu);
        txt_one.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_two.setBackgroundResource(R.drawable.button_jilu);
        txt_two.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_three.setBackgroundResource(R.drawable.button_jilu);
        txt_three.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_four.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_four.setTextColor(getResources().getColor(R.color.white));
        txt_five.setBackgroundResource(R.drawable.button_jilu);
        txt_five.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_six.setBackgroundResource(R.drawable.button_jilu);
        txt_six.setTextColor(getResources().getColor(R.color.bfooo8));
    }
    /**
     * Same repaint with txt_five selected.
     */
    public void Five(){
        txt_one.setBackgroundResource(R.drawable.button_jilu);
        txt_one.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_two.setBackgroundResource(R.drawable.button_jilu);
        txt_two.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_three.setBackgroundResource(R.drawable.button_jilu);
        txt_three.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_four.setBackgroundResource(R.drawable.button_jilu);
        txt_four.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_five.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_five.setTextColor(getResources().getColor(R.color.white));
        txt_six.setBackgroundResource(R.drawable.button_jilu);
        txt_six.setTextColor(getResources().getColor(R.color.bfooo8));
    }
    /**
     * Same repaint with txt_six selected.
     */
    public void Six(){
        txt_one.setBackgroundResource(R.drawable.button_jilu);
        txt_one.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_two.setBackgroundResource(R.drawable.button_jilu);
        txt_two.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_three.setBackgroundResource(R.drawable.button_jilu);
        txt_three.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_four.setBackgroundResource(R.drawable.button_jilu);
        txt_four.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_five.setBackgroundResource(R.drawable.button_jilu);
        txt_five.setTextColor(getResources().getColor(R.color.bfooo8));
        txt_six.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_six.setTextColor(getResources().getColor(R.color.white));
    }
}
