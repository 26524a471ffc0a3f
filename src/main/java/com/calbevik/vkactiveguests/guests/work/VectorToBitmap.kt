package com.calbevik.vkactiveguests.guests.work

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat

/**
 * Draws a drawable resource (vector or bitmap) into a Bitmap of its intrinsic size, at least 1x1.
 * Returns null when the resource can't be loaded.
 */
fun vectorToBitmap(context: Context, resId: Int): Bitmap? {
    val drawable = ContextCompat.getDrawable(context, resId) ?: return null
    // The drawable's own bitmap is returned as is, with no new bitmap drawn.
    if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
    // Drawables without an intrinsic size report -1, and these become a 1x1 bitmap.
    val bitmap = Bitmap.createBitmap(
        maxOf(drawable.intrinsicWidth, 1), maxOf(drawable.intrinsicHeight, 1), Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}
