/*
 * Extends the error body with what data to ask the user for, and with the texts and button
 * captions of the request.
 */
package com.melvelor.data

import kotlinx.serialization.Serializable

/**
 * The API's answer when it needs more of the user's data first (403, code 4031): what to ask for,
 * in the words to ask it with.
 */
@Serializable
class ErrorResponseMissingData(
    /** What is missing ("email", ...), which decides the form that asks for it. */
    val type: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val primaryAction: Action? = null,
    val secondaryAction: Action? = null,
) : ErrorResponse() {
    /**
     * A button carries only its caption.
     */
    @Serializable
    data class Action(val caption: String? = null)
}
