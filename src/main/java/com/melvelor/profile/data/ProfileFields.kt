/*
 * Models the backend's profile field choices: for each field, a list of id and text entries, with
 * the three relation lists nested in one object. Every property has a default, so an absent key
 * decodes as null. An entry without fullValue copies value, and one without active counts as
 * active.
 */
package com.melvelor.profile.data

import kotlinx.serialization.Serializable

/** One answer a profile field offers, by the backend's id. */
@Serializable
data class ProfileFieldValue(val id: Int, val value: String, val fullValue: String = value, val active: Boolean = true)

/**
 * The answers the backend offers for each profile field; the filters offer the same ones. A field
 * the backend leaves out is null.
 */
@Serializable
data class ProfileFields(
    val astrologicalSign: List<ProfileFieldValue>? = null,
    val bodyType: List<ProfileFieldValue>? = null,
    val children: List<ProfileFieldValue>? = null,
    val diet: List<ProfileFieldValue>? = null,
    val drinker: List<ProfileFieldValue>? = null,
    val drugs: List<ProfileFieldValue>? = null,
    val education: List<ProfileFieldValue>? = null,
    val ethnicity: List<ProfileFieldValue>? = null,
    val languages: List<ProfileFieldValue>? = null,
    val music: List<ProfileFieldValue>? = null,
    val nationality: List<ProfileFieldValue>? = null,
    val partying: List<ProfileFieldValue>? = null,
    val personality: List<ProfileFieldValue>? = null,
    val pets: List<ProfileFieldValue>? = null,
    val politics: List<ProfileFieldValue>? = null,
    val religion: List<ProfileFieldValue>? = null,
    val sports: List<ProfileFieldValue>? = null,
    val tattoos: List<ProfileFieldValue>? = null,
    val relation: Relation? = null,
) {
    /**
     * Relation arrives as a nested object in the JSON, not as a flat list; each of its three lists
     * defaults to null in the same way.
     */
    @Serializable
    data class Relation(
        val search: List<ProfileFieldValue>? = null,
        val status: List<ProfileFieldValue>? = null,
        val type: List<ProfileFieldValue>? = null,
    )
}
