/*
 * A compound view that inflates its card layout into itself and keeps its checked state in the
 * inner radio button. The step binder sets that state through isChecked and learns of taps through
 * the callback passed to bind.
 */
package com.melvelor.signup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.ui.binding.SignupRadioButtonBinding

/** One choice of a sign-up step: a card with a title, a subtitle and a radio button. */
class SignupRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val binding = SignupRadioButtonBinding.inflate(LayoutInflater.from(context), this)

    var isChecked: Boolean
        get() = binding.radioButton.isChecked
        set(value) {
            binding.radioButton.isChecked = value
        }

    fun bind(title: String, subtitle: String, onClick: () -> Unit) {
        binding.title.text = title
        binding.subtitle.text = subtitle
        binding.subtitle.isVisible = subtitle.isNotEmpty()
        // Both the card and the radio button report the tap, so the caller can leave exactly one
        // card checked across the group.
        binding.container.setOnClickListener { onClick() }
        binding.radioButton.setOnClickListener { onClick() }
    }
}
