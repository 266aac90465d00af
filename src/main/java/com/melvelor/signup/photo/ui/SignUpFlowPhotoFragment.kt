/*
 * Runs the photo step. Tapping a slot opens the system content picker, and the chosen image is
 * read and uploaded at once. The slot shows its progress until the backend returns the photo's
 * address. Uploaded addresses and slots still in progress are kept in Compose state on the
 * fragment, so they outlive a rebuilt view. The slots shown are the computed states with any
 * pending entry laid over them, and continue sends the addresses joined by commas.
 */
package com.melvelor.signup.photo.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import app.signup.ui.ContinueButtonComposable
import app.signup.ui.SignupHeader
import com.melvelor.App
import com.melvelor.signup.composeStep
import com.melvelor.signup.currentStep
import com.melvelor.signup.model.SignUpStepResponse
import com.melvelor.signup.photo.data.SignUpFlowPhotoState.PhotoState
import com.melvelor.signup.photo.logic.SignUpPhotoStatesKt
import com.melvelor.signup.previousAnswer
import com.melvelor.signup.signUpFlow
import com.melvelor.signup.toastError
import kotlinx.coroutines.launch

interface SignUpFlowPhotoFragmentComponent {
    fun injectSignUpFlowPhotoFragment(fragment: SignUpFlowPhotoFragment)
}

/** The photo step: each picked photo is uploaded at once; continuing sends the uploaded photos' addresses. */
class SignUpFlowPhotoFragment : SignUpFlowPhotoFragmentBase() {

    /**
     * Addresses returned by the backend, in the order their uploads finished.
     */
    private val uploaded = mutableStateListOf<String>()

    /** Slots whose picked photo is uploading or failed, by slot. */
    private val pending = mutableStateMapOf<Int, PhotoState>()

    /**
     * The slot that the open picker is for; read when its result comes back.
     */
    private var pickingSlot = 0

    /**
     * Kept on the fragment, so the earlier answer is added once and not again each time the view
     * is rebuilt, which would duplicate addresses.
     */
    private var answerRestored = false

    /**
     * A cancelled pick returns null and removes the slot's pending entry, which also clears an
     * UploadError left there by an earlier failed upload.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let(::upload) ?: pending.remove(pickingSlot) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val step = currentStep<SignUpStepResponse.PhotoStepResponse>()
        if (!answerRestored) {
            answerRestored = true
            previousAnswer(step.type.key)?.split(',')?.filter(String::isNotEmpty)?.let(uploaded::addAll)
        }
        return composeStep {
            @Suppress("UNCHECKED_CAST")
            val states = (SignUpPhotoStatesKt.photoStates(step.numberOfPhotos, uploaded) as List<PhotoState>)
                .mapIndexed { index, state -> pending[index] ?: state }
            Column(Modifier.fillMaxSize().padding(16.dp)) {
                SignupHeader(step.title.orEmpty(), step.subtitle.orEmpty(), signUpFlow.state.progress, signUpFlow::handleBackNavigation)
                SignUpFlowPhotoButtonsComposable(
                    photosStates = states,
                    onAddPhotoClick = { index ->
                        pickingSlot = uploaded.size.coerceAtMost(index)
                        pending[pickingSlot] = PhotoState.PickingPhoto
                        picker.launch("image/*")
                    },
                    onRemovePhotoClick = { index -> uploaded.removeAt(index) },
                )
                Spacer(Modifier.weight(1f))
                ContinueButtonComposable(
                    enabled = pending.isEmpty(),
                    onClicked = { signUpFlow.answer(mapOf(step.type.key to uploaded.joinToString(",")), ::toastError) },
                    modifier = Modifier.align(Alignment.End),
                )
            }
        }
    }

    private fun upload(uri: Uri) {
        // Captured now, because pickingSlot changes if another pick starts while this upload runs.
        val slot = pickingSlot
        pending[slot] = PhotoState.UploadingPhoto(uri.toString())
        lifecycleScope.launch {
            // A missing stream, a read error or a SignUpException all leave the slot in
            // UploadError. The session must already be open, because of the !! on it.
            runCatching {
                val bytes = requireContext().contentResolver.openInputStream(uri)!!.use { it.readBytes() }
                App.component.signUpRepository.uploadPhoto(signUpFlow.state.session!!, bytes)
            }.onSuccess {
                pending.remove(slot)
                uploaded += it
            }.onFailure { pending[slot] = PhotoState.UploadError }
        }
    }
}
