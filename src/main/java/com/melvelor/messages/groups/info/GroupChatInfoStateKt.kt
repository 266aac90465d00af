/*
 * These are pure state transforms that return a new GroupChatInfoState through data-class copy. A
 * variant the change does not apply to is returned as it is.
 */
package com.melvelor.messages.groups.info

import app.groups.info.UserGroupInfo

/**
 * Loading has no info to replace, so info that arrives while loading is ignored here.
 */
public fun GroupChatInfoState.updateInfo(
    info: UserGroupInfo,
): GroupChatInfoState = when (this) {
    is GroupChatInfoState.Loading ->
        this

    is GroupChatInfoState.Info ->
        copy(info = info)

    is GroupChatInfoState.Edit ->
        copy(info = info)

    is GroupChatInfoState.ParticipantsList ->
        copy(info = info)
}

/**
 * Only Info gets its dialog hidden; every other variant comes back unchanged.
 */
public fun GroupChatInfoState.dismissDialog(): GroupChatInfoState = when (this) {
    is GroupChatInfoState.Loading,
    is GroupChatInfoState.Edit,
    is GroupChatInfoState.ParticipantsList ->
        this

    is GroupChatInfoState.Info ->
        copy(dialogState = GroupChatInfoState.DialogState.Hidden)
}

/**
 * Info and ParticipantsList get their sheet hidden, while Loading and Edit come back unchanged.
 */
public fun GroupChatInfoState.dismissBottomSheet(): GroupChatInfoState = when (this) {
    is GroupChatInfoState.Loading,
    is GroupChatInfoState.Edit ->
        this

    is GroupChatInfoState.Info ->
        copy(bottomSheetState = GroupChatInfoState.BottomSheetState.Hidden)

    is GroupChatInfoState.ParticipantsList ->
        copy(bottomSheetState = GroupChatInfoState.BottomSheetState.Hidden)
}
