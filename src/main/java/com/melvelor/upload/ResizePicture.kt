/*
 * Decodes a picture from a content URI, scales it to fit the bounds and writes it to a temporary
 * JPEG in the cache directory.
 */
package com.melvelor.upload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import javax.inject.Inject

/** Scales pictures down before they are uploaded: a JPEG no larger than the size asked for. */
class ResizePicture @Inject constructor() {

    fun resize(context: Context, uri: Uri, maxWidth: Int, maxHeight: Int): File {
        val bitmap = context.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
            ?: error("Not a picture: $uri")
        // The scale never exceeds 1, so small pictures keep their size. A 4000×3000 picture with
        // bounds of 1000×1000 gets min(1, 0.25, 0.333) = 0.25, giving 1000×750.
        val scale = minOf(1f, maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        // Each side is kept at least 1 pixel, because a very thin picture could otherwise round to
        // zero width or height.
        val scaled = Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true)
        return File.createTempFile("upload", ".jpg", context.cacheDir).also { file ->
            file.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        }
    }

    private companion object {
        const val JPEG_QUALITY = 90
    }
}
