/*
 * Declares the injection entry point for TCFv2ConsentActivity, for a dependency component to
 * implement.
 */
package com.melvelor.consent.ui

interface TCFv2ConsentComponent {
    fun injectTCFv2ConsentActivity(activity: TCFv2ConsentActivity)
}
