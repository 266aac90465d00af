/*
 * Callback contract that a pager drives as the user swipes.
 */
package app.pager

/**
 * Page events of a pager, passed on to a view that follows them (such as a page indicator).
 */
interface PageChangeListener {
    /**
     * position is the index of the page just selected.
     */
    fun onPageSelected(position: Int)

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

    fun onPageScrollStateChanged(state: Int)

    fun onDragStarted()

    fun onDragStopped()
}
