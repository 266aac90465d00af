/*
 * A Compose helper that gets a FilterViewModel through Hilt, passing the referrer and the loose
 * flag to the ViewModel's assisted factory.
 */
package com.melvelor.filter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel

import com.melvelor.data.referrer.tracking.Referrer

@Composable
fun rememberFiltersViewModel(referrer: Referrer? = null, loose: Boolean = false): FilterViewModel {
    // The callback is keyed on referrer and loose, so it is rebuilt only when they change. Hilt
    // runs it only when it creates a new ViewModel instance.
    val creationCallback = remember(referrer, loose) {
        { factory: FilterViewModel.Factory -> createFilterViewModel(referrer, loose, factory) }
    }
    return hiltViewModel<FilterViewModel, FilterViewModel.Factory>(creationCallback = creationCallback)
}

private fun createFilterViewModel(
    referrer: Referrer?,
    loose: Boolean,
    factory: FilterViewModel.Factory
) =
    factory.create(referrer, loose)
