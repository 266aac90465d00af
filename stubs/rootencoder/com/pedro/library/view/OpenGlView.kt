// Stand-in for RootEncoder (not served): the view a camera preview is drawn on. No GL renders here:
// the camera is a device this host lacks, so the surface stays blank.
package com.pedro.library.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import com.pedro.encoder.utils.gl.AspectRatioMode

open class OpenGlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SurfaceView(context, attrs) {
    /**
     * Only stored here; RootEncoder's view scales its drawing by this mode.
     */
    var aspectRatioMode: AspectRatioMode = AspectRatioMode.Adjust
}
