/*
 * Binds an AlertFacetDialog.Data onto a ContentCardBinding. It chooses at most one icon style by
 * priority, then fills the title, body and two buttons, and sends button clicks to the given
 * callbacks. Each text view is shown only when its value is non-null.
 */
package com.melvelor.handlers

import android.content.res.ColorStateList
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextAlign
import com.melvelor.compose.utils.colorOrNull
import com.melvelor.loadImage
import com.melvelor.resolveResourceId
import com.melvelor.setVisible
import app.ui.binding.ContentCardBinding

internal fun ContentCardBinding.bind(
    data: AlertFacetDialog.Data,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
) {
    // The first non-null icon source wins, in this order: image assets, small resource, small
    // attribute, large attribute, tinted icon. A matched branch shows only its own view and leaves
    // the other icon views as they were; only the final else hides them all.
    if (data.largeIconImageAssets != null) {
        image.loadImage(data.largeIconImageAssets)
        image.setVisible(true)
    } else if (data.smallIconRes != null) {
        iconSmall.setImageResource(data.smallIconRes)
        iconSmall.setVisible(true)
    } else if (data.smallIconAttr != null) {
        // The attribute is resolved against the context's theme to get a drawable resource id.
        iconSmall.setImageResource(root.context.resolveResourceId(data.smallIconAttr))
        iconSmall.setVisible(true)
    } else if (data.largeIconAttr != null) {
        iconLarge.setImageResource(root.context.resolveResourceId(data.largeIconAttr))
        iconLarge.setVisible(true)
    } else if (data.icon != null) {
        iconContainer.setVisible(true)
        icon.setImageResource(data.icon.resourceId)
        data.iconColor?.let { iconColor -> iconColor.colorOrNull(icon.context)?.let { icon.setColorFilter(it) } }
        // The container gets the same colour at 0.24 alpha, so an opaque colour becomes about 61
        // of 255 alpha behind the full-strength icon.
        data.iconColor?.let { iconColor ->
            iconColor.colorOrNull(icon.context)?.let { color ->
                iconContainer.backgroundTintList =
                    ColorStateList.valueOf(Color(color).copy(alpha = 0.24f).toArgb())
            }
        }
    } else {
        image.setVisible(false)
        iconSmall.setVisible(false)
        iconLarge.setVisible(false)
        iconContainer.setVisible(false)
    }
    // Visibility follows nullness, but text, style and click listeners are set either way.
    title.setVisible(data.title != null)
    title.text = data.title.orEmpty()
    title.textStyle = { headline }
    title.textAlign = TextAlign.Center
    body.setVisible(data.body != null)
    body.text = data.body
    primaryButton.setVisible(data.primaryButton != null)
    primaryButton.text = data.primaryButton
    primaryButton.setOnClickListener { onPrimaryButtonClicked() }
    secondaryButton.setVisible(data.secondaryButton != null)
    secondaryButton.text = data.secondaryButton
    secondaryButton.setOnClickListener { onSecondaryButtonClicked() }
}
