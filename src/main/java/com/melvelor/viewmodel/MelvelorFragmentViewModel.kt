/*
 * A lazy delegate that asks a fragment-scoped ViewModelProvider for VM, using the factory from the
 * app component.
 */
package com.melvelor.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melvelor.App

/** The fragment's view model, built by the app's component on first use and kept across recreation. */
inline fun <reified VM : ViewModel> Fragment.melvelorFragmentViewModel(): Lazy<VM> = lazy {
    ViewModelProvider(this, App.component.viewModelFactory)[VM::class.java]
}
