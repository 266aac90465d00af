/*
 * Renders the sign-up consent step for sensitive information in Jetpack Compose. The public entry
 * passes the state through AnimatedState and, for a Loaded state, hands off to a private layout.
 * That layout stacks a header, a scrollable title and subtitle, a toggle card, an optional
 * disclaimer and a continue button. User actions only go out through the onBack, onContinue and
 * onToggle callbacks. The screen keeps no toggle state of its own, so the checked value and the
 * button's enabled flag come from the state passed in.
 */
package com.melvelor.signup.sensitiveinfo.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.melvelor.compose.components.HtmlTextComposable
import com.melvelor.compose.components.Toggle
import com.melvelor.compose.utils.AnimatedState
import com.melvelor.compose.utils.annotate
import com.melvelor.signup.sensitiveinfo.logic.SignUpSensitiveInfoConsentState
import app.compose.theme.AppTheme
import app.signup.ui.ContinueButtonComposable
import app.signup.ui.SignupHeader

@Composable
fun SignUpSensitiveInfoConsentScreenComposable(
    state: SignUpSensitiveInfoConsentState,
    onBack: () -> Unit = { },
    onContinue: () -> Unit = { },
    onToggle: (Boolean) -> Unit = { })
{
    // The when has a branch only for Loaded, so no other state value draws any content here.
    AnimatedState(targetState = state) { animatedState: SignUpSensitiveInfoConsentState ->
        when (animatedState) {
            is SignUpSensitiveInfoConsentState.Loaded -> {
                ContentComposable(state = animatedState, onBack = onBack, onContinue = onContinue, onToggle = onToggle)
            }
        }
    }
}

@Composable
private fun ContentComposable(
    state: SignUpSensitiveInfoConsentState.Loaded,
    onBack: () -> Unit = { },
    onContinue: () -> Unit = { },
    onToggle: (Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .fillMaxSize()
    ) {
        // Weight 1f gives this column all the height the continue button leaves, which keeps the
        // button at the bottom edge.
        Column(Modifier.weight(1f)) {
            // Closing the header calls onBack; the progress indicator reads state.progress.
            SignupHeader(
                title = "",
                subtitle = "",
                progress = state.progress,
                onCloseClick = onBack
            )

            Spacer(Modifier.height(12.dp))

            // Only the title and subtitle scroll; the toggle card and disclaimer stay below them
            Column(
                Modifier
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState())
            ) {
                // A null title or subtitle becomes an empty string. The isNotBlank checks below
                // then skip its Text, so only the 8dp spacer remains.
                val title = state.data.title ?: ""
                val subtitle = state.data.subtitle ?: ""

                if (title.isNotBlank()) {
                    Text(
                        text = title.annotate(),
                        style = AppTheme.typography.titleLarge
                    )
                }
                Spacer(Modifier.height(8.dp))
                if (subtitle.isNotBlank()) {
                    Text(
                        text = subtitle,
                        style = AppTheme.typography.bodyMedium,
                        color = AppTheme.colors.text.copy(alpha = 0.7f)
                    )
                }
            }

            Spacer(Modifier.height(24.dp))

            // The card shows state.isToggled as it was passed in. A tap only calls onToggle, so
            // the switch moves only after the caller supplies a state with the new value.
            ToggleCard(
                title = state.data.toggleTitle,
                subtitle = state.data.toggleText,
                checked = state.isToggled,
                onCheckedChange = onToggle
            )

            // The disclaimer and its 12dp spacer appear only for non-empty text. The check is
            // isNotEmpty, so text made only of spaces is still shown.
            state.data.disclaimer.takeIf { it.isNotEmpty() }?.let { text ->
                Spacer(Modifier.height(12.dp))
                HtmlTextComposable(
                    text = text,
                    style = AppTheme.typography.bodySmall.copy(
                        color = AppTheme.colors.text.copy(alpha = 0.5f)
                    )
                )
            }
        }

        // Enablement comes only from state.continueButtonEnabled, not from the toggle value in
        // this file.
        ContinueButtonComposable(
            modifier = Modifier.align(Alignment.End),
            enabled = state.continueButtonEnabled,
            onClicked = onContinue
        )
    }
}

/**
 * The whole card acts as the switch. A tap sends the inverted value, so checked = true sends
 * false. The inner Toggle reports through the same onCheckedChange.
 */
@Composable
private fun ToggleCard(
    title: String,
    subtitle: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(16.dp)
    // Modifier order matters here. Clip comes before clickable so the ripple stays inside the
    // rounded shape. Padding comes after clickable, so the padded area also takes taps.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .background(AppTheme.colors.surface, shape = shape)
            .border(1.dp, AppTheme.colors.text.copy(alpha = 0.2f), shape = shape)
            .clip(shape)
            .clickable { onCheckedChange(!checked) }
            .padding(start = 16.dp, top = 18.dp, end = 16.dp, bottom = 19.dp)
            .fillMaxWidth()
    ) {
        // Weight 1f lets the text use the width left after the 16dp spacer and the Toggle.
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            Text(text = title, style = AppTheme.typography.titleSmall)
            Spacer(Modifier.height(2.dp))

            Text(text = subtitle, style = AppTheme.typography.bodySmall)
        }

        Spacer(Modifier.width(16.dp))
        Toggle(checked = checked, onCheckedChange = onCheckedChange)
    }
}
