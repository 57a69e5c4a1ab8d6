package com.telvezo.administrativeservicecenter.vo;

import com.telvezo.administrativeservicecenter.utils.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * The JSON response parser builds this from a business category reply whose data is a list
 * of categories.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class YeWuInfo {

    /**
     * Code 1 means success; msg is the text the server sends with the reply.
     */
    private int code;
    private String msg;
    /**
     * Until set, data is null rather than an empty list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One business category; the id arrives as a String.
     */
    public static class DataBean {

        /**
         * Because bc_id is text, a caller that needs a number must parse it. Integer.parseInt
         * throws NumberFormatException on anything but digits.
         */
        private String bc_id;
        private String bc_title;

        public String getBc_id() {
            return bc_id;
        }

        public void setBc_id(String bc_id) {
            this.bc_id = bc_id;
        }

        public String getBc_title() {
            return bc_title;
        }

        public void setBc_title(String bc_title) {
            this.bc_title = bc_title;
        }
    }
}
