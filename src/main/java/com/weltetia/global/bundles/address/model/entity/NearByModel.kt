/*
 * Serializable list of nearby results, empty by default but nullable.
 */
package com.weltetia.global.bundles.address.model.entity

import java.io.Serializable

class NearByModel : Serializable {
    var results: List<NearByResult>? = emptyList()
}
