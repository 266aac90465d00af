/*
 * Holds a version number and the set of consented ad tech providers.
 */
package com.melvelor.consent.data.acstring

data class ACString(
    val version: Int,
    val consentedAdTechProviders: Set<Int>
)
