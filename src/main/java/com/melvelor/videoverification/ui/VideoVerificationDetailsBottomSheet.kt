/*
 * Renders a verification "more info" bottom sheet from a VideoVerificationResponse.Intro.MoreInfo
 * value. show() serializes that value to a JSON string in the fragment arguments, and onCreateView
 * decodes it with the same serializer before handing it to the composable. The composable lays out
 * a badge, title, subtitle and two buttons. Its start button forwards StartTutorialClicked to the
 * hosting VideoVerificationActivity and then closes the sheet, while the close button only closes
 * it.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melvelor.R
import com.melvelor.compose.components.OutlinedButton
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.components.VerificationBadge
import com.melvelor.compose.components.bottomSheet
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.videoverification.data.VideoVerificationResponse
import resources.dimenResource
import app.compose.theme.AppTheme

/**
 * Both callbacks default to no-ops, so a caller that passes neither gets buttons that do nothing.
 */
@Composable
fun VideoVerificationDetailsBottomSheetComposable(
    data: VideoVerificationResponse.Intro.MoreInfo,
    onEvent: (VideoVerificationEvent) -> Unit = {},
    onClose: () -> Unit = {},
) {
    MelvelorTheme {
        bottomSheet {
            Column(
                modifier = Modifier.padding(dimenResource(R.dimen.window_padding_24)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                VerificationBadge(48.dp)
                Text(
                    text = data.title,
                    modifier = Modifier.padding(top = 24.dp),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.title
                )
                Text(
                    text = data.subtitle,
                    modifier = Modifier.padding(top = 24.dp),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.body.copy(color = AppTheme.typography.body.color.copy(alpha = 0.8f))
                )
                PrimaryButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    onClick = {
                        onEvent(VideoVerificationEvent.StartTutorialClicked)
                        onClose()
                    }
                ) {
                    Text(text = data.buttonStart)
                }
                OutlinedButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    onClick = { onClose() }
                ) {
                    Text(text = data.buttonClose)
                }
            }
        }
    }
}

interface VideoVerificationDetailsBottomSheet_GeneratedInjector {
    fun injectVideoVerificationDetailsBottomSheet(sheet: VideoVerificationDetailsBottomSheet)
}

/** Shows [VideoVerificationDetailsBottomSheetComposable] over the [VideoVerificationActivity], which its events go to. */
class VideoVerificationDetailsBottomSheet : Hilt_VideoVerificationDetailsBottomSheet() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws if the arguments or the "data" string are absent, as happens when the sheet is
        // created without show(). Decoding throws on JSON that does not match the MoreInfo
        // serializer.
        val data = MelvelorJson.getInstance().json.decodeFromString(VideoVerificationResponse.Intro.MoreInfo.serializer(), requireArguments().getString(ARG_DATA)!!)
        return ComposeView(requireContext()).apply {
            setContent {
                // The safe cast silently drops events when the host is not a
                // VideoVerificationActivity, and closing maps straight to dismiss().
                VideoVerificationDetailsBottomSheetComposable(data, onEvent = { (activity as? VideoVerificationActivity)?.onEvent(it) }, onClose = ::dismiss)
            }
        }
    }

    companion object {
        /**
         * Bundle key that both show() and onCreateView must use.
         */
        private const val ARG_DATA = "data"

        /**
         * The data goes into the Bundle as a JSON string rather than a live object, so the
         * fragment can decode it again from its arguments whenever its view is created.
         */
        fun show(fragmentManager: FragmentManager, data: VideoVerificationResponse.Intro.MoreInfo) = VideoVerificationDetailsBottomSheet().apply {
            arguments = bundleOf(ARG_DATA to MelvelorJson.getInstance().json.encodeToString(VideoVerificationResponse.Intro.MoreInfo.serializer(), data))
        }.show(fragmentManager, "VideoVerificationDetailsBottomSheet")
    }
}
