/*
 * Pager adapter for the landing screen. It splits ActivityWelcomePage.menuItems into pages of five
 * and creates a LandingButtonsFragment for each page index, and that fragment binds its own slice
 * of items. Page titles are empty.
 */
package com.sellerel.android.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sellerel.android.ActivityWelcomePage;

public final class LandingPagerAdapter extends FragmentPagerAdapter {
    private static Context appContext;
    private int pageCount = 0;

    public LandingPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        appContext = context;

        // Calculate the number of pages we'll need based on the number of menu items we have / 5 rounded up
        int menuItemCount = ActivityWelcomePage.menuItems.size();
        // Rounds up: 12 items give 12/5 = 2 plus 1, so 3 pages; 10 items give exactly 2; 0 items
        // give 0 pages.
        if (menuItemCount % 5 == 0)
            pageCount = menuItemCount / 5;
        else
            pageCount = (int) Math.floor(menuItemCount / 5) + 1;
    }

    @Override
    public final int getCount() {
        return pageCount;
    }

    @Override
    public final Fragment getItem(int position) {
        return LandingButtonsFragment.newInstance(appContext, position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return "";
    }
}
