/*
 * Hosts a vertical pager of Compose photo pages and a page indicator placed in the layout's top
 * center area. bind replaces the adapter and resets the indicator, and each page change calls
 * showIndicator, which updates the count and the blocker over a locked photo. Taps on pages and on
 * the blocker's action both report the photo's index through onPhotoClicked.
 */
package com.melvelor.zapping.view.photopager

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.binding.ZappingPhotoViewPagerBinding
import com.melvelor.R
import com.melvelor.compose.components.imageAssetsComposable
import com.melvelor.data.Photo
import com.melvelor.setVisible

/**
 * A user card's photos, swiped through up and down (sideways the card is liked or passed); the
 * top tells which photo is in view. A tap on a photo, or on the unlock option of a locked one, goes
 * to [onPhotoClicked] with its index.
 */
class ZappingPhotoViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : Hilt_ZappingPhotoViewPager(context, attrs) {

    private val binding = ZappingPhotoViewPagerBinding.inflate(LayoutInflater.from(context), this)

    private val pageIndicator = TextView(context).apply {
        setTextColor(ContextCompat.getColor(context, R.color.zapping_card_text))
        binding.topCenterArea.addView(this)
    }

    var onPhotoClicked: ((Int) -> Unit)? = null

    /**
     * The pager's current page, which is also the photo's index in the bound list.
     */
    val currentPhoto: Int get() = binding.viewPager.currentItem

    init {
        binding.viewPager.vertical = true
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showIndicator(position)
        })
    }

    /**
     * Declared after init, so it is assigned only after the init block runs; init only registers a
     * listener, which reads it later.
     */
    private var photos: List<Photo> = emptyList()

    fun bind(photos: List<Photo>) {
        this.photos = photos
        // A new adapter on every bind, built on the same list; the indicator is then set for page
        // 0 right away.
        binding.viewPager.adapter = PhotoAdapter(photos)
        showIndicator(0)
    }

    /** Also covers a locked photo with the dialog that unlocks it. */
    private fun showIndicator(position: Int) {
        // Only more than one photo gets a count: the third of five reads "3/5", while a single
        // photo or none reads empty.
        pageIndicator.text = if (photos.size > 1) "${position + 1}/${photos.size}" else ""
        // getOrNull makes an out-of-range position, as with no photos, count as unlocked.
        val dialog = photos.getOrNull(position)?.unlockDialog
        binding.photoBlocker.dialog = dialog
        binding.photoBlocker.onActionClicked = { onPhotoClicked?.invoke(position) }
        binding.photoBlocker.setVisible(dialog != null)
    }

    private inner class PhotoAdapter(private val photos: List<Photo>) : PagerAdapter() {
        override fun getCount() = photos.size

        /**
         * Pages are their own keys: instantiateItem returns the ComposeView, so identity is the
         * match.
         */
        override fun isViewFromObject(view: View, page: Any) = view === page

        override fun instantiateItem(container: ViewGroup, position: Int): Any = ComposeView(container.context).apply {
            // A photo without assets shows an empty page that still takes taps.
            setContent { this@PhotoAdapter.photos[position].assets?.let { imageAssetsComposable(it, Modifier.fillMaxSize(), alignment = this@PhotoAdapter.photos[position].alignment) } }
            setOnClickListener { onPhotoClicked?.invoke(position) }
            container.addView(this)
        }

        override fun destroyItem(container: ViewGroup, position: Int, page: Any) = container.removeView(page as View)
    }
}
