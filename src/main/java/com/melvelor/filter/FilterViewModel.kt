/*
 * Drives the filter screen's state. On creation it fetches the filter answer, then the profile
 * fields, builds the filter list from both and publishes it as Loaded, or Error if a request
 * throws. The screen reports taps through handleEvent. Each real change swaps one filter in the
 * Loaded list by its id, then posts the whole list as a form to the same path it was read from.
 * Events change only a Loaded state, so taps while Loading or after Error do nothing. A tap on a
 * locked filter never changes it and instead offers the stored unlock dialog.
 */
package com.melvelor.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.classes.seekbar.Range
import com.melvelor.data.PrinoZa
import com.melvelor.data.referrer.tracking.Referrer
import com.melvelor.data.referrer.tracking.appendReferrer
import com.melvelor.filter.data.FilterItem
import com.melvelor.filter.data.FilterOption
import com.melvelor.filter.data.LocationFilter
import com.melvelor.filter.data.MultiChoiceFilter
import com.melvelor.filter.data.RangeFilter
import com.melvelor.filter.data.SingleChoiceFilter
import com.melvelor.filter.data.ToggleFilter
import com.melvelor.filter.ui.FiltersViewState
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.profile.data.ProfileFields
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import platform.StringsProvider
import timber.log.Timber

/**
 * Loads the filter answer and the profile fields that name its options, applies the user's
 * changes, and sends the whole filter to the backend after each one. [loose] asks the backend to
 * widen a search that finds too few people.
 */
@HiltViewModel(assistedFactory = FilterViewModel.Factory::class)
class FilterViewModel @AssistedInject constructor(
    private val network: CoroutineNetworkHelper,
    private val strings: StringsProvider,
    @Assisted private val referrer: Referrer?,
    @Assisted private val loose: Boolean,
) : ViewModel() {

    /**
     * Hilt builds the view model through this factory, passing the referrer and the loose flag
     * when it is created.
     */
    @AssistedFactory
    fun interface Factory {
        fun create(referrer: Referrer?, loose: Boolean): FilterViewModel
    }

    /**
     * Each event carries the filter as the screen last drew it, and change derives the new filter
     * from that copy.
     */
    sealed interface Event {
        data class FilterClicked(val filter: FilterItem) : Event
        data class ResetFilterClicked(val filter: FilterItem) : Event
        data class FilterOptionClicked(val filter: FilterItem, val option: FilterOption) : Event
        data class FilterRangeChanged(val filter: FilterItem, val range: Range) : Event
        /**
         * Closes both overlays at once: the options dialog and the unlock dialog.
         */
        data object PickerClosed : Event
    }

    private val _state = MutableStateFlow<FiltersViewState>(FiltersViewState.Loading)
    val state: StateFlow<FiltersViewState> = _state

    /**
     * A single function value, so the same callback can be handed down to every row.
     */
    val handleEvent: (Event) -> Unit = ::onEvent

    /** The backend's dialog that unlocks the locked filters; null when none is locked. */
    private var unlockOptions: PrinoZa? = null

    /**
     * Loading starts as soon as the view model is built. A later call to load keeps the current
     * state until the answer arrives, so a retry after Error shows no spinner.
     */
    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            runCatching {
                // With loose set the path becomes "filter?loose=1", and appendReferrer then works
                // on that longer path.
                val path = if (loose) "$PATH?loose=1" else PATH
                val answer = network.get(referrer?.let { appendReferrer(it, path) } ?: path, FilterResponse::class)
                // The fields are requested only after the filter answer has arrived; either
                // request failing ends in onFailure.
                answer to network.get(FIELDS_PATH, ProfileFields::class)
            }.onSuccess { (answer, fields) ->
                val filters = FilterList(fields, answer, strings)
                // Kept outside the state, so every later tap on a locked filter can offer it
                // again.
                unlockOptions = filters.unlockOptions
                _state.value = FiltersViewState.Loaded(filters.looseFilterText, filters)
            }.onFailure {
                // The failure is only logged, and the screen shows the Error state.
                Timber.w(it)
                _state.value = FiltersViewState.Error
            }
        }
    }

    private fun onEvent(event: Event) {
        // PickerClosed returns before the lock check, so overlays close even while a locked filter
        // is involved.
        val filter = when (event) {
            is Event.PickerClosed -> return updateLoaded { it.copy(openedFilter = null, unlockDialog = null) }
            is Event.FilterClicked -> event.filter
            is Event.ResetFilterClicked -> event.filter
            is Event.FilterOptionClicked -> event.filter
            is Event.FilterRangeChanged -> event.filter
        }
        // A locked filter offers the backend's way to unlock it instead.
        if (filter.isLocked) return updateLoaded { it.copy(unlockDialog = unlockOptions) }
        // Each branch either opens the options dialog or hands change the old filter and its
        // changed copy. Kinds an event does not fit are ignored.
        when (event) {
            is Event.FilterClicked -> when (filter) {
                is ToggleFilter -> change(filter, filter.toggle())
                is MultiChoiceFilter -> updateLoaded { it.copy(openedFilter = filter) }
                else -> Unit
            }
            is Event.ResetFilterClicked -> change(filter, filter.reset())
            is Event.FilterOptionClicked -> when (filter) {
                is MultiChoiceFilter -> {
                    // The tapped key is toggled. With selected [2, 5], tapping 5 gives [2] and
                    // tapping 7 gives [2, 5, 7]; new keys go at the end.
                    val keys = if (event.option.key in filter.selectedValues) {
                        filter.selectedValues - event.option.key
                    } else {
                        filter.selectedValues + event.option.key
                    }
                    change(filter, filter.withSelectedValues(keys))
                }
                is SingleChoiceFilter -> change(filter, filter.withSelectedValue(event.option.key))
                else -> Unit
            }
            is Event.FilterRangeChanged -> if (filter is RangeFilter) {
                // The new range is taken from the slider's range.
                change(filter, filter.withRange(event.range.min, event.range.max))
            }
            is Event.PickerClosed -> Unit
        }
    }

    /**
     * Only a Loaded state is rewritten. Loading and Error pass through unchanged, and
     * _state.update retries if another update slips in.
     */
    private fun updateLoaded(update: (FiltersViewState.Loaded) -> FiltersViewState.Loaded) =
        _state.update { if (it is FiltersViewState.Loaded) update(it) else it }

    /**
     * Nothing happens when the result equals the old filter. For example, resetting DistanceFilter
     * returns the same object, so no request is sent.
     */
    private fun change(old: FilterItem, new: FilterItem) {
        if (old == new) return
        // The opened filter is pointed at its new copy, so an open options dialog shows the new
        // selection. first always finds it, because ids are kept.
        updateLoaded { loaded ->
            val filters = loaded.filters.map { if (it.id == old.id) new else it }
            loaded.copy(
                filters = filters,
                openedFilter = loaded.openedFilter?.let { opened -> filters.first { it.id == opened.id } },
            )
        }
        // Read after the update, so the posted list already holds this change.
        val filters = (state.value as? FiltersViewState.Loaded)?.filters ?: return
        viewModelScope.launch {
            // The whole list is posted, not just the changed filter. A failed post is only logged,
            // and the screen keeps the change.
            runCatching { network.post(PATH, formOf(filters)) }.onFailure { Timber.w(it) }
        }
    }

    companion object {
        /**
         * The same path is used to read the filter and to save it.
         */
        const val PATH = "filter"
        const val FIELDS_PATH = "profile/fields"

        /** The form the backend saves a filter from: lists as comma-separated ids, ranges as two ends. */
        fun formOf(filters: List<FilterItem>): Map<String, String> = buildMap {
            // Each filter becomes form fields. A multi-choice [1, 3] gives "1,3" and an empty
            // selection gives "". A null single choice gives "". A toggle gives "1" or "0". A
            // range with key "age" and 18..35 gives ageMin=18 and ageMax=35.
            filters.forEach { filter ->
                val key = filter.id.key
                when (filter) {
                    is MultiChoiceFilter -> put(key, filter.selectedValues.joinToString(","))
                    is SingleChoiceFilter -> put(key, filter.selectedValue?.toString().orEmpty())
                    is ToggleFilter -> put(key, if (filter.value) "1" else "0")
                    is RangeFilter -> {
                        put("${key}Min", filter.selectedRange.min.toString())
                        put("${key}Max", filter.selectedRange.max.toString())
                    }
                    is LocationFilter -> put(key, filter.value?.id?.toString().orEmpty())
                }
            }
        }
    }
}
