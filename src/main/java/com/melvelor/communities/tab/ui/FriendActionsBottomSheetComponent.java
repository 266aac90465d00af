/*
 * Declares the injection entry point that fills in the friend actions bottom sheet's fields.
 */
package com.melvelor.communities.tab.ui;

/** Writes the fields of the friend actions sheet; the app's component implements it. */
public interface FriendActionsBottomSheetComponent {
    void injectFriendActionsBottomSheet(FriendActionsBottomSheet friendActionsBottomSheet);
}
