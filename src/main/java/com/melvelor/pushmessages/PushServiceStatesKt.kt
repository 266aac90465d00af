/*
 * Returns a copy with enabled forced to false for each service the device blocks, either all at
 * once when notifications are off or per channel; it never turns a service on.
 */
package com.melvelor.pushmessages

import android.content.Context

fun PushServices.normalizeServices(context: Context): PushServices {
    return when {
        context.areNotificationsDisabled() -> copy(services = services.map { it.copy(enabled = false) })
        else -> copy(
            services = services.map { service ->
                when {
                    !context.isChannelEnabled(service.id) -> service.copy(enabled = false)
                    else -> service
                }
            }
        )
    }
}
