/*
 * Shows a bottom sheet built in Compose that asks the user to confirm closing video verification,
 * with texts taken from a Cancel payload. show encodes the payload to JSON in the fragment
 * arguments, and onCreateView decodes it again and renders the composable. The continue button
 * only dismisses the sheet. The second button sends ConfirmCloseClicked to the hosting
 * VideoVerificationActivity.
 */
package com.melvelor.videoverification.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.melvelor.data.serialization.MelvelorJson
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.compose.components.bottomSheet
import com.melvelor.compose.components.OutlinedButton
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.videoverification.data.VideoVerificationResponse
import app.compose.theme.AppTheme

/**
 * The no-op default callbacks let callers leave out either handler.
 */
@Composable
internal fun VideoVerificationCloseBottomSheetComposable(
    data: VideoVerificationResponse.Cancel,
    onEvent: (VideoVerificationEvent) -> Unit = {},
    onContinue: () -> Unit = {},
) = MelvelorTheme {
    bottomSheet {
        Column(
            modifier = Modifier.padding(dimensionResource(R.dimen.window_padding_24)),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = data.title,
                modifier = Modifier.padding(top = 24.dp),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.headline,
            )

            Text(
                text = data.subtitle,
                modifier = Modifier.padding(top = 24.dp),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body.copy(color = AppTheme.typography.body.color.copy(alpha = 0.8f)),
            )

            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                onClick = { onContinue() },
            ) {
                Text(text = data.buttonContinue)
            }

            OutlinedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                onClick = { onEvent(VideoVerificationEvent.ConfirmCloseClicked) },
            ) {
                Text(text = data.buttonCancel)
            }
        }
    }
}

/**
 * Declares the Hilt entry method that injects members into the sheet.
 */
interface VideoVerificationCloseBottomSheet_GeneratedInjector {
    fun injectVideoVerificationCloseBottomSheet(sheet: VideoVerificationCloseBottomSheet)
}

/** Shows [VideoVerificationCloseBottomSheetComposable] over the [VideoVerificationActivity], which its events go to. */
class VideoVerificationCloseBottomSheet : Hilt_VideoVerificationCloseBottomSheet() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when there are no arguments, and !! throws when the string is
        // absent, so the sheet must be created through show. The same serializer is used for
        // decoding as for encoding.
        val data = MelvelorJson.getInstance().json.decodeFromString(VideoVerificationResponse.Cancel.serializer(), requireArguments().getString(ARG_DATA)!!)
        return ComposeView(requireContext()).apply {
            setContent {
                // The safe cast means events are dropped when the host is not a
                // VideoVerificationActivity.
                VideoVerificationCloseBottomSheetComposable(data, onEvent = { (activity as? VideoVerificationActivity)?.onEvent(it) }, onContinue = ::dismiss)
            }
        }
    }

    companion object {
        private const val ARG_DATA = "data"

        /**
         * Storing the payload as a JSON string in the arguments Bundle lets it survive fragment
         * recreation, unlike a constructor parameter.
         */
        fun show(fragmentManager: FragmentManager, data: VideoVerificationResponse.Cancel) = VideoVerificationCloseBottomSheet().apply {
            arguments = bundleOf(ARG_DATA to MelvelorJson.getInstance().json.encodeToString(VideoVerificationResponse.Cancel.serializer(), data))
        }.show(fragmentManager, "VideoVerificationCloseBottomSheet")
    }
}
