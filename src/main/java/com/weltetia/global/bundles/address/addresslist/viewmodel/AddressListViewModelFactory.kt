package com.weltetia.global.bundles.address.addresslist.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.weltetia.global.bundles.address.addresslist.IntentParam

/**
 * Creates the list screen's view model with the parameters parsed from its intent.
 */
class AddressListViewModelFactory(private val intentParam: IntentParam) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AddressListViewModel(intentParam) as T
}
