/*
 * Bundles the end-of-flow outcome as a MissingDataEvent: an optional broadcast Intent, an optional
 * handler result and a result code.
 */
package com.melvelor.missingdata

import android.content.Intent
import com.melvelor.missingdata.handler.MissingDataHandler

data class MissingDataFinishing(
    val broadcastIntent: Intent?,
    val handlerResult: MissingDataHandler.Result?,
    val resultCode: Int
) : MissingDataEvent() {
    /**
     * Prints the shorter name Finishing.
     */
    override fun toString(): String =
        "Finishing(broadcastIntent=$broadcastIntent, handlerResult=$handlerResult, resultCode=$resultCode)"
}
