/*
 * Declares one injection interface per profile editor, each with a single method that takes that
 * editor's fragment: birthday, height, username, job, location, looking-for and the profile list.
 */
package com.melvelor.profile.edit.fields

/** What the field editors' Hilt bases inject through; the editors get their view models from Hilt's factory. */
interface EditBirthdayFragmentComponent {
    fun injectEditBirthdayFragment(fragment: EditBirthdayFragment)
}

interface EditHeightFragmentComponent {
    fun injectEditHeightFragment(fragment: EditHeightFragment)
}

interface EditUsernameFragmentComponent {
    fun injectEditUsernameFragment(fragment: EditUsernameFragment)
}

interface EditJobFragmentComponent {
    fun injectEditJobFragment(fragment: JobEditFragment)
}

interface EditLocationFragmentComponent {
    fun injectEditLocationFragment(fragment: EditLocationFragment)
}

interface EditLookingForFragmentComponent {
    fun injectEditLookingForFragment(fragment: EditLookingForFragment)
}

interface EditProfileListFragmentComponent {
    fun injectEditProfileListFragment(fragment: EditProfileListFragment)
}
