/*
 * Feeds a ViewPager from a list of fragments and optional tab titles. The list and array are held
 * by reference, not copied, so outside changes show up on the next getCount or getItem. The pager
 * needs notifyDataSetChanged after such changes. When no title array is set, the superclass
 * default title is used.
 */
package com.module.config.base;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class BaseFragmentChangeAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private String[] strings;

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void setStrings(String[] strings) {
        this.strings = strings;
    }

    /**
     * Leaves fragments null, so setFragments must be called before the pager asks for getCount or
     * getItem, or a NullPointerException follows.
     */
    public BaseFragmentChangeAdapter(FragmentManager fm) {
        super(fm);
    }

    public BaseFragmentChangeAdapter(FragmentManager fm, List<Fragment> object, String[] strings) {
        super(fm);
        fragments = object;
        this.strings = strings;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (strings != null) {
            // The array needs at least getCount entries. For example, three fragments with two
            // titles throw ArrayIndexOutOfBoundsException at position 2.
            return strings[position];
        } else {
            return super.getPageTitle(position);
        }
    }
}
