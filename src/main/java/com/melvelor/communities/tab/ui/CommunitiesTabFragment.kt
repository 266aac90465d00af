/*
 * Hosts the communities tab in a fragment whose ComposeView collects the view model's state and
 * renders it. CommunitiesTabScreen shows a loading indicator while loading and fades the list in
 * once loading ends. List events reach onEvent. A friend click opens a bottom sheet in the
 * fragment, and all other events go to the view model. URLs the view model emits are collected
 * while the view is at least started, and each one is passed to the injected open action.
 */
package com.melvelor.communities.tab.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.navigation.OpenUrlAction
import com.melvelor.screenshot.AppSection
import kotlinx.coroutines.launch
import javax.inject.Inject

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import app.compose.theme.AppTheme

import com.melvelor.communities.tab.ui.CommunitiesTabViewModel.Event
import com.melvelor.compose.components.CircularLoadingIndicator
import com.melvelor.compose.theme.MelvelorTheme

/**
 * While isLoading is true, only the indicator shows. When it turns false, the indicator leaves and
 * the list fades in.
 */
@Composable
fun CommunitiesTabScreen(
    viewState: CommunitiesTabViewModel.ViewState,
    handleEvent: (event: Event) -> Unit
) {
    MelvelorTheme {
        Surface(color = with(CommunitiesTabDimens) { AppTheme.colors.liveEventScreenBackground }) {
            if (viewState.isLoading) CircularLoadingIndicator()
            AnimatedVisibility(visible = !viewState.isLoading, enter = fadeIn()) {
                CommunitiesTabList(
                    viewState.listItems, handleEvent,
                    modifier = Modifier
                        .statusBarsPadding()
                        .fillMaxSize()
                )
            }
        }
    }
}

/** Home's communities tab: its sections and cards, the links they hold opened through the app. */
class CommunitiesTabFragment : Hilt_CommunitiesTabFragment() {

    @Inject
    lateinit var viewModelFactory: CommunitiesTabViewModel.Factory
    @Inject
    lateinit var openUrlAction: OpenUrlAction

    /**
     * The lazy delegate postpones reading the factory until first access. By the time onCreateView
     * uses it, the injected field is set.
     */
    val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[CommunitiesTabViewModel::class.java] }

    override fun getAppSection(): AppSection = AppSection.Communities

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when that
            // view is destroyed and rebuilt with a new view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // collectAsState recomposes the screen every time the view model publishes a new
                // state.
                val viewState by viewModel.viewState.collectAsState()
                CommunitiesTabScreen(viewState, ::onEvent)
            }
        }

    private fun onEvent(event: Event) {
        // A friend click is handled here because the bottom sheet needs the fragment's
        // childFragmentManager. The view model never receives FriendClicked.
        if (event is Event.FriendClicked) FriendActionsBottomSheet.show(childFragmentManager, event.userId) else viewModel.handleEvent(event)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collection runs in the view lifecycle's scope, so it ends with the view, not the
        // fragment.
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below STARTED and starts it
            // again on return, so URLs are only opened while the screen is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.urlsToOpen.collect { openUrlAction(it) } }
        }
    }
}
