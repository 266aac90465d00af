/*
 * Wraps the sign-up header composable in a view, so view-based steps can show it and fill it
 * through bind.
 */
package com.melvelor.signup.ui

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.signup.ui.SignupHeader
import com.melvelor.compose.theme.MelvelorTheme

/** The sign-up header of the view-based steps: progress, back chevron, title and subtitle. */
class SignupHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AbstractComposeView(context, attrs) {

    private var title by mutableStateOf("")
    private var subtitle by mutableStateOf("")
    private var progress by mutableStateOf(0f)
    /**
     * Every field is Compose state, so one bind call recomposes the header; the click handler does
     * nothing until bind supplies one.
     */
    private var onCloseClick by mutableStateOf({})

    fun bind(title: String?, subtitle: String?, progress: Float, onCloseClick: () -> Unit) {
        // A null title or subtitle becomes an empty string, so the composable never receives null
        // text.
        this.title = title.orEmpty()
        this.subtitle = subtitle.orEmpty()
        this.progress = progress
        this.onCloseClick = onCloseClick
    }

    @Composable
    override fun Content() {
        MelvelorTheme { SignupHeader(title, subtitle, progress, onCloseClick) }
    }
}
