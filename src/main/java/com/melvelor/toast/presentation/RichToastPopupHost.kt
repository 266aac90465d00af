/*
 * Attaches a RichToastPopupView to an activity's content view, feeding it the repository's toast
 * stream and sending clicks and dismissals back to the repository. showPopup is a member
 * extension, so it can only be called on a MelvelorActivity with a RichToastPopupHost in scope,
 * and the activity supplies the anchor offset and gravity.
 */
package com.melvelor.toast.presentation

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.toast.data.RichToast
import com.melvelor.toast.data.RichToastRepository
import javax.inject.Inject

class RichToastPopupHost @Inject constructor(
    private val richToastRepository: RichToastRepository
) {

    fun MelvelorActivity.showPopup() {
        val contentView = findViewById<ViewGroup>(android.R.id.content) ?: return
        val existingPopupView = contentView.findViewById<View>(R.id.richToastPopup)

        // Returns early when the view tree has no lifecycle owner or a view with the
        // richToastPopup id is already attached, so repeated calls add at most one popup.
        if (!contentView.hasLifecycleOwner() || existingPopupView != null) return

        contentView.addView(
            RichToastPopupView(
                context = contentView.context,
                toastFlow = richToastRepository.observeRichToasts(),
                onToastClicked = ::onToastClicked,
                onToastDismissed = { richToast -> richToastRepository.onRichToastDismissed(richToast) },
                getAnchorOffset = this::getRichToastAnchorOffset,
                getAnchorGravity = this::getRichToastAnchorGravity
            ),
            0,
            0
        )
    }

    private fun View.hasLifecycleOwner() = findViewTreeLifecycleOwner() != null

    private fun onToastClicked(richToast: RichToast) {
        richToastRepository.onRichToastClicked(richToast)
    }
}
