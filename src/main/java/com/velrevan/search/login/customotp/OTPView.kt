/*
 * A one-time-code input: a row of single-digit fields. Typing a digit moves to the next field,
 * deleting in an empty field moves back. Every change reports whether all fields are filled, and
 * filling the last one hands the whole code to the finish listener.
 */
package com.velrevan.search.login.customotp

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.widget.EditText
import android.widget.LinearLayout

class OTPView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val fields = ArrayList<EditText>()
    private var onFinish: ((String) -> Unit)? = null
    private var onCharacterUpdated: ((Boolean) -> Unit)? = null
    /** Set while setTextForFullString fills the fields, so the listeners fire once at the end. */
    private var filling = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        for (i in 0 until FIELD_COUNT) {
            val field = EditText(context)
            field.gravity = Gravity.CENTER
            field.inputType = InputType.TYPE_CLASS_NUMBER
            field.filters = arrayOf(InputFilter.LengthFilter(1))
            field.addTextChangedListener(FieldWatcher(i))
            field.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN
                    && field.text.isEmpty() && i > 0
                ) {
                    fields[i - 1].text.clear()
                    fields[i - 1].requestFocus()
                    true
                } else false
            }
            fields.add(field)
            addView(field)
        }
    }

    fun setOnFinishListener(listener: (String) -> Unit) {
        onFinish = listener
    }

    fun setOnCharacterUpdatedListener(listener: (Boolean) -> Unit) {
        onCharacterUpdated = listener
    }

    /** Sizes the fields from the available width: one share per field plus one share of margins. */
    fun setFieldWidths(totalWidth: Int) {
        val width = totalWidth / (FIELD_COUNT + 1)
        val margin = width / (2 * FIELD_COUNT)
        for (field in fields) {
            val params = LayoutParams(width, LayoutParams.WRAP_CONTENT)
            params.setMargins(margin, 0, margin, 0)
            field.layoutParams = params
        }
    }

    /**
     * Shows a whole code, one character per field (a longer code is cut to the fields); only the
     * character listener is told, since the caller submits the code itself.
     */
    fun setTextForFullString(text: String) {
        filling = true
        for (i in fields.indices) {
            fields[i].setText(if (i < text.length) text[i].toString() else "")
        }
        filling = false
        fields[(minOf(text.length, FIELD_COUNT) - 1).coerceAtLeast(0)].requestFocus()
        onCharacterUpdated?.invoke(isFilled())
    }

    /** While a code is being verified the fields take no input. */
    fun setLoading(loading: Boolean) {
        for (field in fields) {
            field.isEnabled = !loading
        }
    }

    private fun isFilled(): Boolean = fields.all { it.text.isNotEmpty() }

    private fun code(): String = fields.joinToString("") { it.text.toString() }

    private inner class FieldWatcher(private val index: Int) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            if (filling) return
            if (!s.isNullOrEmpty() && index < FIELD_COUNT - 1) fields[index + 1].requestFocus()
            val filled = isFilled()
            onCharacterUpdated?.invoke(filled)
            if (filled) onFinish?.invoke(code())
        }
    }

    companion object {
        private const val FIELD_COUNT = 6

        /** Matches each character that is not a digit, so a received text reduces to its code. */
        @JvmStatic
        fun filterPattern(): String = "[^0-9]"
    }
}
