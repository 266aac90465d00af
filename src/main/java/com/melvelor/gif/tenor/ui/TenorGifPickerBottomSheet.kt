/*
 * Shows a grid of GIFs in a bottom sheet. An empty search shows the featured GIFs, and any other
 * text searches for it. Each change of the search text cancels the running collection and starts a
 * new paginated flow. Each emission replaces the list in state and redraws the whole adapter.
 * Scrolling to the last cell asks the current flow for its next page, and a tap posts the GIF to
 * the parent fragment manager and closes the sheet.
 */
package com.melvelor.gif.tenor.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.melvelor.R
import com.melvelor.coroutines.PaginatedFlow
import com.melvelor.gif.data.model.GifAsset
import com.melvelor.gif.tenor.data.TenorGifRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The GIF picker: the featured GIFs, or those found for the typed query, in a grid that loads the
 * next page at its end. A tapped GIF goes back to the screen as the fragment result [RESULT_KEY].
 */
class TenorGifPickerBottomSheet : Hilt_TenorGifPickerBottomSheet() {

    /**
     * Must be set before the view is created, because show reads it at once.
     */
    lateinit var repository: TenorGifRepository

    /**
     * The adapter reads the GIFs from here, so the state must be updated before it is notified.
     */
    val state = MutableStateFlow(TenorGifPickerState())
    /**
     * The flow of the current query, so scrolling loads more of the list on screen.
     */
    private var pages: PaginatedFlow<List<GifAsset>>? = null
    private var loading: Job? = null
    private val adapter = GifAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.gif_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val grid = view.requireViewById<RecyclerView>(R.id.gifList)
        // Two GIFs per row.
        val layoutManager = GridLayoutManager(requireContext(), COLUMNS)
        grid.layoutManager = layoutManager
        grid.adapter = adapter
        grid.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // With 20 GIFs, the last visible position 19 triggers loadMore. This fires on
                // every scroll event while the last cell stays visible.
                if (layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 1) pages?.loadMore()
            }
        })
        // Trimmed, so "cat " and "cat" are the same query, and text of only spaces shows the
        // featured GIFs.
        view.requireViewById<EditText>(R.id.gifSearch).doAfterTextChanged { show(it.toString().trim()) }
        // Shows the featured GIFs before anything is typed.
        show("")
    }

    private fun show(query: String) {
        state.value = state.value.copy(searchQuery = query)
        // Cancelling first stops a slower result of the old query from overwriting the new list.
        loading?.cancel()
        val flow = if (query.isEmpty()) repository.getFeaturedGifs() else repository.search(query)
        pages = flow
        // Tied to the view's lifecycle, so collection stops when the view is destroyed.
        loading = viewLifecycleOwner.lifecycleScope.launch {
            try {
                flow.collect { gifs -> state.value = state.value.copy(gifs = gifs.map(::TenorGif)); adapter.notifyDataSetChanged() }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling, by a new query or by the view going away, ends the
                // coroutine instead of showing an error.
                throw e
            } catch (e: Exception) {
                // Other failures show a toast, and the grid keeps the last list.
                handle(TenorGifPickerSideEffect.ShowError(e))
            }
        }
    }

    private fun handle(effect: TenorGifPickerSideEffect) = when (effect) {
        is TenorGifPickerSideEffect.ShowError -> Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).show()
    }

    private inner class GifAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The count comes from the state, the same list that onBindViewHolder indexes.
         */
        override fun getItemCount() = state.value.gifs.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.gif_picker_item, parent, false),
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val gif = state.value.gifs[position].asset
            (holder.itemView as ImageView).apply {
                contentDescription = gif.id
                // The placeholder shows while loading and also when loading fails.
                load(gif.url) { placeholder(R.drawable.gif_placeholder); error(R.drawable.gif_placeholder) }
                setOnClickListener {
                    // bundleOf accepts the GifAsset only if it is Parcelable or Serializable. The
                    // result is delivered to whoever listens for RESULT_KEY on the parent fragment
                    // manager.
                    parentFragmentManager.setFragmentResult(RESULT_KEY, bundleOf(RESULT_GIF to gif))
                    dismiss()
                }
            }
        }
    }

    companion object {
        const val RESULT_KEY = "tenorGifPicked"
        const val RESULT_GIF = "gif"
        private const val COLUMNS = 2
    }
}
