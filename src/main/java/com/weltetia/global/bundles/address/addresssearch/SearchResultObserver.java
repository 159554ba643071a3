package com.weltetia.global.bundles.address.addresssearch;

import androidx.lifecycle.Observer;

/**
 * A stateless singleton; onChanged casts the value to String, so other types throw
 * ClassCastException.
 */
public final class SearchResultObserver implements Observer {

    public final static SearchResultObserver INSTANCE = new SearchResultObserver();

    private SearchResultObserver() {
    }


    /**
     * Called when the data is changed.
     *
     * @param o The new data
     */
    @Override
    public final void onChanged(Object o) {
        String name = (String) o;
        AddressSearchActivity.Companion companion = AddressSearchActivity.Companion;
    }

}
