/*
 * Sets isPending on every action whose id matches, returning a new list; duplicate ids all change.
 */
package com.melvelor.profile.preview.api

internal fun List<ProfileAction>.withActionFlag(
    actionId: String, enabled: Boolean
): List<ProfileAction> = map { action ->
    if (action.id == actionId) action.copy(isPending = enabled)
    else action
}
