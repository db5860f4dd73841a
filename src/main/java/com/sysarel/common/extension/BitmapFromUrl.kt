/*
 * Resolves one drawable, from Coil or the fallback, and renders it to a bitmap of exactly the
 * target size.
 */
package com.sysarel.common.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.core.graphics.drawable.toBitmap

import coil.executeBlocking
import coil.imageLoader
import coil.request.ImageRequest

/**
 * Loads an image, blocking the calling thread, scaled to targetPx (height to width). The fallback is
 * drawn instead when there is no URL or the image can't be loaded; null when neither gives a drawable.
 */
fun getBitmapFromURLBlocking(
    url: String?,
    context: Context,
    fallbackDrawable: Drawable?,
    targetPx: Pair<Int, Int>,
): Bitmap? {
    // targetPx is (height, width), while Coil and toBitmap take width first.
    val (height, width) = targetPx
    val drawable = url?.let {
        // A failed load gives a null drawable, so the fallback is used; allowHardware(false) keeps
        // the result a software bitmap.
        context.imageLoader.executeBlocking(
            ImageRequest.Builder(context).data(it).size(width, height).allowHardware(false).build()
        ).drawable
    } ?: fallbackDrawable
    return drawable?.toBitmap(width, height)
}
