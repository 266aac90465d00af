/*
 * Builds the rating dialog for one RatingEvent and posts the chosen stars. The positive button
 * stays disabled until a star is set. Pressing it either posts the rating, dismisses the dialog
 * and opens the store page, or swaps the buttons for a feedback form whose submit posts the rating
 * and the note. The two Disposable fields are public so the owning activity can hold and dispose
 * them. send overwrites dialogSubscription on each call.
 */
package com.melvelor.ratingdialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import app.ui.binding.RatingDialogBinding
import com.melvelor.classes.MelvelorActivity
import com.melvelor.network.RxNetworkHelper
import com.melvelor.v2.V2Loader
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

/**
 * Shows the rating dialog in the resumed activity when a rating event arrives. The activity
 * subscribes on resume and disposes both subscriptions on pause, so only the screen in front
 * shows it. Four stars or more go to the store; fewer ask what to improve. Each rating is sent to
 * `links.rateapp`.
 */
class RatingDialogController {
    /**
     * The three injected fields must be filled before onRatingEvent runs; send reads v2Loader and
     * networkHelper.
     */
    @Inject
    lateinit var eventsManager: RatingEventsManager

    @Inject
    lateinit var v2Loader: V2Loader

    @Inject
    lateinit var networkHelper: RxNetworkHelper

    /**
     * Written and disposed by the owner; this class never assigns it.
     */
    @JvmField
    var eventsSubscription: Disposable? = null

    @JvmField
    var dialogSubscription: Disposable? = null

    fun onRatingEvent(activity: MelvelorActivity, event: RatingEventsManager.RatingEvent) {
        // When the activity is finishing, the event is dropped and no dialog is built.
        if (activity.isFinishing) return
        val binding = RatingDialogBinding.inflate(activity.layoutInflater)
        binding.title.text = event.title
        binding.subtitle.text = event.message
        binding.positiveButton.isEnabled = false
        // Any non-zero value enables the button, and clearing the bar back to 0 disables it again.
        binding.ratingBar.setOnRatingBarChangeListener { _, rating, _ -> binding.positiveButton.isEnabled = rating > 0 }
        val dialog = AlertDialog.Builder(activity).setView(binding.root).show()
        // Read at each click so the latest stars count. toInt truncates, so a bar at 3.5 gives 3.
        val rating = { binding.ratingBar.rating.toInt() }
        binding.negativeButton.setOnClickListener { dialog.dismiss() }
        binding.positiveButton.setOnClickListener {
            // For example, 4 or 5 goes to the store, while 1 to 3 opens the feedback form.
            if (rating() >= STORE_RATING) {
                send(rating(), null)
                dialog.dismiss()
                openStore(activity)
            } else {
                // Stays in the same dialog: the first buttons hide and the feedback views appear.
                // Nothing is sent until submit.
                binding.buttons.isVisible = false
                binding.feedbackTitle.isVisible = true
                binding.feedback.isVisible = true
                binding.feedbackButtons.isVisible = true
            }
        }
        binding.feedbackSubmitButton.setOnClickListener {
            // Sends the field's text as it stands, so an empty field posts an empty note.
            send(rating(), binding.feedback.text.toString())
            dialog.dismiss()
        }
        binding.feedbackCancelButton.setOnClickListener { dialog.dismiss() }
    }

    private fun send(rating: Int, note: String?) {
        // listOfNotNull drops the note pair when note is null, so a store rating of 5 sends only
        // rating=5, while feedback sends both rating and note.
        val params = listOfNotNull("rating" to rating.toString(), note?.let { "note" to it }).toMap()
        dialogSubscription = v2Loader.load()
            .flatMapCompletable { networkHelper.post(it.links.rateapp, params) }
            .subscribe({}, Timber::w)
    }

    /**
     * If no app can handle the store link, the error is only logged and the dialog is already
     * gone.
     */
    private fun openStore(activity: MelvelorActivity) = try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")))
    } catch (e: ActivityNotFoundException) {
        Timber.w(e)
    }

    private companion object {
        const val STORE_RATING = 4
    }
}
