package com.melvelor.prinoza.handler

import android.content.Context
import android.content.Intent

/**
 * Runs the backend's dialogs (PrinoZa) for one screen. Options of such a dialog may open other
 * screens; their results come back through [onActivityResult].
 */
class PrinoZaHandler(val context: Context) {

    /** True when the result answered an option of a dialog shown here. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
}
