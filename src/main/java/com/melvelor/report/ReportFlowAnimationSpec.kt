/*
 * Maps each constant to a Compose ContentTransform for the report flow's AnimatedContent. SlideIn
 * moves both the old and the new content toward the start edge. SlideOut moves them toward the end
 * edge. CrossFade fades one into the other. The caller picks the constant; createTransform only
 * builds the pair of animations.
 */
package com.melvelor.report

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import com.melvelor.report.logic.ReportUserViewModel.ViewState

/** How the report flow moves between two steps: a later step slides in, an earlier one slides back. */
enum class ReportFlowAnimationSpec {
    CrossFade, SlideIn, SlideOut;

    fun createTransform(scope: AnimatedContentTransitionScope<ViewState>, state: ViewState): ContentTransform = when (this) {
        CrossFade -> fadeIn() togetherWith fadeOut()
        // Start is the left edge in left-to-right layouts and the right edge in right-to-left
        // ones, so the slide follows the layout direction.
        SlideIn -> scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start) togetherWith
            scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start)
        SlideOut -> scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.End) togetherWith
            scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End)
    }
}
