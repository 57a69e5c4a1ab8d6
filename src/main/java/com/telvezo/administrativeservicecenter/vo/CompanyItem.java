package com.telvezo.administrativeservicecenter.vo;

import com.telvezo.administrativeservicecenter.utils.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * The JSON response parser builds this from an agency company list reply whose data is a
 * list of companies.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CompanyItem {

    /**
     * Code 1 means success; msg is the text the server sends with the reply.
     */
    private int code;
    private String msg;
    /**
     * Null until set; check code before reading the companies.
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
     * One company; the id arrives as a String.
     */
    public static class DataBean {

        /**
         * A String id, so it is compared and sent as text, not as a number.
         */
        private String sc_id;
        private String sc_company;

        public String getSc_id() {
            return sc_id;
        }

        public void setSc_id(String sc_id) {
            this.sc_id = sc_id;
        }

        public String getSc_company() {
            return sc_company;
        }

        public void setSc_company(String sc_company) {
            this.sc_company = sc_company;
        }
    }
}
