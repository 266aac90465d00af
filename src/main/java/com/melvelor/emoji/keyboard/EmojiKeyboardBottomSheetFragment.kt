/*
 * A bottom-sheet emoji picker whose view model supplies a flow of adapter items, either category
 * headers or emojis. The fragment collects that flow into an eight-column grid. Search text goes
 * to the view model, and each category icon scrolls the grid to its header. A tap reports the
 * emoji to the view model first, then to the callback, then dismisses the sheet.
 */
package com.melvelor.emoji.keyboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.EmojiPickerBinding
import com.melvelor.emoji.data.EmojiCategory
import com.melvelor.emoji.data.EmojiWithDescription
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The emoji keyboard: the emoji table by category, a category's icon scrolls to it and the search
 * field narrows the table to the emojis whose description holds the text. A tapped emoji goes to
 * the callback given to [show] and closes the sheet.
 */
class EmojiKeyboardBottomSheetFragment : Hilt_EmojiKeyboardBottomSheetFragment() {

    /**
     * Filled in by Hilt when the fragment attaches.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy, so the factory is read only once the view exists, after injection.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory)[EmojiKeyboardViewModel::class.java] }
    /** Set by [show]; a sheet the system restores gets it again from its host. */
    var onEmojiPicked: ((EmojiWithDescription) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EmojiPickerBinding.inflate(inflater, container, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = EmojiPickerBinding.bind(view)
        val adapter = EmojiKeyboardAdapter { emoji ->
            viewModel.emojiPicked(emoji)
            onEmojiPicked?.invoke(emoji)
            dismiss()
        }
        val layoutManager = GridLayoutManager(requireContext(), COLUMNS)
        // Headers span all columns, so each one gets a row of its own, while an emoji takes one
        // cell.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int) =
                if (adapter.items[position] is EmojiKeyboardViewModel.EmojiAdapterItem.CategoryHeader) COLUMNS else 1
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // Each text change sends the whole current text to the view model.
        binding.editTextSearch.doAfterTextChanged { viewModel.search(it.toString()) }
        mapOf(
            binding.iconRecent to EmojiCategory.RECENT,
            binding.iconSmileys to EmojiCategory.SMILEYS,
            binding.iconAnimals to EmojiCategory.ANIMALS,
            binding.iconFood to EmojiCategory.FOOD,
            binding.iconTravel to EmojiCategory.TRAVEL,
            binding.iconActivity to EmojiCategory.ACTIVITY,
            binding.iconObjects to EmojiCategory.OBJECTS,
            binding.iconSymbols to EmojiCategory.SYMBOLS,
            binding.iconFlags to EmojiCategory.FLAGS,
        ).forEach { (icon, category) ->
            icon.setOnClickListener {
                // A negative position is skipped rather than scrolled to. An offset of 0 puts the
                // header at the top of the grid.
                adapter.positionOf(category).takeIf { it >= 0 }?.let { layoutManager.scrollToPositionWithOffset(it, 0) }
            }
        }
        // Collected in the view's lifecycle, so collection stops when the view is destroyed even
        // if the fragment remains.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.items.collect { adapter.items = it } }
    }

    companion object {
        @JvmStatic
        fun show(activity: FragmentActivity, tag: String, onEmojiPicked: (EmojiWithDescription) -> Unit) =
            EmojiKeyboardBottomSheetFragment().also { it.onEmojiPicked = onEmojiPicked }.show(activity.supportFragmentManager, tag)

        private const val COLUMNS = 8
    }
}
