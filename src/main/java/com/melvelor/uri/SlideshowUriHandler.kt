/*
 * Opens the slideshow named by the path segment at the offset, using a starter function that
 * defaults to SlideshowActivity.start.
 */
package com.melvelor.uri

import android.content.Context
import android.net.Uri
import com.melvelor.classes.MelvelorActivity
import com.melvelor.slideshow.SlideshowActivity
import javax.inject.Inject

class SlideshowUriHandler(
    private val startActivity: (Context, String) -> Unit
) : UriHandler() {

    @Inject
    constructor(): this(::startSlideshow)

    companion object {
        @JvmStatic
        private fun startSlideshow(context: Context, id: String) {
            SlideshowActivity.start(context, id)
        }
    }

    override fun handle(activity: MelvelorActivity, uri: Uri, offset: Int): Boolean {
        // Web links carry the route key as the first segment: the id follows at the offset.
        val slideshowId = uri.pathSegments.getOrNull(offset)
        // A missing or empty id returns false and starts nothing. For example, segments
        // ["slideshow", "abc"] with offset 1 start slideshow "abc" and return true.
        return if (slideshowId.isNullOrEmpty()) {
            false
        } else {
            startActivity(activity, slideshowId)
            true
        }
    }
}
