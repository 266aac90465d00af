/*
 * Makes each bottom sheet its own Hilt component holder. The manager is created lazily on the
 * first generatedComponent call, and inject does nothing unless a subclass overrides it.
 */
package com.melvelor.view

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The app's bottom sheets: the component of each is the fragment component Hilt's manager finds,
 * and the Hilt bases of the sheets inject into their subclasses through it.
 */
abstract class MelvelorBottomSheetFragment : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    protected open fun inject() = Unit
}
