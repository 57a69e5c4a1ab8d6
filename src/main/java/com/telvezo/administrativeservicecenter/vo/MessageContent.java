package com.telvezo.administrativeservicecenter.vo;

import com.telvezo.administrativeservicecenter.utils.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The JSON response parser builds this from a message detail reply whose data object holds
 * the message.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MessageContent {

    /**
     * Code 1 means success; msg is the text the server sends with the reply.
     */
    private int code;
    /**
     * Until set, code is 0, which is not the success code, and data is null.
     */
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
     * One message with its title and content.
     */
    public static class DataBean {

        /**
         * The field names follow the keys of the message inside the reply's data object.
         */
        private String n_title;
        private String n_content;

        public String getN_title() {
            return n_title;
        }

        public void setN_title(String n_title) {
            this.n_title = n_title;
        }

        public String getN_content() {
            return n_content;
        }

        public void setN_content(String n_content) {
            this.n_content = n_content;
        }
    }
}
