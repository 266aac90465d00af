/*
 * Declares the one method through which an existing picker sheet is injected.
 */
package com.melvelor.gif.tenor.ui

/** Hilt's entry point of [TenorGifPickerBottomSheet], implemented by the app's component. */
interface TenorGifPickerComponent {
    fun injectTenorGifPickerBottomSheet(sheet: TenorGifPickerBottomSheet)
}
