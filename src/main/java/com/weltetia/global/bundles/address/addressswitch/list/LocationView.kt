/*
 * Builds a location row by inflating its layout into this RelativeLayout and attaching a
 * LocationClickListener to the whole row. An exception during inflation or wiring is printed and
 * swallowed, so the view is still created.
 */
package com.weltetia.global.bundles.address.addressswitch.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import kotlin.jvm.JvmOverloads

class LocationView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyle: Int = 0
) : RelativeLayout(context, attributeSet) {

    companion object {
    }

    init {
        lazy<View> {
            findViewById(com.weltetia.global.bundles.address.feature.R.id.z)
        }
        lazy<View> {
            findViewById(com.weltetia.global.bundles.address.feature.R.id.y)
        }
        lazy<TextView> {
            findViewById(com.weltetia.global.bundles.address.feature.R.id.a1)
        }
        lazy<TextView> {
            findViewById(com.weltetia.global.bundles.address.feature.R.id.b)
        }
        lazy<View> {
            findViewById(com.weltetia.global.bundles.address.feature.R.id.c)
        }
        lazy<View> {
            findViewById(com.weltetia.global.bundles.address.feature.R.id.d)
        }
        // Because both steps share one try, the click listener is set only if the layout inflated
        // without throwing.
        try {
            LayoutInflater.from(context).inflate(com.weltetia.global.bundles.address.feature.R.layout.i, this, true)
            setOnClickListener(LocationClickListener(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
