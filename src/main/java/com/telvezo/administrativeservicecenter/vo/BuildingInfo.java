package com.telvezo.administrativeservicecenter.vo;

import com.telvezo.administrativeservicecenter.utils.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * The JSON response parser builds this from a city (building) list reply whose data is a
 * list of places.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class BuildingInfo {

    /**
     * Code 1 means success; msg is the text the server sends with the reply.
     */
    private int code;
    private String msg;
    /**
     * Null until set; check code before reading the places.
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
     * One place; the id arrives as a String.
     */
    public static class DataBean {

        /**
         * A String id, so it is compared and sent as text, not as a number.
         */
        private String c_id;
        private String c_title;

        public String getC_id() {
            return c_id;
        }

        public void setC_id(String c_id) {
            this.c_id = c_id;
        }

        public String getC_title() {
            return c_title;
        }

        public void setC_title(String c_title) {
            this.c_title = c_title;
        }
    }
}
