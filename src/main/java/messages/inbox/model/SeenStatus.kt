/*
 * Holds a last-seen date, a seen label and whether the status may be shown.
 */
package messages.inbox.model

import com.melvelor.icon.IconWithText
import java.util.Date

data class SeenStatus(
    val lastSeenDate: Date?,
    val seenLabel: IconWithText?,
    val canBeShownToUser: Boolean,
) {
    /**
     * Empty status: no date, no label, hidden.
     */
    constructor() : this(
        lastSeenDate = null,
        seenLabel = null,
        canBeShownToUser = false,
    )
}
