/*
 * Hosts a tabbed screen of created audio files, made of a ViewPager driven by action-bar tabs plus
 * a banner ad area. onCreate builds the pager and the tab bar, choosing six or seven tabs
 * depending on MainActivity.hasRecorder. It then starts the Facebook banner, and
 * CreationAdListener swaps in an AdMob banner if that banner reports an error. The running
 * instance is published in a static field from onCreate until onDestroy, and a back press may show
 * an ad instead of leaving the screen.
 */
package com.dorsalia.swipetab;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorsalia.ui.adapter.TabsPagerAdapter;
import com.google.android.gms.ads.AdView;
import com.mp3.converter.audioeditor.R;
import com.mp3.converter.audioeditor.activity.MainActivity;
import com.mp3.converter.audioeditor.monetization.AdManager;
import com.mp3.converter.audioeditor.analytics.AnalyticsTracker;
import com.mp3.converter.audioeditor.config.AdConfig;
import com.mp3.converter.audioeditor.ads.PermissionHelper;
import com.mp3.converter.audioeditor.ads.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class CreationActivity extends AppCompatActivity implements ActionBar.TabListener {
    private static final String TAG = CreationActivity.class.getName();
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no
     * CreationActivity is alive.
     */
    public static CreationActivity instance = null;

    /**
     * AdMob banner, created only by CreationAdListener when the Facebook banner fails; null until
     * then.
     */
    AdView adView;

    RelativeLayout adContainer;
    /**
     * Facebook banner; null until loadFacebookAd creates one, and reset to null by
     * CreationAdListener on error.
     */
    com.facebook.ads.AdView facebookAdView;

    public static CreationActivity getInstance() {
        return instance;
    }

    private ViewPager viewPager;
    android.support.v7.app.ActionBar actionBar;
    private boolean videoToMp3Enabled = false;
    @NonNull
    private List<String> tabTitles = new ArrayList<>();
    private TabsPagerAdapter pagerAdapter;

    private boolean exitAdShown;

    @Override
    public void onBackPressed() {
        try {
            // When the PermissionHelper check passes, the back press is consumed and an ad is
            // shown through the ads-package AdManager, a different class from the imported
            // monetization AdManager. Otherwise, or on any exception, the screen goes back
            // normally.
            if (PermissionHelper.hasPermission(this)) {
                exitAdShown = true;
                com.mp3.converter.audioeditor.ads.AdManager.showAd(this, "CreationActivity");
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.swap_activity);
        instance = this;

        viewPager = (ViewPager) findViewById(R.id.pager);
        adContainer = (RelativeLayout) findViewById(R.id.rll_activitycreation__rootAds);

        actionBar = getSupportActionBar();

        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), this);

        viewPager.setAdapter(pagerAdapter);

        actionBar.setHomeButtonEnabled(false);
        actionBar.setNavigationMode(android.support.v7.app.ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff7b43")));
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater renameinflater = LayoutInflater.from(this);
        View mCustomtheme = renameinflater.inflate(R.layout.custome_actionbar, null);
        actionBar.setCustomView(mCustomtheme);
        actionBar.setDisplayShowCustomEnabled(true);

        // An exception from hasRecorder counts as no recorder.
        try {
            if (MainActivity.hasRecorder(this)) {
                videoToMp3Enabled = true;
            }
        } catch (Exception e) {
            videoToMp3Enabled = false;
        }

        // Both lists share the first five tabs and end with VideoToMp3. The record tab is inserted
        // sixth only when enabled, which moves VideoToMp3 from position 5 to position 6.
        if (videoToMp3Enabled) {
            tabTitles.clear();
            tabTitles.add(getString(R.string.trimed_tab_text));
            tabTitles.add(getString(R.string.merged_tab_text));
            tabTitles.add(getString(R.string.mixed_tab_text));
            tabTitles.add(getString(R.string.convert_tab_text));
            tabTitles.add(getString(R.string.tag_tab_text));
            tabTitles.add(getString(R.string.record_tab_text));
            tabTitles.add(getString(R.string.main_activity_VideoToMp3_button));

            int tablength = tabTitles.size();
            for (int tabcount = 0; tabcount < tablength; tabcount++) {
                actionBar.addTab(actionBar.newTab().setText(tabTitles.get(tabcount)).setTabListener(this));
            }
        } else {
            tabTitles.clear();
            tabTitles.add(getString(R.string.trimed_tab_text));
            tabTitles.add(getString(R.string.merged_tab_text));
            tabTitles.add(getString(R.string.mixed_tab_text));
            tabTitles.add(getString(R.string.convert_tab_text));
            tabTitles.add(getString(R.string.tag_tab_text));
            tabTitles.add(getString(R.string.main_activity_VideoToMp3_button));

            int tablength = tabTitles.size();
            for (int tabcount = 0; tabcount < tablength; tabcount++) {
                actionBar.addTab(actionBar.newTab().setText(tabTitles.get(tabcount)).setTabListener(this));
            }
        }

        // Stores the string "false", not a boolean, as the gallery-activity preference.
        PrefsStore.getInstance(getApplicationContext()).setGalleryActivity("false");

        viewPager.setOnPageChangeListener(new CreationPageChangeListener(this));

        loadFacebookAd();
        preloadAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    private void loadFacebookAd() {
        // The Facebook banner is created only while AdManager reports it is not initialized, and
        // only once, because an existing facebookAdView blocks a second creation.
        boolean isLoaded = AdManager.getInstance().isInitialized();

        if (isLoaded) {
            return;
        }

        boolean facebookAdEnabled = AdConfig.getInstance().isBannerEnabled();

        if (facebookAdEnabled && facebookAdView == null) {
            facebookAdView = AdManager.getInstance().createFacebookBanner(this);

            // A null result from createFacebookBanner leaves the container empty and registers no
            // listener.
            if (facebookAdView != null) {
                adContainer.addView(facebookAdView);
                facebookAdView.setAdListener(new CreationAdListener(this));
                facebookAdView.a();
            }
        }
    }

    private void preloadAds() {
        AdManager.getInstance().isInitialized();
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // The tab position is used directly as the page index, so the tab order built in onCreate
        // must match the page order of the pager adapter.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.trackScreen("CreationActivity", CreationActivity.this);
    }
}
