/*
 * Holds the values entered on the sign-up form as plain mutable strings. Nothing is checked,
 * trimmed or copied, so each field reads back exactly what its setter stored and stays null until
 * that setter runs.
 */
package com.pellenor.customer.models;

/**
 * Sign-up form values: full name, email, password and phone number.
 */
public class UserModel {
    private String fullName;
    private String email;
    private String password;
    private String phoneNumber;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
