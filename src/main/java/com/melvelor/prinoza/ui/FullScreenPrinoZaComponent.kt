/*
 * Declares the injection method that fills a FullScreenPrinoZaFragment's injected members.
 */
package com.melvelor.prinoza.ui

interface FullScreenPrinoZaComponent {
    fun injectFullScreenPrinoZaFragment(fragment: FullScreenPrinoZaFragment)
}
