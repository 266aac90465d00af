package com.melvelor.pushmessages

import kotlinx.serialization.Serializable

/** A kind of push message the user can turn on or off (messages, likes, ...). */
@Serializable
data class PushService(val id: String, val name: String = "", val enabled: Boolean = false) : java.io.Serializable {
    val isEnabled: Boolean get() = enabled

    /** The sign-up's toggle names the flag as its readers do. */
    fun copy(isEnabled: Boolean) = copy(enabled = isEnabled)

    fun toPushServicesResponse() = PushServicesResponse.Service(id, name, enabled)
}

/** The backend's push services (`links.push.discover`) and where to register a token. */
data class PushServicesResponse(val register: String, val services: List<Service>) {
    data class Service(val id: String, val title: String?, val enabled: Boolean)

    fun toPushServices() = PushServices(register, services.map { PushService(it.id, it.title ?: it.id, it.enabled) })
}
