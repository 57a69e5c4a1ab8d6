package com.telvezo.administrativeservicecenter.vo;

import com.telvezo.administrativeservicecenter.utils.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * The JSON response parser builds this from an article list reply whose data is a list of
 * articles.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ArticleItem {

    /**
     * Code 1 means success; msg is the text the server sends with the reply.
     */
    private int code;
    private String msg;
    /**
     * Null until set; check code before walking the list.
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

    /**
     * Returns the held list itself, not a copy.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One article in a list; d_id is the id passed on to the detail request.
     */
    public static class DataBean {

        /**
         * d_id is an int, unlike the String ids of BuildingInfo and CompanyItem, and defaults to 0
         * when unset.
         */
        private int d_id;
        private String d_title;
        private String d_description;
        /**
         * d_picture is kept as sent; nothing here checks it is a usable address.
         */
        private String d_picture;

        public int getD_id() {
            return d_id;
        }

        public void setD_id(int d_id) {
            this.d_id = d_id;
        }

        public String getD_title() {
            return d_title;
        }

        public void setD_title(String d_title) {
            this.d_title = d_title;
        }

        public String getD_description() {
            return d_description;
        }

        public void setD_description(String d_description) {
            this.d_description = d_description;
        }

        public String getD_picture() {
            return d_picture;
        }

        public void setD_picture(String d_picture) {
            this.d_picture = d_picture;
        }
    }
}
