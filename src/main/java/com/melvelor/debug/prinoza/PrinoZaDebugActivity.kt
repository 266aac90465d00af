/*
 * Tries the backend-driven dialogs from buttons in a view layout. There is a PrinoZa dialog,
 * missing-data forms for email, photo and verification, a support email request, and a fragment of
 * button styles. One switch, read at the moment each button is tapped, decides whether the PrinoZa
 * dialog can be cancelled and whether the missing-data forms get a dismiss action.
 */
package com.melvelor.debug.prinoza

import android.os.Bundle
import app.ui.binding.PrinoZaTestBinding
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.data.ErrorResponseMissingData
import com.melvelor.data.PrinoZa
import com.melvelor.missingdata.MissingData
import com.melvelor.prinoza.handler.PrinoZaHandler
import com.melvelor.zendesk.ui.ZendeskEmailRequestActivity

/**
 * Tries the backend's dialogs: a PrinoZa (dismissible or not), the missing data forms, the
 * support request and the buttons' styles. The facet buttons stay off: no facet is built.
 */
class PrinoZaDebugActivity : MelvelorActivity() {

    /**
     * The binding is kept as a field because the click handlers read the dismissible switch later,
     * not when they are set up.
     */
    private lateinit var binding: PrinoZaTestBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PrinoZaTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.prinoZaActivity.setOnClickListener { showPrinoZa() }
        binding.buttonMissingEmail.setOnClickListener { showMissingData("email") }
        binding.buttonMissingPhoto.setOnClickListener { showMissingData("photo") }
        // This is the same photo form as the button above, but with a custom message instead of
        // the default one.
        binding.buttonMissingPhotoUser.setOnClickListener { showMissingData("photo", "Add a photo so others can see you") }
        binding.buttonVerification.setOnClickListener { showMissingData("verification") }
        binding.buttonZendesk.setOnClickListener { ZendeskEmailRequestActivity.start(this, "Debug", null, null) }
        binding.buttonShowButtonsTest.setOnClickListener {
            // The fragment is added to the container on the back stack, so Back removes it and
            // returns to the buttons.
            supportFragmentManager.beginTransaction().add(R.id.container, PrinoZaFragment()).addToBackStack(null).commit()
        }
        listOf(
            binding.buttonBottomSheetWithAvatarsFacet, binding.buttonConvoSuggestionFacet,
            binding.buttonPromptInputFacetBottomSheet, binding.buttonTextInputFacetDialog,
        ).forEach { it.isEnabled = false }
    }

    private fun showPrinoZa() {
        // The dialog gets two options, "OK" and "Cancel".
        val options = listOf(PrinoZa.PrinoZaOption(caption = "OK"), PrinoZa.PrinoZaOption(caption = "Cancel"))
        // show returns a nullable dialog. Cancelability is set only when one comes back, and it
        // follows the switch as it is at tap time.
        PrinoZaHandler(this).show(PrinoZa(title = "PrinoZa", message = "A dialog as the backend sends it", options = options))
            ?.setCancelable(binding.switchDismissible.isChecked)
    }

    /**
     * The "Later" action exists only when the switch is checked. With the switch unchecked, takeIf
     * yields null and the form has just "OK".
     */
    private fun showMissingData(type: String, message: String = "The debug screen asks for it") = MissingData.showFrom(
        this,
        ErrorResponseMissingData(
            type, "Missing $type", message, ErrorResponseMissingData.Action("OK"),
            ErrorResponseMissingData.Action("Later").takeIf { binding.switchDismissible.isChecked },
        ),
    )
}
