/*
 * Turns cache completion or failure into a call on adapter w's listener; both paths end in
 * a(boolean), which reports either a load or an error.
 */
package com.facebook.ads.internal.b;

import android.content.Context;

import com.facebook.ads.internal.g.a;

class aa implements a {
    final w b;
    final Context a_3;

    aa(w adapter, Context context) {
        this.b = adapter;
        this.a_3 = context;
    }

    private void a(boolean success) {
        // A failed cache still counts as loaded when E is false for this context; only failure
        // with E true reports error f.
        if (success || !com.facebook.ads.internal.o.a.E(this.a_3)) {
            this.b.h_3 = true;
            this.b.g.a(this.b);
            return;
        }
        this.b.g.a(this.b, com.facebook.ads.h.f);
    }

    @Override
    public void a() {
        a(true);
    }

    @Override
    public void b() {
        if (com.facebook.ads.internal.o.a.D(this.a_3)) {
            com.facebook.ads.internal.u.d.a.a(this.a_3, "cache", com.facebook.ads.internal.u.d.b_2.I, new Exception("Interstitial image cache failed"));
        }
        a(false);
    }
}
