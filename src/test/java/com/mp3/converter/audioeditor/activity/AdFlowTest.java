/*
 * Checks two ad paths under Robolectric where no ad ever loads. In the first, MergeActivity ends
 * with no first-choice banner and a single AdView with no children in its ad container. In the
 * second, FilePickerActivity's back press still finishes the screen; MainActivity is set up first,
 * and each test idles the main looper so that callbacks posted by the ad code run before the
 * asserts.
 */
package com.mp3.converter.audioeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ad paths the screens rest on, with no ad ever filled: a banner falls back and stays
 * empty, and leaving a screen through its interstitial still closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

    @Test
    public void failedFacebookBannerGivesWayToAnEmptyAdMobBanner() {
        MergeActivity merge = Robolectric.buildActivity(MergeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(merge.facebookAd);
        assertEquals(1, merge.adContainer.getChildCount());
        assertTrue(merge.adContainer.getChildAt(0) instanceof AdView);
        assertEquals(0, ((ViewGroup) merge.adContainer.getChildAt(0)).getChildCount());
    }

    @Test
    public void backThroughTheInterstitialClosesTheScreen() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // ListActivity.action is static, so it is set before the picker is built, as if the picker
        // had been opened from the trim list.
        ListActivity.action = "trim";
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class).setup().get();

        picker.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(picker.isFinishing());
    }
}
