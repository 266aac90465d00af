/*
 * Loads the answers for one list field, tracks which of them are picked, and posts their ids.
 * `init` fills `options` once from ProfileFieldsRepository, keeping only active values. `onTap`
 * toggles indices into `options` and updates the save button state. `save` turns those indices
 * into ids, posts them, reloads the own user and reports Saved. `keyOf` and `valuesOf` must name
 * the same fields: keyOf also decides which fields EditProfileFieldActivity sends here.
 */
package com.melvelor.profile.edit.fields

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvelor.me.MeLoader
import com.melvelor.network.CoroutineNetworkHelper
import com.melvelor.profile.data.ProfileFieldType
import com.melvelor.profile.data.ProfileFieldValue
import com.melvelor.profile.data.ProfileFields
import com.melvelor.profile.data.ProfileFieldsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import timber.log.Timber

/**
 * Picks the answers to a list field of the own profile from those [ProfileFieldsRepository]
 * offers, one or (for [MULTIPLE] fields) several, and saves their ids to `me/fields/<key>`.
 */
class EditProfileListViewModel(
    private val field: ProfileFieldType,
    private val repository: ProfileFieldsRepository,
    private val networkHelper: CoroutineNetworkHelper,
    private val meLoader: MeLoader,
) : ViewModel() {
    val options = MutableStateFlow<List<ProfileFieldValue>>(emptyList())
    val selected = MutableStateFlow<List<Int>>(emptyList())
    /**
     * Starts Disabled, so nothing can be saved before the first tap.
     */
    val saveButtonState = MutableLiveData<SaveButtonState>(SaveButtonState.Disabled)

    init {
        viewModelScope.launch {
            try {
                // A field with no list, or with none offered, leaves the list empty; on failure it
                // also stays empty and the error is only logged.
                options.value = repository.getProfileFields().valuesOf(field).orEmpty().filter { it.active }
            } catch (e: Exception) {
                Timber.w(e, "Profile fields failed")
            }
        }
    }

    fun onTap(index: Int) {
        val current = selected.value
        // Tapping a picked index removes it. For MULTIPLE fields, [0, 2] plus a tap on 3 gives [0,
        // 2, 3]; for others, [1] plus a tap on 3 gives [3], and a tap on 1 gives [].
        val next = when {
            index in current -> current - index
            field in MULTIPLE -> current + index
            else -> listOf(index)
        }
        selected.value = next
        saveButtonState.value = EditProfileListTapEvent(index, next).resolveSaveButtonState(isRequired = false)
    }

    fun save() {
        // A field without a key returns here and leaves the button state unchanged.
        val key = keyOf(field) ?: return
        saveButtonState.value = SaveButtonState.Saving
        viewModelScope.launch {
            try {
                // Indices are read when the coroutine runs, so a pick made before then is
                // included; picks 0 and 2 become "<id0>,<id2>" in the `ids` form value.
                val ids = selected.value.map { options.value[it].id }
                networkHelper.post("$FIELDS_PATH/$key", mapOf("ids" to ids.joinToString(",")))
                // Saved carries the user reloaded after the post, not the one from before it.
                saveButtonState.value = SaveButtonState.Saved(meLoader.refreshMe().await(), field)
            } catch (e: Exception) {
                Timber.w(e, "Saving %s failed", key)
                // Going back to Ready lets the user try the same selection again.
                saveButtonState.value = SaveButtonState.Ready
            }
        }
    }

    companion object {
        private const val FIELDS_PATH = "me/fields"
        /**
         * Only these four fields allow several answers; every other list field keeps at most one.
         */
        private val MULTIPLE = setOf(ProfileFieldType.LANGUAGE, ProfileFieldType.MUSIC, ProfileFieldType.SPORTS, ProfileFieldType.PETS)

        /** The key of [field] in [ProfileFields] and in the link it is saved to; null for a field with no list. */
        fun keyOf(field: ProfileFieldType): String? = when (field) {
            ProfileFieldType.BODY_TYPE -> "bodyType"
            ProfileFieldType.CHILDREN -> "children"
            ProfileFieldType.DIET -> "diet"
            ProfileFieldType.DRINKER -> "drinker"
            ProfileFieldType.DRUGS -> "drugs"
            ProfileFieldType.EDUCATION -> "education"
            ProfileFieldType.ETHNICITY -> "ethnicity"
            ProfileFieldType.LANGUAGE -> "languages"
            ProfileFieldType.MUSIC -> "music"
            ProfileFieldType.NATIONALITY -> "nationality"
            ProfileFieldType.PARTYING -> "partying"
            ProfileFieldType.PERSONALITY -> "personality"
            ProfileFieldType.PETS -> "pets"
            ProfileFieldType.POLITICS -> "politics"
            ProfileFieldType.RELIGION -> "religion"
            ProfileFieldType.SPORTS -> "sports"
            ProfileFieldType.TATTOOS -> "tattoos"
            else -> null
        }

        /**
         * Returns the repository's list for the field, or null for a field with no list, which
         * `init` turns into an empty list.
         */
        private fun ProfileFields.valuesOf(field: ProfileFieldType): List<ProfileFieldValue>? = when (field) {
            ProfileFieldType.BODY_TYPE -> bodyType
            ProfileFieldType.CHILDREN -> children
            ProfileFieldType.DIET -> diet
            ProfileFieldType.DRINKER -> drinker
            ProfileFieldType.DRUGS -> drugs
            ProfileFieldType.EDUCATION -> education
            ProfileFieldType.ETHNICITY -> ethnicity
            ProfileFieldType.LANGUAGE -> languages
            ProfileFieldType.MUSIC -> music
            ProfileFieldType.NATIONALITY -> nationality
            ProfileFieldType.PARTYING -> partying
            ProfileFieldType.PERSONALITY -> personality
            ProfileFieldType.PETS -> pets
            ProfileFieldType.POLITICS -> politics
            ProfileFieldType.RELIGION -> religion
            ProfileFieldType.SPORTS -> sports
            ProfileFieldType.TATTOOS -> tattoos
            else -> null
        }
    }
}
