/*
 * Renders a list of upcoming events as tappable rows and turns taps into view-model events for a
 * handler that the caller supplies. EventListCardComposable wraps the list in MelvelorTheme and
 * emits one UpcomingEvent row per entry of card.data.events, in list order. A tap on a row's body
 * goes through onCardClicked, carrying only the event's url. A tap on the optional action button
 * goes through onLiveEventActionClicked, carrying the whole event. No state is kept here: every
 * interaction leaves through eventHandler.
 */
package upcomingevents

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.melvelor.communities.tab.data.EventListCard
import com.melvelor.communities.tab.ui.CommunitiesTabDimens
import com.melvelor.communities.tab.ui.CommunitiesTabViewModel
import com.melvelor.compose.components.MelvelorIconView
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.compose.utils.withAlpha
import com.melvelor.data.PrinoZa
import app.live.LiveEventAction
import app.compose.theme.AppTheme

/**
 * The default handler drops every event, so a caller that omits it gets a card that ignores taps.
 */
@Composable
fun EventListCardComposable(
    card: EventListCard,
    eventHandler: (CommunitiesTabViewModel.Event) -> Unit = {},
) {
    MelvelorTheme {
        Column(
            modifier = Modifier.padding(
                horizontal = CommunitiesTabDimens.mediumPadding,
                vertical = 0.dp,
            ),
        ) {
            Spacer(modifier = Modifier.height(4.dp))
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // An empty events list leaves only the 4 dp spacer; otherwise rows sit 16 dp
                // apart, with no gap above the first.
                card.data.events.forEach { event ->
                    UpcomingEvent(
                        event = event,
                        eventHandler = eventHandler
                    )
                }
            }
        }
    }
}

@Composable
private fun UpcomingEvent(
    event: EventListCard.Data.Event,
    eventHandler: (CommunitiesTabViewModel.Event) -> Unit,
) {
    // One shape clips both the row and the image, so both get 16 dp corners; clip comes before
    // clickable, so the press ripple stays inside the rounded row.
    val itemShape = RoundedCornerShape(16.dp)
    Row(
        modifier = Modifier
            .clip(itemShape)
            .clickable(onClick = {
                onCardClicked(
                    eventHandler = eventHandler,
                    event = event
                )
            }),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The same 64 dp value sizes the image modifier and is also passed to
        // imageAssetsComposable as its own argument.
        val imageSize = 64.dp
        imageAssetsComposable(
            event.image,
            Modifier
                .size(imageSize)
                .clip(itemShape),
            imageSize,
            contentScale = ContentScale.Crop
        )
        // weight(1f) gives the text column the width left over after the 64 dp image and the
        // optional button, so the button stays at the row's end.
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .weight(1f)
                .fillMaxWidth()
        ) {
            Text(
                text = event.name,
                style = AppTheme.typography.title
            )
            // The body and caption styles are drawn at 0.7 and 0.5 alpha, which ranks them below
            // the title.
            Text(
                text = event.text,
                modifier = Modifier.padding(top = 4.dp),
                style = AppTheme.typography.body.withAlpha(0.7f)
            )
            Text(
                text = event.subtitle,
                modifier = Modifier.padding(top = 4.dp),
                style = AppTheme.typography.caption.withAlpha(0.5f)
            )
        }

        val buttonSize = 36.dp
        val currentAction = event.currentAction
        // When currentAction is null, prefixIcon is null too, so the check below skips the button.
        val prefixIcon = currentAction?.prefixIcon
        // The action button is only shown when the current action has an icon
        if (currentAction != null && prefixIcon != null) {
            // Taps on the button send the live-event action, not the card-click event. The icons
            // are placeholder art here, so the button carries its caption beside the icon.
            PrimaryButton(
                modifier = Modifier.height(buttonSize),
                onClick = { onLiveEventActionClicked(eventHandler, event) },
                secondary = currentAction.style == PrinoZa.PrinoZaOption.Style.SECONDARY,
                contentPadding = PaddingValues(horizontal = 12.dp),
            ) {
                MelvelorIconView(
                    icon = prefixIcon,
                    Modifier.size(20.dp)
                )
                // A null caption is shown as empty text, leaving the icon plus 4 dp of padding.
                Text(currentAction.caption.orEmpty(), Modifier.padding(start = 4.dp))
            }
        }
    }
}

private fun onLiveEventActionClicked(
    eventHandler: (CommunitiesTabViewModel.Event) -> Unit,
    event: EventListCard.Data.Event
) {
    // The handler gets the full event wrapped in LiveEventAction, unlike a card tap.
    eventHandler(CommunitiesTabViewModel.Event.LiveEventActionClicked(LiveEventAction(event)))
}

private fun onCardClicked(
    eventHandler: (CommunitiesTabViewModel.Event) -> Unit,
    event: EventListCard.Data.Event
) {
    // A body tap passes only event.url, unchanged, to CardClicked.
    eventHandler(CommunitiesTabViewModel.Event.CardClicked(event.url))
}
