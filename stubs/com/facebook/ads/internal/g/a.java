package com.facebook.ads.internal.g;

/**
 * Stand-in for Facebook Audience Network's internal image-cache callback (obfuscated name), as
 * {@code com.facebook.ads.internal.b.aa} implements it: {@code a()} when the images are cached,
 * {@code b()} when caching failed. Nothing in the stand-ins caches images, so nothing calls it.
 */
public interface a {
    void a();

    void b();
}
