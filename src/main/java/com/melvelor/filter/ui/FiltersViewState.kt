package com.melvelor.filter.ui

import com.melvelor.filter.data.FilterItem

sealed interface FiltersViewState {
    data object Loading : FiltersViewState

    data object Error : FiltersViewState

    /** [openedFilter] is the choice filter whose options are shown over the list. */
    data class Loaded(
        val looseFilterText: String?,
        val filters: List<FilterItem>,
        val openedFilter: FilterItem? = null,
    ) : FiltersViewState
}
