/*
 * Response body for one company's details, parsed by JsonResponseParser into a status code, a
 * message and a DataBean. The outer fields say whether the request worked. DataBean carries the
 * company record itself, with every field held as a String.
 */
package com.telvezo.administrativeservicecenter.vo;

import com.telvezo.administrativeservicecenter.utils.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The xUtils HttpResponse annotation names the parser used to turn the raw response into an
 * instance of this class.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class CompanyDetailInfo {

    /**
     * Callers treat code 1 as success and show msg otherwise.
     */
    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Company record as sent by the server. Every field, including id, order, status and add time,
     * is a String, so any numeric or date use needs parsing by the caller, and a parse failure is
     * the caller's to handle.
     */
    public static class DataBean {

        /**
         * Company id, kept as text. The company list screen reads a field of the same name from
         * its own items and passes it on as the "id" extra when opening the detail screen.
         */
        private String sc_id;
        private String sm_name;
        private String sc_logo;
        private String sc_company;
        private String sc_feature;
        private String sc_business;
        private String sc_address;
        private String sc_content;
        /**
         * Time the record was added, left as raw text with no date parsing here.
         */
        private String sc_addtime;
        private String sc_recommend;
        /**
         * Ordering value as text. Compared as a String, "10" sorts before "9", so convert it to a
         * number first if it is used for sorting.
         */
        private String sc_order;
        private String sc_status;

        public String getSc_id() {
            return sc_id;
        }

        public void setSc_id(String sc_id) {
            this.sc_id = sc_id;
        }

        public String getSm_name() {
            return sm_name;
        }

        public void setSm_name(String sm_name) {
            this.sm_name = sm_name;
        }

        public String getSc_logo() {
            return sc_logo;
        }

        public void setSc_logo(String sc_logo) {
            this.sc_logo = sc_logo;
        }

        public String getSc_company() {
            return sc_company;
        }

        public void setSc_company(String sc_company) {
            this.sc_company = sc_company;
        }

        public String getSc_feature() {
            return sc_feature;
        }

        public void setSc_feature(String sc_feature) {
            this.sc_feature = sc_feature;
        }

        public String getSc_business() {
            return sc_business;
        }

        public void setSc_business(String sc_business) {
            this.sc_business = sc_business;
        }

        public String getSc_address() {
            return sc_address;
        }

        public void setSc_address(String sc_address) {
            this.sc_address = sc_address;
        }

        public String getSc_content() {
            return sc_content;
        }

        public void setSc_content(String sc_content) {
            this.sc_content = sc_content;
        }

        public String getSc_addtime() {
            return sc_addtime;
        }

        public void setSc_addtime(String sc_addtime) {
            this.sc_addtime = sc_addtime;
        }

        public String getSc_recommend() {
            return sc_recommend;
        }

        public void setSc_recommend(String sc_recommend) {
            this.sc_recommend = sc_recommend;
        }

        public String getSc_order() {
            return sc_order;
        }

        public void setSc_order(String sc_order) {
            this.sc_order = sc_order;
        }

        public String getSc_status() {
            return sc_status;
        }

        public void setSc_status(String sc_status) {
            this.sc_status = sc_status;
        }
    }
}
