/*
 * Holds the push services chosen during sign-up as observable state; callers write through
 * updateServices or reset and read by collecting settings.
 */
package com.melvelor.signup.notificationservices.logic

import com.melvelor.pushmessages.PushService
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class NotificationServicesStore @Inject constructor() {
    private val state = MutableStateFlow<Set<PushService>>(setOf())

    val settings = state.asStateFlow()

    fun reset() = updateServices(setOf())

    /**
     * Replaces the whole set rather than merging into it.
     */
    fun updateServices(pushServicesSettings: Set<PushService>) {
        state.update { pushServicesSettings }
    }
}
