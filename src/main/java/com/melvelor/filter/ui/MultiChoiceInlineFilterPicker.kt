/*
 * Renders a multi-choice filter as a wrapping set of pill-shaped chips under the filter's header.
 * Each chip shows the option's isSelected flag from filter.getOptions(). A tap only sends a
 * FilterOptionClicked event through handleEvent. Nothing here holds selection state, so a chip
 * changes its look only when the caller recomposes it with an updated filter.
 */
package com.melvelor.filter.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.melvelor.filter.FilterViewModel
import com.melvelor.filter.data.MultiChoiceFilter
import app.compose.theme.AppTheme

@Composable
fun MultiChoiceInlineFilterPicker(
    filter: MultiChoiceFilter,
    handleEvent: (FilterViewModel.Event) -> Unit,
) {
    Column(
        Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // No right-side content is passed, so the header's trailing slot stays empty unless the
        // filter is locked, when it shows the padlock.
        FilterHeader(filter)
        Spacer(Modifier.height(12.dp))
        // FlowRow moves chips onto a new line when they overflow the width, with 12dp gaps both
        // between chips and between lines.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            filter.getOptions().forEach { option ->
                val backgroundColor = when (option.isSelected) {
                    true -> Modifier.background(
                        color = AppTheme.colors.accent
                    )

                    false -> {
                        // RoundedCornerShape(50) is a 50 percent corner radius, so each chip is a
                        // full pill whatever its text width, and the border's outline follows the
                        // same shape as the clip.
                        val roundedCornerShape = RoundedCornerShape(50)
                        Modifier.border(
                            0.5.dp,
                            color = AppTheme.colors.foreground.copy(alpha = 0.3f),
                            shape = roundedCornerShape
                        )
                    }
                }
                // Modifier order matters here. clip comes first, so the accent fill and the click
                // ripple are both cut to the pill. padding comes after clickable, so the padded
                // area is part of the tap target.
                Text(
                    option.value,
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .then(backgroundColor)
                        .clickable {
                            handleEvent(FilterViewModel.Event.FilterOptionClicked(filter, option))
                        }
                        .padding(horizontal = 20.dp, vertical = 12.dp),
                    color = when (option.isSelected) {
                        true -> AppTheme.colors.selected.text
                        false -> AppTheme.colors
                            .foreground
                            .copy(alpha = 0.7f)
                    },
                    style = AppTheme.typography.label
                )
            }
        }

    }
}
