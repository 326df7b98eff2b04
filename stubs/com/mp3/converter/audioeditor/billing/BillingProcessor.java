package com.mp3.converter.audioeditor.billing;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the in-app billing processor behind the "remove ads" purchase. It opens no
 * connection to a store and never reports a purchase on its own: {@link #purchase} starts
 * nothing and answers false, and {@link #isPurchased} answers false for every product unless a
 * test called {@link #setPurchasedForTest}.
 */
public class BillingProcessor {
    private final Set<String> purchased = new HashSet<>();

    public BillingProcessor(Context context) {
    }

    /**
     * Would start the store's purchase flow for the product: no store is reachable, nothing is
     * bought; answers false (no flow started).
     */
    public boolean purchase(Activity activity, String productId) {
        return false;
    }

    /**
     * Whether the product is owned: false unless a test marked it.
     */
    public boolean isPurchased(String productId) {
        return purchased.contains(productId);
    }

    /**
     * For tests only: marks the product as owned.
     */
    public void setPurchasedForTest(String productId) {
        purchased.add(productId);
    }
}
