/*
 * Injection entry point that fills a BuyBoostFragment's injected fields.
 */
package com.melvelor.boost

interface BuyBoostComponent {
    fun injectBuyBoostFragment(fragment: BuyBoostFragment)
}
