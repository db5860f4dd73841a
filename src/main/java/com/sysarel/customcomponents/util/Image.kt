/*
 * A closed set of image sources whose only kind is a local drawable.
 */
package com.sysarel.customcomponents.util

import android.graphics.drawable.Drawable

/**
 * An image to show in a component.
 */
sealed class Image {
    data class LocalImage(val drawable: Drawable) : Image()
}
