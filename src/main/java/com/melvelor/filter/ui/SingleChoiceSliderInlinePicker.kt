/*
 * Shows a single-choice filter as a labelled slider with one discrete stop per option, in list
 * order. The selected option's index sets the starting thumb position. Dragging moves a float
 * position continuously, and each time that position rounds to a new index, a FilterOptionClicked
 * event carrying that option is sent to handleEvent.
 */
package com.melvelor.filter.ui

import app.compose.theme.AppTheme
import theme.appColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.melvelor.compose.utils.withAlpha
import com.melvelor.filter.FilterViewModel
import com.melvelor.filter.data.SingleChoiceFilter
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast

@Composable
internal fun SingleChoiceSliderInlinePicker(
    filter: SingleChoiceFilter, handleEvent: (FilterViewModel.Event) -> Unit
) {
    val options = filter.toOptions()

    // Recomputed when the options list changes; indexOfFirst returns -1 when nothing is selected,
    // so coerceAtLeast(0) falls back to the first option.
    var sliderIndex = remember(options) {
        options.indexOfFirst { it.isSelected }.coerceAtLeast(0)
    }

    // Kept apart from the index so the thumb can rest between stops while dragging, e.g. at 2.4
    // while the index is still 2.
    var sliderValue by remember { mutableFloatStateOf(sliderIndex.toFloat()) }
    // Keep the slider position in sync when the selection changes from outside
    key(sliderIndex) {
        // Comparing against the rounded value means a drag that is still near the current index is
        // not snapped back to the stop.
        if (sliderIndex != sliderValue.roundToInt()) {
            sliderValue = sliderIndex.toFloat()
        }
    }

    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                FilterHeader(filter = filter)
            }

            Text(
                text = filter.getValueLabel(LocalContext.current),
                style = AppTheme.typography.body().withAlpha(0.8f),
            )
        }

        Slider(
            value = sliderValue,
            onValueChange = { newValue ->
                sliderValue = newValue
                if (newValue.roundToInt() != sliderIndex) {
                    sliderIndex = newValue.roundToInt()
                    handleEvent(FilterViewModel.Event.FilterOptionClicked(filter, options[sliderIndex]))
                }
            },
            valueRange = 0f..options.lastIndex.toFloat(),
            steps = options.size - 2,
            colors = SliderDefaults.appColors(),
        )
    }
}
