package com.melvelor.ratingdialog

import androidx.appcompat.app.AlertDialog
import com.melvelor.classes.MelvelorActivity
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Shows the rating dialog in the resumed activity when a rating event arrives. The activity
 * subscribes on resume and disposes both subscriptions on pause, so only the screen in front
 * shows it.
 */
class RatingDialogController {
    @Inject
    lateinit var eventsManager: RatingEventsManager

    @JvmField
    var eventsSubscription: Disposable? = null

    @JvmField
    var dialogSubscription: Disposable? = null

    fun onRatingEvent(activity: MelvelorActivity, event: RatingEventsManager.RatingEvent) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(event.title)
            .setMessage(event.message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
