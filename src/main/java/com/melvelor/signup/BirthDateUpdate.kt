/*
 * Pairs replacement text for a date input field with its new cursor position.
 */
package com.melvelor.signup

data class BirthDateUpdate(
    val text: String?,
    val cursorPosition: Int
)
