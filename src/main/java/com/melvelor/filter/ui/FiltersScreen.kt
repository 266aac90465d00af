/*
 * Draws the filter screen from the view model's state: a toolbar, then a spinner, an error text or
 * the list of filter rows. Each row picks its widget by the filter's kind and reports taps through
 * handleEvent, which updates the state this screen collects. Two overlays follow the Loaded state.
 * The unlock dialog is shown once and then cleared with PickerClosed, and a dialog holds the
 * options of the opened multi-choice filter.
 */
package com.melvelor.filter.ui

import android.content.Context
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.theme.AppTheme
import com.melvelor.R
import com.melvelor.rememberPrinoZaHandler
import com.melvelor.compose.components.BasicToolbar
import com.melvelor.compose.components.Toggle
import com.melvelor.filter.FilterViewModel
import com.melvelor.filter.data.FilterItem
import com.melvelor.filter.data.LocationFilter
import com.melvelor.filter.data.MultiChoiceFilter
import com.melvelor.filter.data.RangeFilter
import com.melvelor.filter.data.SingleChoiceFilter
import com.melvelor.filter.data.ToggleFilter

/** The filter screen: each filter in the list's order, drawn by its kind. */
@Composable
fun FiltersScreen(viewModel: FilterViewModel, modifier: Modifier = Modifier) {
    // Collection pauses while the screen's lifecycle is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // With no dispatcher owner this is null, and the back button does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val prinoZaHandler = rememberPrinoZaHandler()
    Column(modifier.fillMaxSize().background(AppTheme.colors.background)) {
        BasicToolbar(
            title = stringResource(R.string.filter_title),
            onBackClick = { backDispatcher?.onBackPressed() },
            modifier = Modifier.fillMaxWidth().padding(8.dp),
        )
        // Bound to a local value so the Loaded branch can read its fields after the smart cast.
        when (val current = state) {
            FiltersViewState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppTheme.colors.primary)
            }
            FiltersViewState.Error -> Text(
                stringResource(R.string.error),
                modifier = Modifier.padding(16.dp),
                style = AppTheme.typography.body,
            )
            is FiltersViewState.Loaded -> {
                LazyColumn(Modifier.fillMaxSize()) {
                    // The loose-search text heads the list only when the backend sent one.
                    current.looseFilterText?.let { text ->
                        item { Text(text, Modifier.padding(16.dp), style = AppTheme.typography.secondaryText) }
                    }
                    // Keys by id keep each row's state when its filter is swapped for a changed
                    // copy. Duplicate ids would make LazyColumn throw.
                    items(current.filters, key = { it.id }) { FilterRow(it, viewModel.handleEvent) }
                }
                // The effect runs once per dialog value. After show returns, PickerClosed clears
                // unlockDialog, so a later tap on a locked filter sets it again and shows it
                // again.
                current.unlockDialog?.let { dialog ->
                    LaunchedEffect(dialog) {
                        prinoZaHandler.show(dialog)
                        viewModel.handleEvent(FilterViewModel.Event.PickerClosed)
                    }
                }
                (current.openedFilter as? MultiChoiceFilter)?.let { opened ->
                    Dialog(onDismissRequest = { viewModel.handleEvent(FilterViewModel.Event.PickerClosed) }) {
                        Box(Modifier.background(AppTheme.colors.surface, RoundedCornerShape(16.dp)).padding(top = 8.dp)) {
                            // The picker shows the opened filter. change points that at the
                            // updated copy, so taps inside appear at once, and dismissing sends
                            // PickerClosed.
                            MultiChoiceInlineFilterPicker(opened, viewModel.handleEvent)
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun FilterRow(filter: FilterItem, handleEvent: (FilterViewModel.Event) -> Unit) {
    // The first matching branch wins, so LocationFilter and RangeFilter are checked before the
    // broader choice kinds; a filter of no listed kind draws nothing.
    when (filter) {
        is LocationFilter -> LocationFilterWithHandler(filter, handleEvent)
        is RangeFilter -> RangeFilterPicker(filter, handleEvent)
        is SingleChoiceFilter -> SingleChoiceSliderInlinePicker(filter, handleEvent)
        is ToggleFilter -> Box(
            Modifier
                .clickable { handleEvent(FilterViewModel.Event.FilterClicked(filter)) }
                .padding(horizontal = 16.dp, vertical = 8.dp),
        ) {
            // Both the whole row and the switch send FilterClicked, and the view model flips the
            // value.
            FilterHeader(filter) {
                Toggle(filter.value, onCheckedChange = { handleEvent(FilterViewModel.Event.FilterClicked(filter)) })
            }
        }
        is MultiChoiceFilter -> if (filter.isBigHeader()) {
            // Basic multi-choice filters show their chips inline in the list.
            MultiChoiceInlineFilterPicker(filter, handleEvent)
        } else {
            // The others use DefaultFilterPicker, whose tap sends FilterClicked to open the
            // options dialog.
            DefaultFilterPicker(filter, handleEvent)
        }
    }
}

/**
 * True when the label has text. The plus icon below is shown exactly when this is false.
 */
internal fun shouldShowSelection(filter: FilterItem, context: Context) = filter.label(context).isNotEmpty()

internal fun shouldShowPlusIcon(filter: FilterItem, context: Context) = !shouldShowSelection(filter, context)
