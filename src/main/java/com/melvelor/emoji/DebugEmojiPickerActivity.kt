/*
 * Debug activity with one button that opens the emoji keyboard sheet; each pick shows the emoji
 * and its description in a short toast.
 */
package com.melvelor.emoji

import android.os.Bundle
import android.widget.Toast
import app.ui.binding.DebugEmojiBinding
import com.melvelor.classes.MelvelorActivity
import com.melvelor.emoji.data.EmojiWithDescription
import com.melvelor.emoji.keyboard.EmojiKeyboardBottomSheetFragment

/** Debug screen of the emoji keyboard, opened from the debug menu: the picked emoji shows in a toast. */
class DebugEmojiPickerActivity : MelvelorActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DebugEmojiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The same callback serves the button and any sheet the fragment manager restored after
        // recreation. A restored sheet is found by its tag and gets the callback again.
        val onEmojiPicked: (EmojiWithDescription) -> Unit = { Toast.makeText(this, "${it.emoji} ${it.description}", Toast.LENGTH_SHORT).show() }
        (supportFragmentManager.findFragmentByTag(PICKER_TAG) as? EmojiKeyboardBottomSheetFragment)?.onEmojiPicked = onEmojiPicked
        binding.buttonShowPicker.setOnClickListener { EmojiKeyboardBottomSheetFragment.show(this, PICKER_TAG, onEmojiPicked) }
    }

    private companion object {
        const val PICKER_TAG = "debug emoji picker"
    }
}
