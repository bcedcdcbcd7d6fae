/*
 * Declares an empty public class with no fields or methods.
 */
package com.pellenor.customer.fcm;

public class info {
}
