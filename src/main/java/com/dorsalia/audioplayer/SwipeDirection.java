package com.dorsalia.audioplayer;

/**
 * Enum value which represents the direction of a swipe.
 */
enum SwipeDirection {
    SWIPE_UP,
    SWIPE_DOWN
}
