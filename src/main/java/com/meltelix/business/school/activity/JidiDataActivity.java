/*
 * Menu screen with three entries wired by xUtils click injection. One entry opens
 * BasedatajidiActivity. The other two open BaseDataActivity, passing on the areaId from this
 * screen's own intent together with a title and a rewardtype of "1" or "2".
 */
package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class JidiDataActivity extends AutoLayoutActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jidi_data);
        // Binds the @Event methods below to their view ids; without this call none of the entries
        // respond.
        x.view().inject(this);
    }

    @Override
    protected String getActivtyTitle() {
        return "基地数据";
    }

    public void Back(View view) {
        finish();
    }

    /**
     * This annotation is xUtils' org.xutils.view.annotation.Event, not the app's bean Event, and
     * it is applied here to a private method.
     */
    @Event(R.id.jidi_info)
    private void onBaseInfo(View view) {
        //基地信息
        Intent intent = new Intent(JidiDataActivity.this, BasedatajidiActivity.class);
        startActivity(intent);

    }

    @Event(R.id.jidi_cw)
    private void onCw(View view) {
        //基地常委奖励
        Intent intent = new Intent(JidiDataActivity.this, BaseDataActivity.class);
        intent.putExtra("areaId", getIntent().getStringExtra("areaId"));
        intent.putExtra("title", "基地常委业绩奖励记录");
        // Apart from the title, rewardtype "1" here versus "2" in linshi is the only thing that
        // separates the two reward lists.
        intent.putExtra("rewardtype", "1");
        startActivity(intent);
    }

    @Event(R.id.jidi_linshi)
    private void linshi(View view) {
        //基地委员
        Intent intent = new Intent(JidiDataActivity.this, BaseDataActivity.class);
        intent.putExtra("areaId", getIntent().getStringExtra("areaId"));
        intent.putExtra("title", "基地委员业绩奖励记录");
        intent.putExtra("rewardtype", "2");
        startActivity(intent);
    }

}
