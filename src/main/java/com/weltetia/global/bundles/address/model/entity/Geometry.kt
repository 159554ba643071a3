/*
 * Serializable wrapper holding an optional location, which stays null until assigned.
 */
package com.weltetia.global.bundles.address.model.entity

import java.io.Serializable

class Geometry(
) : Serializable {
    var location: Location? = null
}
