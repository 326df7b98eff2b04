package com.dorsalia.swipetab;

import android.support.v4.view.ViewPager;

/**
 * Selects the action bar tab of the page the pager settles on, so a swipe moves the tabs too.
 */
class CreationPageChangeListener implements ViewPager.OnPageChangeListener {
    final CreationActivity activity;

    CreationPageChangeListener(CreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // This works only while TabsPagerAdapter's page order matches the order in which
        // CreationActivity adds tabs.
        activity.actionBar.setSelectedNavigationItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
