/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.pellenor.customer.activities;

public class PaypalSendActivity {}
