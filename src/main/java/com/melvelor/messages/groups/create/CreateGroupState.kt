package com.melvelor.messages.groups.create

import kotlinx.serialization.Serializable

/** The create-group form: its texts and limits come from the API. */
abstract class CreateGroupState {
    data object Loading : CreateGroupState()

    data class Loaded(
        val labels: Labels,
        val options: Options,
        val groupName: String = "",
        val photoPath: String? = null,
        val creating: Boolean = false,
    ) : CreateGroupState() {
        val isCreateButtonEnabled: Boolean get() = groupName.isNotBlank() && !creating
    }

    /** While the form loads; a form being sent keeps its fields with the Create button off. */
    fun isLoading() = this is Loading

    @Serializable
    data class Labels(
        val createGroupScreenTitle: String,
        val createGroupCancelButton: String,
        val createGroupCreateButton: String,
        val createGroupGroupNameLabel: String,
        val createGroupGroupNameHint: String,
        val createGroupGroupNameDescription: String,
    )

    @Serializable
    data class Options(val maxNameLength: Int? = null)

    /** The form as the API sends it. */
    @Serializable
    data class FormResponse(val labels: Labels, val options: Options = Options())

    /** The created group's conversation. */
    @Serializable
    data class CreatedResponse(val conversation: String)
}

sealed class CreateGroupEvent {
    data object PhotoClicked : CreateGroupEvent()

    data object CloseClicked : CreateGroupEvent()

    data object CreateClicked : CreateGroupEvent()

    data class NameChanged(val name: String) : CreateGroupEvent()
}
