/*
 * Shows the design system's button kinds in one Compose column, inside a view-based layout. A
 * switch in that layout can disable all of them at once. The switch writes one Compose state
 * holder, the buttons read it during composition, and so flipping the switch recomposes them. The
 * ComposeView is added beside the switch in the switch's parent, not in a container of its own.
 */
package com.melvelor.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.ui.binding.ButtonsDesignSystemDebugBinding
import com.melvelor.compose.components.LinkButton
import com.melvelor.compose.components.OutlinedButton
import com.melvelor.compose.components.PrimaryButton
import com.melvelor.compose.components.SecondaryButton
import com.melvelor.compose.theme.MelvelorTheme

/** The design system's buttons, enabled or, with the switch, disabled. */
class ButtonsDesignSystemDebugFragment : Fragment() {
    /**
     * This is Compose state read inside setContent, so each write triggers recomposition. A plain
     * field would leave the buttons stuck at their first value.
     */
    private val enabled = mutableStateOf(true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ButtonsDesignSystemDebugBinding.inflate(inflater, container, false)
        // The switch is labelled as a disable toggle, so checked means disabled. The value is
        // inverted: checked true gives enabled false.
        binding.toggleDisableButtons.setOnCheckedChangeListener { _, checked -> enabled.value = !checked }
        (binding.toggleDisableButtons.parent as ViewGroup).addView(
            ComposeView(inflater.context).apply {
                setContent {
                    MelvelorTheme {
                        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                            PrimaryButton(enabled = enabled.value) { Text("Primary") }
                            PrimaryButton(enabled = enabled.value, secondary = true) { Text("Primary secondary") }
                            SecondaryButton(enabled = enabled.value) { Text("Secondary") }
                            OutlinedButton(enabled = enabled.value) { Text("Outlined") }
                            // LinkButton gets no enabled argument, so it does not follow the
                            // switch. Its click does nothing.
                            LinkButton("Link", onClick = {})
                        }
                    }
                }
            },
        )
        // The returned root is the inflated layout. The ComposeView shows up only because it was
        // added to the switch's parent, which lives inside that root.
        return binding.root
    }
}
