/*
 * Shows the activity_test layout after the AutoLayoutActivity onCreate has run, and returns null
 * from getActivtyTitle, the title hook it overrides from that base class. It also declares a
 * RecyclerView field and a SectionedRecyclerViewAdapter field.
 */
package com.meltelix.business.school;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.meltelix.business.school.auto.AutoLayoutActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

public class TestActivity extends AutoLayoutActivity {

    private RecyclerView recyclerView;
    private SectionedRecyclerViewAdapter sectionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

    @Override
    protected String getActivtyTitle() {
        return null;
    }
}
