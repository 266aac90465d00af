// Stand-in for Google's User Messaging Platform (not served): writes the user's answer as the IAB
// TCF v2 values (core TC string, purposes) in the default preferences, as a consent tool does.
package com.google.android.ump

import android.content.Context
import android.util.Base64

internal object TcfStore {
    private const val PURPOSES = 10
    private const val CMP_ID = 300

    fun store(context: Context, consented: Boolean) {
        val purposes = (1..PURPOSES).joinToString("") { if (consented) "1" else "0" }
        // Only four IABTCF keys are written, where a full TCF consent tool also stores vendor
        // consents, legitimate interests and the policy version.
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putString("IABTCF_TCString", coreString(consented, System.currentTimeMillis()))
            .putInt("IABTCF_gdprApplies", 1)
            .putString("IABTCF_PurposeConsents", purposes)
            .putInt("IABTCF_CmpSdkID", CMP_ID)
            .apply()
    }

    /** The core segment of a TC string (version 2): all purposes consented, or none. */
    fun coreString(consented: Boolean, now: Long): String {
        val bits = StringBuilder()
        fun put(value: Long, width: Int) = bits.append(value.toString(2).padStart(width, '0'))
        fun put(text: String) = text.forEach { put((it - 'A').toLong(), 6) }
        val deciseconds = now / 100
        put(2, 6)
        put(deciseconds, 36)
        put(deciseconds, 36)
        put(CMP_ID.toLong(), 12)
        put(1, 12)
        put(0, 6)
        put("EN")
        put(1, 12)
        put(2, 6)
        put(1, 1)
        put(0, 1)
        put(0, 12)
        put(if (consented) (1L shl 24) - (1L shl (24 - PURPOSES)) else 0, 24)
        put(0, 24)
        put(0, 1)
        put("AA")
        repeat(2) { put(0, 16); put(0, 1) }
        put(0, 12)
        while (bits.length % 8 != 0) bits.append('0')
        val bytes = ByteArray(bits.length / 8) { bits.substring(it * 8, it * 8 + 8).toInt(2).toByte() }
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
