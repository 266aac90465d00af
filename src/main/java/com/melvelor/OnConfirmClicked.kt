package com.melvelor

import android.content.Context
import com.melvelor.videoverification.ui.VideoVerificationActivity
import com.melvelor.videoverification.ui.VideoVerificationEvent

/** The stream failure dialog's confirm: the verification it is shown over starts again. */
fun onConfirmClicked(context: Context) {
    (context as? VideoVerificationActivity)?.onEvent(VideoVerificationEvent.StartVerificationClicked)
}
