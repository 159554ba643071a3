/*
 * Relays edits and focus changes from the search edit text back into its AddressSearchInputView.
 * Each edit is stored as the view's keyword before the listener sees it. Gaining focus reveals the
 * cancel label, while losing focus leaves the label as it is.
 */
package com.weltetia.global.bundles.address.addresssearch.view

import android.text.Editable
import android.view.View
import app.address.callback.AddressInputWatcher

class AddressSearchWatcher(private val view: AddressSearchInputView) : AddressInputWatcher {

    override fun afterTextChanged(editable: Editable?) {
        this.view.keyword = editable.toString()
        val focusListener = this.view.focusListener
        if (focusListener != null) {
            focusListener.onTextChanged(this.view.keyword)
        }
    }

    override fun onFocusChange(v: View?, focused: Boolean) {
        val focusListener = this.view.focusListener
        if (focusListener != null) {
            focusListener.onFocusChanged(focused)
        }
        if (focused) {
            this.view.addressSearchCancel.visibility = View.VISIBLE
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
