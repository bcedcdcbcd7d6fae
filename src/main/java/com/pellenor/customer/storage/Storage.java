/*
 * A lazily created singleton with no state. resetData has an empty body, so calling it changes
 * nothing.
 */
package com.pellenor.customer.storage;

public class Storage {
    private static Storage ourInstance;

    public static Storage getInstance() {
        if (ourInstance == null) {
            ourInstance = new Storage();
        }

        return ourInstance;
    }

    private Storage() {
    }

    public void resetData() {

    }
}
