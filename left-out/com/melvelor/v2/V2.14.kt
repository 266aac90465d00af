package com.melvelor.v2

import kotlinx.serialization.Serializable

@Serializable
class V2 {

    @Serializable
    class Links(
        private val vip: Vip
    ) {
        /**
         * Every field is required with no default, so decoding fails if any key is absent.
         */
        @Serializable
        data class Vip(
            val dialog: String,
            val info: String,
            val plans: String,
            val promotionV2: String,
            val status: String
        )

        @Serializable
        data class VirtualCurrency(
            val history: String,
            val info: String,
            val purchase: String
        )
    }
}
