/*
 * Holds two optional ad zones and can be serialized both with kotlinx.serialization and with Java
 * serialization.
 */
package com.melvelor.data

import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable

@KSerializable
data class Ads(
        val enter: AdZone? = null,
        val content: AdZone? = null
) : Serializable
