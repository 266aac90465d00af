/*
 * Hosts one missing-data form in a dialog fragment. show serializes the error into the arguments,
 * the form built by handlerFor draws the Compose content, and its listener hands the answer to
 * send. send loads the links, posts the answer under the field named in TYPES and passes the
 * result back to the form, which dismisses the dialog once it has shown it. TAG finds the single
 * instance, both for show and for routing activity results.
 */
package com.melvelor.missingdata

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.melvelor.R
import com.melvelor.classes.MelvelorActivity
import com.melvelor.data.ErrorResponseMissingData
import com.melvelor.data.serialization.MelvelorJson
import com.melvelor.missingdata.handler.MissingBirthdayHandler
import com.melvelor.missingdata.handler.MissingDataHandler
import com.melvelor.missingdata.handler.MissingEmailHandler
import com.melvelor.missingdata.handler.MissingNameHandler
import com.melvelor.missingdata.handler.MissingPhotoHandler
import com.melvelor.missingdata.handler.MissingVerificationHandler
import com.melvelor.missingdata.handler.location.MissingLocationHandler
import com.melvelor.network.NetworkCallException
import com.melvelor.network.RxNetworkHelper
import com.melvelor.v2.V2
import com.melvelor.v2.V2Loader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The dialog that asks for the data a 403 (code 4031) says is missing, with the handler for its
 * [ErrorResponseMissingData.type]; the answer goes to the link the type names.
 */
class MissingDataFragment : HiltMissingDataDialogFragment() {

    @Inject
    lateinit var v2Loader: V2Loader

    @Inject
    lateinit var networkHelper: RxNetworkHelper

    /**
     * Compose state that is true while an answer is being sent, which disables the primary button.
     */
    private var sending by mutableStateOf(false)
    private val disposables = CompositeDisposable()

    private val missingData by lazy {
        // Decoded lazily from the JSON that show put in the arguments; without that argument the
        // !! throws.
        MelvelorJson.getInstance().json.decodeFromString(ErrorResponseMissingData.serializer(), requireArguments().getString(ARG_DATA)!!)
    }

    private val missingDataHandler by lazy {
        // Needs a MelvelorActivity and a type with a handler, and show checks both before creating
        // the fragment; otherwise the cast or checkNotNull throws. The handler is created on first
        // use, by the composition or by an activity result.
        checkNotNull(handlerFor(requireActivity() as MelvelorActivity, missingData.type)).apply {
            setListener { value -> send(value) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Reads sending, so the button's enabled flag follows it; the click checks it too,
                // to drop taps that land before recomposition.
                missingDataHandler.Content(
                    missingData,
                    primaryButtonEnabled = !sending,
                    onPrimaryButtonClicked = { if (!sending) missingDataHandler.submitData() },
                    onSecondaryButtonClicked = ::dismiss,
                )
            }
        }

    private fun send(value: String) {
        // The type must have an entry in TYPES; getValue throws for any other.
        val type = TYPES.getValue(missingData.type.orEmpty())
        sending = true
        isCancelable = false
        // Loads the links first, then posts one field; a name answer, for example, goes to
        // links.username as username=value. On success sending stays true, which keeps the button
        // off until the form dismisses the dialog.
        disposables.add(
            v2Loader.load()
                .flatMap { networkHelper.postWithParams(type.link(it.links), mapOf(type.field to value), MissingDataHandler.Result::class.java) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    missingDataHandler.showResult(result) { dismissAllowingStateLoss() }
                }, { error ->
                    sending = false
                    isCancelable = true
                    // Uses the server's error message when the call carried one, else the generic
                    // error string.
                    val message = (error as? NetworkCallException)?.errorResponse?.errorMessage ?: getString(R.string.error)
                    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
                }),
        )
    }

    override fun onDestroy() {
        // Disposes a pending send, so its callbacks never run on a destroyed fragment.
        disposables.clear()
        super.onDestroy()
    }

    /** Where an answer of one type goes, and under which name. */
    private class Type(val field: String, val link: (V2.Links) -> String)

    companion object {
        private const val ARG_DATA = "missingData"
        private const val TAG = "missingData"

        /**
         * Email and name take their links from the loaded V2 links; the other paths are fixed and
         * ignore them.
         */
        private val TYPES = mapOf(
            "email" to Type("email") { it.mail.address },
            "name" to Type("username") { it.username },
            "birthday" to Type("birthday") { "me/data/birthday" },
            "location" to Type("cityId") { "me/data/location" },
            "photo" to Type("photo") { "me/data/photo" },
        )

        /**
         * Returns a new handler on every call, so the one that show creates serves only as a
         * check.
         */
        private fun handlerFor(activity: MelvelorActivity, type: String?): MissingDataHandler? = when (type) {
            "email" -> MissingEmailHandler(activity)
            "name" -> MissingNameHandler(activity)
            "birthday" -> MissingBirthdayHandler(activity)
            "location" -> MissingLocationHandler(activity)
            "verification" -> MissingVerificationHandler(activity)
            "photo" -> MissingPhotoHandler(activity)
            else -> null
        }

        /** Hands [activity]'s results to the form on show, which may have started their activity. */
        @JvmStatic
        fun onActivityResult(activity: FragmentActivity, requestCode: Int, resultCode: Int, data: Intent?) {
            (activity.supportFragmentManager.findFragmentByTag(TAG) as? MissingDataFragment)
                ?.missingDataHandler?.onActivityResult(requestCode, resultCode, data)
        }

        /** Shows the dialog when a handler asks for [missingData]'s type; false when none does. */
        @JvmStatic
        fun show(activity: FragmentActivity, missingData: ErrorResponseMissingData): Boolean {
            if (activity !is MelvelorActivity || handlerFor(activity, missingData.type) == null) return false
            // An open dialog is kept and the new error dropped; returning true still tells the
            // caller it was handled.
            if (activity.supportFragmentManager.findFragmentByTag(TAG) != null) return true
            MissingDataFragment().apply {
                arguments = bundleOf(ARG_DATA to MelvelorJson.getInstance().json.encodeToString(ErrorResponseMissingData.serializer(), missingData))
            }.show(activity.supportFragmentManager, TAG)
            return true
        }
    }
}
