/*
 * Declares the members-injection call that fills the fragment's viewModelFactory.
 */
package com.melvelor.emoji.keyboard

/** Hilt's entry point of [EmojiKeyboardBottomSheetFragment], implemented by the app's component. */
interface EmojiKeyboardComponent {
    fun injectEmojiKeyboardBottomSheetFragment(fragment: EmojiKeyboardBottomSheetFragment)
}
