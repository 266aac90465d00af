/*
 * Number check that also works as a smart cast.
 */
package com.melvelor

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** Whether [value] is a text that reads as a number. */
@OptIn(ExperimentalContracts::class)
fun isNumeric(value: Any?): Boolean {
    // After a true result, the contract lets callers use value as a String without a cast.
    contract { returns(true) implies (value is String) }
    return value is String && value.toDoubleOrNull() != null
}
