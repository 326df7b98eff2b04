/*
 * Maps an int to an orientation: 0 is unspecified, 2 horizontal, any other value vertical.
 */
package com.facebook.ads.internal.b;

public enum ab {
    UNSPECIFIED,
    VERTICAL,
    HORIZONTAL;

    public static ab a(int i) {
        return i == 0 ? UNSPECIFIED : i == 2 ? HORIZONTAL : VERTICAL;
    }
}
