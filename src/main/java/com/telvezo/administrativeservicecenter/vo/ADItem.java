package com.telvezo.administrativeservicecenter.vo;

import com.telvezo.administrativeservicecenter.utils.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * The JSON response parser builds this from a banner reply whose data is a list of banners.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ADItem {

    /**
     * Code 1 means success; msg is the text the server sends with the reply.
     */
    private int code;
    private String msg;
    /**
     * Null until set, like any unset field; read it after checking code.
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
     * Returns the held list itself, so changes made through it change this reply.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One banner: the address of its picture and its title.
     */
    public static class DataBean {

        /**
         * Both are kept as sent; a_fileurl isn't checked to be a usable address here.
         */
        private String a_fileurl;
        private String a_title;

        public String getA_fileurl() {
            return a_fileurl;
        }

        public void setA_fileurl(String a_fileurl) {
            this.a_fileurl = a_fileurl;
        }

        public String getA_title() {
            return a_title;
        }

        public void setA_title(String a_title) {
            this.a_title = a_title;
        }
    }
}
