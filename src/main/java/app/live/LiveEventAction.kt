/*
 * Holds one event's id, registration flag, current option and available actions, and can copy them
 * from an event list card's event.
 */
package app.live

import com.melvelor.communities.tab.data.EventListCard
import com.melvelor.data.PrinoZa
import com.melvelor.live.data.LiveEventActions

data class LiveEventAction(
    val eventId: String,
    val isRegistered: Boolean,
    val currentAction: PrinoZa.PrinoZaOption?,
    val allActions: LiveEventActions
) {
    constructor(event: EventListCard.Data.Event) : this(event.id, event.userStatus.isRegistered, event.currentAction, event.actions)
}
