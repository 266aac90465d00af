/*
 * Compose UI for the group creation screen: it draws a CreateGroupState and turns user actions
 * into CreateGroupEvent values passed to handleEvent. CreateGroupLayout fills the screen and draws
 * the input form for the Loaded state. While state.isLoading() is true, it lays a half-transparent
 * loading indicator over the form. CreateGroupInput only reads the state, and every tap or
 * keystroke goes out through a small private helper that sends one event. The screen changes only
 * when the caller passes in a new state.
 */
package com.melvelor.messages.groups.create

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.theme.AppTheme
import coil.compose.rememberAsyncImagePainter
import com.melvelor.R
import com.melvelor.compose.components.CircularLoadingIndicator
import com.melvelor.compose.components.MelvelorTextField
import com.melvelor.compose.utils.withAlpha
import com.melvelor.messages.groups.info.ui.GroupChatStyle

@Composable
fun CreateGroupLayout(state: CreateGroupState, handleEvent: (CreateGroupEvent) -> Unit) {
    // The background is applied before safeDrawingPadding, so the color fills the whole screen,
    // including the system-bar areas, while the content stays inset.
    Box(
            Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.background)
                    .safeDrawingPadding(),
            contentAlignment = Alignment.TopStart
    ) {
        // This when is a statement with a single branch, so any state other than Loaded draws no
        // form here.
        when (state) {
            is CreateGroupState.Loaded -> {
                CreateGroupInput(state, handleEvent)
            }
        }
        // The indicator is declared after the content inside the Box, so it is drawn on top of the
        // form.
        if (state.isLoading()) {
            // Overlay for interaction block
            CircularLoadingIndicator(backgroundColor = AppTheme.colors.background.copy(alpha = .5f))
        }
    }

}

@Composable
private fun CreateGroupInput(loaded: CreateGroupState.Loaded, handleEvent: (CreateGroupEvent) -> Unit) {
    Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        // The Create action is enabled only while loaded.isCreateButtonEnabled is true; the cancel
        // button maps to CloseClicked.
        GroupChatGenericToolbar(
                loaded.labels.createGroupScreenTitle,
                startOnClick = { onCloseClicked(handleEvent) },
                startText = loaded.labels.createGroupCancelButton,
                endText = loaded.labels.createGroupCreateButton,
                endEnabled = loaded.isCreateButtonEnabled,
                endOnClick = { onCreateClicked(handleEvent) },
        )

        Row(
            modifier = Modifier
                .padding(top = 20.dp)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This is a 64dp tappable tile whose fill is the camera icon color at 7% alpha.
            Surface(
                onClick = { onPhotoClicked(handleEvent) },
                modifier = Modifier.size(64.dp),
                shape = RoundedCornerShape(28.dp),
                color = GroupChatStyle.cameraIconColor.copy(alpha = 0.07f)
            ) {
                // The 12dp padding on every side leaves a 40dp glyph inside the 64dp tile.
                Icon(
                    painter = painterResource(id = R.drawable.ic_jr3_camera),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(12.dp),
                    tint = GroupChatStyle.cameraIconColor
                )

                // The image is declared after the icon in the same Surface, so a non-null
                // photoPath draws a cropped photo over the camera icon. A null photoPath leaves
                // only the icon.
                loaded.photoPath?.also {
                    Image(
                        painter = rememberAsyncImagePainter(it),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            Column(
                modifier = Modifier.padding(start = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = (loaded.labels.createGroupGroupNameLabel),
                    style = AppTheme.typography.bodyLarge
                )
                // The field shows loaded.groupName, and each edit is forwarded as NameChanged. The
                // length limit comes from loaded.options.maxNameLength.
                MelvelorTextField(
                    value = loaded.groupName,
                    onValueChange = { onNameChanged(handleEvent, it) },
                    modifier = Modifier.padding(top = 12.dp),
                    placeholder = loaded.labels.createGroupGroupNameHint,
                    maxLines = 1,
                    maxLength = loaded.options.maxNameLength,
                )
                Text(
                    text = (loaded.labels.createGroupGroupNameDescription),
                    modifier = Modifier.padding(top = 8.dp),
                    style = AppTheme.typography.secondaryText.withAlpha(alpha = .5F)
                )
            }
        }
    }
}

/**
 * Each helper wraps exactly one event, so the composables pass short lambdas and never build
 * events themselves.
 */
private fun onPhotoClicked(handleEvent: (CreateGroupEvent) -> Unit) {
    handleEvent(CreateGroupEvent.PhotoClicked)
}

private fun onCloseClicked(handleEvent: (CreateGroupEvent) -> Unit) {
    handleEvent(CreateGroupEvent.CloseClicked)
}

private fun onCreateClicked(handleEvent: (CreateGroupEvent) -> Unit) {
    handleEvent(CreateGroupEvent.CreateClicked)
}

/**
 * The text is forwarded as given, with no trimming or validation at this point.
 */
private fun onNameChanged(handleEvent: (CreateGroupEvent) -> Unit, name: String) {
    handleEvent(CreateGroupEvent.NameChanged(name))
}
