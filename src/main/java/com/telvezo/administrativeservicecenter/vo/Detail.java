package com.telvezo.administrativeservicecenter.vo;

import com.telvezo.administrativeservicecenter.utils.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The JSON response parser builds this from an about/agreement reply whose data object holds
 * the text.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class Detail {

    /**
     * Code 1 means success; msg is the text the server sends with the reply.
     */
    private int code;
    private String msg;
    /**
     * Null until set; check code before reading the text.
     */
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
     * The text of the page; a_content is HTML.
     */
    public static class DataBean {

        /**
         * HTML, so it needs an HTML-capable view to display properly, and it is null until set.
         */
        private String a_content;

        public String getA_content() {
            return a_content;
        }

        public void setA_content(String a_content) {
            this.a_content = a_content;
        }
    }
}
