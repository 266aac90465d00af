/*
 * Renders the edit-prompt screen from an EditPromptState and passes user actions to
 * caller-supplied callbacks. A background is drawn behind a box padded for the soft keyboard, and
 * AnimatedState switches between a loading spinner and the loaded content as the state changes.
 * The loaded content stacks a header with the prompt question and progress, a text field for the
 * answer, an indicator line and a save button. The answer is read from the state and each accepted
 * edit goes out through onAnswerTextChanged, so the field shows new text only after the caller
 * passes back an updated state.
 */
package com.melvelor.profile.edit.fields.prompt.edit.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.resources.asString
import app.compose.theme.AppTheme
import com.melvelor.R
import com.melvelor.compose.components.CircularLoadingIndicator
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.utils.AnimatedState
import com.melvelor.compose.utils.fillWithSize
import com.melvelor.compose.utils.toBrush
import com.melvelor.compose.utils.withAlpha
import com.melvelor.profile.edit.fields.prompt.edit.logic.EditPromptState
import com.melvelor.profile.edit.ui.components.ProfileEditHeaderComposable
import com.melvelor.profile.edit.ui.components.ProfileEditBackgroundComposable

@Composable
fun EditPromptScreenComposable(
    state: EditPromptState,
    onBackClicked: () -> Unit,
    onAnswerTextChanged: (String) -> Unit,
    onSaveClicked: () -> Unit,
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Drawn first, so it sits behind the content box in the Box stacking order.
        ProfileEditBackgroundComposable("edit_prompt")
        // imePadding applies only to this inner box, so the soft keyboard pushes the content up
        // while the background sibling is left as it is.
        Box(
            modifier = Modifier
                .imePadding(),
            contentAlignment = Alignment.TopStart,
        ) {
            // AnimatedState hands the current state to this lambda; while Loading only a spinner
            // shows, so there is no header or close action until the state is Loaded.
            AnimatedState(state) { stateRoot ->
                when (stateRoot) {
                    is EditPromptState.Loading -> {
                        CircularLoadingIndicator()
                    }

                    is EditPromptState.Loaded -> {
                        EditPromptScreenContentComposable(
                            loaded = stateRoot,
                            onBackClicked = onBackClicked,
                            onAnswerTextChanged = onAnswerTextChanged,
                            onSaveClicked = onSaveClicked,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun EditPromptScreenContentComposable(
    loaded: EditPromptState.Loaded,
    onBackClicked: () -> Unit,
    onAnswerTextChanged: (String) -> Unit,
    onSaveClicked: () -> Unit,
) {
    // The header sits at the top of this full-size column, and the inner column below takes the
    // rest of the height.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ProfileEditHeaderComposable(
            title = loaded.promptQuestion,
            onCloseClick = onBackClicked,
            progress = loaded.progress,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
        )

        Spacer(modifier = Modifier.height(4.dp))

        // weight(1f) gives this column the height left after the header and spacer, and the
        // horizontal and vertical padding apply inside that share.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Read once per composition; the change handler below checks every new value against
            // it, so with a maximum of 300, for example, a 301-character edit such as a paste is
            // dropped whole rather than cut down.
            val maxLength = loaded.bottomIndicatorMaxValue
            // weight(1f) lets this box fill the height left above the indicator and button, and
            // keeps the button pinned to the bottom; the field and placeholder both align
            // top-start inside it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillWithSize()
                    .weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                BasicTextField(
                    value = loaded.promptAnswer,
                    onValueChange = {
                        // Input longer than the allowed maximum is ignored
                        if (it.length <= maxLength) {
                            onAnswerTextChanged(it)
                        }
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .fillWithSize(),
                    textStyle = AppTheme.typography.bodyLarge,
                    cursorBrush = AppTheme.colors.textPrimary.toBrush(),
                )

                // The placeholder is drawn after the field, so it lies over it at 30% alpha, and
                // it goes away once the first accepted character reaches the state.
                if (loaded.promptAnswer.isEmpty()) {
                    Text(
                        text = R.string.profile_prompt_edit_placeholder.asString(),
                        modifier = Modifier
                            .fillMaxWidth(),
                        style = AppTheme.typography.bodyLarge.withAlpha(0.3f),
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // The indicator text is uppercased here at display time, whatever case the state
            // supplies it in.
            Text(
                text = loaded.bottomIndicatorText.uppercase(),
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.labelLarge,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Whether saving is allowed depends only on isSaveEnabled from the state; this
            // composable makes no check of its own on the answer.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onSaveClicked,
                enabled = loaded.isSaveEnabled,
            ) {
                Text(R.string.profile_save.asString())
            }
        }
    }
}
