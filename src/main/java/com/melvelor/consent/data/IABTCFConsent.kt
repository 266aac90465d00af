/*
 * Pairs whether GDPR applies, as stored, with the debug geography chosen for consent requests.
 */
package com.melvelor.consent.data

/** The consent as the stored IAB TCF values tell it, with the debug geography consent requests use. */
data class IABTCFConsent(
    val gdprApplies: GdprApplies?,
    val debugGeography: DebugGeography,
) {
    /**
     * The repository maps a stored 1 to YES and a stored 0 to NO; any other value is UNKNOWN.
     */
    enum class GdprApplies { YES, NO, UNKNOWN }

    /** Where the consent platform takes the device to be, for trying the consent form out. */
    enum class DebugGeography {
        DISABLED, EEA, NOT_EEA;

        companion object {
            /**
             * Every geography in declaration order: DISABLED, EEA, NOT_EEA.
             */
            val values: List<DebugGeography> = entries
        }
    }
}
