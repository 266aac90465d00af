package com.melvelor.prinoza.handler

import android.content.Context
import android.content.Intent
import com.melvelor.data.PrinoZa
import com.melvelor.data.PrinoZa.PrinoZaOption

/**
 * Runs the backend's dialogs (PrinoZa) for one screen. Options of such a dialog may open other
 * screens; their results come back through [onActivityResult] and are told to [listener].
 */
class PrinoZaHandler(val context: Context) {

    val vipHandler = PrinoZaVipHandler()

    var listener: PrinoZaListener = PrinoZaListener.NONE

    /** True when the result answered an option of a dialog shown here. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        vipHandler.handleActivityResult(requestCode, resultCode, data, listener)

    /** Hears how an option the user chose ended. */
    interface PrinoZaListener {
        fun onSuccess(option: PrinoZaOption, params: Map<String, String>?, dialog: PrinoZa?)

        fun onCancelled(option: PrinoZaOption?, dialog: PrinoZa?)

        companion object {
            val NONE = object : PrinoZaListener {
                override fun onSuccess(option: PrinoZaOption, params: Map<String, String>?, dialog: PrinoZa?) = Unit

                override fun onCancelled(option: PrinoZaOption?, dialog: PrinoZa?) = Unit
            }
        }
    }
}
