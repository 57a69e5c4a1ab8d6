/*
 * Callback pair in which onSuccessful gets the reply text and onFailed a status message.
 */
package com.telvezo.administrativeservicecenter.utils;

public interface MyResponse {
    void onSuccessful(String result);
    void onFailed(String status);
}
