/*
 * Single callback signalling that a job finished successfully.
 */
package com.pellenor.customer.interfaces;

public interface IOnCompletedJobSuccess {
    void onCompletedJobSuccess();
}
