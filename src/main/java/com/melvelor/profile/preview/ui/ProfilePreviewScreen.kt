/*
 * Draws the profile preview screen: a full-size box on the theme background that animates between
 * a loading spinner and the loaded profile, depending on the state. The loaded content stacks the
 * scrollable profile cards, with the contact actions pinned to the bottom, and passes the caller's
 * click callbacks straight through. This screen owns the expand flag and the scroll state, both
 * keyed on the profile id. Ad slots get a content mapping built from the loaded profile's user id.
 */
package com.melvelor.profile.preview.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.melvelor.ads.admob.ContentMapping
import com.melvelor.compose.components.CircularLoadingIndicator
import com.melvelor.compose.utils.AnimatedState
import com.melvelor.compose.utils.rememberKeyedScrollState
import com.melvelor.data.AdZone
import com.melvelor.profile.preview.api.ProfileAction
import com.melvelor.profile.preview.logic.ProfilePreviewScreenState
import com.melvelor.profile.preview.logic.userIdOf
import com.melvelor.profile.preview.ui.components.ContactActions
import app.compose.theme.AppTheme

@Composable
fun ProfilePreviewScreenComposable(
    state: ProfilePreviewScreenState,
    index: Int,
    onActionClicked: (ProfileAction) -> Unit,
    onActionCardItemClicked: (ProfileAction, Int) -> Unit,
    onPhotoClicked: (Int) -> Unit,
    onLikeClicked: (ProfileAction) -> Unit,
    onDislikeClicked: (ProfileAction) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background),
        contentAlignment = Alignment.TopStart
    ) {
        // The lambda parameter shadows the outer state, so each branch reads the value that
        // AnimatedState passes in while it animates.
        state.AnimatedState { state ->
            when (state) {
                is ProfilePreviewScreenState.Loading -> CircularLoadingIndicator(AppTheme.colors.primary)
                is ProfilePreviewScreenState.Loaded -> ProfilePreviewScreenContent(
                    loaded = state,
                    index = index,
                    onActionClicked = onActionClicked,
                    onActionCardItemClicked = onActionCardItemClicked,
                    onPhotoClicked = onPhotoClicked,
                    onLikeClicked = onLikeClicked,
                    onDislikeClicked = onDislikeClicked
                )
            }
        }
    }
}

@Composable
private fun ProfilePreviewScreenContent(
    loaded: ProfilePreviewScreenState.Loaded,
    index: Int,
    onActionClicked: (ProfileAction) -> Unit,
    onActionCardItemClicked: (ProfileAction, Int) -> Unit,
    onPhotoClicked: (Int) -> Unit,
    onLikeClicked: (ProfileAction) -> Unit,
    onDislikeClicked: (ProfileAction) -> Unit
) {
    // Insets keep the content clear of the system bars, then 16 dp of padding is applied before
    // the 16 dp rounded clip. Because of this order, the rounding applies to the inset card rather
    // than to the screen edges.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding()
            .padding(16.dp)
            .clip(RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.Center
    ) {
        // Expansion and scroll position start over when another profile is shown
        var isExpanded by remember(loaded.profileId) { mutableStateOf(false) }
        val scrollState = rememberKeyedScrollState(loaded.profileId)
        val profileCards = loaded.response.cards

        // The mapping is built on demand for each ad zone the cards ask for. When the loaded
        // profile has no user id, it falls back to a content-URL mapping instead of a user-based
        // one.
        val createContentMapping: (AdZone) -> ContentMapping = { adZone: AdZone ->
            val userId = loaded.userIdOf()
            when {
                userId != null -> ContentMapping.fromUserID(adZone, userId)
                else -> ContentMapping.ContentUrl("")
            }
        }

        // ProfileCards reads expanded and calls this to flip it, so the expanded state lives here
        // and is reset through the profile-id key above.
        val onToggle = {
            isExpanded = !isExpanded
        }

        // The same onPhotoClicked handles both single-photo and gallery taps, so the caller
        // receives only an index, with no sign of which kind of card was tapped.
        ProfileCards(
            cards = profileCards,
            contentMapping = createContentMapping,
            index = index,
            onActionClicked = onActionClicked,
            onActionCardItemClicked = onActionCardItemClicked,
            onPhotoClicked = onPhotoClicked,
            onPhotoGalleryClicked = onPhotoClicked,
            expanded = isExpanded,
            onToggle = onToggle,
            modifier = Modifier
                .background(AppTheme.colors.background)
                .fillMaxSize(),
            scrollState = scrollState
        )
        // ContactActions is placed after ProfileCards in the same Box, so it draws on top of the
        // cards, aligned to the bottom center.
        ContactActions(
            contactActions = loaded.response.contactActions,
            onActionClicked = onActionClicked,
            onLike = onLikeClicked,
            onDislike = onDislikeClicked,
            modifier = Modifier
                .align(Alignment.BottomCenter)
        )
    }
}
