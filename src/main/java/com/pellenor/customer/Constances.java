package com.pellenor.customer;

/**
 * App-wide constants and the process-wide flag telling whether MainActivity is alive.
 */
public final class Constances {
    /**
     * True while MainActivity exists; screens opened from a notification start it on exit when
     * false.
     */
    public static boolean STARTED_MAIN_ACTIVITY = false;

    /**
     * Stripe publishable key (placeholder: the real key is not in the code).
     */
    public static final String STRIPE_PUBLISHABLE_KEY = "pk_test_placeholder";

    private Constances() {
    }
}
