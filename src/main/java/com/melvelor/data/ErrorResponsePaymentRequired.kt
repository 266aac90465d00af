package com.melvelor.data

import kotlinx.serialization.Serializable

/** The API's answer when an action costs something the user lacks (402). */
@Serializable
class ErrorResponsePaymentRequired(val purchaseRequest: PurchaseRequest? = null) : ErrorResponse()
