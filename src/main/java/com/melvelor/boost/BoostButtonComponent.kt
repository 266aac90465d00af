/*
 * Injection entry point that fills a BoostButton's injected fields.
 */
package com.melvelor.boost

interface BoostButtonComponent {
    fun injectBoostButton(button: BoostButton)
}
