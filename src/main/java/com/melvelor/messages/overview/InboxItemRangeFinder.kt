package com.melvelor.messages.overview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class InboxItemRangeFinder(private val recyclerView: RecyclerView) {

    /**
     * Find the visible range of the items whose id is `i`, relative to the first adapter position holding that id.
     *
     * @param i id of interest
     * @return the range or null if no item with this id is found or visible
     */
    fun getItemRange(i: Long): IntRange? {
        // Visible positions come only from LinearLayoutManager, so any other layout manager throws
        // instead of returning a range.
        if (recyclerView.layoutManager !is LinearLayoutManager) {
            throw IllegalStateException("Only RecyclerViews using LinearLayoutManager are supported")
        }
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val adapter = recyclerView.adapter
                ?: throw IllegalStateException("RecyclerView adapter must be set before invocation")
        return findItemRange(layoutManager, adapter, i)
    }

    private fun findItemRange(layoutManager: LinearLayoutManager, adapter: RecyclerView.Adapter<*>, itemId: Long): IntRange? {
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // Searching from 0 matters because the run of items with this id may start above the
        // screen. The returned range counts from that start. When nothing is visible, last is -1,
        // the range is empty and the result is null.
        val firstMatching = (0..last).firstOrNull { index ->
            adapter.getItemId(index) == itemId
        } ?: return null
        // Null when the id exists above the screen but none of its items are visible.
        val firstVisible = (first..last).firstOrNull { index ->
            adapter.getItemId(index) == itemId
        } ?: return null
        val lastVisible = (firstVisible..last).firstOrNull { index ->
            adapter.getItemId(index) != itemId
        }?.minus(1) ?: last
        return (firstVisible - firstMatching)..(lastVisible - firstMatching)
    }
}
