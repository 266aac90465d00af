package com.melvelor.view

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melvelor.App
import dagger.hilt.internal.GeneratedComponentManager

/** The app's bottom sheets: their component is the app's, which [inject] writes their fields from. */
abstract class MelvelorBottomSheetFragment : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = App.component

    protected open fun inject() = Unit
}
