/*
 * Hosts the blocker composable in a classic view. Because dialog is Compose state, assigning it
 * recomposes the view, and a null dialog draws nothing.
 */
package com.melvelor.profile.blocker.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import app.compose.theme.AppTheme
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.PrinoZa

/** The blocker over a locked photo, for layouts: it shows while [dialog] is set. */
class PhotoBlockerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AbstractComposeView(context, attrs) {
    var dialog: PrinoZa? by mutableStateOf(null)

    var onActionClicked: () -> Unit = {}

    @Composable
    override fun Content() = MelvelorTheme {
        dialog?.let {
            // This call resolves to the composable function, because the class constructor takes a
            // Context. The lambda reads onActionClicked on each tap, so a callback assigned later
            // still applies.
            PhotoBlockerView(it, { onActionClicked() }, Modifier.fillMaxSize().background(AppTheme.colors.background.copy(alpha = 0.5f)))
        }
    }
}
