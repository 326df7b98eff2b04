/*
 * Gives the pager its carousel look and keeps the shared player position in step with the page the
 * user settles on. onPageSelected only stores the index in pager.currentPage. When scrolling goes
 * idle, onPageScrollStateChanged copies that index into PlayerState.position, clears playRequested
 * and posts an empty message to PlayerState.uiHandler. onPageScrolled finds the pages around the
 * current one by their ENCHANTED_VIEWPAGER_POSITION tags and interpolates their scale between 0.8
 * and 0.9 and their alpha between 0.5 and 1, gated by the pager's scaleEnabled and fadeEnabled
 * flags.
 */
package com.dorsalia.audioplayer;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorsalia.audioplayer.data.PlayerState;

class EnchantedPageChangeListener implements ViewPager.OnPageChangeListener {
    final EnchantedViewPager pager;

    EnchantedPageChangeListener(EnchantedViewPager enchantedviewpager) {

        pager = enchantedviewpager;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        try {
            if (i == ViewPager.SCROLL_STATE_IDLE) {
                // Only a real change is pushed, so settling back on the same page sends no message
                // and keeps playRequested as it was.
                if (PlayerState.position != pager.currentPage) {
                    PlayerState.playRequested = false;
                    PlayerState.position = pager.currentPage;
                    PlayerState.uiHandler.sendMessage(PlayerState.uiHandler.obtainMessage());
                }
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void onPageScrolled(int i, float f, int j) {

        // Offset f runs from 0, with page i fully shown, to 1, with page i+1 fully shown; anything
        // outside that range is ignored.
        if (f >= 0 && f <= 1) {

            // Fade out Current view
            View v1 = pager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + i);
            if (v1 != null) {
                if (pager.scaleEnabled) {
                    // The current page shrinks from 0.9 at f = 0 to 0.8 at f = 1; at f = 0.5 it is
                    // 0.85.
                    float floatValue_v1 = 0.9f - f * (0.9f - 0.8f);
                    v1.setScaleY(floatValue_v1);
                    v1.setScaleX(floatValue_v1);
                }
                if (pager.fadeEnabled) {
                    // Alpha falls from 1 to 0.5; f = 0.5 gives 0.75.
                    float floatValue_alpha = 1f - f * 0.5f;
                    v1.setAlpha(floatValue_alpha);
                }
            }

            // Fade in next view
            View v2 = pager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + (i + 1));
            if (v2 != null) {
                if (pager.scaleEnabled) {
                    // The page to the right grows from 0.8 to 0.9 and brightens from 0.5 to 1 as f
                    // rises, the reverse of the current page.
                    float floatValue_v2 = f * (0.9f - 0.8f) + 0.8f;
                    v2.setScaleY(floatValue_v2);
                    v2.setScaleX(floatValue_v2);
                }
                if (pager.fadeEnabled) {
                    float floatValue_v2 = f * 0.5f + 0.5f;
                    v2.setAlpha(floatValue_v2);
                }

            }
            // Fade in previous view
            View v0 = pager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + (i - 1));
            if (v0 != null) {
                if (pager.scaleEnabled) {
                    // The page to the left uses the same rising formulas as the right-hand page,
                    // so its scale and alpha also increase with f.
                    float floatValue_v0 = (0.9f - 0.8f) * f + 0.8f;
                    v0.setScaleY(floatValue_v0);
                    v0.setScaleX(floatValue_v0);
                }
                if (pager.fadeEnabled) {
                    float floatValue_v0 = f * 0.5f + 0.5f;
                    v0.setAlpha(floatValue_v0);
                }

            }

            // reset the view after the next one
            View v3 = pager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION" + (i + 2));
            // The page two ahead is held at the resting 0.8 scale and 0.5 alpha, so it starts from
            // that state when it comes into view.
            if (v3 != null) {
                if (pager.scaleEnabled) {
                    v3.setScaleX(0.8f);
                    v3.setScaleY(0.8f);
                }
                if (pager.fadeEnabled) {
                    v3.setAlpha(0.5f);
                }
            }

        }
    }

    @Override
    public void onPageSelected(int i) {
        // Only records the index; PlayerState is updated later, when the scroll state becomes
        // idle.
        pager.currentPage = i;
    }
}
