/*
 * Provides one shared instance, created on first use by getInstance, and has no other behaviour.
 */
package com.pellenor.customer.mappers;

public class ProfileDataMapper {
    private static ProfileDataMapper instance = null;

    private ProfileDataMapper() {

    }

    public static ProfileDataMapper getInstance() {
        if (instance == null) {
            instance = new ProfileDataMapper();
        }
        return instance;
    }
}
