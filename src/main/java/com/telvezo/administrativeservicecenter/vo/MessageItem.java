package com.telvezo.administrativeservicecenter.vo;

import com.telvezo.administrativeservicecenter.utils.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * The JSON response parser builds this from a message list reply whose data is a list of
 * messages.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class MessageItem {

    /**
     * Code 1 means success; msg is the text the server sends with the reply.
     */
    private int code;
    private String msg;
    /**
     * Until set, data is null rather than an empty list, and code is 0, which is not the success
     * code.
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
     * One message in a list; n_id is the id passed on to the content request.
     */
    public static class DataBean {

        /**
         * n_id is an int, unlike YeWuInfo's bc_id, so it can go on to the content request without
         * parsing.
         */
        private int n_id;
        private String n_title;
        /**
         * n_addtime stays the server's text and is not parsed into a date.
         */
        private String n_addtime;

        public int getN_id() {
            return n_id;
        }

        public void setN_id(int n_id) {
            this.n_id = n_id;
        }

        public String getN_title() {
            return n_title;
        }

        public void setN_title(String n_title) {
            this.n_title = n_title;
        }

        public String getN_addtime() {
            return n_addtime;
        }

        public void setN_addtime(String n_addtime) {
            this.n_addtime = n_addtime;
        }
    }
}
