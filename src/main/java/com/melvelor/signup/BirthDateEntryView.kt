package com.melvelor.signup

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.melvelor.App
import java.util.Locale

/**
 * Three digit fields (day, month, year) in the locale's order. Each edit is normalised through
 * [BirthDateValidator], and a full date goes through its age gate; the [listener] hears the verdict.
 */
class BirthDateEntryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var minAge: Int? = null
    var maxAge: Int? = null
    var listener: (BirthDateValidity) -> Unit = {}

    private val day = field("DD", 2, BirthDateValidator::normalizeDayInput)
    private val month = field("MM", 2, BirthDateValidator::normalizeMonthInput)
    private val year = field("YYYY", 4, BirthDateValidator::normalizeYearInput)

    init {
        orientation = HORIZONTAL
        val format = BirthDateValidator.getLocalizedDateFormat(Locale.getDefault())
        format.components.forEachIndexed { index, component ->
            if (index > 0) addView(TextView(context).apply { text = format.separator })
            addView(
                when (component) {
                    LocalizedDateFormat.Component.DAY -> day
                    LocalizedDateFormat.Component.MONTH -> month
                    LocalizedDateFormat.Component.YEAR -> year
                },
            )
        }
    }

    fun setDate(year: Int, month: Int, day: Int) {
        this.day.setText("%02d".format(day))
        this.month.setText("%02d".format(month))
        this.year.setText("%04d".format(year))
    }

    fun showKeyboard() {
        day.requestFocus()
    }

    private fun field(hint: String, length: Int, normalize: (CharSequence?) -> BirthDateUpdate?) = EditText(context).apply {
        this.hint = hint
        gravity = Gravity.CENTER
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(length + 1))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val update = normalize(s)
                if (update != null && update.text != s.toString()) {
                    setText(update.text)
                    setSelection(update.cursorPosition.coerceAtMost(text.length))
                    return
                }
                validate()
            }
        })
    }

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
