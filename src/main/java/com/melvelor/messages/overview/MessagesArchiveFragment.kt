/*
 * Shows the messages archive screen and supplies the colour and icon for the swipe-to-delete and
 * swipe-to-archive backgrounds. View model side effects are observed for the lifetime of each
 * view. The only effect handled, CloseScreen, leaves the screen through the activity's back
 * handling. Push update events are subscribed in onResume and unsubscribed in onPause. Of those
 * events, MessagesUpdate is the only type passed on to the view model; all others are ignored.
 */
package com.melvelor.messages.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.color.MaterialColors
import com.melvelor.R
import com.melvelor.messages.SwipeToDeleteCallback.SwipeBackgroundConfig
import com.melvelor.messages.overview.mqtt.MessagesOverviewPushinatorListener
import com.melvelor.messages.overview.mqtt.MessagesOverviewUpdateEvent
import com.melvelor.observeEffect
import com.melvelor.viewmodel.melvelorFragmentViewModel
import javax.inject.Inject
import timber.log.Timber

class MessagesArchiveFragment : HiltMessagesArchiveFragment() {

    @Inject
    lateinit var pushinatorListener: MessagesOverviewPushinatorListener

    override val viewModel: MessagesArchiveViewModel by melvelorFragmentViewModel()

    override fun getScreenName(): String = "messages archive"

    override val isSwipeEnabled: Boolean
        get() = true

    /**
     * Stored in a field so the same lambda instance is handed to every subscribe call, rather than
     * a new lambda on each resume.
     */
    private val updateListener: (MessagesOverviewUpdateEvent) -> Unit = {
        handleUpdateEvent(this, it)
    }

    /**
     * The drawable is forced non-null with !!, so a missing resource throws here instead of
     * drawing an empty background.
     */
    override fun createDeleteBackground(view: View): SwipeBackgroundConfig = SwipeBackgroundConfig(
            MaterialColors.getColor(view, R.attr.alertsA1),
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_jr3_cross)!!
    )

    override fun createArchiveBackground(view: View): SwipeBackgroundConfig = SwipeBackgroundConfig(
            MaterialColors.getColor(view, R.attr.specialsSP2),
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_jr3_archive)!!
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.messages_archive, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Effects are observed once per view, before onScreenResumed in onResume, so any side
        // effect that call triggers already has a subscriber.
        viewModel.observeSideEffects()
                .observeEffect(
                        viewLifecycleOwner,
                        { handleArchiveEffect(this, it) },
                        { logSideEffectError(it) }
                )
    }

    /**
     * Unsubscribing before super.onPause stops update events from reaching the view model once the
     * screen starts pausing. Paired with the subscribe in onResume, this keeps subscriptions
     * balanced across repeated resume and pause cycles.
     */
    override fun onPause() {
        pushinatorListener.unsubscribe()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The view model is told about the resume before push updates are subscribed, so this call
        // runs before any forwarded update.
        viewModel.onScreenResumed()
        pushinatorListener.subscribe(updateListener)
    }

    private fun logSideEffectError(it: Throwable) {
        Timber.e(it, "messages view model archive side effect error!")
    }

    private fun handleArchiveEffect(f: MessagesArchiveFragment, it: MessagesArchiveViewModel.ArchiveSideEffect) {
        f.handleSideEffect(it)
    }

    /**
     * Written as a when over the side effect type, so each new ArchiveSideEffect case must get a
     * branch here.
     */
    private fun MessagesArchiveFragment.handleSideEffect(effect: MessagesArchiveViewModel.ArchiveSideEffect) = when (effect) {
        MessagesArchiveViewModel.ArchiveSideEffect.CloseScreen -> {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Only MessagesUpdate reaches the view model; every other MessagesOverviewUpdateEvent subtype
     * falls to the else branch and is dropped.
     */
    private fun handleUpdateEvent(f: MessagesArchiveFragment, updateEvent: MessagesOverviewUpdateEvent) {
        when (updateEvent) {
            is MessagesOverviewUpdateEvent.MessagesUpdate -> f.viewModel.onMessagesUpdate(updateEvent)
            else -> Unit
        }
    }
}
