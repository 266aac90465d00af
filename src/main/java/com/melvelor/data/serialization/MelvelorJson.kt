/*
 * Holds one shared Json that skips unknown keys. decodeFromString decodes into a class that is
 * chosen at runtime.
 */
package com.melvelor.data.serialization

import kotlin.reflect.KClass
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * The app's kotlinx JSON setup. Backend payloads carry more keys than a screen reads, so unknown
 * keys are skipped.
 */
class MelvelorJson(val json: Json) {

    /**
     * The serializer is looked up from the module by Java class, which loses the type, so the
     * decoded value is cast back to T.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> decodeFromString(json: String, kClass: KClass<T>): T =
        this.json.decodeFromString(this.json.serializersModule.serializer(kClass.java), json) as T

    companion object {
        /**
         * Java callers reach the same lazy instance through sharedInstance() or getInstance().
         */
        @get:JvmName("sharedInstance")
        val instance: MelvelorJson by lazy {
            MelvelorJson(Json { ignoreUnknownKeys = true })
        }

        @JvmStatic
        fun getInstance(): MelvelorJson = instance
    }
}
