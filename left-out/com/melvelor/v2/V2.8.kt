package com.melvelor.v2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class V2 {
    @Serializable
    data class Links(
        val conversations: com.melvelor.v2.V2.Links.Conversations,
        val data: com.melvelor.v2.V2.Links.Data,
        val device: com.melvelor.v2.V2.Links.Device
    ) {
        /**
         * Backticks let the keyword in serve as the JSON key.
         */
        @Serializable
        data class Conversations(
            val `in`: String,
            val trash: String,
            val chatbot: String
        )

        /**
         * Only this field maps a snake_case key; signOff is read under its camelCase name.
         */
        @Serializable
        data class Data(
            @SerialName("abuse_report_reasons")
            val abuseReportReasons: String,
            val signOff: String
        )

        @Serializable
        data class Device(
            val metadata: String
        )
    }
}
