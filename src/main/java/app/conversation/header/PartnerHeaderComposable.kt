/*
 * Embeds a view-based conversation partner header in Compose, feeding it the current header state
 * and turning its button taps into view-model events. The factory builds the view once. Each
 * update pass then re-registers the four tap callbacks and binds the latest state. The column
 * animates its size when the header changes height, and it closes with a divider.
 */
package app.conversation.header

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.viewinterop.AndroidView
import com.melvelor.messages.conversation.ui.header.ConversationHeaderState
import com.melvelor.messages.conversation.ui.header.ConversationHeaderViewModel
import com.melvelor.messages.conversation.ui.header.components.ConversationPartnerHeaderView
import app.compose.theme.AppTheme

@Composable
fun PartnerHeaderComposable(
    state: ConversationHeaderState,
    handleEvent: (ConversationHeaderViewModel.Event) -> Unit,
) {
    Column(
        modifier = Modifier
            .background(AppTheme.colors.background())
            .animateContentSize(),
        horizontalAlignment = Alignment.Start
    ) {
        // The background comes before safeDrawingPadding, so the inset area behind system bars and
        // cutouts is painted too. The header content itself sits inside the safe area.
        AndroidView(
            factory = { context ->
                ConversationPartnerHeaderView(context)
            },
            modifier = Modifier
                .background(AppTheme.colors.background())
                .safeDrawingPadding()
                .fillMaxWidth(),
            update = { header ->
                with(header) {
                    // The callbacks are set here rather than in the factory, which runs only once.
                    // That way they always forward through the most recent handleEvent lambda.
                    setCallButtonCallback { handleEvent(ConversationHeaderViewModel.Event.CallButtonClicked) }
                    setAvatarClickCallback { handleEvent(ConversationHeaderViewModel.Event.AvatarClicked) }
                    setMenuButtonCallback { handleEvent(ConversationHeaderViewModel.Event.MenuButtonClicked) }
                    setTopicButtonCallback { handleEvent(ConversationHeaderViewModel.Event.TopicPickerButtonClicked) }
                    // The state is bound after the callbacks are in place. Reading state inside
                    // update makes this block run again whenever a new state arrives.
                    bind(state)
                }
            },
        )

        // The divider sits outside the AndroidView and is not padded. It spans the column under
        // the header.
        HorizontalDivider()
    }
}
