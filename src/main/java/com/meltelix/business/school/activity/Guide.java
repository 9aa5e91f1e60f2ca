package com.meltelix.business.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.meltelix.business.school.R;
import com.meltelix.business.school.adapter.StartupPageAdapter;
import com.meltelix.business.school.auto.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * First-run guide, opened by WelcomeAct on the very first launch. The user swipes through the
 * guide pages; the button on the last page opens MainActivity and ends the guide.
 */
public class Guide extends AutoLayoutActivity {

    private static final int[] PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    private final List<ImageView> dots = new ArrayList<>();
    private Button btnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        ViewPager viewPager = findViewById(R.id.vp_guide);
        LinearLayout dotLayout = findViewById(R.id.ll_guide_dots);
        btnStart = findViewById(R.id.btn_guide_start);

        List<View> pages = new ArrayList<>();
        for (int page : PAGES) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(page);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pages.add(imageView);

            ImageView dot = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 6;
            params.rightMargin = 6;
            dotLayout.addView(dot, params);
            dots.add(dot);
        }
        StartupPageAdapter adapter = new StartupPageAdapter();
        adapter.setPageViews(pages, false);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        showPage(0);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Guide.this, MainActivity.class));
                finish();
            }
        });
    }

    /**
     * Highlights the dot of the shown page; the start button shows on the last page only.
     */
    private void showPage(int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == position ? R.drawable.guide_dot_on : R.drawable.guide_dot_off);
        }
        btnStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getActivtyTitle() {
        return "app引导页";
    }
}
