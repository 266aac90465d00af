package com.melvelor.signup

import com.melvelor.signup.model.SignUpStep
import com.melvelor.signup.model.SignUpStepResponse

/** A step the flow has shown, with the answer given there, sent again when it is answered anew. */
data class SignUpStepData(val response: SignUpStepResponse, val answer: Map<String, String> = emptyMap()) : java.io.Serializable {
    val type: SignUpStep get() = response.type
}

/**
 * Where the sign-up stands: the steps shown so far in order, the one on screen (-1 for the welcome
 * screen before the first), and what the back navigation needs to know of the answers.
 */
data class SignupState(
    val session: String? = null,
    val signUpStepDataList: List<SignUpStepData> = emptyList(),
    val currentStepIndex: Int = -1,
    val count: Int = 1,
    val notificationsServicesStepShown: Boolean = false,
    val skippedNotificationsStep: Boolean? = null,
    val skippedLocationStep: Boolean? = null,
    val selectedRelationshipItem: SignUpStepResponse.RelationshipStepResponse.RelationshipItem? = null,
) : java.io.Serializable {
    val currentStep: SignUpStepData? get() = signUpStepDataList.getOrNull(currentStepIndex)

    /** The step's share of the way, for the header's progress bar. */
    val progress: Float get() = ((currentStepIndex + 1).toFloat() / count.coerceAtLeast(1)).coerceIn(0f, 1f)
}
