/*
 * Shows the keyboard's flat item list with plain TextViews built in code, one view type for
 * headers and one for emojis. The fragment's GridLayoutManager gives each header the full row.
 */
package com.melvelor.emoji.keyboard

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvelor.emoji.data.EmojiCategory
import com.melvelor.emoji.data.EmojiWithDescription
import com.melvelor.emoji.keyboard.EmojiKeyboardViewModel.EmojiAdapterItem

/** The keyboard's grid: a category's header spans the row, its emojis follow one a cell. */
class EmojiKeyboardAdapter(
    @JvmField val onEmojiItemSelected: (EmojiWithDescription) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<EmojiAdapterItem> = emptyList()
        set(value) {
            field = value
            // Each search result replaces the list whole, so every row is rebound rather than
            // diffed.
            notifyDataSetChanged()
        }

    /**
     * Returns -1 when the category has no header, as with recent before any pick or a category
     * that a search has emptied.
     */
    fun positionOf(category: EmojiCategory) = items.indexOfFirst { it is EmojiAdapterItem.CategoryHeader && it.category == category }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position] is EmojiAdapterItem.CategoryHeader) HEADER else EMOJI

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Headers keep the TextView's default size and gravity; only emoji cells are centred
            // and enlarged to 28sp.
            if (viewType == EMOJI) {
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, EMOJI_SIZE_SP)
            }
        },
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        when (val item = items[position]) {
            is EmojiAdapterItem.CategoryHeader -> view.text = item.name
            is EmojiAdapterItem.EmojiItem -> {
                view.text = item.emojiWithDescription.emoji
                view.contentDescription = item.emojiWithDescription.description
                // The listener is set at bind time, so a recycled cell reports the emoji it now
                // shows.
                view.setOnClickListener { onEmojiItemSelected(item.emojiWithDescription) }
            }
        }
    }

    private companion object {
        const val HEADER = 0
        const val EMOJI = 1
        const val EMOJI_SIZE_SP = 28f
    }
}
