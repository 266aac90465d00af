/*
 * One-time picker event; its only case carries the failure's Throwable.
 */
package com.melvelor.gif.tenor.ui

sealed interface TenorGifPickerSideEffect {
    data class ShowError(val error: Throwable) : TenorGifPickerSideEffect
}
