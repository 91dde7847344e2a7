/*
 * Runs a username entry screen. onCreateView inflates the layout, finds the tie_username field,
 * wires the listeners and then installs a letters-only filter. Typing switches the labelText view,
 * which acts as the submit button, between enabled and disabled. A submit passes the field and the
 * case argument to LoginActivity.validateUsername, and a synthetic tap reaches the focused field
 * shortly after setup.
 */
package com.velrevan.search.login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.velrevan.search.R
import com.velrevan.search.activity.LoginActivity
import com.velrevan.search.databinding.DividerLabelBinding
import com.velrevan.search.homepage.HomepageUtils

class MobileInputFragment : Fragment() {
    lateinit var binding: DividerLabelBinding
    private var inputView: AppCompatAutoCompleteTextView? = null
    /**
     * This defaults to 0 when the arguments lack a "case" key. Only setupListeners sets it, and
     * only onSubmitClicked reads it.
     */
    private var caseType = 0

    /**
     * The drawable and the enabled flag change together, so the look of labelText always matches
     * whether clicks reach onSubmitClicked.
     */
    private fun enableSubmitButton() {
        binding.labelText.background =
            ContextCompat.getDrawable(activity!!, R.drawable.button_background_mobile)
        binding.labelText.isEnabled = true
    }

    private fun disableSubmitButton() {
        binding.labelText.background =
            ContextCompat.getDrawable(activity!!, R.drawable.button_background_disabled)
        binding.labelText.isEnabled = false
    }

    private fun setupListeners() {
        arguments?.let { args ->
            if (args.containsKey("case")) {
                caseType = args.getInt("case")
            }
        }

        binding.iconImage.setOnClickListener { onBackClicked(it) }
        binding.labelText.setOnClickListener { onSubmitClicked(it) }

        inputView!!.requestFocus()

        // The tap is posted 200 ms later on the main looper, after the focus request above has
        // already run.
        Handler(Looper.getMainLooper()).postDelayed({
            simulateTap()
        }, 200)

        // Neither toggle method runs before the first text change, so the button starts in
        // whatever state the layout gives it.
        inputView!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // This reads the field's current text, not s. Deleting the last letter empties the
                // field and disables submit again.
                if (inputView!!.text.toString().isNotEmpty()) enableSubmitButton() else disableSubmitButton()
            }
        })
    }

    /**
     * Both click handlers ignore the clicked view and do nothing when the host activity is not a
     * LoginActivity.
     */
    private fun onBackClicked(view: View) {
        (activity as? LoginActivity)?.showMobileLogin()
    }

    private fun onSubmitClicked(view: View) {
        (activity as? LoginActivity)?.validateUsername(inputView!!, caseType)
    }

    // Sends a down/up touch pair to the input field.
    private fun simulateTap() {
        // Both events use the current uptime as down time and event time, at (0,0) with meta state
        // 0, so the up event closes the gesture the down event opens.
        inputView!!.dispatchTouchEvent(
            MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN,
                0f,
                0f,
                0
            )
        )
        inputView!!.dispatchTouchEvent(
            MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP,
                0f,
                0f,
                0
            )
        )
    }

    private fun setupInputFilters() {
        // Assigning a one-element array replaces any filters the layout declared for the field.
        inputView!!.filters = arrayOf(HomepageUtils.createLettersOnlyFilter(inputView))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.divider_label, null, false)
        inputView = binding.root.findViewById(R.id.tie_username)
        // inputView must be assigned before this call, because setupListeners dereferences it with
        // !!.
        setupListeners()
        setupInputFilters()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
