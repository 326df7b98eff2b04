/*
 * Receives the index of the page EnchantedViewPager swiped off, once its animation ends.
 */
package com.dorsalia.audioplayer;

public interface SwipeCallback {
    void onSwiped(int position);
}
