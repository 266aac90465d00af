/*
 * Builds the deck view in code inside the inflated layout, draws a Compose header from the view
 * model's boost and filter flows, and routes card gestures and button taps to the view model.
 * State and one-shot effects are collected only while the view is started. Effects end up as
 * app-link navigation, a url or the match screen.
 */
package com.melvelor.zapping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.navigation.OpenUrlAction
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import com.melvelor.R
import com.melvelor.compose.theme.MelvelorTheme
import zapping.header.drawZappingHeader
import com.melvelor.ViewUtils
import com.melvelor.announcements.AnnouncementManager
import com.melvelor.data.referrer.tracking.ReferrerFactory
import com.melvelor.data.tracking.LikeMethod
import com.melvelor.featureflags.data.FeatureFlagStore
import com.melvelor.match.ShowMatch
import com.melvelor.screenshot.AppSection
import com.melvelor.view.ShowMelvelorToast
import com.melvelor.zapping.view.ZappingCardEvent
import com.melvelor.zapping.view.ZappingCardsView
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import platform.StringsProvider
import tracking.TrackingManager

/**
 * Home's zapping tab: the deck of users around, one card on top; swiping it right or tapping like
 * likes the user, swiping left or tapping pass passes, tapping the card opens the profile.
 */
class ZappingFragment : Hilt_ZappingFragment() {

    /**
     * Set from outside before onCreateView runs, where featureFlags and viewModelFactory are read;
     * reading any of them unset throws.
     */
    lateinit var announcementManager: AnnouncementManager
    lateinit var featureFlags: FeatureFlagStore
    lateinit var openUrlAction: OpenUrlAction
    lateinit var trackingManager: TrackingManager
    lateinit var showMelvelorToast: ShowMelvelorToast
    lateinit var showMatch: ShowMatch
    lateinit var stringsProvider: StringsProvider
    lateinit var viewModelFactory: ZappingViewModel.Factory

    lateinit var zappingCardsView: ZappingCardsView

    /**
     * Built on first access, which must come after viewModelFactory is set; the provider hands
     * back the same instance across view recreation.
     */
    val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[ZappingViewModel::class.java] }
    private var events: Disposable? = null

    /**
     * newInstance stores 0 for no user, so 0 reads back as null: newInstance(null) gives
     * Zapping(null), and newInstance(42) gives Zapping(42).
     */
    override fun getAppSection(): AppSection = AppSection.Zapping(requireArguments().getLong(ARG_USER_ID).takeIf { it != 0L })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_zapping, container, false)
        // The gesture config is read once per view creation, so a flag change takes effect with
        // the next view.
        zappingCardsView = ZappingCardsView(requireContext(), null, featureFlags.getFeatureFlags().gestureConfig)
        root.requireViewById<FrameLayout>(R.id.deckContainer).addView(zappingCardsView)
        root.requireViewById<ComposeView>(R.id.zappingHeader).setContent {
            MelvelorTheme {
                // Uses plain collectAsState, so the header keeps collecting while the composition
                // lives, not only while the view is started.
                val boost by viewModel.boostHeader.collectAsState()
                val filterActive by viewModel.filterActive.collectAsState()
                drawZappingHeader(
                    showIndicator = filterActive,
                    isBoosting = boost.isBoosting,
                    boostTimerText = boost.timerText,
                    onFiltersClicked = viewModel::onFiltersClicked,
                    onBoostClicked = viewModel::onBoostClicked,
                )
            }
        }
        // Both buttons swipe the top card through the cards view, tagged with LikeMethod.Button,
        // rather than calling the view model themselves.
        root.requireViewById<View>(R.id.likeButton).setOnClickListener { zappingCardsView.swipeTopCard(true, LikeMethod.Button) }
        root.requireViewById<View>(R.id.passButton).setOnClickListener { zappingCardsView.swipeTopCard(false, LikeMethod.Button) }
        // One subscription per created view, disposed in onDestroyView so a recreated view does
        // not add a second.
        events = zappingCardsView.events.subscribe(::onCardEvent)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Restarts on each return to STARTED: the filter is read again and both collections
            // resume, and they are cancelled when the view stops. Effects sent in the meantime
            // wait in the view model's unlimited channel.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadFilter()
                launch { viewModel.state.collect { showDeck(view, it) } }
                launch { viewModel.sideEffectFlow.collect(::onSideEffect) }
            }
        }
    }

    override fun onDestroyView() {
        events?.dispose()
        super.onDestroyView()
    }

    private fun showDeck(root: View, state: ZappingViewModel.State) {
        val pair = state.pair
        // The empty text appears only once loading has finished with no cards, so the first load
        // shows neither cards nor the message.
        ViewUtils.setVisible(root.requireViewById<View>(R.id.emptyText), pair == null && !state.loading)
        // The pair is the top card and the one under it, rebound on every state change.
        if (pair == null) zappingCardsView.removeAllViews() else zappingCardsView.bindCards(pair, false, false)
    }

    private fun onCardEvent(event: ZappingCardEvent) {
        // PhotoClicked bypasses the view model and opens the profile directly. An action option
        // without a url does nothing, and other events are ignored.
        when (event) {
            is ZappingCardEvent.Liked -> viewModel.vote(event.card, true)
            is ZappingCardEvent.Disliked -> viewModel.vote(event.card, false)
            is ZappingCardEvent.CardSelected -> viewModel.openProfile(event.card)
            is ZappingCardEvent.PhotoClicked -> onSideEffect(ZappingSideEffect.OpenProfile(event.userId))
            is ZappingCardEvent.ActionCardActionSelected -> event.option.url?.let { openUrlAction(it) }
            else -> Unit
        }
    }

    private fun onSideEffect(effect: ZappingSideEffect) {
        when (effect) {
            is ZappingSideEffect.ShowMatch -> showMatch.show(effect.userId, ReferrerFactory.fromString(REFERRER)!!)
            is ZappingSideEffect.OpenProfile -> openUrlAction("pinkapp://profile/${effect.userId}")
            is ZappingSideEffect.OpenUrl -> openUrlAction(effect.url)
            ZappingSideEffect.OpenFilters -> openUrlAction("pinkapp://filter")
        }
    }

    companion object {
        private const val ARG_USER_ID = "userId"
        /**
         * Parsed into the referrer for the match screen each time a match is shown.
         */
        private const val REFERRER = """{"source":"zapping"}"""

        @JvmStatic
        fun newInstance(userId: Long? = null): ZappingFragment = ZappingFragment().apply {
            arguments = bundleOf(ARG_USER_ID to (userId ?: 0L))
        }
    }
}
