/*
 * Feeds ViewPager2 from a list of fragments the caller has built. createFragment returns the
 * list's own instance for each position instead of making a new one, and getItemCount treats a
 * null list as zero pages.
 */
package com.braredor.scan.scanningking.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 adapter over a ready-made list of page fragments.
 */
public class ViewPageAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragmentList;

    public ViewPageAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragmentList) {
        super(fragmentManager, lifecycle);
        // The list is kept by reference, so changes the caller makes to it show through this
        // adapter.
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
