package com.melvelor.pushmessages

/** A kind of push message the user can turn on or off (messages, likes, ...). */
data class PushService(val id: String, val title: String, val enabled: Boolean) {
    val isEnabled: Boolean get() = enabled

    fun toPushServicesResponse() = PushServicesResponse.Service(id, title, enabled)
}

/** The backend's push services (`links.push.discover`) and where to register a token. */
data class PushServicesResponse(val register: String, val services: List<Service>) {
    data class Service(val id: String, val title: String?, val enabled: Boolean)

    fun toPushServices() = PushServices(register, services.map { PushService(it.id, it.title ?: it.id, it.enabled) })
}
