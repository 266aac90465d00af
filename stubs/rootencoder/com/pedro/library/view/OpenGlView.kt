// Stand-in for RootEncoder (not served): the camera preview's view. No GL renders here: the camera
// is a device this host lacks, so the surface stays blank.
package com.pedro.library.view

import android.content.Context
import android.view.SurfaceView
import com.pedro.encoder.utils.gl.AspectRatioMode

open class OpenGlView(context: Context) : SurfaceView(context) {
    var aspectRatioMode: AspectRatioMode = AspectRatioMode.Adjust
}
