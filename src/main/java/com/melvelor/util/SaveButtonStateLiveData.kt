package com.melvelor.util

import androidx.lifecycle.MutableLiveData
import com.melvelor.profile.edit.fields.SaveButtonState

/** The state of a field editor's save button, starting at [initial]. */
class SaveButtonStateLiveData(initial: SaveButtonState) : MutableLiveData<SaveButtonState>(initial)
