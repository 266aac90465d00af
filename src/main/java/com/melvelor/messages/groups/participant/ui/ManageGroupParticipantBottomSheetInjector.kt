/*
 * Lets the app's dependency graph fill the fields of a ManageGroupParticipantBottomSheet it is
 * handed.
 */
package com.melvelor.messages.groups.participant.ui

/** Hilt's entry point of [ManageGroupParticipantBottomSheet], implemented by the app's component. */
interface ManageGroupParticipantBottomSheetInjector {
    fun injectManageGroupParticipantBottomSheet(sheet: ManageGroupParticipantBottomSheet)
}
