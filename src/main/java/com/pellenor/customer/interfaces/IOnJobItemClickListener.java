/*
 * Single no-argument callback fired when a job item is clicked.
 */
package com.pellenor.customer.interfaces;

public interface IOnJobItemClickListener {
    void onItemClicked();
}
