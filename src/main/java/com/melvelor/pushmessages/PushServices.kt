/*
 * An immutable register value paired with its push services; lookups and toggles match ids without
 * regard to case and return new copies instead of changing this one.
 */
package com.melvelor.pushmessages

data class PushServices(val register: String, val services: List<PushService>) {
    fun findService(id: String): PushService? = services.find { it.id.equals(id, ignoreCase = true) }

    fun withServiceEnabled(id: String, enabled: Boolean) = copy(
        services = services.map { service ->
            when {
                // Every service whose id matches is changed, so entries whose ids differ only in
                // case all switch together.
                service.id.equals(id, ignoreCase = true) -> service.copy(enabled = enabled)
                else -> service
            }
        }
    )

    fun toPushServicesResponse() = PushServicesResponse(
        register,
        services.map { it.toPushServicesResponse() }
    )
}
