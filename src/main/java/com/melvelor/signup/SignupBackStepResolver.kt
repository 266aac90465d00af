/*
 * Walks backward through the sign-up step list, starting from the step before the current one. It
 * returns a copy of the state that points at the first step that should be shown again. Permission
 * steps the user skipped are passed over, and so is a relationship-search step whose selection has
 * no follow-up. Only the notification-services step changes anything besides the index: it clears
 * the shown flag.
 */
package com.melvelor.signup

import com.melvelor.signup.model.SignUpStep

/**
 * Resolves which step the user should go to when pressing the back button
 * in the sign up process, skipping steps that were automatically skipped.
 */
object SignupBackStepResolver {

    /**
     * findPreviousStepState always returns a state, so this result is non-null despite the
     * nullable type.
     */
    fun resolveBackTarget(state: SignupState): SignupState? {
        return findPreviousStepState(state)
    }

    private fun findPreviousStepState(signupState: SignupState): SignupState {
        var i = signupState.currentStepIndex - 1
        var notificationsServicesStepShown = signupState.notificationsServicesStepShown

        // Index -1 matches no list entry, so the else branch returns -1 when every earlier step is
        // passed over; for example, from index 0 the result is -1.
        while (i >= -1) {
            val item = signupState.signUpStepDataList.getOrNull(i)
            when (item?.type) {
                // both disable notificationsServicesStepShown flag and show previous step
                SignUpStep.NotificationServices -> {
                    notificationsServicesStepShown = false
                    return signupState.copy(
                        currentStepIndex = i,
                        notificationsServicesStepShown = notificationsServicesStepShown
                    )
                }
                // show previous step if not skipped
                SignUpStep.NotificationsPermission -> {
                    // A null skipped flag counts as not skipped.
                    if (signupState.skippedNotificationsStep != true) {
                        return signupState.copy(
                            currentStepIndex = i,
                            notificationsServicesStepShown = notificationsServicesStepShown
                        )
                    }
                }
                // show previous step if not skipped
                SignUpStep.LocationPermission -> {
                    if (signupState.skippedLocationStep != true) {
                        return signupState.copy(
                            currentStepIndex = i,
                            notificationsServicesStepShown = notificationsServicesStepShown
                        )
                    }
                }
                // show previous step unless the selected item has no follow-up
                SignUpStep.DatingRelationshipSearch -> {
                    val selectedRelationshipItem =
                        signupState.selectedRelationshipItem
                    // A missing selection also shows the step.
                    if (selectedRelationshipItem == null || selectedRelationshipItem.hasFollowUpStep()) {
                        return signupState.copy(
                            currentStepIndex = i,
                            notificationsServicesStepShown = notificationsServicesStepShown
                        )
                    }
                }
                else -> return signupState.copy(
                    currentStepIndex = i,
                    notificationsServicesStepShown = notificationsServicesStepShown
                )
            }

            i -= 1
        }

        // Reached only when the current index is already below 0, which returns an index below -1.
        return signupState.copy(
            currentStepIndex = i,
            notificationsServicesStepShown = notificationsServicesStepShown
        )
    }
}
