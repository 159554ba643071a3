/*
 * Page of nearby search models with a status, a page token and a code defaulting to "-1".
 */
package com.weltetia.global.bundles.address.model.entity

class NearBySearchModelsResult {
    var status = 0
    var nearBySearchModels:List<NearBySearchModel> = emptyList()
    var pageToken:String = ""
    var code:String = "-1"

}
