package messages.pendingrequests

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melvelor.pendingrequests.ui.components.PendingRequestCallToAction
import com.melvelor.pendingrequests.ui.components.PendingRequestComposable

/** The latest request as a card with its answer buttons. */
@Composable
internal fun LatestPendingRequestRow(item: LatestPendingRequestItem) = PendingRequestComposable(
    image = item.image,
    name = item.name,
    message = item.message,
    badge = item.chipLabel,
    callToAction = PendingRequestCallToAction.RequestPending(item.acceptButton, item.declineButton),
    onClick = item.onClick,
    onDecline = item.onDecline,
    onAccept = item.onAccept,
    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
)
