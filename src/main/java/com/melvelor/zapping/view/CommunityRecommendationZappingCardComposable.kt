/*
 * Draws a full-screen zapping card for a community recommendation, with the whole card clickable
 * through onClick. The community cover fills the background with blur set, a 60% surface-colored
 * layer dims it, and a centered column on top shows the description, up to five participant
 * avatars, the sharp cover and the title. AvatarsRow is the private helper that lays out the
 * avatars from the participants' assets.
 */
package com.melvelor.zapping.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.ImageAssets
import com.melvelor.zapping.ZappingCard
import app.compose.theme.AppTheme

@Composable
fun CommunityRecommendationZappingCardComposable(
        card: ZappingCard.CommunityRecommendationCard,
        onClick: () -> Unit,
) = MelvelorTheme {
    // Box children stack in declaration order, so the blurred cover, then the overlay, then the
    // column are drawn bottom to top; moving the column earlier would hide it.
    Box(
            modifier = Modifier
                    .fillMaxSize()
                    .clickable(onClick = onClick), contentAlignment = Alignment.Center
    ) {
        // Passing blur = true keeps this copy of the cover separate from the sharp one further
        // down in the column.
        imageAssetsComposable(
                modifier = Modifier.fillMaxSize(),
                assets = card.community.cover,
                blur = true
        )
        // Translucent overlay over the cover background
        Box(
                modifier = Modifier
                        .fillMaxSize()
                        .background(
                                color = AppTheme.colors.scheme.surface.copy(alpha = 0.60f)
                        )
        )
        // The Box centers this column, so it has no scroll and its spacers fix the gaps between
        // its items.
        Column(
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(height = 20.dp))
            // A null description becomes an empty string, so the line keeps its place and its
            // spacing.
            Text(
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                    text = card.community.description ?: "",
                    color = AppTheme.colors.scheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(height = 8.dp))
            AvatarsRow(card.community.participants.map { it.assets })
            Spacer(modifier = Modifier.height(height = 30.dp))
            // The aspect ratio is measured from the height first, so at the 250dp cap the image is
            // 200dp wide. With weight fill = false it takes at most the height left after the
            // fixed items and shrinks on short screens.
            imageAssetsComposable(
                    modifier = Modifier
                            .weight(1f, fill = false)
                            .heightIn(max = 250.dp)
                            .aspectRatio(ratio = 0.8f, matchHeightConstraintsFirst = true)
                            .clip(shape = RoundedCornerShape(size = 20.dp)),
                    assets = card.community.cover,
            )
            Spacer(modifier = Modifier.height(height = 20.dp))
            Text(
                    modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                    text = card.community.title ?: "",
                    color = AppTheme.colors.scheme.onSurface,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.titleLarge,
            )
            // This spacer reserves 112dp below the title, which moves the centered content upward.
            Spacer(modifier = Modifier.height(height = 112.dp))
        }
    }
}

/**
 * Shows at most maxCount avatars: with 8 participants only the first 5 appear, and with none the
 * row is empty.
 */
@Composable
private fun AvatarsRow(avatars: List<ImageAssets>, maxCount: Int = 5) {
    Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
    ) {
        // Each avatar has weight fill = false and a 56dp maximum width, so it can narrow when the
        // row lacks space. Five at full width take 5×56 + 4×8 = 312dp, plus 32dp of padding.
        avatars
                .take(maxCount)
                .forEach { imageAssets ->
                    imageAssetsComposable(
                            modifier = Modifier
                                    .weight(1f, false)
                                    .height(68.dp)
                                    .widthIn(max = 56.dp)
                                    .clip(RoundedCornerShape(12.dp)),
                            assets = imageAssets,
                    )
                }
    }
}
