/*
 * Wraps a referrer JSON object and writes it back as JSON text. ReferrerFactory reads such text
 * back, and appendReferrer adds it to a URL after turning a null URL into an empty one.
 */
package com.melvelor.data.referrer.tracking

import com.melvelor.data.serialization.parseJsonObject
import com.melvelor.util.buildUrl
import kotlinx.serialization.json.JsonObject

/**
 * Where an action started (a screen, a deep link), sent along with it for tracking. It travels as a
 * JSON object: in a deep link's `referrer` parameter, and in the calls it goes with.
 */
class Referrer(private val values: JsonObject) {
    fun toJson(): String = values.toString()

    /**
     * Gives the JSON as well, so a string template shows the same text that is sent.
     */
    override fun toString(): String = toJson()
}

/**
 * runCatching turns any error from parsing into null instead of throwing.
 */
object ReferrerFactory {
    /** Null for text that is no JSON object. */
    fun fromString(value: String): Referrer? = runCatching { Referrer(parseJsonObject(value)) }.getOrNull()
}

/** The [url] with the referrer as its `referrer` query parameter. */
fun appendReferrer(referrer: Referrer, url: String?): String = buildUrl(url.orEmpty(), mapOf("referrer" to referrer.toJson()))
