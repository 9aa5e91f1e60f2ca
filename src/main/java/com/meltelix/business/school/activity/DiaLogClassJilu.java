/*
 * Shows a category picker with seven text buttons and highlights one of them. On creation it reads
 * the last chosen index from ShareDexInfo, stored as the strings "1" to "7", and highlights the
 * matching button. A tap on a choice highlights that button, stores its index back into
 * ShareDexInfo, and opens Activity_ClassJilu with a typeid extra derived from that index. All
 * seven highlight methods follow one pattern: the chosen button gets the filled background and
 * white text, and the other six get the plain background and the normal text color. Tapping finsh
 * or ll_body finishes the picker.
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

/**
 * 类别
 */

public class DiaLogClassJilu extends AutoLayoutActivity implements View.OnClickListener {
    /**
     * The seven choice buttons in index order 1 to 7. Each highlight method rewrites all seven, so
     * after any call exactly one of them looks selected.
     */
    private TextView txt_one, txt_two, txt_three, txt_four, txt_five, txt_six, txt_seven;
    /**
     * Both views close the picker through the same onClick branch.
     */
    private LinearLayout finsh, ll_body;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_class_jilu);
        // initView must run before initDex because the highlight methods use the TextView fields
        // that initView fills. In the other order those fields would still be null.
        initView();
        initDex();
    }

    /**
     * Looks up every view and sends all their clicks to this activity's onClick, which tells them
     * apart by view id.
     */
    private void initView() {
        txt_one = (TextView) findViewById(R.id.txt_one);
        txt_two = (TextView) findViewById(R.id.txt_two);
        txt_three = (TextView) findViewById(R.id.txt_three);
        txt_four = (TextView) findViewById(R.id.txt_four);
        txt_five = (TextView) findViewById(R.id.txt_five);
        txt_six = (TextView) findViewById(R.id.txt_six);
        txt_seven = (TextView) findViewById(R.id.txt_seven);
        finsh = (LinearLayout) findViewById(R.id.finsh);
        ll_body = (LinearLayout) findViewById(R.id.ll_body);

        txt_one.setOnClickListener(this);
        txt_two.setOnClickListener(this);
        txt_three.setOnClickListener(this);
        txt_four.setOnClickListener(this);
        txt_five.setOnClickListener(this);
        txt_six.setOnClickListener(this);
        txt_seven.setOnClickListener(this);
        finsh.setOnClickListener(this);
        ll_body.setOnClickListener(this);
    }

    /**
     * Restores the highlight from the stored value. "1" to "7" select the matching button, and any
     * other non-null value falls back to the first button. A null value leaves the buttons as
     * inflated, with nothing highlighted. For example, a stored "4" runs Four(), while a stored
     * "9" reaches the final else and runs One().
     */
    public void initDex() {
        if (ShareDexInfo.getInstance(this).getJilu() != null) {
            if (ShareDexInfo.getInstance(this).getJilu().equals("1")) {
                One();
            } else if (ShareDexInfo.getInstance(this).getJilu().equals("2")) {
                Two();
            } else if (ShareDexInfo.getInstance(this).getJilu().equals("3")) {
                Three();
            } else if (ShareDexInfo.getInstance(this).getJilu().equals("4")) {
                Four();
            } else if (ShareDexInfo.getInstance(this).getJilu().equals("5")) {
                Five();
            } else if (ShareDexInfo.getInstance(this).getJilu().equals("6")) {
                Six();
            } else if (ShareDexInfo.getInstance(this).getJilu().equals("7")) {
                Seven();
            } else {
                One();
            }
        }

    }

    /**
     * Each choice button does three things in order: it restyles the buttons, saves its index as a
     * string, then starts Activity_ClassJilu. The typeid extra is offset from the saved index.
     * Button 1 saves "1" and sends the text "null", button 2 saves "2" and sends "0", and so on up
     * to button 7, which saves "7" and sends "5". Starting the list does not finish this activity;
     * only the two close views call finish().
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.txt_one:
                One();
                // Because the index is saved before the list starts, the next time this picker is
                // created initDex highlights this same choice.
                ShareDexInfo.getInstance(this).addJilu("1");
                intent = new Intent();
                intent.setClass(this, Activity_ClassJilu.class);
                // This is the four-letter text "null", not a Java null, so the receiver gets a
                // non-null string extra for the first choice.
                intent.putExtra("typeid", "null");
                startActivity(intent);
                break;
            case R.id.txt_two:
                Two();
                ShareDexInfo.getInstance(this).addJilu("2");
                intent = new Intent();
                intent.setClass(this, Activity_ClassJilu.class);
                // From here on, typeid is the saved index minus two. For example, saved "2" sends
                // "0" and saved "3" sends "1".
                intent.putExtra("typeid", "0");
                startActivity(intent);
                break;
            case R.id.txt_three:
                Three();
                ShareDexInfo.getInstance(this).addJilu("3");
                intent = new Intent();
                intent.setClass(this, Activity_ClassJilu.class);
                intent.putExtra("typeid", "1");
                startActivity(intent);
                break;
            case R.id.txt_four:
                Four();
                ShareDexInfo.getInstance(this).addJilu("4");
                intent = new Intent();
                intent.setClass(this, Activity_ClassJilu.class);
                intent.putExtra("typeid", "2");
                startActivity(intent);
                break;
            case R.id.txt_five:
                Five();
                ShareDexInfo.getInstance(this).addJilu("5");
                intent = new Intent();
                intent.setClass(this, Activity_ClassJilu.class);
                intent.putExtra("typeid", "3");
                startActivity(intent);
                break;
            case R.id.txt_six:
                Six();
                ShareDexInfo.getInstance(this).addJilu("6");
                intent = new Intent();
                intent.setClass(this, Activity_ClassJilu.class);
                intent.putExtra("typeid", "4");
                startActivity(intent);
                break;
            case R.id.txt_seven:
                Seven();
                ShareDexInfo.getInstance(this).addJilu("7");
                intent = new Intent();
                intent.setClass(this, Activity_ClassJilu.class);
                intent.putExtra("typeid", "5");
                startActivity(intent);
                break;
            // Both close views share one branch. The highlight and the stored index are left as
            // they were.
            case R.id.finsh:
            case R.id.ll_body:
                finish();
                break;

        }
    }

    /**
     * Selects the first choice: txt_one gets button_backgrounds_xml with white text, and the other
     * six get button_jilu with text_color. Two() through Seven() apply the same scheme to their
     * own button.
     */
    public void One() {
        txt_one.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_one.setTextColor(getResources().getColor(R.color.white));
        txt_two.setBackgroundResource(R.drawable.button_jilu);
        txt_two.setTextColor(getResources().getColor(R.color.text_color));
        txt_three.setBackgroundResource(R.drawable.button_jilu);
        txt_three.setTextColor(getResources().getColor(R.color.text_color));
        txt_four.setBackgroundResource(R.drawable.button_jilu);
        txt_four.setTextColor(getResources().getColor(R.color.text_color));
        txt_five.setBackgroundResource(R.drawable.button_jilu);
        txt_five.setTextColor(getResources().getColor(R.color.text_color));
        txt_six.setBackgroundResource(R.drawable.button_jilu);
        txt_six.setTextColor(getResources().getColor(R.color.text_color));
        txt_seven.setBackgroundResource(R.drawable.button_jilu);
        txt_seven.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * Same scheme, with txt_two as the only selected button.
     */
    public void Two() {
        txt_one.setBackgroundResource(R.drawable.button_jilu);
        txt_one.setTextColor(getResources().getColor(R.color.text_color));
        txt_two.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_two.setTextColor(getResources().getColor(R.color.white));
        txt_three.setBackgroundResource(R.drawable.button_jilu);
        txt_three.setTextColor(getResources().getColor(R.color.text_color));
        txt_four.setBackgroundResource(R.drawable.button_jilu);
        txt_four.setTextColor(getResources().getColor(R.color.text_color));
        txt_five.setBackgroundResource(R.drawable.button_jilu);
        txt_five.setTextColor(getResources().getColor(R.color.text_color));
        txt_six.setBackgroundResource(R.drawable.button_jilu);
        txt_six.setTextColor(getResources().getColor(R.color.text_color));
        txt_seven.setBackgroundResource(R.drawable.button_jilu);
        txt_seven.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * This method styles txt_two before txt_three and txt_one after it. Each button is still set
     * exactly once, so the result matches the other methods: only txt_three appears selected.
     */
    public void Three() {
        txt_two.setBackgroundResource(R.drawable.button_jilu);
        txt_two.setTextColor(getResources().getColor(R.color.text_color));
        txt_three.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_three.setTextColor(getResources().getColor(R.color.white));
        txt_one.setBackgroundResource(R.drawable.button_jilu);
        txt_one.setTextColor(getResources().getColor(R.color.text_color));
        txt_four.setBackgroundResource(R.drawable.button_jilu);
        txt_four.setTextColor(getResources().getColor(R.color.text_color));
        txt_five.setBackgroundResource(R.drawable.button_jilu);
        txt_five.setTextColor(getResources().getColor(R.color.text_color));
        txt_six.setBackgroundResource(R.drawable.button_jilu);
        txt_six.setTextColor(getResources().getColor(R.color.text_color));
        txt_seven.setBackgroundResource(R.drawable.button_jilu);
        txt_seven.setTextColor(getResources().getColor(R.color.text_color));
    }

    public void Four() {
        txt_one.setBackgroundResource(R.drawable.button_jilu);
        txt_one.setTextColor(getResources().getColor(R.color.text_color));
        txt_two.setBackgroundResource(R.drawable.button_jilu);
        txt_two.setTextColor(getResources().getColor(R.color.text_color));
        txt_three.setBackgroundResource(R.drawable.button_jilu);
        txt_three.setTextColor(getResources().getColor(R.color.text_color));
        txt_four.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_four.setTextColor(getResources().getColor(R.color.white));
        txt_five.setBackgroundResource(R.drawable.button_jilu);
        txt_five.setTextColor(getResources().getColor(R.color.text_color));
        txt_six.setBackgroundResource(R.drawable.button_jilu);
        txt_six.setTextColor(getResources().getColor(R.color.text_color));
        txt_seven.setBackgroundResource(R.drawable.button_jilu);
        txt_seven.setTextColor(getResources().getColor(R.color.text_color));
    }

    public void Five() {
        txt_one.setBackgroundResource(R.drawable.button_jilu);
        txt_one.setTextColor(getResources().getColor(R.color.text_color));
        txt_two.setBackgroundResource(R.drawable.button_jilu);
        txt_two.setTextColor(getResources().getColor(R.color.text_color));
        txt_three.setBackgroundResource(R.drawable.button_jilu);
        txt_three.setTextColor(getResources().getColor(R.color.text_color));
        txt_four.setBackgroundResource(R.drawable.button_jilu);
        txt_four.setTextColor(getResources().getColor(R.color.text_color));
        txt_five.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_five.setTextColor(getResources().getColor(R.color.white));
        txt_six.setBackgroundResource(R.drawable.button_jilu);
        txt_six.setTextColor(getResources().getColor(R.color.text_color));
        txt_seven.setBackgroundResource(R.drawable.button_jilu);
        txt_seven.setTextColor(getResources().getColor(R.color.text_color));
    }

    public void Six() {
        txt_one.setBackgroundResource(R.drawable.button_jilu);
        txt_one.setTextColor(getResources().getColor(R.color.text_color));
        txt_two.setBackgroundResource(R.drawable.button_jilu);
        txt_two.setTextColor(getResources().getColor(R.color.text_color));
        txt_three.setBackgroundResource(R.drawable.button_jilu);
        txt_three.setTextColor(getResources().getColor(R.color.text_color));
        txt_four.setBackgroundResource(R.drawable.button_jilu);
        txt_four.setTextColor(getResources().getColor(R.color.text_color));
        txt_five.setBackgroundResource(R.drawable.button_jilu);
        txt_five.setTextColor(getResources().getColor(R.color.text_color));
        txt_six.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_six.setTextColor(getResources().getColor(R.color.white));
        txt_seven.setBackgroundResource(R.drawable.button_jilu);
        txt_seven.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * Selects the last choice. initDex calls it for a stored "7", and onClick calls it when
     * txt_seven is tapped.
     */
    public void Seven() {
        txt_one.setBackgroundResource(R.drawable.button_jilu);
        txt_one.setTextColor(getResources().getColor(R.color.text_color));
        txt_two.setBackgroundResource(R.drawable.button_jilu);
        txt_two.setTextColor(getResources().getColor(R.color.text_color));
        txt_three.setBackgroundResource(R.drawable.button_jilu);
        txt_three.setTextColor(getResources().getColor(R.color.text_color));
        txt_four.setBackgroundResource(R.drawable.button_jilu);
        txt_four.setTextColor(getResources().getColor(R.color.text_color));
        txt_five.setBackgroundResource(R.drawable.button_jilu);
        txt_five.setTextColor(getResources().getColor(R.color.text_color));
        txt_six.setBackgroundResource(R.drawable.button_jilu);
        txt_six.setTextColor(getResources().getColor(R.color.text_color));
        txt_seven.setBackgroundResource(R.drawable.button_backgrounds_xml);
        txt_seven.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Returns the fixed title for this screen through the base activity's title hook.
     */
    @Override
    protected String getActivtyTitle() {
        return "筛选";
    }

}
