/*
 * Adapts an ImageView to the Target type by reading and writing the view's drawable directly; two
 * such targets are equal exactly when they wrap the same view.
 */
package app.image.target

import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * An [Target] that wraps an [ImageView].
 */
open class ImageViewTarget(override val view: ImageView) : Target() {

    override val drawable: Drawable? get() = view.drawable

    override fun setDrawable(drawable: Drawable?) {
        view.setImageDrawable(drawable)
    }

    /** @suppress */
    override fun equals(other: Any?) = this === other || other is ImageViewTarget && view == other.view

    /** @suppress */
    override fun hashCode() = view.hashCode()
}
