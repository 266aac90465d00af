/*
 * A view model loads the VIP info once when it is created and exposes it as a nullable StateFlow.
 * The composable collects that flow and shows a spinner while it is null. Once the data arrives it
 * shows the header, the scrollable benefit sections and an optional call-to-action button. The
 * button passes its option to the PrinoZa handler, and closing is left to the caller.
 */
package com.melvelor.vip.info.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.theme.AppTheme
import app.vip.BenefitItem
import app.vip.BenefitsRow
import app.vip.PurchaseHeader
import com.melvelor.App
import com.melvelor.compose.components.CircularLoadingIndicator
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.compose.utils.toComposeColor
import com.melvelor.handleOption
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.rememberPrinoZaHandler
import com.melvelor.vip.info.data.VipInfoResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/** Loads the VIP info screen from `links.vip.info`; null until it came. */
class VipInfoViewModel(private val networkHelper: CoroutineNetworkHelper) : ViewModel() {
    /**
     * Stays null both while loading and after a failed load, which is only logged, so a failure
     * leaves the spinner showing.
     */
    private val mutableState = MutableStateFlow<VipInfoResponse?>(null)
    val state: StateFlow<VipInfoResponse?> = mutableState

    init {
        viewModelScope.launch {
            try {
                // First resolves the VIP info link from the links document, then fetches the
                // screen from that link.
                mutableState.value = networkHelper.get(networkHelper.getLinks().vip.info, VipInfoResponse::class)
            } catch (e: Exception) {
                Timber.w(e, "The VIP info could not be loaded")
            }
        }
    }
}

/** The VIP benefits and the member's status; the button carries out the backend's option. */
@Composable
fun VipInfoScreen(onCloseClicked: () -> Unit) {
    MelvelorTheme {
        // The factory comes from the app component because the view model needs a network helper;
        // viewModel returns the same instance on every recomposition.
        val viewModel: VipInfoViewModel = viewModel(factory = App.component.vipInfoViewModelFactory)
        val info by viewModel.state.collectAsStateWithLifecycle()
        val handler = rememberPrinoZaHandler()
        Column(
            Modifier
                .background(AppTheme.colors.background)
                .safeDrawingPadding()
                .fillMaxSize(),
        ) {
            // Copied into a local val so the null check smart-casts; a delegated property cannot
            // be smart-cast.
            val response = info
            if (response == null) {
                CircularLoadingIndicator()
                // Returns early from the Column lambda, so nothing else is composed until the data
                // arrives.
                return@Column
            }
            // This colour comes from toComposeColor with the theme's primary colour as its
            // fallback, and it tints every benefit below.
            val tint = response.backgroundColor.toComposeColor(AppTheme.colors.primary)
            PurchaseHeader(
                title = response.header.title,
                icon = response.header.icon,
                color = response.backgroundColor,
                onCloseClicked = onCloseClicked,
            )
            // weight(1f) gives the scrolling list the space left between the header and the
            // button, which keeps the button pinned to the bottom.
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                response.header.subtitle?.let {
                    Text(it, Modifier.padding(horizontal = 16.dp), style = AppTheme.typography.subtitle)
                }
                response.sections.forEach { section ->
                    section.title?.let {
                        Text(it, Modifier.padding(start = 16.dp, end = 16.dp, top = 24.dp), style = AppTheme.typography.title)
                    }
                    // Each section's benefits become one BenefitsRow, and they all share the same
                    // tint.
                    BenefitsRow(section.benefits.map { BenefitItem(it.title, it.icon, tint, it.subtitle) })
                }
            }
            // No button appears when the backend leaves out ctaButton; a null caption shows as
            // empty text.
            response.ctaButton?.let { option ->
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    onClick = { handler.handleOption(option) },
                ) { Text(option.caption.orEmpty()) }
            }
        }
    }
}
