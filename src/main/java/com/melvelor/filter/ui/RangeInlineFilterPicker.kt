/*
 * Shows a range filter as a header row with a text summary above a RangeSlider whose ends snap to
 * whole numbers within the filter's absolute bounds. The slider keeps local float state seeded
 * from selectedRange and sends FilterRangeChanged through handleEvent only when the rounded range
 * differs from the filter's. The private extensions convert between Range and float ranges,
 * clamping to absoluteMin..absoluteMax both ways.
 */
package com.melvelor.filter.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.melvelor.classes.seekbar.Range
import com.melvelor.filter.FilterViewModel
import com.melvelor.filter.data.RangeFilter
import kotlin.math.roundToInt
import kotlin.ranges.ClosedFloatingPointRange
import app.compose.theme.AppTheme
import theme.appColors

@Composable
internal fun RangeFilterPicker(
    filter: RangeFilter,
    handleEvent: (FilterViewModel.Event) -> Unit,
) {
    val currentSelectedRange = filter.selectedRange
    // Holds raw float thumb positions across recompositions so dragging stays smooth between
    // integer stops.
    var selectedRange by remember { mutableStateOf(currentSelectedRange.toRange()) }
    key(currentSelectedRange) {
        // Re-sync the local slider state when the filter's range no longer matches it
        if (currentSelectedRange != currentSelectedRange.withRange(selectedRange)) {
            // The check compares rounded values, so a local 2.4..7.6 matches a filter of 2..8 and
            // is not reset.
            selectedRange = currentSelectedRange.toRange()
        }
    }
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.weight(1f),
            ) {
                FilterHeader(filter)
            }
            val context: Context = LocalContext.current
            Text(
                text = filter.getSummary(context),
                style = AppTheme.typography.body,
            )
        }
        // Steps gives one stop per integer, so absoluteMin 0 and absoluteMax 10 yield 9 steps and
        // 11 positions.
        RangeSlider(
            value = selectedRange,
            onValueChange = { newRange ->
                selectedRange = newRange

                val updatedRange = currentSelectedRange.withRange(newRange)

                if (updatedRange != currentSelectedRange) {
                    // Drags within the same rounded integer emit nothing.
                    handleEvent(
                        FilterViewModel.Event.FilterRangeChanged(
                            filter,
                            updatedRange,
                        ),
                    )
                }
            },
            valueRange = currentSelectedRange.absoluteMin.toFloat()..currentSelectedRange.absoluteMax.toFloat(),
            steps = currentSelectedRange.absoluteMax - currentSelectedRange.absoluteMin - 1,
            colors = SliderDefaults.appColors(),
        )
    }
}

/**
 * Rounds each end, then clamps; with absoluteMax 10, 12.2 becomes 12, then 10.
 */
private fun Range.withRange(range: ClosedFloatingPointRange<Float>) =
    copy(
        min = range.start.roundToInt().clampToAbsolutes(this),
        max = range.endInclusive.roundToInt().clampToAbsolutes(this),
    )

private fun Int.clampToAbsolutes(range: Range): Int =
    this.coerceIn(range.absoluteMin, range.absoluteMax)

/**
 * Clamping keeps the slider value inside its valueRange.
 */
private fun Range.toRange(): ClosedFloatingPointRange<Float> =
    min.clampToAbsolutes(this).toFloat()..max.clampToAbsolutes(this).toFloat()
