/*
 * Renders the loaded profile-score screen from a single Loaded state. The screen has a header with
 * a title and a back control, then a scrollable block with the score title, description, circular
 * progress indicator and task list, and an optional next-task button pinned below that block. The
 * public composable holds no state of its own besides the scroll position and passes every user
 * action out through its three callbacks. Each task row is drawn by the private TaskComposable,
 * which picks one of three leading markers from the task's completion flag and from whether its
 * title equals the next task's action caption.
 */
package com.melvelor.profile.score.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.border
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.compose.components.CloseButton
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.utils.dashedBorder
import com.melvelor.compose.utils.withAlpha
import com.melvelor.profile.components.ProfileScoreIndicator
import com.melvelor.profile.score.logic.FetchProfileScore
import com.melvelor.profile.score.logic.ProfileScoreStateMachine
import app.compose.theme.AppTheme

/**
 * The caller owns the state and decides what each callback does; onTaskClick receives the task
 * that was tapped.
 */
@Composable
internal fun ProfileScoreLoadedComposable(
    state: ProfileScoreStateMachine.ProfileScoreState.Loaded,
    onNextTaskButtonClick: () -> Unit,
    onTaskClick: (task: FetchProfileScore.ProfileScoreResponse.ProfileScoreTask) -> Unit,
    onCloseClick: () -> Unit
) {
    // safeDrawingPadding insets the whole screen, header included, away from system bars and
    // display cutouts.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
            .safeDrawingPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The Box lets the title and the close button overlap, so the title stays centred across
        // the full width while the button sits at the start edge. The title is capped at one line
        // with an ellipsis so a long title cannot make the header taller.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = state.screenTitle,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 20.dp),
                style = AppTheme.typography.title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            CloseButton(
                modifier = Modifier.align(Alignment.CenterStart),
                tint = AppTheme.colors.onBackground,
                backgroundColor = Color.Transparent,
                icon = R.drawable.ic_jr3_chevron_left,
                onClick = onCloseClick,
            )
        }
        // This column splits the height left under the header: the scrolling block takes weight 1f
        // and the button keeps its natural height at the bottom, so the button stays visible while
        // the list scrolls.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxSize(),
        ) {
            // weight(1f) gives this column whatever height the button leaves, and verticalScroll
            // lets content taller than that scroll inside it.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .weight(1f),
            ) {
                Spacer(Modifier.height(16.dp))
                Text(
                    text = state.scoreTitle,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.headline,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 36.dp),
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = state.scoreDescription,
                    color = AppTheme.colors.onBackground.copy(alpha = 0.7f),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 36.dp),
                )
                Spacer(Modifier.height(24.dp))
                // Label animation is turned off when LocalInspectionMode is true, which is the
                // case in Android Studio previews.
                ProfileScoreIndicator(
                    progress = state.progress,
                    size = 90.dp,
                    style = AppTheme.typography.scoreLabel,
                    strokeWidth = 10.dp,
                    isAnimateProgressLabel = !LocalInspectionMode.current,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                )
                Spacer(Modifier.height(20.dp))
                // Clipping the whole group rounds only the outer corners of the first and last
                // rows. The 2dp spacers between rows have no background, so the screen background
                // shows through them as separators.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .clip(RoundedCornerShape(16.dp)),
                ) {
                    // Every row gets the same caption. It is null when there is no next task, or
                    // when that task has no action or caption, and then a row whose title is
                    // non-null never gets the dashed marker.
                    state.tasks.forEach { task ->
                        TaskComposable(
                            task = task,
                            nextTaskCaption = state.nextTask?.action?.caption,
                            isClickable = task.isClickable,
                            onClick = { onTaskClick(task) },
                        )
                        Spacer(Modifier.height(2.dp))
                    }
                }
            }
            // Besides hiding the button when there is no next task, this null check lets
            // buttonText be read below without a safe call.
            if (state.nextTask != null) {
                Spacer(Modifier.height(16.dp))

                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    onClick = onNextTaskButtonClick,
                ) {
                    Text(state.nextTask.buttonText, textAlign = TextAlign.Center)
                }

                Spacer(Modifier.height(8.dp))
            }
        }
    }
}

/**
 * Draws one task row as a leading status marker, a title and body, and a trailing chevron.
 */
@Composable
private fun TaskComposable(
    task: FetchProfileScore.ProfileScoreResponse.ProfileScoreTask,
    nextTaskCaption: String?,
    isClickable: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // background comes before clickable, so the press ripple draws over the surface colour.
    // padding comes after clickable, so the padded area is part of the tap target. With
    // isClickable false, taps are ignored and no ripple appears.
    Row(
        modifier = modifier
            .background(AppTheme.colors.surface)
            .clickable(enabled = isClickable) { onClick() }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Completion wins over the next-task match. For example, a finished task whose title
        // equals the caption still shows the check mark, not the dashed outline.
        if (task.isComplete) {
            Icon(
                painter = painterResource(id = R.drawable.ic_jr3_confirm),
                contentDescription = null,
                tint = AppTheme.colors.iconColors.onPositive,
                modifier = Modifier
                    .size(20.dp)
                    .background(
                        color = AppTheme.colors.positive,
                        shape = CircleShape,
                    )
            )
        } else if (task.title == nextTaskCaption) {
            // The task the next-task button leads to gets a dashed outline
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .dashedBorder(1.dp, 3.7.dp, color = AppTheme.colors.highlight)
            )
        } else {
            // Tasks that are neither complete nor the next one get a faint hollow circle.
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .border(
                        width = 1.dp,
                        color = AppTheme.colors.outline.copy(alpha = 0.3f),
                        shape = CircleShape
                    )
            )
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) makes the text column fill the space between the marker and the chevron,
        // which pushes the chevron to the end edge.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = task.title,
                style = AppTheme.typography.title,
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = task.body,
                style = AppTheme.typography.caption.withAlpha(0.7f),
            )
        }
        // The chevron is drawn on every row, including rows that are not clickable.
        Icon(
            painter = painterResource(id = R.drawable.ic_jr3_chevron_right),
            contentDescription = null,
            tint = AppTheme.colors.neutral.secondary.copy(alpha = 0.3f),
            modifier = Modifier.size(22.dp),
        )
    }
}
