// Stand-in for RootEncoder (not served): the view a camera preview is drawn on. There is no camera
// here, so it stays a plain surface.
package com.pedro.library.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

class OpenGlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SurfaceView(context, attrs)
