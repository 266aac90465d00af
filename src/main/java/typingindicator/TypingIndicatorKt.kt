/*
 * Shows a one-line typing indicator: a looping, tinted animation followed by text saying who is
 * typing. TypingIndicatorForUsers turns a set of typing users into text through
 * TypingUsersFormatter. It draws TypingIndicatorText inside MelvelorTheme only when that text is
 * not blank. TypingIndicatorText takes its colors and typography from AppTheme.
 */
package typingindicator

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.melvelor.R
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.compose.utils.withAlpha
import com.melvelor.messages.conversation.realtime.ConversationUpdate
import platform.rememberStringsProvider
import app.compose.theme.AppTheme

@Composable
fun TypingIndicatorText(text: String) {
    // The composition loads asynchronously from the raw resource, so it may be null for the first
    // frames before it is ready.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.typing))
    // Progress runs repeatedly through the animation for as long as this composable stays in the
    // composition.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever
    )
    // Tints every layer of the animation with the half-transparent foreground color
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            value = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                AppTheme.colors.foreground.copy(alpha = 0.5f).toArgb(),
                BlendModeCompat.SRC_ATOP
            ),
            keyPath = *arrayOf("**")
        ),
    )
    // The row fills the parent's width so the background spans it, with children centered
    // vertically and 4 dp gaps between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
            .padding(horizontal = 12.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        LottieAnimation(
            modifier = Modifier.size(24.dp),
            composition = composition,
            progress = progress,
            dynamicProperties = dynamicProperties
        )
        // Long name lists are cut to one line with an ellipsis. The body style at half alpha
        // matches the animation's half-transparent tint.
        Text(
            text = text,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = AppTheme.typography.body.withAlpha(0.5f)
        )
    }
}

@Composable
fun TypingIndicatorForUsers(
    users: Set<ConversationUpdate.UsersAreTyping.TypingUser>
) {
    val stringsProvider = rememberStringsProvider()
    // The formatter is created once and reused across recompositions, keeping the first provider
    // returned by rememberStringsProvider.
    val formatter = remember {
        TypingUsersFormatter(stringsProvider)
    }
    // The text is recomputed only when the users set changes by equality, so recompositions with
    // an equal set reuse it.
    val typingText = remember(users) {
        formatter.formatTypingText(users)
    }
    // An empty set formats to an empty string, so nothing at all is drawn when no one is typing.
    if (typingText.isNotBlank()) {
        MelvelorTheme {
            TypingIndicatorText(typingText)
        }
    }
}
