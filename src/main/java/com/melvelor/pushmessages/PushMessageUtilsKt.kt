/*
 * Adds helpers to PushMessage: a URL that falls back to the resolver's "home" entry when none is
 * set, and a test for message events.
 */
package com.melvelor.pushmessages

fun PushMessage.getUrlOrDefault(getUrl: (String) -> String?): String? = when {
    url.isNullOrEmpty() -> getUrl("home")
    else -> url
}

fun PushMessage.isMessageType() =
    eventType is PushEventType.GroupMessage ||
    eventType is PushEventType.GroupMessageReply ||
    eventType is PushEventType.Message
