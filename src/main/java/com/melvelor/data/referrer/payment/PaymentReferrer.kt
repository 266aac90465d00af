package com.melvelor.data.referrer.payment

/** Where a purchase started; the backend gets it with the acknowledged purchase. */
@JvmInline
value class PaymentReferrer(val value: String)
