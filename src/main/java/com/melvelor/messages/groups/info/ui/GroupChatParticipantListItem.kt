/*
 * Draws one participant row: a 48dp rounded avatar, a one-line name, and either a checkbox or a
 * role caption at the end. The participant overload maps a UserGroupParticipant onto the general
 * overload. It disables clicks on the current user's row and never passes checked, so its rows can
 * show only the role label. Callers of the general overload pass a non-null checked to turn the
 * row into a selection item with a checkbox.
 */
package com.melvelor.messages.groups.info.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.compose.components.checkbox
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.utils.withAlpha
import com.melvelor.data.ImageAssets
import com.melvelor.messages.groups.UserGroupLabels
import com.melvelor.messages.groups.UserGroupParticipant

@Composable
fun GroupChatParticipantListItem(
    participant: UserGroupParticipant,
    labels: UserGroupLabels,
    onClick: () -> Unit
) {
    // enabled is false for the current user, so tapping one's own row does nothing.
    GroupChatParticipantListItem(
        name = participant.name,
        image = participant.assets,
        enabled = participant.isNotCurrentUser(),
        roleLabel = participant.roleLabel,
        onClick = onClick
    )
}

@Composable
fun GroupChatParticipantListItem(
    name: String,
    image: ImageAssets,
    onClick: () -> Unit,
    enabled: Boolean = true,
    checked: Boolean? = null,
    roleLabel: String? = null
) {
    // The row spans the full width and the click area includes the padding; a disabled row looks
    // the same but ignores taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 21dp corner radius on a 48dp image gives a rounded square rather than a full circle,
        // which would need 24dp.
        imageAssetsComposable(
            assets = image,
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(21.dp))
        )

        Text(
            text = name,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
            style = AppTheme.getTypography().body(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // checked takes priority: any non-null value shows the checkbox even when a role label is
        // given, and with null checked and a null or blank role label the end slot stays empty.
        when {
            checked != null -> checkbox(20.dp, checked)

            !roleLabel.isNullOrBlank() -> Text(
                text = roleLabel,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.getTypography().caption().withAlpha(0.5f),
            )
        }
    }
}

fun UserGroupParticipant.isNotCurrentUser() = !isCurrentUser
