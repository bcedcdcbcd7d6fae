/*
 * Shows an error alert for an exception and shows or hides a loading indicator.
 */
package com.pellenor.customer.interfaces;

import sg.pellenor.data.exceptions.BaseException;

public interface ViewAndAlertControllerInterface {
    void showErrorAlert(BaseException exception);
    void showLoading();
    void hideLoading();
}
