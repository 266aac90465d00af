/*
 * Opens the system content picker for images on first creation and shows a confirmation screen for
 * the chosen uri. Confirming returns the uri as result data with RESULT_OK. Cancelling either the
 * picker or the confirmation finishes with no result. The picked uri is kept across recreation in
 * the saved state, and Contract turns the activity result back into a nullable uri.
 */
package com.melvelor.photopicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import coil.compose.rememberAsyncImagePainter
import com.melvelor.compose.theme.MelvelorTheme

/** Lets the user pick a photo from the device and confirm it; the confirmed photo's uri is the result. */
class PhotoConfirmationActivity : ComponentActivity() {

    private var picked by mutableStateOf<Uri?>(null)

    /**
     * Registered as a field so the registration happens before the activity starts. A null uri
     * means the picker was backed out of, so the activity finishes.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri == null) finish() else picked = uri
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before setContent so the first composition already shows the photo.
        if (savedInstanceState != null) picked = savedInstanceState.getParcelable<Uri>(KEY_PICKED)
        setContent {
            MelvelorTheme {
                // Nothing is drawn until a uri is picked.
                picked?.let { uri ->
                    PhotoConfirmationComposable(
                        imagePainter = rememberAsyncImagePainter(uri),
                        onConfirmed = {
                            setResult(Activity.RESULT_OK, Intent().setData(uri))
                            finish()
                        },
                        onCancelled = ::finish,
                    )
                }
            }
        }
        // Only on first creation. After recreation the picker's pending result is delivered to the
        // registered callback instead of a second picker being opened.
        if (savedInstanceState == null) picker.launch("image/*")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null uri is saved too, so a restore before any pick restores null.
        outState.putParcelable(KEY_PICKED, picked)
    }

    private companion object {
        const val KEY_PICKED = "picked"
    }

    /** No input; the confirmed photo, or null when the user backed out. */
    class Contract : ActivityResultContract<Unit, Uri?>() {
        override fun createIntent(context: Context, input: Unit) = Intent(context, PhotoConfirmationActivity::class.java)

        /**
         * A code other than RESULT_OK or missing data both give null.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? = intent?.data?.takeIf { resultCode == Activity.RESULT_OK }
    }
}
