package com.melvelor.profile.edit.fields

data class EditProfileListTapEvent(
    val tappedItemIndex: Int,
    val selectedItemsIndexes: List<Int>
) {
    /**
     * An empty selection disables saving only for required fields. Any selection allows saving.
     */
    fun resolveSaveButtonState(isRequired: Boolean): SaveButtonState {
        return if (selectedItemsIndexes.isEmpty()) {
            // At least one selection required if field is mandatory
            if (isRequired) SaveButtonState.Disabled else SaveButtonState.Ready
        } else {
            SaveButtonState.Ready
        }
    }
}
