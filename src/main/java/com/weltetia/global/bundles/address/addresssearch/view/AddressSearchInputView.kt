/*
 * Builds an address search box by inflating a layout that holds an edit text and a cancel label,
 * then wiring an AddressSearchWatcher to the text and a click handler to the label. The watcher
 * stores each edit in keyword, forwards text and focus changes to focusListener, and shows the
 * cancel label when the field gains focus. Tapping cancel hides the label again, drops focus and
 * closes the soft keyboard. keyword, focusListener and addressSearchCancel are internal so the
 * watcher can read and change them.
 */
package com.weltetia.global.bundles.address.addresssearch.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import com.weltetia.common.BaseActivity
import com.weltetia.global.bundles.address.view.JDClearEditText
import kotlin.jvm.JvmOverloads

class AddressSearchInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var addressSearchText: JDClearEditText
    internal lateinit var addressSearchCancel: TextView
    internal var keyword: String? = ""
    internal var focusListener: OnFocusListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(
            com.weltetia.global.bundles.address.feature.R.layout.c,
            this,
            true
        )
        addressSearchText = view.findViewById(com.weltetia.global.bundles.address.feature.R.id.ah)
        addressSearchCancel = view.findViewById(com.weltetia.global.bundles.address.feature.R.id.a5)
        addressSearchText.setListener(AddressSearchWatcher(this))
        addressSearchCancel.setOnClickListener { onCancelClick(it) }
    }

    private fun onCancelClick(v: View?) {
        this.addressSearchCancel.visibility = GONE
        this.addressSearchText.clearFocus()

        // The view's context must be a BaseActivity, because any other non-null context makes this
        // cast throw.
        val activity = context as BaseActivity?
        if (activity != null) {
            val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is hidden only when the input method is active and the clicked view
            // exists to supply a window token.
            if (manager.isActive && v != null) {
                manager.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
    }

    fun setOnFocusListener(onFocusListener: OnFocusListener) {
        this.focusListener = onFocusListener
    }

    interface OnFocusListener {
        fun onTextChanged(keyword: String?)
        fun onFocusChanged(focused: Boolean)
    }
}
