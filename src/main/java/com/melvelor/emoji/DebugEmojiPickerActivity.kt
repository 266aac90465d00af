/*
 * Inflates a one-button layout whose button opens the emoji keyboard sheet over this activity.
 */
package com.melvelor.emoji

import android.os.Bundle
import android.widget.Toast
import app.ui.binding.DebugEmojiBinding
import com.melvelor.classes.MelvelorActivity
import com.melvelor.emoji.keyboard.EmojiKeyboardBottomSheetFragment

/** Debug screen of the emoji keyboard, opened from the debug menu: the picked emoji shows in a toast. */
class DebugEmojiPickerActivity : MelvelorActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DebugEmojiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.buttonShowPicker.setOnClickListener {
            // The tag names the sheet in the activity's fragment manager. The lambda runs when an
            // emoji is tapped, before the sheet dismisses itself.
            EmojiKeyboardBottomSheetFragment.show(this, "debug emoji picker") {
                Toast.makeText(this, "${it.emoji} ${it.description}", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
