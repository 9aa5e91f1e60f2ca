/*
 * Shows a static promotion-rules screen with selectable text, and a tap on the ll_body container
 * closes it. TextClick is a ClickableSpan whose click and styling callbacks do nothing.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

//推广规则
public class ExtensionRules extends AutoLayoutActivity {
    private TextView textView;

    private LinearLayout ll_body;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_exten);
        textView = (TextView) findViewById(R.id.tvtv);
        // Selectable text lets the user long-press and copy the rules.
        textView.setTextIsSelectable(true);
        ll_body= (LinearLayout) findViewById(R.id.ll_body);
        // Any tap on the body container finishes the activity, so the whole area acts as a close
        // button.
        ll_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    protected String getActivtyTitle() {
        return "推广规则";
    }


    /**
     * 点击超链接的工具类
     */
    private class TextClick extends ClickableSpan {

        @Override
        // 当TextView被点击后，回调这个方法
        public void onClick(View widget) {
        }

        @Override
        // 设置TextView的样式
        public void updateDrawState(TextPaint ds) {

        }
    }

}
