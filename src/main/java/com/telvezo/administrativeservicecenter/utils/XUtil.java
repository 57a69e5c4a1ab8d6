package com.telvezo.administrativeservicecenter.utils;

import java.io.File;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Form POSTs through xUtils; the callback's type argument names the result class to parse.
 */
public class XUtil {

    /**
     * Sends each map entry as a form field; a null value is handed to xUtils as null, which
     * leaves that field out of the body.
     */
    public static Callback.Cancelable Post(String url, Map<String, Object> map, MyCallBack myCallBack) {
        RequestParams params = new RequestParams(url);
        // Other values are sent as text: 5 as "5", true as "true".
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            params.addBodyParameter(entry.getKey(), toText(entry.getValue()));
        }
        // Returns at once; the result comes later through myCallBack, and the Cancelable can stop
        // the request.
        return x.http().post(params, myCallBack);
    }

    /**
     * Multipart POST: File values (the "fileupload" entry) go as files, the rest as form fields.
     */
    public static Callback.Cancelable UpLoadFile(String url, Map<String, Object> map, MyCallBack myCallBack) {
        RequestParams params = new RequestParams(url);
        // Multipart lets File values go as file parts next to the text fields.
        params.setMultipart(true);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() instanceof File) {
                params.addBodyParameter(entry.getKey(), (File) entry.getValue());
            } else {
                params.addBodyParameter(entry.getKey(), toText(entry.getValue()));
            }
        }
        return x.http().post(params, myCallBack);
    }

    /**
     * null stays null instead of becoming the text "null", as String.valueOf(Object) would make
     * it.
     */
    private static String toText(Object value) {
        return value == null ? null : String.valueOf(value);
    }
}
