/*
 * Loads a slideshow by the id in its launch intent and pages through its photos full screen. The
 * load runs in the lifecycle scope and writes into Compose state. The screen therefore first
 * renders an empty toolbar and pager, then recomposes once the result arrives. Any failure is
 * logged and replaced by an empty slideshow, with no title and no pages.
 */
package com.melvelor.slideshow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.compose.theme.AppTheme
import com.melvelor.App
import com.melvelor.classes.MelvelorActivity
import com.melvelor.compose.components.BasicToolbar
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.Photo
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import timber.log.Timber

/** A user's photos one after another, from the backend's slideshow named by its id. */
class SlideshowActivity : MelvelorActivity() {

    /**
     * Both fields have defaults, so a response that lacks either still decodes, and the failure
     * fallback is simply the default instance.
     */
    @Serializable
    data class Slideshow(val title: String? = null, val photos: List<Photo> = emptyList())

    private var slideshow by mutableStateOf<Slideshow?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * An intent without this extra throws here; start always puts it.
         */
        val id = intent.getStringExtra(EXTRA_ID)!!
        lifecycleScope.launch {
            val helper = App.component.coroutineNetworkHelper
            slideshow = try {
                helper.get(helper.getLinks().getSlideshow(id), Slideshow::class)
            } catch (e: Exception) {
                Timber.w(e, "Slideshow %s failed", id)
                Slideshow()
            }
        }
        setContent {
            MelvelorTheme {
                Column(Modifier.fillMaxSize().background(AppTheme.colors.background)) {
                    BasicToolbar(title = slideshow?.title.orEmpty(), onBackClick = ::finish)
                    val photos = slideshow?.photos.orEmpty()
                    // The page count is read through a lambda, so the pager picks up the new size
                    // when the photos arrive after the first composition.
                    val pager = rememberPagerState { photos.size }
                    HorizontalPager(pager, Modifier.fillMaxSize()) { page ->
                        Box(Modifier.fillMaxSize().background(AppTheme.colors.surfaceVariant)) {
                            // A photo without image assets shows only the plain surface background
                            // and its counter.
                            photos[page].assets?.let { imageAssetsComposable(it, Modifier.fillMaxSize(), alignment = photos[page].alignment) }
                            // The counter is one-based: the first of three photos reads "1 / 3".
                            Text("${page + 1} / ${photos.size}", Modifier.align(Alignment.BottomCenter).padding(16.dp), color = AppTheme.colors.foreground)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_ID = "slideshowId"

        /**
         * Static, so Java callers can start the screen without going through the companion.
         */
        @JvmStatic
        fun start(context: Context, id: String) = context.startActivity(Intent(context, SlideshowActivity::class.java).putExtra(EXTRA_ID, id))
    }
}
