/*
 * Declares the single injection method that the about-me editor fragment is passed to.
 */
package com.melvelor.profile.edit.fields

/** What [Hilt_AboutMeEditFragment] injects through; the fragment has no injected fields. */
interface EditAboutMeFragmentComponent {
    fun injectEditAboutMeFragment(fragment: AboutMeEditFragment)
}
