/*
 * Parsed from the backend; each link becomes a settings row that opens its url.
 */
package com.melvelor.settings.list.api

import kotlinx.serialization.Serializable

/** The app's pages on other sites, which the settings list offers to follow. */
@Serializable
data class FollowUsLinks(val title: String, val links: List<Link>) {
    @Serializable
    data class Link(val title: String, val url: String)
}
