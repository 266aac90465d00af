/*
 * Java-callable shortcuts over buildUrl; a single parameter goes in as a one-entry map.
 */
package com.melvelor.util

object UrlQueryBuilder {
    @JvmStatic
    fun addQueryParameter(url: String, name: String, value: String): String = buildUrl(url, mapOf(name to value))

    @JvmStatic
    fun addQueryParameters(url: String, params: Map<String, String>): String = buildUrl(url, params)
}
