/*
 * Holds the three states of the filter screen. Only Loaded is changed by events, and it carries
 * both the list and the two overlays.
 */
package com.melvelor.filter.ui

import com.melvelor.data.PrinoZa
import com.melvelor.filter.data.FilterItem

sealed interface FiltersViewState {
    /**
     * The starting state; load does not return to it on a retry.
     */
    data object Loading : FiltersViewState

    /**
     * Reached when a load fails; a later successful load replaces it.
     */
    data object Error : FiltersViewState

    /**
     * [openedFilter] is the choice filter whose options are shown over the list, [unlockDialog] the
     * backend's dialog offered on a tap on a locked filter.
     */
    data class Loaded(
        val looseFilterText: String?,
        val filters: List<FilterItem>,
        val openedFilter: FilterItem? = null,
        val unlockDialog: PrinoZa? = null,
    ) : FiltersViewState
}
