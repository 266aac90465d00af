package com.melvelor.v2

import kotlinx.serialization.Serializable

@Serializable
class V2 {
    /**
     * Fields have no defaults, so decoding fails when either key is absent.
     */
    @Serializable
    data class Links(
        val mail: Mail,
        val payment: Payment
    ) {
        @Serializable
        data class Mail(
            val address: String,
            val optin: String
        )

        @Serializable
        data class Payment(
            val purchase: Purchase,
            val unavailable: String
        )

        /**
         * Not a property of Links, so decoding Links never fills it.
         */
        @Serializable
        data class PrivacySettings(
            val list: String,
            val update: String
        )
    }
}
