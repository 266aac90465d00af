/*
 * Typed readers over kotlinx JsonObject in two kinds: required getters go through getElement and
 * throw when the key is absent, while the OrNull getters return null instead. Parsing goes through
 * the shared MelvelorJson instance.
 */
package com.melvelor.data.serialization

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/** Creates an empty [JsonObject]. */
fun emptyJsonObject(): JsonObject = JsonObject(emptyMap())

/** Parses a JSON string into a [JsonObject]. */
fun parseJsonObject(payload: String): JsonObject {
    // Throws when the payload is not valid JSON or its top level is not an object.
    return MelvelorJson.instance.decodeFromString(payload, JsonObject::class)
}

/** Throws when the key is missing. Use when the field is required. */
fun JsonObject.getElement(key: String): JsonElement =
    get(key) ?: error("Key '$key' not found in $this")

/** Throws when the key is missing. */
fun JsonObject.getString(key: String): String =
    getElement(key).jsonPrimitive.content

/**
 * Null for a missing key or a JSON null; an object or array value still throws, because
 * jsonPrimitive rejects non-primitives.
 */
fun JsonObject.getStringOrNull(key: String): String? =
    get(key)?.jsonPrimitive?.contentOrNull

fun JsonObject.getInt(key: String): Int =
    getElement(key).jsonPrimitive.int

/**
 * Also null when the primitive does not parse as Int, e.g. "abc" or 3000000000.
 */
fun JsonObject.getIntOrNull(key: String): Int? =
    get(key)?.jsonPrimitive?.intOrNull

fun JsonObject.getLong(key: String): Long =
    getElement(key).jsonPrimitive.long

fun JsonObject.getJsonObject(key: String): JsonObject? =
    get(key)?.asJsonObject()

fun JsonElement.asJsonArray(): JsonArray? = this as? JsonArray

fun JsonElement.asJsonObject(): JsonObject? = this as? JsonObject

/**
 * A key mapped to JSON null counts as present, since JsonNull is an element.
 */
fun JsonObject.hasKey(key: String): Boolean = get(key) != null
