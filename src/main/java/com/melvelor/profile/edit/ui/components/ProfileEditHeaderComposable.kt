/*
 * Draws the profile-edit header: a close button at the end of the top row, an optional progress
 * bar centred in that row, and a title below. The first overload gets progress from a
 * UserProgressBarViewModel, collects its flow with lifecycle awareness, and passes the current
 * value to the second overload. The second overload draws only from its parameters and needs no
 * view model.
 */
package com.melvelor.profile.edit.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.theme.AppTheme
import com.melvelor.compose.components.CloseButton
import com.melvelor.compose.components.LinearProgressBar
import com.melvelor.compose.utils.toAnnotatedString
import com.melvelor.profile.components.userprogress.UserProgressBarViewModel

@Composable
internal fun ProfileEditHeaderComposable(
    title: String,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so
    // recompositions reuse the same one.
    val userProgressBarViewModel: UserProgressBarViewModel = viewModel()
    val progressFlow = userProgressBarViewModel.progress.collectAsStateWithLifecycle()
    val progress = progressFlow.value
    ProfileEditHeaderComposable(title, onCloseClick, progress, modifier)
}

@Composable
internal fun ProfileEditHeaderComposable(
    title: String,
    onCloseClick: () -> Unit,
    progress: Float?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // A null progress hides the bar entirely, while the close button keeps its place.
            progress?.let {
                // The bar spans half the box width, and its track uses the surface colour at 7%
                // opacity.
                LinearProgressBar(
                    progress,
                    AppTheme.colors.accent,
                    AppTheme.colors.onSurface.copy(alpha = 0.07f),
                    Modifier
                        .fillMaxWidth(0.5f)
                        .align(Alignment.Center)
                )
            }

            CloseButton(
                Modifier.align(Alignment.CenterEnd),
                tint = AppTheme.colors.iconTint,
                backgroundColor = Color.Transparent,
                onClick = onCloseClick
            )
        }
        Spacer(Modifier.height(18.dp))
        Text(
            title.toAnnotatedString(),
            Modifier.fillMaxWidth(),
            style = AppTheme.typography.headline,
        )
    }
}
