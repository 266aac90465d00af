/*
 * Wraps a single EditText in a FrameLayout so that layouts can set it up with the standard hint,
 * inputType and imeOptions attributes. Focus changes drive validation: the error clears when the
 * field gains focus and is checked again against the current text when it loses focus.
 */
package com.melvelor.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged
import com.melvelor.R

/**
 * A text field of the login and its forms; it takes the hint, input type and IME options given in
 * its layout, and marks its text as invalid when it loses focus and the validation says so.
 */
class LoginEditText(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val editTextField = EditText(context)

    /**
     * Accepts any text until setValidation is called, so no error ever appears by default.
     */
    private var validation: (String) -> Boolean = { true }

    init {
        // Indexes 0 to 2 below follow this array's order. getInt keeps the EditText's own value
        // when the layout leaves an attribute out, and recycle hands the TypedArray back.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint, android.R.attr.inputType, android.R.attr.imeOptions)).apply {
            editTextField.hint = getText(0)
            editTextField.inputType = getInt(1, editTextField.inputType)
            editTextField.imeOptions = getInt(2, editTextField.imeOptions)
            recycle()
        }
        addView(editTextField, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editTextField.setOnFocusChangeListener { _, hasFocus ->
            editTextField.error = if (hasFocus || validation(text)) null else context.getString(R.string.login_field_invalid)
        }
    }

    var text: String
        get() = editTextField.text.toString()
        set(value) = editTextField.setText(value)

    fun setValidation(validation: (String) -> Boolean) {
        this.validation = validation
    }

    fun setAfterTextChanged(listener: (Editable) -> Unit) {
        // Each call adds another watcher; it does not replace the one added before.
        editTextField.doAfterTextChanged { it?.let(listener) }
    }
}
