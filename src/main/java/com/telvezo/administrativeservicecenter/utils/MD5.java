package com.telvezo.administrativeservicecenter.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signatures: the lowercase hex MD5 of the given parts joined in order.
 */
public class MD5 {

    /**
     * Null parts (a logged-out token, an unset url) are left out of the joined text.
     */
    public static String toMD5(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            // Parts are joined with no separator: ("ab", "c") and ("a", "bc") sign the same, as do
            // ("a", null, "b") and ("a", "b").
            if (part != null) {
                text.append(part);
            }
        }

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // b & 0xff gives 0 to 255 and %02x keeps a leading zero, so 0x0a becomes "0a" and
                // the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // MD5 and UTF-8 are present on every Java platform, so this is wrapped as unchecked.
            throw new IllegalStateException(e);
        }
    }
}
