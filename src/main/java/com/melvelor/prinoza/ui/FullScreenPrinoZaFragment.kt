/*
 * Passes a PrinoZa into the fragment as JSON text in its arguments and decodes it in onCreateView,
 * so a recreated fragment can rebuild the dialog from those arguments. The content is a Compose
 * column: the picture area takes the remaining height, and the bullets, when present, sit padded
 * below it.
 */
package com.melvelor.prinoza.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import app.compose.theme.AppTheme
import com.melvelor.compose.theme.MelvelorTheme
import com.melvelor.data.PrinoZa
import com.melvelor.data.serialization.MelvelorJson
import dallefen.DalleFenComposable
import prinoza.PrinoZaBullets

/** A backend dialog with a picture, over the whole screen: picture, texts, bullets and options. */
class FullScreenPrinoZaFragment : FullScreenPrinoZaBase() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fragment must be made through newInstance; without the argument, requireArguments or
        // the !! throws.
        val prinoZa = MelvelorJson.getInstance().json.decodeFromString(PrinoZa.serializer(), requireArguments().getString(ARG_PRINOZA)!!)
        return ComposeView(inflater.context).apply {
            setContent {
                MelvelorTheme {
                    Column(Modifier.fillMaxSize().background(AppTheme.colors.background)) {
                        // weight(1f) gives the picture all height not used by the bullets.
                        Box(Modifier.weight(1f)) { DalleFenComposable(prinoZa) }
                        prinoZa.bullets?.let { Column(Modifier.padding(horizontal = 24.dp)) { PrinoZaBullets(it) } }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Used by PrinoZaHandler as both the fragment tag and the back-stack name.
         */
        const val TAG = "full_screen_prinoza"
        private const val ARG_PRINOZA = "prinoza"

        fun newInstance(prinoZa: PrinoZa) = FullScreenPrinoZaFragment().apply {
            arguments = bundleOf(ARG_PRINOZA to MelvelorJson.getInstance().json.encodeToString(PrinoZa.serializer(), prinoZa))
        }
    }
}
