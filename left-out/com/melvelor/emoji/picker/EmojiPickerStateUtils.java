/*
 * Reads two optional emoji strings from an emoji picker State: the extra emoji held by a
 * custom-emoji plus-icon state, and the emoji of the first selected quick-bar item. The public
 * getters only delegate to private finders, and each finder returns null instead of throwing when
 * nothing matches.
 */
package com.melvelor.emoji.picker;

import java.util.Iterator;

public abstract class EmojiPickerStateUtils {
    public static final String getOtherEmoji(EmojiPickerViewModel.State state) {
        return findOtherEmoji(state);
    }

    public static final String getSelectedQuickBarEmoji(EmojiPickerViewModel.State state) {
        return findSelectedQuickBarEmoji(state);
    }

    /**
     * Any plus-icon state other than CustomEmojiSelected, null included, fails the instanceof test
     * and yields null.
     */
    private static final String findOtherEmoji(EmojiPickerViewModel.State state) {
        EmojiPickerViewModel.State.PlusIconState plusIconState = state.getPlusIconState();
        EmojiPickerViewModel.State.PlusIconState.CustomEmojiSelected customEmojiSelected = null;
        if (plusIconState instanceof EmojiPickerViewModel.State.PlusIconState.CustomEmojiSelected) {
            customEmojiSelected = (EmojiPickerViewModel.State.PlusIconState.CustomEmojiSelected) plusIconState;
        }
        if (customEmojiSelected != null) {
            return customEmojiSelected.getOtherEmoji();
        }
        return null;
    }

    /**
     * A linear scan that stops at the first selected item: with items [A, B selected, C selected]
     * the result is B's emoji, and an empty list or no selection leaves obj null.
     */
    private static final String findSelectedQuickBarEmoji(EmojiPickerViewModel.State state) {
        Object obj;
        Iterator it = ((Iterable) state.getQuickBarItems()).iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (((EmojiPickerViewModel.QuickBarItem) obj).isSelected()) {
                break;
            }
        }
        EmojiPickerViewModel.QuickBarItem quickBarItem = (EmojiPickerViewModel.QuickBarItem) obj;
        if (quickBarItem != null) {
            return quickBarItem.getEmoji();
        }
        return null;
    }
}
