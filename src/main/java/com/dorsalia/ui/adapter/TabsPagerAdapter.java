package com.dorsalia.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorsalia.swipetab.ConvertFragment;
import com.dorsalia.swipetab.ConvertedFragment;
import com.dorsalia.swipetab.MergeFragment;
import com.dorsalia.swipetab.MetadataChangeFragment;
import com.dorsalia.swipetab.MixFragment;
import com.dorsalia.swipetab.RecordingsFragment;
import com.dorsalia.swipetab.TrimmedFragment;
import com.mp3.converter.audioeditor.activity.MainActivity;

/**
 * The pages of My creations, in the order CreationActivity adds its tabs: Trimmed, Merged, Mixed,
 * Format Conversion, MetadataChange, Recordings (only where a sound recorder exists) and
 * VideoToAudio.
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Decided once, as CreationActivity decides it: a failing recorder check means no Recordings page.
     */
    private final boolean hasRecorder;

    public TabsPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        boolean recorder;
        try {
            // An exception counts as having no recorder, so pages and tabs stay in step.
            recorder = MainActivity.hasRecorder(context);
        } catch (Exception e) {
            recorder = false;
        }
        hasRecorder = recorder;
    }

    @Override
    public Fragment getItem(int index) {
        // Without the recorder the Recordings page is left out, so VideoToAudio moves up to 5.
        if (!hasRecorder && index >= 5) {
            // For example, without a recorder index 5 becomes 6, which is VideoToAudio.
            index++;
        }
        switch (index) {
            case 0:
                return new TrimmedFragment();
            case 1:
                return new MergeFragment();
            case 2:
                return new MixFragment();
            case 3:
                return new ConvertFragment();
            case 4:
                return new MetadataChangeFragment();
            case 5:
                return new RecordingsFragment();
            // Index 6, the VideoToAudio page, is the last one.
            default:
                return new ConvertedFragment();
        }
    }

    @Override
    public int getCount() {
        // The count must equal the number of tabs, since each page selects the tab at the same
        // index.
        return hasRecorder ? 7 : 6;
    }
}
