/*
 * Pages three search tabs: position 0 is a SearchTabAllFragment, and positions 1 and 2 are each a
 * SearchTabProductFragment. The tabs are titled 全部, 在线投保 and 计划书. A map from position to fragment
 * is kept in step with the pager, so getFragment returns the fragment currently in use.
 */
package com.galravel.insurance.module.main.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galravel.insurance.module.main.ui.fragment.SearchTabAllFragment;
import com.galravel.insurance.module.main.ui.fragment.SearchTabProductFragment;

import java.util.HashMap;

public final class SearchPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private final HashMap<Integer, Fragment> fragments;

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new SearchTabAllFragment();
        } else {
            fragment = new SearchTabProductFragment();
        }

        this.fragments.put(position, fragment);
        return fragment;
    }

    /**
     * Returns null for a position that is not instantiated at the moment.
     */
    public final Fragment getFragment(int position) {
        return this.fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a fragment the manager restored without calling getItem. The
        // map is updated here so that it points at the fragment actually shown.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        this.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removed after the base class detaches the fragment, so getFragment no longer returns it.
        this.fragments.remove(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch(position) {
            case 0:
                return "全部";
            case 1:
                return "在线投保";
            case 2:
                return "计划书";
            default:
                return super.getPageTitle(position);
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    public SearchPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragments = new HashMap();
    }
}
