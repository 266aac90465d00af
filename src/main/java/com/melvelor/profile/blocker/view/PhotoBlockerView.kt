/*
 * Draws a centred column from the given PrinoZa: always its icon, then its title and its primary
 * option's caption, each only when present. Only the caption reacts to taps, by calling
 * onActionClicked.
 */
package com.melvelor.profile.blocker.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.theme.AppTheme
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.utils.clickableItem
import com.melvelor.data.PrinoZa

/** Lies over a locked photo: the unlock dialog's icon, title and first option. */
@Composable
fun PhotoBlockerView(
    dialogResponse: PrinoZa,
    onActionClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        MelvelorIconView(dialogResponse.icon)
        // A null title leaves this row out.
        dialogResponse.title?.let { Text(it, style = AppTheme.typography.titleMedium) }
        dialogResponse.primaryOption?.caption?.let {
            // Only this caption gets the click handler; the column and the icon have none.
            Text(it, Modifier.clickableItem(onActionClicked), color = AppTheme.colors.accent, style = AppTheme.typography.button)
        }
    }
}
