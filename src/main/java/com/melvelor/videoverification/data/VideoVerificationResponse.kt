package com.melvelor.videoverification.data

import com.melvelor.data.ImageAssets
import kotlinx.serialization.Serializable

/** The backend's verdict on a video verification: the result screen it asks the app to show. */
@Serializable
data class VideoVerificationResponse(val results: Results) {
    /** One of the two is set. */
    @Serializable
    data class Results(val success: SuccessData? = null, val failure: FailureData? = null) {
        @Serializable
        data class SuccessData(val photo: ImageAssets, val title: String, val subtitle: String, val button: String)

        @Serializable
        data class FailureData(
            val title: String,
            val subtitle: String,
            val hints: List<String> = emptyList(),
            val buttonConfirm: String? = null,
            val buttonReview: String? = null,
            val buttonCancel: String? = null,
        )
    }
}
