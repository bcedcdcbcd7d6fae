/*
 * Login screen contract; no callbacks beyond the BaseView loading and alert methods.
 */
package com.pellenor.customer.view;

public interface LoginView extends BaseView {

}
