/*
 * Shows a bottom sheet with two actions for one user, picked by id: open that user's profile
 * through a URL, or start a conversation with them. The fragment reads the id from its arguments
 * and builds a ComposeView. It hands two callbacks to the private composables, which draw two icon
 * rows split by a faint divider. Open it through show, because onCreateView needs the id argument
 * that show sets. Both actions dismiss the sheet.
 */
package com.melvelor.communities.tab.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.navigation.OpenUrlAction
import javax.inject.Inject
import com.melvelor.App
import com.melvelor.classes.ContextStarter
import com.melvelor.messages.ConversationStartParams
import com.melvelor.compose.theme.MelvelorTheme

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import androidx.compose.ui.res.dimensionResource as dimen
import androidx.compose.ui.res.stringResource
import com.melvelor.R
import com.melvelor.compose.components.bottomSheet

/**
 * Both rows share one enabled flag. The fragment passes only the two callbacks, so enabled stays
 * true there.
 */
@Composable
private fun FriendActions(
    enabled: Boolean = true,
    onShowProfile: () -> Unit = {},
    onSendMessage: () -> Unit = {},
) {
    bottomSheet {
        Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start
        ) {
            ActionButton(
                enabled = enabled,
                text = stringResource(R.string.friend_actions_bottom_sheet_show_profile),
                iconRes = R.drawable.ic_jr3_eye,
                onClick = onShowProfile
            )
            ActionDivider()
            ActionButton(
                enabled = enabled,
                text = stringResource(R.string.friend_actions_bottom_sheet_send_message),
                iconRes = R.drawable.ic_jr3_nav_convo,
                onClick = onSendMessage
            )
        }
    }
}

@Composable
private fun ActionButton(
    enabled: Boolean,
    text: String,
    iconRes: Int,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the tap area and ripple cover the padded edges of the
    // full-width 88dp row. When enabled is false the row is still drawn but ignores taps.
    Row(
        Modifier
            .fillMaxWidth()
            .height(88.dp)
            .clickable(enabled) { onClick() }
            .padding(horizontal = dimen(R.dimen.window_padding_24)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ActionIcon(iconRes)
        // Long labels wrap to at most two lines, then end in an ellipsis.
        Text(
            text,
            Modifier.padding(start = 16.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = AppTheme.typography.label
        )
    }
}

@Composable
private fun ActionIcon(iconRes: Int) {
    Surface(
        Modifier
            .size(48.dp)
            .clip(CircleShape),
        color = AppTheme.colors.iconBackground
    ) {
        // The 10dp padding inside the 48dp circle leaves 28dp, so the inner size(48.dp) is held to
        // that and the icon draws at 28dp.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(10.dp)
                .size(48.dp),
            colorFilter = ColorFilter.tint(AppTheme.colors.icon)
        )
    }
}

@Composable
private fun ActionDivider() {
    // The divider starts at the same indent as the row content and is drawn at 16% opacity.
    HorizontalDivider(
        modifier = Modifier
            .padding(start = dimen(R.dimen.window_padding_24))
            .alpha(.16f),
        thickness = 0.5.dp,
        color = AppTheme.colors.divider
    )
}

/** A friend from the communities tab: show their profile or write to them. */
class FriendActionsBottomSheet : Hilt_FriendActionsBottomSheet() {

    /**
     * Filled in by the Hilt base class before the view is created.
     */
    @Inject
    lateinit var openUrlAction: OpenUrlAction

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws if no bundle was set. A bundle without the key gives 0 from
        // getLong.
        val userId = requireArguments().getLong(ARG_USER_ID)
        return ComposeView(requireContext()).apply {
            setContent {
                MelvelorTheme {
                    FriendActions(
                        onShowProfile = { open("pinkapp://profile/$userId") },
                        onSendMessage = {
                            App.component.conversationStarter.start(ContextStarter(requireActivity()), ConversationStartParams.StartWithUserId(userId), null)
                            dismiss()
                        },
                    )
                }
            }
        }
    }

    /**
     * The sheet is dismissed before the URL is handed on, so it is not left open over the screen
     * the URL leads to.
     */
    private fun open(url: String) {
        dismiss()
        openUrlAction(url)
    }

    companion object {
        private const val ARG_USER_ID = "userId"
        const val TAG = "friendActions"

        /**
         * Each call makes a new sheet that carries the id in its arguments, so the id is restored
         * with the fragment. The sheet is shown under TAG.
         */
        fun show(fragmentManager: FragmentManager, userId: Long) =
            FriendActionsBottomSheet().apply { arguments = bundleOf(ARG_USER_ID to userId) }.show(fragmentManager, TAG)
    }
}
