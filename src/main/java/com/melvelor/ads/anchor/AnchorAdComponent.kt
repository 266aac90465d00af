/*
 * Injects what an AnchorAdView needs.
 */
package com.melvelor.ads.anchor

interface AnchorAdComponent {
    fun injectAnchorAdView(anchorAdView: AnchorAdView)
}
