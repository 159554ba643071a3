/*
 * Ignores modelClass and always returns a new NearBySearchViewModel, so callers must ask for that
 * class or a supertype.
 */
package com.weltetia.global.bundles.address.addresssearch.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the search screen's view model.
 */
class SearchViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = NearBySearchViewModel() as T
}
