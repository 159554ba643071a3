/*
 * Result pairing a country list with a code string that defaults to "-1".
 */
package com.weltetia.global.bundles.address.model.entity

data class GetCountryCodeResult(
    val countryList: CountryList = CountryList(),
    val code: String = "-1"
)
