/*
 * Builds and shows an alert dialog for a PrinoZa, turning its options into buttons or a tappable
 * list. Each choice dismisses the dialog, tells the caller's listener and then the handler,
 * passing the tracking id along. Cancelling is reported to the handler's tracker, and dismissal
 * clears the handler's current dialog unless the handler is replacing it.
 */
package com.melvelor.prinoza.ui

import android.app.Dialog
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.melvelor.prinoza.handler.PrinoZaHandler
import com.melvelor.data.PrinoZa
import com.melvelor.view.OptionSelectedListener
import java.util.UUID

class PrinoZaDisplay(private val prinoZaHandler: PrinoZaHandler) {

    private fun addButtons(builder: AlertDialog.Builder, dialog: PrinoZa, listener: OptionSelectedListener, trackingId: UUID) = builder.run {
        if (!dialog.title.isNullOrEmpty()) {
            setTitle(dialog.title)
        }

        if (!dialog.message.isNullOrEmpty()) {
            setMessage(dialog.message)
        }

        // Buttons are only added when options is non-null, yet the first and second options come
        // from primaryOption and secondaryOption rather than from the list itself.
        dialog.options?.let {
            val option1 = dialog.primaryOption
            val option2 = dialog.secondaryOption

            if (option1 != null) {
                // With one option it becomes the positive button; with two, the first moves to the
                // neutral slot so the second can take the positive one.
                if (option2 == null) {
                    setPositiveButton(option1.caption) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        listener.onOptionSelected(option1)
                        prinoZaHandler.onOptionClicked(dialog, option1, trackingId)
                    }
                } else {
                    setNeutralButton(option1.caption) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        listener.onOptionSelected(option1)
                        prinoZaHandler.onOptionClicked(dialog, option1, trackingId)
                    }
                }
            }

            if (option2 != null) {
                setPositiveButton(option2.caption) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    listener.onOptionSelected(option2)
                    prinoZaHandler.onOptionClicked(dialog, option2, trackingId)
                }
            }
        }
    }

    private fun addOptionList(
        builder: AlertDialog.Builder,
        dialog: PrinoZa,
        listener: OptionSelectedListener,
        trackingId: UUID
    ) =
        builder.run {
            setTitle(dialog.title)
            // Without options only the title is set; options is read again inside the click
            // callback and indexed by the tapped row.
            dialog.options ?: return@run
            setItems(
                dialog.options!!.map { it.caption }.toTypedArray()
            ) { dialogInterface, which ->
                val option = dialog.options!![which]
                listener.onOptionSelected(option)
                prinoZaHandler.onOptionClicked(dialog, option, trackingId)
                // Here dismissal comes after the callbacks, unlike in the button handlers, where
                // it comes first.
                dialogInterface.dismiss()
            }
        }

    fun show(
        prinoZa: PrinoZa,
        optionSelectedListener: OptionSelectedListener,
        trackingId: UUID
    ): Dialog? {

        val builder = AlertDialog.Builder(prinoZaHandler.context)
        // Up to two options are shown as buttons, more as a list; no options leave the texts only.
        if (prinoZa.options.orEmpty().size <= 2) {
            addButtons(builder, prinoZa, optionSelectedListener, trackingId)
        } else {
            addOptionList(builder, prinoZa, optionSelectedListener, trackingId)
        }
        val alert = builder.create()
        // If the window token is no longer valid, showing throws BadTokenException and null is
        // returned instead of the dialog.
        return try {
            alert.setOnCancelListener { prinoZaHandler.tracker.onCancelled(prinoZa, trackingId) }
            alert.setOnDismissListener {
                if (!prinoZaHandler.isReplacingDialog) {
                    prinoZaHandler.setCurrentDialog(null)
                }
            }
            alert.show()
            alert
        } catch (e: WindowManager.BadTokenException) {
            null
        }
    }
}
