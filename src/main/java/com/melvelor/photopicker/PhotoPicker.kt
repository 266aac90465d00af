/*
 * Picks a photo from the gallery and returns its centre cropped to a fixed size as base-64 JPEG.
 * IntentBuilder puts the size into the intent, and PhotoPickerActivity reads it, decodes and crops
 * the chosen image, and echoes the size back. handleResult turns the result into a cancelled,
 * failed or picked callback, all tagged with the gallery source.
 */
package com.melvelor.photopicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import java.io.ByteArrayOutputStream

/**
 * Picks a photo from the device's gallery and crops it to the size asked for: [IntentBuilder]
 * starts [PhotoPickerActivity] for a result, and [handleResult] reads that result.
 */
object PhotoPicker {
    private const val EXTRA_CROP_WIDTH = "cropWidth"
    private const val EXTRA_CROP_HEIGHT = "cropHeight"
    private const val EXTRA_IMAGE = "image"
    private const val SOURCE_GALLERY = "gallery"

    /** The cropped photo, a JPEG in base 64. */
    data class PickedResult(val image: String, val width: Int, val height: Int)

    interface PhotoPickedListener {
        fun onPhotoPicked(result: PickedResult, source: String)

        fun onPhotoPickFailed(source: String)

        fun onPhotoPickCancelled(source: String)
    }

    /**
     * Both sizes stay 0 unless setCropSize is called, and they must be positive:
     * Bitmap.createBitmap rejects a zero size.
     */
    class IntentBuilder(private val activity: Activity) {
        private var width = 0
        private var height = 0

        fun setCropSize(width: Int, height: Int) = apply {
            this.width = width
            this.height = height
        }

        fun build(): Intent = Intent(activity, PhotoPickerActivity::class.java)
            .putExtra(EXTRA_CROP_WIDTH, width)
            .putExtra(EXTRA_CROP_HEIGHT, height)
    }

    @JvmStatic
    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?, listener: PhotoPickedListener) {
        val image = data?.getStringExtra(EXTRA_IMAGE)
        when {
            // Checked first: a cancelled pick reports cancellation even when data is present.
            resultCode != Activity.RESULT_OK -> listener.onPhotoPickCancelled(SOURCE_GALLERY)
            // An OK result without an image means the chosen file could not be opened or decoded.
            image == null -> listener.onPhotoPickFailed(SOURCE_GALLERY)
            else -> listener.onPhotoPicked(
                PickedResult(image, data.getIntExtra(EXTRA_CROP_WIDTH, 0), data.getIntExtra(EXTRA_CROP_HEIGHT, 0)),
                SOURCE_GALLERY,
            )
        }
    }

    /** Asks the gallery for an image, then answers with its centre cropped to the size asked for. */
    class PhotoPickerActivity : ComponentActivity() {
        private val pick = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri == null) {
                // The gallery was backed out of, so the result is a cancellation.
                setResult(RESULT_CANCELED)
            } else {
                val width = intent.getIntExtra(EXTRA_CROP_WIDTH, 0)
                val height = intent.getIntExtra(EXTRA_CROP_HEIGHT, 0)
                // A null stream, a failed decode or an exception all give a null image; the result
                // is still OK, so handleResult reports a failure.
                val image = runCatching { contentResolver.openInputStream(uri)!!.use(BitmapFactory::decodeStream)!! }.getOrNull()
                setResult(RESULT_OK, Intent().apply {
                    image?.let { putExtra(EXTRA_IMAGE, crop(it, width, height)) }
                    putExtra(EXTRA_CROP_WIDTH, width)
                    putExtra(EXTRA_CROP_HEIGHT, height)
                })
            }
            finish()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Only on first creation, so a recreated activity waits for the pending gallery result
            // instead of asking again.
            if (savedInstanceState == null) pick.launch("image/*")
        }

        private fun crop(image: Bitmap, width: Int, height: Int): String {
            // Picks the larger ratio so the scaled image covers the crop in both directions. For
            // example, a 4000x3000 image and a 1080x1080 crop give max(0.27, 0.36) = 0.36.
            val scale = maxOf(width.toFloat() / image.width, height.toFloat() / image.height)
            // maxOf keeps a side from dropping below the crop after truncation to Int. In the
            // example the scaled image is 1440x1080.
            val scaled = Bitmap.createScaledBitmap(image, maxOf(width, (image.width * scale).toInt()), maxOf(height, (image.height * scale).toInt()), true)
            // Centres the crop: in the example the x offset is (1440 - 1080) / 2 = 180 and the y
            // offset is 0.
            val cropped = Bitmap.createBitmap(scaled, (scaled.width - width) / 2, (scaled.height - height) / 2, width, height)
            val bytes = ByteArrayOutputStream().also { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
            // NO_WRAP leaves out line breaks, so the whole JPEG is one unbroken string.
            return Base64.encodeToString(bytes, Base64.NO_WRAP)
        }
    }
}
