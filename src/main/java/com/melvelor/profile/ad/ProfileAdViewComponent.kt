/*
 * Declares the one method through which a ProfileAdView receives injection.
 */
package com.melvelor.profile.ad

interface ProfileAdViewComponent {
    fun injectProfileAdView(profileAdView: ProfileAdView)
}
