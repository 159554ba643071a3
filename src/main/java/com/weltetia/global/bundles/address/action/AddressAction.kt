/*
 * Lists the two actions an address dialog click can request.
 */
package com.weltetia.global.bundles.address.action

// 地址列表列表点击动作
enum class AddressAction {
    SET_DEFAULT,
    DELETE_ADDRESS
}
