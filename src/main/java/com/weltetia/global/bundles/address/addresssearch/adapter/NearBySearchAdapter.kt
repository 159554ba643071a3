/*
 * Shows a list of NearBySearchModel entries. When needLoadMore is true, one footer row follows the
 * last entry. The type passed in picks how each row is bound: for RESULT_CODE_LOCATION_ADDRESS,
 * bind sets row 0 apart from the rest; for any other value, bindSearchResult colours the first
 * match of the keyword from setKeyword inside the name. Tapping a row passes its entry to the
 * context, which is cast to OnItemClickListener.
 */
package com.weltetia.global.bundles.address.addresssearch.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.weltetia.global.bundles.address.addresssearch.AddressSearchActivity
import com.weltetia.global.bundles.address.feature.R
import com.weltetia.global.bundles.address.model.entity.NearBySearchModel

/**
 * Replacing addressList notifies nothing here, so rows change only after the caller asks the
 * RecyclerView to refresh.
 */
class NearBySearchAdapter(
    private val mContext: Context,
    var addressList: List<NearBySearchModel>,
    private val type: Int,
    private var needLoadMore: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var keyword = ""
    private val footerViewType = 1

    /**
     * bindSearchResult reads this when a row is bound, and setting it triggers no rebind, so rows
     * already on screen keep their old highlight until they are bound again.
     */
    fun setKeyword(text: String) {
        keyword = text
    }

    override fun getItemCount(): Int {
        // The extra slot is the footer, so 3 entries with needLoadMore true give a count of 4.
        return if (needLoadMore) {
            addressList.size + 1
        } else {
            addressList.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last slot, and only while needLoadMore is true, is the footer: with 3 entries,
        // position 3 returns footerViewType and positions 0 to 2 return 0.
        if (position + 1 == itemCount && needLoadMore) {
            return footerViewType
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders get no data, so position always indexes addressList here.
        if (holder is ItemViewHolder) {
            holder.run {
                val address = addressList[position]
                // 1001: nearby list, the first entry is the current location
                if (type == AddressSearchActivity.RESULT_CODE_LOCATION_ADDRESS) {
                    bind(address, position)
                } else {
                    bindSearchResult(address)
                }
                // The context must implement OnItemClickListener, or the cast throws when a row is
                // tapped.
                this.itemRoot.setOnClickListener {
                    (mContext as OnItemClickListener).onItemClick(address)
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // inflate layout

        if (viewType == footerViewType) {
            // viewType comes from getItemViewType, so only footerViewType gets this layout and 0
            // falls through to the item layout.
            val view =
                LayoutInflater.from(mContext).inflate(R.layout.a6, parent, false)
            return FooterViewHolder(view)
        }

        val view =
            LayoutInflater.from(mContext).inflate(R.layout.a7, parent, false)
        return ItemViewHolder(view)
    }

    interface OnItemClickListener {
        fun onItemClick(address: NearBySearchModel)
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemRoot: LinearLayout = itemView.findViewById(R.id.e9)
        val locationIcon: ImageView = itemView.findViewById(R.id.e_)
        val myLocationIcon: ImageView = itemView.findViewById(R.id.eb)
        val nameView: TextView = itemView.findViewById(R.id.ec)
        val detailView: TextView = itemView.findViewById(R.id.e7)
        private var distanceView: TextView = itemView.findViewById(R.id.e8)
        val locationTag: LinearLayout = itemView.findViewById(R.id.ea)

        fun bind(nearByAddress: NearBySearchModel, position: Int) {
            nameView.text = nearByAddress.name
            detailView.text = nearByAddress.vicinity
            // Both branches set all three views and the name colour because holders are reused
            // across positions, and a reused row 0 holder would otherwise keep its tag on another
            // row.
            if (position == 0) {
                locationTag.visibility = View.VISIBLE
                myLocationIcon.visibility = View.VISIBLE
                locationIcon.visibility = View.GONE
                nameView.setTextColor(ContextCompat.getColor(mContext, R.color.o))

            } else {
                locationTag.visibility = View.GONE
                myLocationIcon.visibility = View.GONE
                locationIcon.visibility = View.VISIBLE
                nameView.setTextColor(ContextCompat.getColor(mContext, R.color.m))
            }
        }

        fun bindSearchResult(nearByAddress: NearBySearchModel) {
            // A null name becomes an empty string, so indexOf below always runs on a non-null
            // value.
            val source = nearByAddress.name ?: ""
            val text = keyword
            val result = SpannableString(if (TextUtils.isEmpty(source)) "" else source)
            if (!TextUtils.isEmpty(text)) {
                // indexOf is case-sensitive and finds only the first match: the name "Central
                // Park" with the keyword "Park" gives start 8, so characters 8 to 11 are coloured,
                // and no match (-1) leaves the name plain.
                val start = source.indexOf(text)
                if (start >= 0) {
                    result.setSpan(
                        ForegroundColorSpan(Color.parseColor("#Fa2c19")),
                        start,
                        start + text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            nameView.text = result
            detailView.text = nearByAddress.vicinity
            // These reset whatever bind left on a reused holder.
            locationTag.visibility = View.GONE
            myLocationIcon.visibility = View.GONE
            locationIcon.visibility = View.VISIBLE
        }

    }

    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
