/*
 * Binds a RadioGroup to a list of fragments so that checking the i-th radio child shows the i-th
 * fragment in one container and hides the rest. The constructor adds fragment 0 and registers
 * itself as the listener. After that, onCheckedChanged gates some tabs behind login, adds the
 * target fragment on first use, shows it, and posts EventBus events chosen by index. The
 * currentTab field, written only by showTab, is the shared state that getCurrentFragment and the
 * login redirects use to return to the previous tab. Radio children and fragments are matched by
 * position, so both lists must line up.
 */
package com.meltelix.business.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.meltelix.business.school.activity.MainActivity;
import com.meltelix.business.school.activity.SignInActivity;
import com.meltelix.business.school.bean.Event;
import com.meltelix.business.school.http.Constant;
import com.meltelix.business.school.utils.ShareUserInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment相关，页面切换
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {
    private List<Fragment> fragments; // 一个tab页面对应一个Fragment
    private RadioGroup rgs; // 用于切换tab
    private FragmentActivity fragmentActivity; // Fragment所属的Activity
    private int fragmentContentId; // Activity中所要被替换的区域的id
    /**
     * Starts at 0, matching the fragment added in the constructor, and is changed only by showTab.
     */
    private int currentTab; // 当前Tab页面索引
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener; // 用于让调用者在切换tab时候增加新的功能
    /**
     * Used only for the initial add; each tab switch starts its own transactions.
     */
    private FragmentTransaction ft;

    public FragmentTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments,
                              int fragmentContentId, RadioGroup rgs, final Context mContext) {
        this.fragments = fragments;
        this.rgs = rgs;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;
        this.mContext = mContext;
        // 默认显示第一页
        ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        // Requires a non-empty list. Only fragment 0 is added here; the others are added the first
        // time they are selected.
        ft.add(fragmentContentId, fragments.get(0));
        ft.commit();
        rgs.setOnCheckedChangeListener(this);
    }
    private Context mContext;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Login gate: with four children, positions 1 and 3 need a user id, and with three
        // children, position 2 does. Without a user id, the sign-in screen opens and the previous
        // tab is restored; only the four-tab position-1 case sets IS_LOGIN_SHOPING.
        if (rgs.getChildCount() == 4 && rgs.getChildAt(1).getId() == checkedId && ShareUserInfo.getInstance(fragmentActivity).getUserId() == null) {
            //转到登录
            fragmentActivity.startActivity(new Intent(mContext, SignInActivity.class));
            Constant.IS_LOGIN_SHOPING = true;
            showTab(currentTab);
            // Re-checking the previous radio button makes the group fire this listener again, this
            // time for that button.
            showIntentTab(currentTab);
            return;
        } else if (rgs.getChildCount() == 4 && rgs.getChildAt(3).getId() == checkedId && ShareUserInfo.getInstance(fragmentActivity).getUserId() == null) {
            //转到登录
            fragmentActivity.startActivity(new Intent(mContext, SignInActivity.class));
            showTab(currentTab);
            showIntentTab(currentTab);
            return;
        } else if (rgs.getChildCount() == 3 && rgs.getChildAt(2).getId() == checkedId && ShareUserInfo.getInstance(fragmentActivity).getUserId() == null) {
            //转到登录
            fragmentActivity.startActivity(new Intent(mContext, SignInActivity.class));
            showTab(currentTab);
            showIntentTab(currentTab);
            return;
        }
        // The checked child's position is used directly as the fragment index, so the i-th radio
        // child must belong to fragments.get(i).
        for (int i = 0; i < rgs.getChildCount(); i++) {

            if (rgs.getChildAt(i).getId() == checkedId) {
                Fragment fragment = fragments.get(i);
                FragmentTransaction ft = obtainFragmentTransaction(i);

                // Lifecycle callbacks are invoked directly on the fragment objects: the outgoing
                // tab gets onPause, and an already-added target gets onResume.
                getCurrentFragment().onPause(); // 暂停当前tab

                if (fragment.isAdded()) {
                    fragment.onResume(); // 启动目标tab的onResume()
                } else {
                    ft.add(fragmentContentId, fragment);
                }
                // showTab commits its own transactions and updates currentTab before this add
                // transaction is committed.
                showTab(i); // 显示目标tab
                ft.commit();
                // 如果设置了切换tab额外功能功能接口
                if (null != onRgsExtraCheckedChangedListener) {
                    onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(group, checkedId,
                            i);
                }

                // Events by position: 3 posts MyToMyEvent, 0 posts MyToTuiEvent, every position
                // except 3 posts MyEventMoney, and 3 with no user id also posts MyEvent.
                if (i == 3) {
                    EventBus.getDefault().post(new Event.MyToMyEvent());
                }

                if (i == 0) {
                    EventBus.getDefault().post(new Event.MyToTuiEvent());
                }

                if (i == 1) {
                    // With three tabs, position 1 is not gated above, so this is where it
                    // redirects. The tab has already been shown and the listener called, and the
                    // return skips the remaining events.
                    if (ShareUserInfo.getInstance(fragmentActivity).getUserId() == null) {
                        fragmentActivity.startActivity(new Intent(mContext, SignInActivity.class));
                        Constant.IS_LOGIN_SHOPING = true;
                        return;
                    }
                    ((MainActivity) fragmentActivity).getBootm().setVisibility(View.GONE);
                    EventBus.getDefault().post(new Event.WebUrlEvent("", Event.WebUrlEvent.TAB_CODE));
                }

                if (i == 3 && ShareUserInfo.getInstance(fragmentActivity).getUserId() == null) {
                    EventBus.getDefault().post(new Event.MyEvent());
                }

                if (i != 3) {
                    EventBus.getDefault().post(new Event.MyEventMoney());
                }

            }
        }
    }

    /**
     * 切换tab
     */
    public void showTab(int idx) {
        // Uses one transaction per fragment, each showing or hiding a single fragment and
        // committed on its own.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = obtainFragmentTransaction(idx);

            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
        // Set after the show and hide commits are queued, so getCurrentFragment returns the new
        // tab from here on.
        currentTab = idx; // 更新目标tab为当前tab
    }

    /**
     * 切换tab显示
     */
    public void showIntentTab(int index) {
        ((RadioButton) rgs.getChildAt(index)).setChecked(true);
        // The setChecked call above already runs onCheckedChanged for this button, so the tab is
        // shown a second time here.
        showTab(index);
    }

    /**
     * 获取一个新的FragmentTransaction
     */
    private FragmentTransaction obtainFragmentTransaction(int index) {
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        return ft;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

    /**
     * A concrete class with an empty method, so callers subclass it and override only what they
     * need. It is called after the switch commits, with the radio id and the matched position.
     */
    public static class OnRgsExtraCheckedChangedListener {
        public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {

        }
    }

    public OnRgsExtraCheckedChangedListener getOnRgsExtraCheckedChangedListener() {
        return onRgsExtraCheckedChangedListener;
    }

    public void setOnRgsExtraCheckedChangedListener(
            OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }

}
