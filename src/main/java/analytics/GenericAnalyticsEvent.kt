/*
 * Wraps an analytics event as a name plus an optional parameter map, with equality and hashing
 * based on both fields.
 */
package analytics

import com.melvelor.analytics.events.AnalyticsEvent

class GenericAnalyticsEvent(
    private val name: String,
    private val parameters: Map<String, Any?>?
) : AnalyticsEvent {
    override fun getName(): String = name

    override fun getParameters(): Map<String, Any?>? = parameters

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check means an event never equals another AnalyticsEvent implementation,
        // even one with the same name and parameters.
        if (other?.javaClass != GenericAnalyticsEvent::class.java) return false

        other as GenericAnalyticsEvent

        if (name != other.name) return false
        if (parameters != other.parameters) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // A null map hashes as 0, which keeps hashing consistent with equals treating two null
        // maps as equal.
        result = 31 * result + (parameters?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GenericAnalyticsEvent(name='$name', payload=$parameters)"
    }
}
