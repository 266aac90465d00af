/*
 * A debug screen showing PrinoZa option buttons in several variants. Three layout views are bound
 * to dialogs that differ only by icon placement: none, prefix or suffix. Two sections of
 * standalone buttons follow, inflated from two layouts and styled per ButtonStyle. The binding
 * field is set in onCreateView and read by addButtonSection, so sections can only be added after
 * that assignment.
 */
package com.melvelor.debug.prinoza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import app.ui.binding.FragmentPrinoZaButtonsDebugBinding
import app.util.DpUtils
import com.melvelor.R
import com.melvelor.classes.MelvelorBaseFragment
import com.melvelor.data.PrinoZa
import com.melvelor.data.PrinoZa.PrinoZaOption
import com.melvelor.icon.MelvelorIcons
import com.melvelor.util.applyWindowInsets
import com.melvelor.view.OptionSelectedListener
import com.melvelor.view.prinoza.PrinoZaButtonHelper.ButtonStyle

class PrinoZaFragment : MelvelorBaseFragment() {

    private var binding: FragmentPrinoZaButtonsDebugBinding? = null

    private val primaryOption = PrinoZaOption("Primary", style = PrinoZaOption.Style.PRIMARY)
    private val secondaryOption = PrinoZaOption("Secondary", style = PrinoZaOption.Style.SECONDARY)

    private val icon = MelvelorIcons.share.outlined

    private val dialog = PrinoZa(
        options = listOf(primaryOption, secondaryOption)
    )

    /**
     * Each pair is rendered once per section, giving eight buttons per section; the copies differ
     * from the base options only by icon or caption.
     */
    private val buttons: List<Pair<ButtonStyle, PrinoZaOption>> = listOf(
        ButtonStyle.Primary to primaryOption,
        ButtonStyle.Primary to primaryOption.copy(prefixIcon = icon),
        ButtonStyle.Primary to primaryOption.copy(iconSuffix = icon),
        ButtonStyle.Secondary to secondaryOption,
        ButtonStyle.Secondary to secondaryOption.copy(prefixIcon = icon),
        ButtonStyle.Secondary to secondaryOption.copy(iconSuffix = icon),
        ButtonStyle.Link to secondaryOption.copy(caption = "Link"),
        ButtonStyle.PrimaryWithArrow to primaryOption.copy(caption = "Primary with arrow"),
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be assigned here, before addButtonSection runs, because that method
        // reads it with !!.
        val b = FragmentPrinoZaButtonsDebugBinding.inflate(inflater, container, false).also { binding = it }
        b.root.applyWindowInsets()

        // All three bound dialogs share this listener; onOptionSelected is empty, so a selection
        // does nothing.
        val listener = OptionSelectedListener(::onOptionSelected)
        b.defualt.bind(dialog, listener)

        val dialogIcon = PrinoZa(
            options = listOf(primaryOption.copy(prefixIcon = icon), secondaryOption.copy(prefixIcon = icon))
        )
        b.iconPrefix.bind(dialogIcon, listener)

        val dialogIconSuffix = PrinoZa(
            options = listOf(primaryOption.copy(iconSuffix = icon), secondaryOption.copy(iconSuffix = icon))
        )
        b.iconSuffix.bind(dialogIconSuffix, listener)

        addButtonSection(label = "Material buttons:", buttonRes = R.layout.fragment_backend_dialog_buttons_debug_material_button)
        addButtonSection(label = "SDK buttons (legacy):", buttonRes = R.layout.fragment_backend_dialog_buttons_debug_button)

        return b.root
    }

    private fun addButtonSection(label: String, @LayoutRes buttonRes: Int) {
        val container = binding!!.linearLayout
        // One params object is reused for the label and for every button: full width, wrapped
        // height, 16 dp margins on the left, right and bottom.
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).also {
            val margin = DpUtils.dpToPx(container.context, 16.0)
            it.setMargins(margin, 0, margin, margin)
        }

        container.addView(
            TextView(container.context).also { it.text = label },
            params
        )
        for ((style, option) in buttons) {
            // The container is passed only for layout params, since attachToParent is false; the
            // cast needs the layout's root to be a Button.
            val button = layoutInflater.inflate(buttonRes, container, false) as Button
            button.text = option.caption
            container.addView(button, params)
            // Styling runs after the button has been added and its text set from the option's
            // caption.
            style.styleButton(button, option)
        }
    }

    private fun onOptionSelected(option: PrinoZaOption) {}
}
