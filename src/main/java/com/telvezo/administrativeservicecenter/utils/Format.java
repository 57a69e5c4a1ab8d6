package com.telvezo.administrativeservicecenter.utils;

/**
 * Input format checks.
 */
public class Format {

    /**
     * True for an 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean isMobile(String phone) {
        // matches() tests the whole string, so spaces or a +86 prefix fail; null throws.
        return phone.matches("1[3-9]\\d{9}");
    }
}
