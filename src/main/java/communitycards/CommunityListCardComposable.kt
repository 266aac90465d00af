/*
 * Renders a vertical list of community cards, each a clickable rounded box with a cropped
 * background image under a 40% black scrim, white title, optional subtitle, and a bottom row of
 * overlapping avatars plus a language pill. CommunityListCardComposable turns each card click into
 * a CardClicked event carrying that item's url. The overlap of avatars is computed per card from
 * the width BoxWithConstraints measures, via calculateAvatarSpacing.
 */
package communitycards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.communities.tab.data.CommunityListCard
import com.melvelor.communities.tab.ui.CommunitiesTabDimens
import com.melvelor.communities.tab.ui.CommunitiesTabViewModel
import com.melvelor.compose.components.AvatarsRow
import com.melvelor.compose.components.Pill
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.utils.clickableArea
import app.compose.theme.AppTheme

@Composable
fun CommunityListCardComposable(
    card: CommunityListCard,
    handleEvent: (CommunitiesTabViewModel.Event) -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = CommunitiesTabDimens.cornerRadius),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Items render in list order; an empty items list produces an empty column.
        card.data.items.forEach { item ->
            CommunityCardComposable(card = item, onClick = { handleEvent(CommunitiesTabViewModel.Event.CardClicked(item.url)) } )
        }
    }
}

/**
 * Shared by the AvatarsRow call and calculateAvatarSpacing, so changing it shifts the spacing
 * result for the same width.
 */
private val avatarSize = 60.dp
private val cardPadding = 16.dp

@Composable
fun CommunityCardComposable(
    card: CommunityListCard.CommunityCard,
    onClick: () -> Unit
) {
    // Chooses between the avatar strip and a plain 24dp spacer in the bottom row.
    val noAvatars = card.users.avatars.isEmpty()
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .fillMaxWidth()
            .wrapContentHeight()
            .background(AppTheme.colors.surface)
            .clickableArea(onClick = onClick)
    ) {
        card.backgroundImage?.let { imageAssets ->
            imageAssetsComposable(imageAssets,
                Modifier.matchParentSize(),
                contentDescription = null,
                contentScale = ContentScale.Crop)
        }
        // Declared after the background image so it draws on top and darkens it, keeping the white
        // text readable; matchParentSize sizes it to the padded content column.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    AppTheme.colors.fixed.black.copy(alpha = 0.4f)
                )
        )
        Column(modifier = Modifier.padding(cardPadding)) {
            Row(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    text = card.title,
                    modifier = Modifier.weight(1f),
                    color = AppTheme.colors.fixed.white,
                    style = AppTheme.typography.title
                )
            }
            // A blank subtitle also drops its 4dp spacer, so no empty gap remains under the title.
            if (card.subtitle.isNotBlank()) {
                Spacer(Modifier.height(4.dp))
                Text(
                    text = card.subtitle,
                    color = AppTheme.colors.fixed.white,
                    style = AppTheme.typography.subtitle
                )
            }
            Spacer(Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (!noAvatars) {
                    // weight(1f) gives the avatars whatever width the pill leaves, and that width
                    // becomes maxWidth for the spacing calculation.
                    BoxWithConstraints(
                        modifier = Modifier
                            .height(avatarSize)
                            .weight(1f)
                    ) {
                        // maxWidth is read inside the BoxWithConstraints scope, so spacing follows
                        // the card's actual width.
                        val avatarSpacing = calculateAvatarSpacing(card.users.avatars.size, maxWidth)
                        AvatarsRow(
                            avatars = card.users.avatars,
                            overlap = avatarSpacing,
                            avatarSize = avatarSize,
                            counterText = card.users.countLabelPrimary ?: "",
                            counterStyle = AppTheme.typography.caption,
                            counterColor = Color.Black.copy(alpha = 0.4f),
                            counterTextColor = AppTheme.colors.surface
                        )
                    }
                } else {
                    // Gives the row a 24dp minimum height when there are no avatars.
                    Spacer(Modifier.height(24.dp))
                }

                // The pill appears only when both mainLanguage and its name are non-null.
                card.mainLanguage?.name?.let { mainLanguage ->
                    Pill(
                        R.drawable.ic_jr3_languages,
                        mainLanguage,
                        AppTheme.colors.onSurface,
                        AppTheme.colors.onSurface,
                        AppTheme.typography.label,
                        AppTheme.colors.surfaceContainer,
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp)
                    )
                }
            }
        }
    }
}

/**
 * Spacing between overlapping avatars so that [avatarCount] avatars fit into [availableWidth],
 * clamped to 0..42dp; a single avatar needs no spacing.
 */
private fun calculateAvatarSpacing(avatarCount: Int, availableWidth: Dp): Dp {
    // Returning early also avoids dividing by zero in avatarCount - 1 below; zero avatars land
    // here too.
    if (avatarCount <= 1) {
        return 0.dp
    }
    // With 60dp avatars and 4 avatars: 150dp width gives 60 - (240 - 150) / 3 = 30dp; 200dp gives
    // 46.7dp, clamped to 42dp; 60dp or less gives 0dp or below, clamped to 0dp.
    return (avatarSize - (avatarSize * avatarCount - availableWidth) / (avatarCount - 1))
        .coerceIn(0.dp, 42.dp)
}
