/*
 * Shows a static layout with no logic of its own. Back closes the screen and getActivtyTitle gives
 * the base activity a fixed title.
 */
package com.meltelix.business.school.activity;

import android.os.Bundle;
import android.view.View;

import com.meltelix.business.school.R;
import com.meltelix.business.school.auto.AutoLayoutActivity;

public class SqliteActivity extends AutoLayoutActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sqlite);
    }
    public void Back(View v){
        finish();
    }

    @Override
    protected String getActivtyTitle() {
        return "风险测评";
    }
}
