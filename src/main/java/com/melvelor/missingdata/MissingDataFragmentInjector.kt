/*
 * Lets the component fill the fragment's injected fields, its V2 loader and its network helper.
 */
package com.melvelor.missingdata

/** The component that [HiltMissingDataDialogFragment] injects [MissingDataFragment] through. */
interface MissingDataFragmentInjector {
    fun injectMissingDataFragment(missingDataFragment: MissingDataFragment)
}
