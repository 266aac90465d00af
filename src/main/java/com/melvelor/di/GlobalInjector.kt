package com.melvelor.di

import com.melvelor.App
import com.melvelor.network.ApiRequest

/** Fills the injected fields of objects the graph does not create itself. */
interface GlobalInjector {
    fun inject(apiRequest: ApiRequest)

    companion object {
        @JvmStatic
        fun get(): GlobalInjector = App.component
    }
}
