/*
 * Shows a 20dp information icon and then a message, in a full-width row with 16dp side padding and
 * both tinted with the theme primary colour. Nothing is emitted when the message is null or empty.
 */
package com.melvelor.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melvelor.icon.MelvelorIcons
import app.compose.theme.AppTheme

@Composable
fun ProfileEditDisclaimerComposable(modifier: Modifier = Modifier, text: String?) {
    // Returning early emits no layout, so the caller's modifier takes up no space.
    if (text.isNullOrEmpty())
        return

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        MelvelorIconView(
            icon = MelvelorIcons.information.outlined,
            modifier = Modifier.size(20.dp),
            tint = AppTheme.colors.primary
        )

        // text is known to be non-null here because of the isNullOrEmpty check above.
        Text(text = text, color = AppTheme.colors.primary, style = AppTheme.typography.body)
    }
}
