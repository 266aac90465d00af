/*
 * A single-method callback, usable as a Kotlin lambda, that delivers the chosen option.
 */
package com.melvelor.view

import com.melvelor.data.PrinoZa.PrinoZaOption

/** Hears which option of a backend dialog the user chose. */
fun interface OptionSelectedListener {
    fun onOptionSelected(option: PrinoZaOption)
}
