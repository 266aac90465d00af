package com.melvelor.data

import kotlinx.serialization.Serializable

/** An error answer that brings a dialog for the app to show. */
@Serializable
class ErrorResponseWithDialog(
    val dialog: PrinoZa? = null,
) : ErrorResponse()
