/*
 * Names the states a photo slot can be in at the photo step, from empty through picking and
 * uploading to uploaded or failed.
 */
package com.melvelor.signup.photo.data

class SignUpFlowPhotoState {
    /** A photo slot of the photo step. */
    sealed class PhotoState {
        object WaitingForPhotoPick : PhotoState()
        object PickingPhoto : PhotoState()
        object UploadError : PhotoState()
        data class UploadingPhoto(val pickedPhotoUri: String) : PhotoState()
        data class UploadSuccessful(val uploadedPhotoUri: String) : PhotoState()
    }
}
