package com.telvezo.administrativeservicecenter.vo;

import com.telvezo.administrativeservicecenter.utils.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * A plain reply, filled by hand in JsonResponseParser.getStatusInfo: status is the msg, data the
 * data taken as a String (for a login, the session token) and statusCode the code.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class StatusInfo {

    /**
     * The fields are named for their role, not for the server's keys, because getStatusInfo fills
     * them by hand.
     */
    private String status;
    private String data;
    /**
     * Until set, statusCode is 0.
     */
    private int statusCode;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
