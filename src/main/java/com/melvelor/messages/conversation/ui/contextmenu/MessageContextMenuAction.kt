/*
 * Each entry carries its label's string resource, resolved when the menu is built; pinning and
 * unpinning are separate entries.
 */
package com.melvelor.messages.conversation.ui.contextmenu

import androidx.annotation.StringRes
import com.melvelor.R

/** An entry of a message's long-press menu. */
enum class MessageContextMenuAction(@StringRes val label: Int) {
    Reply(R.string.message_menu_reply),
    Copy(R.string.message_menu_copy),
    Report(R.string.message_menu_report),
    Pin(R.string.message_menu_pin),
    Unpin(R.string.message_menu_unpin),
    ManageUser(R.string.message_menu_manage_user),
    Retry(R.string.message_menu_retry),
    Delete(R.string.message_menu_delete),
}
