/*
 * Callbacks for clicks on the left and right action bar items.
 */
package com.pellenor.customer.interfaces;

public interface IOnActionbarListener {
    void onLeftClicked();

    void onRightClicked();
}
