/*
 * Serializable coordinate pair kept as strings, both defaulting to empty.
 */
package com.weltetia.global.bundles.address.model.entity

import java.io.Serializable

class Location : Serializable {
    var lat:String = ""
    var lng :String = ""
}
