/*
 * Maps a deck card to its Compose content: user cards get only their relationship label, padded 16
 * dp, while the other kinds fill the card with a dedicated composable and route their taps to
 * onClick or onAction. StreakCard lists the streak's items, colored by the state mapStreakItems
 * gives each.
 */
package com.melvelor.zapping.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import com.melvelor.R
import com.melvelor.data.PrinoZa
import com.melvelor.zapping.ZappingCard
import com.melvelor.zapping.view.cards.StreakItemState
import zapping.cards.QuestionCardComposable
import zapping.cards.UpsellSubscriptionCardComposable
import zapping.cards.mapStreakItems

/**
 * What a deck card shows above its views: a user's relationship label, or the whole of a card that
 * is no user (a question, an upsell, a community, the daily streak).
 */
@Composable
fun ZappingCardContent(card: ZappingCard?, onClick: (ZappingCard) -> Unit, onAction: (PrinoZa.PrinoZaOption) -> Unit) {
    // Ad cards and a missing card draw nothing here. For an upsell without an option the button
    // gets no label and its click does nothing.
    when (card) {
        is ZappingCard.UserCard -> Box(Modifier.padding(16.dp)) { RelationshipLabelComposable(card.relationshipLabel) }
        is ZappingCard.QuestionCard -> QuestionCardComposable(card.title, Modifier.fillMaxSize())
        is ZappingCard.UpsellCard -> UpsellSubscriptionCardComposable(
            title = card.title,
            description = card.description,
            headerIcon = card.headerIcon,
            secondaryText = card.secondaryText,
            imageAssets = card.imageAssets,
            buttonLabel = card.option?.caption,
            onButtonClick = { card.option?.let(onAction) },
        )
        is ZappingCard.CommunityRecommendationCard -> CommunityRecommendationZappingCardComposable(card) { onClick(card) }
        is ZappingCard.DailyActivityRewardCard -> StreakCard(card)
        is ZappingCard.AdCard, null -> Unit
    }
}

@Composable
private fun StreakCard(card: ZappingCard.DailyActivityRewardCard) {
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // streakCount both picks the plural form and fills the placeholder, so a streak of 1 and a
        // streak of 5 can read differently in the same language.
        Text(pluralStringResource(R.plurals.zapping_streak, card.streakCount, card.streakCount), style = AppTheme.typography.headline)
        // Each item comes paired with its state; the pair is destructured for the color below.
        card.mapStreakItems().forEach { (item, state) ->
            Text(
                item.title,
                color = when (state) {
                    // Reached items are dimmed to half alpha, the current one takes the primary
                    // color, and available ones keep the full foreground.
                    StreakItemState.Reached -> AppTheme.colors.foreground.copy(alpha = 0.5f)
                    StreakItemState.Current -> AppTheme.colors.primary
                    StreakItemState.Available -> AppTheme.colors.foreground
                },
            )
        }
    }
}
