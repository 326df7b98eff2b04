/*
 * Listens to the swipe-out animation EnchantedViewPager starts and, when it ends, passes the
 * pager's current item to swipeCallback; cancel, repeat and start are ignored.
 */
package com.dorsalia.audioplayer;

import android.animation.Animator;

class PageSwipeAnimatorListener implements Animator.AnimatorListener {
    final EnchantedViewPager pager;

    PageSwipeAnimatorListener(EnchantedViewPager enchantedviewpager) {
        pager = enchantedviewpager;
    }

    @Override
    public void onAnimationCancel(Animator animationEnd) {
    }

    @Override
    public void onAnimationEnd(Animator animationEnd) {
        pager.swipeCallback.onSwiped(pager.getCurrentItem());
    }

    @Override
    public void onAnimationRepeat(Animator animationEnd) {
    }

    @Override
    public void onAnimationStart(Animator animationEnd) {
    }
}
