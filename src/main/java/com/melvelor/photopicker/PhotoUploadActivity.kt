/*
 * Chains PhotoConfirmationActivity's result into an upload. A confirmed uri loads the V2 links and
 * sends the photo with uploadPicture to the gallery link while a loading view shows. Success sets
 * RESULT_OK and finishes. Failure shows a toast and finishes with no result, and so does backing
 * out of confirmation. The confirmed uri is saved across recreation and the upload restarts from
 * it; the running upload is disposed on destroy.
 */
package com.melvelor.photopicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.melvelor.App
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.photopicker.profilephoto.pickerLoading
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Adds a photo to the own gallery: the user picks and confirms it, then it is scaled to the crop
 * size and uploaded. The result is OK once the photo is stored.
 */
class PhotoUploadActivity : MelvelorActivity() {

    /**
     * Compose state, so the loading view appears as soon as an upload starts.
     */
    private var loading by mutableStateOf(false)
    /**
     * Kept so onDestroy can stop result delivery to a destroyed activity.
     */
    private var upload: Disposable? = null
    private var pendingUri: Uri? = null

    private val confirmation = registerForActivityResult(PhotoConfirmationActivity.Contract()) { uri ->
        if (uri == null) return@registerForActivityResult finish()
        startUpload(uri)
    }

    private fun startUpload(uri: Uri) {
        // Remembered before the upload so a recreation mid-upload can start it again.
        pendingUri = uri
        loading = true
        // 1080 when the intent carries no size.
        val width = intent.getIntExtra(EXTRA_WIDTH, DEFAULT_SIZE)
        val height = intent.getIntExtra(EXTRA_HEIGHT, DEFAULT_SIZE)
        upload = App.component.v2Loader.load()
            .flatMapCompletable { App.component.rxNetworkHelper.uploadPicture(this, it.links.gallery, uri, width, height) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                setResult(Activity.RESULT_OK)
                finish()
            }, {
                Timber.w(it, "The photo upload failed")
                Toast.makeText(this, R.string.photo_select_failed, Toast.LENGTH_SHORT).show()
                finish()
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // While loading is false nothing is drawn; pickerLoading gets finish as its callback.
        setContent { if (loading) pickerLoading(loading, ::finish) }
        // On recreation without a saved uri, confirmation is still open and its result reaches the
        // registered callback.
        if (savedInstanceState == null) confirmation.launch(Unit)
        else savedInstanceState.getParcelable<Uri>(KEY_URI)?.let(::startUpload)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_URI, pendingUri)
    }

    override fun onDestroy() {
        upload?.dispose()
        super.onDestroy()
    }

    class IntentBuilder(private val activity: Activity) {
        private var width = DEFAULT_SIZE
        private var height = DEFAULT_SIZE

        fun setCropSize(width: Int, height: Int) = apply {
            this.width = width
            this.height = height
        }

        /**
         * The crop size travels as intent extras that startUpload reads back.
         */
        fun build(): Intent = Intent(activity, PhotoUploadActivity::class.java).putExtra(EXTRA_WIDTH, width).putExtra(EXTRA_HEIGHT, height)
    }

    private companion object {
        const val EXTRA_WIDTH = "crop_width"
        const val EXTRA_HEIGHT = "crop_height"
        const val KEY_URI = "pending_uri"
        const val DEFAULT_SIZE = 1080
    }
}
