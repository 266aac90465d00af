package com.melvelor.coins.info.logic

import com.melvelor.coins.info.api.CoinsInfoResponse

/**
 * Stays Loading until the wallet response arrives; showFreeCoinsSection is false when the response
 * lists no earning options.
 */
sealed interface CoinsState {
    data object Loading : CoinsState

    data class Loaded(val response: CoinsInfoResponse) : CoinsState {
        val showFreeCoinsSection: Boolean get() = response.freeCoinsSection.options.isNotEmpty()
    }
}
