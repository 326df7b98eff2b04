package com.dorsalia.waveformseekbar;

import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a time field hold only a whole number from min to max, or nothing (read as 0): an edit
 * whose result does not parse or falls outside the range is refused.
 */
public class TimeDigitsFilter implements InputFilter {
    private final int min;
    private final int max;

    public TimeDigitsFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public TimeDigitsFilter(@NonNull String min, @NonNull String max) {
        this(Integer.parseInt(min), Integer.parseInt(max));
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, @NonNull Spanned dest, int dstart, int dend) {
        // Builds the text as it would read after the edit, with dstart..dend of dest replaced. For
        // example, "5" typed at index 1 of "12" gives "152".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Clearing the field is always accepted, even when 0 is below min.
        if (result.length() == 0) {
            return null;
        }
        try {
            int value = Integer.parseInt(result);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException ignored) {
        }
        // An empty replacement drops the typed text and leaves the field as it was.
        return "";
    }
}
