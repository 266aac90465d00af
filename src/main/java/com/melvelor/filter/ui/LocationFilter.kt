/*
 * Draws the location filter in Compose, either wired to the filters view model or as a static
 * sample when running in inspection mode. LocationFilterComposable reads the view model's state,
 * picks out the location filter and passes it to LocationFilterWithHandler. That function turns
 * taps into view model events and hands drawing to LocationFilterItem. LocationFilterItem shows an
 * optional header with the title and a reset button, then a pill-shaped row whose text colour,
 * icon and reset target depend on whether the filter is selected.
 */
package com.melvelor.filter.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.melvelor.R
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.filter.FilterViewModel
import com.melvelor.filter.data.FilterId
import com.melvelor.filter.data.LocationFilter
import com.melvelor.filter.rememberFiltersViewModel
import app.compose.theme.AppTheme

@Composable
fun LocationFilterComposable(referrer: Referrer, isFullscreen: Boolean = true) {
    // In inspection mode the function shows the sample preview and returns before any view model
    // is requested.
    if (LocalInspectionMode.current) {
        LocationFilterPreview(isFullscreen)
        return
    }
    val viewModel = rememberFiltersViewModel(referrer, true)
    val filtersViewState by viewModel.state.collectAsStateWithLifecycle()
    // Only a Loaded state yields a filter. Any other state, a null filter list, or a list with no
    // LocationFilter whose id is LOCATION gives null. If several match, the first one is used.
    val locationFilter = when (val state = filtersViewState) {
        is FiltersViewState.Loaded -> state.filters
            ?.filterIsInstance<LocationFilter>()
            ?.firstOrNull { it.id == FilterId.LOCATION }

        else -> null
    }

    // When no location filter is found, nothing location-specific is drawn, but FiltersScreen
    // below is still shown.
    locationFilter?.let {
        LocationFilterWithHandler(locationFilter, viewModel.handleEvent, isFullscreen = isFullscreen)
    }
    // FiltersScreen is emitted in every non-preview case, after the location item when there is
    // one.
    FiltersScreen(viewModel)
}

@Composable
fun LocationFilterItem(
    filter: LocationFilter,
    onClick: () -> Unit,
    onResetClick: () -> Unit,
    isFullscreen: Boolean = true,
) {
    val selected = filter.isSelected
    val context = LocalContext.current
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // In compact mode the title and header reset button are left out, so the pill row below is
        // the only control.
        if (isFullscreen) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = filter.title(context),
                    style = AppTheme.typography.bodyLarge
                )
                // The header reset button appears only when the filter is selected.
                if (selected) {
                    Spacer(Modifier.width(4.dp))
                    FilterResetButton(text=stringResource(R.string.filter_reset), onClick = onResetClick)
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
        // Compact filter row outside if(isFullscreen)
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
                .border(width = 0.5.dp, color = AppTheme.colors.text.copy(alpha = 0.3f), shape = RoundedCornerShape(50))
                .clip(RoundedCornerShape(50))
                .clickable(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The subtitle is cut to one line with an ellipsis. It is drawn in the primary colour
            // when selected and in faded text otherwise.
            Text(
                text = filter.subtitle(context),
                modifier = Modifier.weight(1f).padding(12.dp),
                color = if (selected) AppTheme.colors.primary else AppTheme.colors.text.copy(0.6f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.bodySmall
            )
            // The selected icon has its own clickable inside the row's clickable, so tapping the
            // icon resets the filter instead of opening it. Clip and clickable come before the
            // inner padding, so the whole 32dp circle takes taps, while the tinted background
            // fills only the inner 20dp (32 minus 2 × 6).
            if (selected) {
                Icon(
                    painterResource(R.drawable.ic_jr3_dislike),
                    contentDescription = null, // decorative
                    modifier = Modifier.padding(end = 6.dp).size(32.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onResetClick)
                        .padding(6.dp)
                        .background(color = AppTheme.colors.text.copy(alpha = 0.24f), shape = CircleShape),
                    tint = AppTheme.colors.icon
                )
            } else {
                // This icon has no click handler, so taps on it reach the row's onClick.
                Icon(
                    painterResource(R.drawable.ic_jr3_navigation),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 6.dp).size(32.dp)
                        .padding(6.dp),
                    tint = AppTheme.colors.text.copy(0.4f)
                )
            }
        }
    }
}

@Composable
fun LocationFilterWithHandler(filter: LocationFilter, handleEvent: (FilterViewModel.Event) -> Unit, isFullscreen: Boolean = true) {
    // Each lambda captures the filter given to this call, so events carry that same instance.
    LocationFilterItem(
        filter = filter,
        onClick = { handleEvent(FilterViewModel.Event.FilterClicked(filter)) },
        onResetClick = { handleEvent(FilterViewModel.Event.ResetFilterClicked(filter)) },
        isFullscreen = isFullscreen
    )
}

@Composable
private fun LocationFilterPreview(isFullscreen : Boolean = true) {
    MelvelorTheme {
        // The sample filter has a null value. The callbacks below do nothing, so the preview
        // cannot change state.
        val filter = LocationFilter(
            value = null,
            title = "Location",
            subtitle = "Current location",
        )
        LocationFilterItem(
            filter = filter,
            onClick = {},
            onResetClick = {},
            isFullscreen = isFullscreen
        )
    }
}
