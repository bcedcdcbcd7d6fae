package com.pellenor.customer.adapters.place_autocomplete;

/**
 * A saved place offered in the address search list.
 */
public class SavedAddress {
}
