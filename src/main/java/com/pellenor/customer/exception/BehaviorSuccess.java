/*
 * Pairs a success case with a short description and an int, exposed through getters; toString
 * returns the description, so printing the constant shows that text.
 */
package com.pellenor.customer.exception;

public enum BehaviorSuccess {

    LOGIN_SUCCESS("Login Successfully", 200);

    private String description;
    private int errorMessageRes;

    BehaviorSuccess(String description, int errorMessageRes) {
        this.description = description;
        this.errorMessageRes = errorMessageRes;
    }

    public String getDescription() {
        return description;
    }

    public int getErrorMessageRes() {
        return errorMessageRes;
    }

    @Override
    public String toString() {
        return description;
    }
}
