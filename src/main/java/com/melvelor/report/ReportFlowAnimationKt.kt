/*
 * Animates changes between report-flow view states and picks the transition from the state being
 * left and the one being entered. ReportFlowAnimation passes each change to reportFlowTransform,
 * which gets a ReportFlowAnimationSpec from animationSpecFor and has that spec build the
 * ContentTransform.
 */
package com.melvelor.report

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.runtime.Composable
import com.melvelor.report.logic.ReportUserViewModel.ViewState

@Composable
fun ReportFlowAnimation(
    targetState: ViewState,
    content: @Composable AnimatedContentScope.(targetState: ViewState) -> Unit,
) {
    AnimatedContent(
        targetState = targetState,
        transitionSpec = { reportFlowTransform(targetState, this) },
        label = "Report flow animation",
        content = content,
    )
}

private fun reportFlowTransform(
    state: ViewState,
    animatedContentScope: AnimatedContentTransitionScope<ViewState>
): ContentTransform {
    return animationSpecFor(animatedContentScope.initialState, state)
        .createTransform(animatedContentScope, state)
}

fun animationSpecFor(initialState: ViewState, targetState: ViewState): ReportFlowAnimationSpec = when {
    // This check comes first, so leaving Loading always cross-fades, whatever the step indices
    // are.
    initialState is ViewState.Loading -> ReportFlowAnimationSpec.CrossFade
    // For example, going from step 1 to step 2 slides in, and going back from 2 to 1 slides out.
    initialState.stepIndex < targetState.stepIndex -> ReportFlowAnimationSpec.SlideIn
    initialState.stepIndex > targetState.stepIndex -> ReportFlowAnimationSpec.SlideOut
    else -> ReportFlowAnimationSpec.CrossFade
}
