/*
 * Feeds a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter. It can also
 * supply page titles from a parallel string array, or from the superclass default when no array is
 * given.
 */
package com.meltelix.business.school.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Fragment页面适配器，可选页标题
 */
public class FragmentPageChangeAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    /**
     * Indexed like fragments; when non-null it must be at least as long as the fragment list, or
     * getPageTitle throws for the later positions.
     */
    private String[] strings;

    public FragmentPageChangeAdapter(FragmentManager fm, List<Fragment> fragments, String[] strings) {
        super(fm);
        this.fragments = fragments;
        this.strings = strings;
    }

    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Page count comes from the fragment list alone; the titles never affect it.
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (strings!=null) {
            return strings[position];
        }
        // With no title array, this falls back to PagerAdapter's default title, which is null.
        return super.getPageTitle(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        super.destroyItem(container, position, object);
    }
}
