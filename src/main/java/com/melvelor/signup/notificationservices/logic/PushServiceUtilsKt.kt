/*
 * List helpers for checking and toggling push services.
 */
package com.melvelor.signup.notificationservices.logic

import com.melvelor.pushmessages.PushService

internal fun List<PushService>.hasAnyEnabled() = any { it.isEnabled }

/**
 * The flip reads the passed service's flag, not the stored entry's; an id not in the list leaves
 * it unchanged.
 */
internal fun List<PushService>.toggleService(service: PushService): List<PushService> {
    return map { pushService ->
        if (pushService.id == service.id) {
            service.copy(isEnabled = !service.isEnabled)
        } else {
            pushService
        }
    }
}
