package com.telvezo.administrativeservicecenter.vo;

import com.telvezo.administrativeservicecenter.utils.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The JSON response parser builds this from an upload reply whose data object holds the
 * address of the stored file.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class UploadInfo {

    /**
     * Code 1 means success; msg is the text the server sends with the reply.
     */
    private int code;
    private String msg;
    /**
     * Until set, data is null and code is 0, which is not the success code.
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
     * The address under which the uploaded file is served.
     */
    public static class DataBean {

        /**
         * The address is held as text and is neither parsed nor checked here.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
