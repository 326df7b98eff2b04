package com.mp3.converter.audioeditor.config;

/**
 * The app's ad switches, asked before a banner or a native ad is made. Both kinds of ad are on.
 */
public class AdConfig {
    private static AdConfig instance;

    public static AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    /**
     * Whether screens show a banner: on.
     */
    public boolean isBannerEnabled() {
        // This is a constant true, so every banner check passes; isNativeEnabled works the same
        // way for native ads.
        return true;
    }

    /**
     * Whether screens show a native ad: on.
     */
    public boolean isNativeEnabled() {
        return true;
    }
}
