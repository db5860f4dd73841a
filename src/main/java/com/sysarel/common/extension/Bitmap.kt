/*
 * Overlays optional bitmaps onto a copy of a base image, and passes bitmaps through a WebP encode
 * and decode, returning the decoded result.
 */
package com.sysarel.common.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Build

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

fun Bitmap.mergeWith(vararg bitmaps: Bitmap?): Bitmap {
    // With no arguments the receiver itself is returned, not a copy or a re-encoded bitmap.
    if (bitmaps.isEmpty()) return this

    val mutableBitmap = copy(Bitmap.Config.ARGB_8888, true)
    val mutableCanvas = Canvas(mutableBitmap)

    // Nulls are skipped, and each later bitmap is drawn at the origin over the earlier ones.
    bitmaps.forEach { bitmap ->
        bitmap?.let {
            mutableCanvas.drawBitmap(it, 0f, 0f, null)
        }
    }

    return mutableBitmap.compress()
}

fun Bitmap.compress(): Bitmap {
    val output = ByteArrayOutputStream()
    compress(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Bitmap.CompressFormat.WEBP_LOSSLESS
        } else {
            Bitmap.CompressFormat.WEBP
        },
        50, output
    )
    val inputStream = ByteArrayInputStream(output.toByteArray())
    // If decoding yields null, the original receiver is returned.
    return BitmapFactory.decodeStream(inputStream, null, null) ?: this
}
