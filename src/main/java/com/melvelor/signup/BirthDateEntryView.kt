/*
 * A custom view with three text fields placed in the locale's order of day, month and year, with
 * the locale's separator between them. Every edit passes through the field's normalizer, which may
 * rewrite the text. Once the text stands, the whole date is checked and the verdict goes to
 * listener. Set minAge, maxAge and listener before calling setDate, since setDate already sends
 * verdicts.
 */
package com.melvelor.signup

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import app.ui.binding.DateEntryBinding
import com.melvelor.App
import java.util.Locale

/**
 * Three digit fields (day, month, year) in the locale's order. Each edit is normalised through
 * [BirthDateValidator], and a full date goes through its age gate; the [listener] hears the verdict.
 */
class BirthDateEntryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Passed to the age gate on each check.
     */
    var minAge: Int? = null
    var maxAge: Int? = null
    var listener: (BirthDateValidity) -> Unit = {}

    /**
     * Inflated into this layout, which then holds the fields and separators.
     */
    private val binding = DateEntryBinding.inflate(LayoutInflater.from(context), this)
    private val day = binding.dayEditText.field(2, BirthDateValidator::normalizeDayInput)
    private val month = binding.monthEditText.field(2, BirthDateValidator::normalizeMonthInput)
    private val year = binding.yearEditText.field(4, BirthDateValidator::normalizeYearInput)

    init {
        orientation = HORIZONTAL
        val format = BirthDateValidator.getLocalizedDateFormat(Locale.getDefault())
        val separators = listOf(binding.firstSeparator, binding.secondSeparator)
        separators.forEach { it.text = format.separator }
        binding.dateComponentsLinearLayout.removeAllViews()
        // The children are laid out again: a separator goes before every part but the first. For
        // the order MONTH, DAY, YEAR the row reads month, separator, day, separator, year.
        format.components.forEachIndexed { index, component ->
            if (index > 0) binding.dateComponentsLinearLayout.addView(separators[index - 1])
            binding.dateComponentsLinearLayout.addView(
                when (component) {
                    LocalizedDateFormat.Component.DAY -> day
                    LocalizedDateFormat.Component.MONTH -> month
                    LocalizedDateFormat.Component.YEAR -> year
                },
            )
        }
    }

    fun setDate(year: Int, month: Int, day: Int) {
        // Each setText fires that field's watcher, so the listener hears a verdict after each
        // field is set; for 7, 3 and 2024 only the last sees "07", "03" and "2024" together.
        this.day.setText("%02d".format(day))
        this.month.setText("%02d".format(month))
        this.year.setText("%04d".format(year))
    }

    fun showKeyboard() {
        day.requestFocus()
    }

    private fun EditText.field(length: Int, normalize: (CharSequence?) -> BirthDateUpdate?) = apply {
        // Lets in one character more than the field's length; the normalizer decides what to keep.
        filters = arrayOf(InputFilter.LengthFilter(length + 1))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val update = normalize(s)
                // When the normalizer changed the text, setText enters this watcher again with the
                // new text, and that pass validates; returning here keeps the old text from being
                // checked.
                if (update != null && update.text != s.toString()) {
                    setText(update.text)
                    // Capped because the normalizer's cursor may lie past the end of the new text.
                    setSelection(update.cursorPosition.coerceAtMost(text.length))
                    return
                }
                validate()
            }
        })
    }

    /**
     * Any date short of full lengths is reported as UnknownError without a throwable, which the
     * birthday step shows as no date and no message.
     */
    private fun validate() {
        val date = FullDate(day.text.toString(), month.text.toString(), year.text.toString())
        listener(
            if (BirthDateValidator.hasValidFullDateLengths(date)) {
                BirthDateValidator.validateBirthDate(date, minAge, maxAge, App.component.clock)
            } else {
                BirthDateValidity.UnknownError()
            },
        )
    }
}
