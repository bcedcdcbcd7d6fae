/*
 * Callbacks shared by the views that extend it: a loading indicator, alert dismissal, and error or
 * success alerts.
 */
package com.pellenor.customer.view;

import com.pellenor.customer.exception.BehaviorError;
import com.pellenor.customer.exception.BehaviorSuccess;

public interface BaseView {

    void showLoading();
    void hideAlert();

    void showErrorAlert(BehaviorError error);

    void showSuccessAlert(BehaviorSuccess success);

}
