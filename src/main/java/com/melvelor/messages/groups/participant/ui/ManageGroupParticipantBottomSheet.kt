/*
 * Shows a bottom sheet for one participant of a group and closes it after the first effect. The
 * sheet builds its view model from the group id and user id in its arguments, which newInstance
 * sets, and renders the view model's state with Compose. Each effect becomes either a fragment
 * result for the parent or an option handed to PrinoZaHandler.
 */
package com.melvelor.messages.groups.participant.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.melvelor.handleOption
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.prinoza.handler.PrinoZaHandler
import kotlinx.coroutines.launch

/**
 * The sheet of one participant of a group, opened from its info screen; a change to the
 * participant goes back to the screen as the fragment result [RESULT_KEY].
 */
class ManageGroupParticipantBottomSheet : HiltManageGroupParticipantBottomSheet() {

    /**
     * Must be set before viewModel is first read, or that read throws.
     */
    lateinit var networkHelper: CoroutineNetworkHelper

    val viewModel: ManageGroupParticipantViewModel by lazy {
        val args = requireArguments()
        // For group "g1" and user 42 this gives "user_group/g1/participants/42".
        val url = "user_group/${args.getString(ARG_GROUP_ID)}/participants/${args.getLong(ARG_USER_ID)}"
        val factory = viewModelFactory { initializer { ManageGroupParticipantViewModel(url, networkHelper) } }
        // Scoped to this fragment, so the view model and its loaded state survive a configuration
        // change; the factory runs only when no view model exists yet.
        ViewModelProvider(this, factory)[ManageGroupParticipantViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                val state by viewModel.state.collectAsState()
                manageParticipantBottomSheet(state, viewModel::onAction)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collects only while the view exists, and every effect, whatever its kind, dismisses the
        // sheet once it is handled.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.effect.collect { effect ->
                when (effect) {
                    // An empty bundle under RESULT_KEY on the parent's fragment manager tells a
                    // listener there that the participant changed.
                    ManageGroupParticipantViewModel.Effect.ParticipantChanged -> parentFragmentManager.setFragmentResult(RESULT_KEY, bundleOf())
                    is ManageGroupParticipantViewModel.Effect.CarryOut -> PrinoZaHandler(requireActivity()).handleOption(effect.option)
                }
                dismiss()
            }
        }
    }

    companion object {
        const val RESULT_KEY = "manage_group_participant"
        private const val ARG_GROUP_ID = "group_id"
        private const val ARG_USER_ID = "user_id"

        fun newInstance(groupId: String, userId: Long) =
            ManageGroupParticipantBottomSheet().apply { arguments = bundleOf(ARG_GROUP_ID to groupId, ARG_USER_ID to userId) }
    }
}
