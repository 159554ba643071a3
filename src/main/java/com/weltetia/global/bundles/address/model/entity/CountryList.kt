/*
 * Pairs a list of country code entries with a flag, defaulting to an empty list and false.
 */
package com.weltetia.global.bundles.address.model.entity

import com.weltetia.common.entity.settlement.global.CountryCodeInfo

data class CountryList(
    val countryCodes: List<CountryCodeInfo> = emptyList(),
    val flag: Boolean = false
)
