// Stand-in written for this project: a small replacement for the SmoothRefreshLayout library, covering only what the app calls.
package me.dkzwm.widget.srl.extra;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Date;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.indicator.IIndicator;

/**
 * A text refresh view: a line telling what pulling or releasing does, or that the refresh runs, and
 * under it the time of the last successful refresh, kept in preferences under
 * {@link #setLastUpdateTimeKey(String)}.
 */
public abstract class AbsClassicRefreshView<T extends IIndicator> extends LinearLayout implements IRefreshView<T> {

    private static final String PREFS_NAME = "srl_classic_last_update_time";
    private static final int HEIGHT_DP = 60;

    private final TextView titleView;
    private final TextView lastUpdateView;
    private final ProgressBar progressBar;
    private int style = STYLE_DEFAULT;
    private String lastUpdateTimeKey;

    public AbsClassicRefreshView(Context context) {
        this(context, null);
    }

    public AbsClassicRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(HEIGHT_DP));

        progressBar = new ProgressBar(context);
        int size = dp(20);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = dp(10);
        progressBar.setVisibility(GONE);
        addView(progressBar, progressParams);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(Color.parseColor("#333333"));
        texts.addView(titleView);
        lastUpdateView = new TextView(context);
        lastUpdateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        lastUpdateView.setTextColor(Color.parseColor("#999999"));
        lastUpdateView.setVisibility(GONE);
        texts.addView(lastUpdateView);
        addView(texts, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        titleView.setText(getPullText());
    }

    /** Shown while pulling short of the refresh distance. */
    protected abstract String getPullText();

    /** Shown while pulled past the refresh distance. */
    protected abstract String getReleaseText();

    /** Shown while the refresh or load runs. */
    protected abstract String getRefreshingText();

    protected abstract String getCompleteText(boolean isSuccessful);

    public void setStyle(int style) {
        this.style = style;
        requestLayout();
    }

    @Override
    public int getStyle() {
        return style;
    }

    /**
     * Preferences key under which this view keeps the time of its last successful refresh; null
     * shows no time.
     */
    public void setLastUpdateTimeKey(String key) {
        lastUpdateTimeKey = key;
        updateLastUpdateText();
    }

    @Override
    public int getCustomHeight() {
        return 0;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFingerUp(SmoothRefreshLayout layout, T indicator) {
    }

    @Override
    public void onReset(SmoothRefreshLayout layout) {
        progressBar.setVisibility(GONE);
        titleView.setText(getPullText());
        updateLastUpdateText();
    }

    @Override
    public void onRefreshPrepare(SmoothRefreshLayout layout) {
        progressBar.setVisibility(GONE);
        titleView.setText(getPullText());
        updateLastUpdateText();
    }

    @Override
    public void onRefreshBegin(SmoothRefreshLayout layout, T indicator) {
        progressBar.setVisibility(VISIBLE);
        titleView.setText(getRefreshingText());
    }

    @Override
    public void onRefreshComplete(SmoothRefreshLayout layout, boolean isSuccessful) {
        progressBar.setVisibility(GONE);
        titleView.setText(getCompleteText(isSuccessful));
        if (isSuccessful && !TextUtils.isEmpty(lastUpdateTimeKey)) {
            getPrefs().edit().putLong(lastUpdateTimeKey, System.currentTimeMillis()).apply();
            updateLastUpdateText();
        }
    }

    @Override
    public void onRefreshPositionChanged(SmoothRefreshLayout layout, byte status, T indicator) {
        if (status == SmoothRefreshLayout.SR_STATUS_PREPARE && indicator.hasTouched()) {
            boolean over = indicator.getCurrentPos() >= indicator.getOffsetToRefresh();
            titleView.setText(over ? getReleaseText() : getPullText());
        }
    }

    @Override
    public void onPureScrollPositionChanged(SmoothRefreshLayout layout, byte status, T indicator) {
        // Moved only to show it while the other refresh view works: nothing it could start.
        progressBar.setVisibility(GONE);
        titleView.setText(getPullText());
    }

    private void updateLastUpdateText() {
        long time = TextUtils.isEmpty(lastUpdateTimeKey) ? 0 : getPrefs().getLong(lastUpdateTimeKey, 0);
        if (time <= 0) {
            lastUpdateView.setVisibility(GONE);
            return;
        }
        lastUpdateView.setVisibility(VISIBLE);
        lastUpdateView.setText("上次更新 " + DateFormat.format("MM-dd HH:mm", new Date(time)));
    }

    private SharedPreferences getPrefs() {
        return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
