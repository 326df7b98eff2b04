/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dorsalia.audioplayer.widget;

class UnusedPlaceholderHolder {
}
