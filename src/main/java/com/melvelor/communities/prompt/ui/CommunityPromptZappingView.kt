/*
 * Puts the Compose prompt bubble into a classic View layout. prompt is Compose state, so setting
 * it from view code recomposes Content with the new answer; null is passed on unchanged.
 */
package com.melvelor.communities.prompt.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.melvelor.communities.prompt.data.CommunityPrompt
import community.prompt.CommunityPromptZappingComposable

/** The zapping card's bubble with the user's answer to a community prompt; none draws nothing. */
class CommunityPromptZappingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AbstractComposeView(context, attrs) {
    var prompt: CommunityPrompt? by mutableStateOf(null)

    @Composable
    override fun Content() = CommunityPromptZappingComposable(prompt)
}
