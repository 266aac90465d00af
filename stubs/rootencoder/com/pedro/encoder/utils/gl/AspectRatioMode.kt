// Stand-in for RootEncoder (not served): how the preview fits its view.
package com.pedro.encoder.utils.gl

enum class AspectRatioMode {
    Adjust,
    Fill,
}
