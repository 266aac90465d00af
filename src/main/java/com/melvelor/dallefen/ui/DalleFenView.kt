/*
 * Hosts a Compose dialog in a FrameLayout that is visible only while an announcement's dialog is
 * on it. show checks the dialog against the injected rule and replaces any earlier content with a
 * new ComposeView. Both buttons share one close path: it runs the option through the activity's
 * handler, empties and hides the view, and dismisses the announcement.
 */
package com.melvelor.dallefen.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import com.melvelor.announcements.RemoteAnnouncement
import com.melvelor.classes.MelvelorActivity
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.dallefen.logic.ShouldShowDalleFen
import com.melvelor.data.PrinoZa
import com.melvelor.handleOption
import dallefen.DalleFenComposable

/**
 * The home screen's full-screen layer for a backend dialog; hidden while none is shown. An option
 * tapped is carried out and closes the layer with its announcement.
 */
class DalleFenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The rule the home screen hands in; without it nothing is shown. */
    var shouldShow: ShouldShowDalleFen? = null

    init {
        // Hidden from the start, so the layer takes no space and no touches before show succeeds.
        isVisible = false
    }

    /** False when the rule keeps the announcement's dialog off the layer. */
    fun show(announcement: RemoteAnnouncement): Boolean {
        val dialog = announcement.announcement.dialog
        // When shouldShow is unset, ?.invoke yields null, which is not true, so the dialog is
        // refused.
        if (dialog == null || shouldShow?.invoke(dialog) != true) return false
        fun act(option: PrinoZa.PrinoZaOption?) {
            // The option runs only when the context is a MelvelorActivity with a handler. A
            // missing option, such as an absent second button, still closes the layer.
            option?.let { (context as? MelvelorActivity)?.getPrinoZaHandler()?.handleOption(it) }
            removeAllViews()
            isVisible = false
            announcement.dismiss()
        }
        // Clears the previous dialog's view, so a second call to show never stacks two dialogs.
        removeAllViews()
        addView(ComposeView(context).apply {
            setContent {
                MelvelorTheme {
                    // A missing option gives an empty caption here, but its action still calls act
                    // with null.
                    DalleFenComposable(
                        title = dialog.title.orEmpty(),
                        subtitle = dialog.message.orEmpty(),
                        assets = dialog.imageAssets,
                        caption = dialog.primaryOption?.caption.orEmpty(),
                        secondaryCaption = dialog.secondaryOption?.caption.orEmpty(),
                        primaryAction = { act(dialog.primaryOption) },
                        secondaryAction = { act(dialog.secondaryOption) },
                    )
                }
            }
        })
        isVisible = true
        return true
    }
}
