/*
 * Renders the participants card of the group chat info screen. The Info state is first turned into
 * a flat, ordered list of row kinds, and then each row is drawn inside a card under a title. Rows
 * change no state themselves: every tap becomes a GroupChatInfoEvent passed to the one handleEvent
 * callback. The order of the list is the order on screen: the add row first, when allowed, then
 * the participants, then the show-all row.
 */
package com.melvelor.messages.groups.info.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.compose.utils.withFactor
import com.melvelor.messages.groups.info.GroupChatInfoEvent
import com.melvelor.messages.groups.info.GroupChatInfoEvent.InfoEvent.AddParticipantsClicked
import com.melvelor.messages.groups.info.GroupChatInfoEvent.InfoEvent.CardParticipantClicked
import com.melvelor.messages.groups.info.GroupChatInfoEvent.InfoEvent.ShowAllParticipantsClicked
import com.melvelor.messages.groups.info.GroupChatInfoState
import com.melvelor.messages.groups.info.ui.GroupChatParticipantsCardListItem.AddParticipants
import com.melvelor.messages.groups.info.ui.GroupChatParticipantsCardListItem.Participant
import com.melvelor.messages.groups.info.ui.GroupChatParticipantsCardListItem.ShowAll
import com.melvelor.messages.groups.permissions.canAddParticipants
import app.compose.theme.AppTheme

@Composable
fun groupChatInfoParticipantsCard(state: GroupChatInfoState.Info, handleEvent: (GroupChatInfoEvent) -> Unit) {
    // Items are rebuilt from the state on every recomposition, so the card always matches the
    // current Info.
    showParticipantsCard(state.buildParticipantsCardItems(), state, handleEvent)
}

@Composable
private fun participantsCardContents(
    info: GroupChatInfoState.Info,
    list: List<GroupChatParticipantsCardListItem>,
    function: (GroupChatInfoEvent) -> Unit,
    scope: ColumnScope
) {
    Column(
        modifier = Modifier.padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            info.labels.participantsCardTitle,
            modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 4.dp),
            style = AppTheme.typography.title.withFactor(0.5f)
        )
        // A divider follows every row but the last, so three rows give two dividers.
        list.forEachIndexed { index, item ->
            when (item) {
                // AddParticipants and ShowAll are matched by equality and Participant by type. A
                // participant tap forwards that participant inside CardParticipantClicked.
                AddParticipants -> addParticipantsButton(info, function)
                is Participant -> GroupChatParticipantListItem(item.participant, info.labels) {
                    function(CardParticipantClicked(item.participant))
                }
                ShowAll -> showAllButton(info, function)
            }
            if (index < list.lastIndex) {
                // The 76dp start inset equals 16dp row padding plus the 48dp icon plus 12dp text
                // padding, so dividers line up with the row text rather than the icons.
                HorizontalDivider(modifier = Modifier.padding(start = 76.dp, end = 16.dp))
            }
        }
    }
}

@Composable
private fun addParticipantsButton(info: GroupChatInfoState.Info, onClick: (GroupChatInfoEvent) -> Unit) {
    // Because clickable comes before padding, the padded area is part of the tap target.
    Row(
        modifier = Modifier
            .clickable { onClick(AddParticipantsClicked) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 48dp box minus 10dp padding on each side leaves 28dp for the drawing, over a 12%
        // alpha tint of the primary colour.
        Icon(
            modifier = Modifier
                .size(48.dp)
                .background(AppTheme.colors.primary.copy(alpha = 0.12f), RoundedCornerShape(21.dp))
                .padding(10.dp),
            painter = painterResource(id = R.drawable.ic_jr3_user_empty),
            contentDescription = null,
            tint = AppTheme.colors.primary
        )
        // Weight 1f takes all remaining width, which keeps the chevron at the far end. Long labels
        // are cut to one line with an ellipsis.
        Text(
            info.labels.participantsCardAddButton,
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .weight(1f),
            style = AppTheme.typography.body,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        renderGroupInfoCardChevron()
    }
}

@Composable
private fun showAllButton(info: GroupChatInfoState.Info, function: (GroupChatInfoEvent) -> Unit) {
    // The 8dp top padding sits outside the clickable, so it adds a gap above the tap area. The
    // 16dp padding after it lies inside that area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .clickable { function(ShowAllParticipantsClicked) }
            .padding(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            info.labels.participantsCardShowAllButton,
            modifier = Modifier.weight(1f),
            style = AppTheme.typography.label.withFactor(0.5f)
        )
        renderGroupInfoCardChevron()
    }
}

@Composable
private fun showParticipantsCard(
    list: List<GroupChatParticipantsCardListItem>,
    info: GroupChatInfoState.Info,
    function: (GroupChatInfoEvent) -> Unit
) {
    GroupChatInfoCard {
        // This passes the card content's receiver, which must therefore be a ColumnScope to match
        // the parameter.
        participantsCardContents(info, list, function, this)
    }
}

/**
 * For example, with add permission, three coerced participants and showSeeAllButton set, this
 * yields five items: AddParticipants, three Participant rows, then ShowAll. With no permission, no
 * participants and no flag, the list is empty and the card shows only its title.
 */
fun GroupChatInfoState.Info.buildParticipantsCardItems(): List<GroupChatParticipantsCardListItem> {
    val items = mutableListOf<GroupChatParticipantsCardListItem>()
    if (info.permissions.canAddParticipants) {
        items.add(AddParticipants)
    }
    items.addAll(coercedParticipants.map { Participant(it) })
    if (showSeeAllButton) {
        items.add(ShowAll)
    }
    // toList returns a read-only copy, so later changes to the builder list cannot reach callers.
    return items.toList()
}
