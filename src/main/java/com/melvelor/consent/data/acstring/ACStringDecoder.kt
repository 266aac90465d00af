/*
 * Parses an additional consent string into its version and a set of ids.
 */
package com.melvelor.consent.data.acstring

import javax.inject.Inject

/** Reads Google's Additional Consent string, `version~id.id…`; null for anything else. */
class ACStringDecoder @Inject constructor() {
    fun decode(acString: String): ACString? {
        val parts = acString.split('~')
        val version = parts[0].toIntOrNull() ?: return null
        // "2~1.35" gives version 2 and ids {1, 35}, and "2" gives no ids. A single non-numeric id,
        // as in "2~1.x", makes the whole result null.
        val ids = parts.getOrNull(1).orEmpty().split('.').filter(String::isNotEmpty).map { it.toIntOrNull() ?: return null }
        return ACString(version, ids.toSet())
    }
}
