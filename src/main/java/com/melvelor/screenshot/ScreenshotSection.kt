package com.melvelor.screenshot

/**
 * Flattens this [AppSection] into a map of its section name and its identifier
 * (empty when the section has none).
 */
fun AppSection.sectionParams(): Map<String, String> = mapOf(
    "section" to sectionName(),
    "identifier" to (sectionIdentifier() ?: ""),
)

/** Per-instance id for sections that have one (e.g. the viewed user). */
fun AppSection.sectionIdentifier(): String? = when (this) {
    is AppSection.Zapping -> userId?.toString()
    is AppSection.Profile -> userId.toString()
    is AppSection.Gallery -> userId.toString()
    is AppSection.Other -> id
    // These sections never carry an identifier, so sectionParams sends an empty string for them.
    AppSection.Communities,
    AppSection.UserList,
    AppSection.Inbox,
    AppSection.ProfileTab,
    AppSection.Conversation,
    is AppSection.Community,
    -> null // no per-instance identifier
}

/**
 * The returned string becomes the "section" value in sectionParams, so renaming one changes what
 * is sent for that section.
 */
fun AppSection.sectionName(): String = when (this) {
    is AppSection.Zapping -> "zapping"
    AppSection.Communities -> "communities"
    AppSection.UserList -> "userList"
    AppSection.Inbox -> "inbox"
    AppSection.ProfileTab -> "profileTab"
    is AppSection.Profile -> "profile"
    is AppSection.Gallery -> "gallery"
    is AppSection.Community -> "community"
    AppSection.Conversation -> "conversation"
    is AppSection.Other -> "other"
}
