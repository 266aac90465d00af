/*
 * Sets up a MaterialButton's icon from optional drawable resources. The icon size is always reset
 * first. A leading icon takes priority over a trailing one, and each case sets gravity and
 * relative padding together.
 */
package prinoza

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.melvelor.R

/**
 * Sets the default icon size and shows either a leading or a trailing icon,
 * adjusting the horizontal padding to match.
 */
internal fun MaterialButton.applyIcons(
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
) {
    iconSize = resources.getDimensionPixelSize(R.dimen.icon_size_default)

    when {
        // If both icons are passed, only the leading one is shown, because this branch is checked
        // first.
        leadingIcon != null -> {
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
            // Start and end padding are zeroed, while top and bottom keep their current values.
            setPaddingRelative(
                0,
                paddingTop,
                0,
                paddingBottom,
            )
            icon = ContextCompat.getDrawable(context, leadingIcon)
        }

        trailingIcon != null -> {
            iconGravity = MaterialButton.ICON_GRAVITY_END
            // A trailing icon takes its start padding from the suffix-counter dimen and its end
            // padding from the medium window padding.
            setPaddingRelative(
                resources.getDimensionPixelSize(R.dimen.material_button_suffix_icon_counter_padding),
                paddingTop,
                resources.getDimensionPixelSize(R.dimen.window_padding_medium),
                paddingBottom,
            )
            icon = ContextCompat.getDrawable(context, trailingIcon)
        }

        else -> {
            // With no icon, only the horizontal padding is reset; the icon and gravity are not
            // touched here.
            setPaddingRelative(
                0,
                paddingTop,
                0,
                paddingBottom,
            )
        }
    }
}
