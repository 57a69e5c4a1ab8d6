/*
 * Holds one article detail reply once the JSON reply is parsed into it: code and msg report the
 * outcome, and data.article carries the title, category, update time and HTML body. Readers go
 * through getData().getArticle() and must check each step for null, since the parsed fields are
 * plain references left null when absent.
 */
package com.telvezo.administrativeservicecenter.vo;

import com.telvezo.administrativeservicecenter.utils.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The JSON response parser builds this from an article detail reply whose data object holds
 * the article.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ArticleContent {

    /**
     * Code 1 means success; msg is the text the server sends with the reply.
     */
    private int code;
    private String msg;
    /**
     * Null when the reply has no data object; check it before calling getArticle().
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
     * Wraps the article object of the reply.
     */
    public static class DataBean {

        private ArticleBean article;

        public ArticleBean getArticle() {
            return article;
        }

        public void setArticle(ArticleBean article) {
            this.article = article;
        }

        /**
         * The article itself; da_content is HTML.
         */
        public static class ArticleBean {

            /**
             * The body is markup, so show it with an HTML-capable view such as a WebView rather
             * than setText.
             */
            private String da_content;
            private String d_title;
            /**
             * Kept as a String as sent; nothing here parses it, so any date handling is the
             * caller's.
             */
            private String d_update_time;
            /**
             * The category comes back as text, unlike the int d_id of ArticleItem.
             */
            private String d_category;

            public String getDa_content() {
                return da_content;
            }

            public void setDa_content(String da_content) {
                this.da_content = da_content;
            }

            public String getD_title() {
                return d_title;
            }

            public void setD_title(String d_title) {
                this.d_title = d_title;
            }

            public String getD_update_time() {
                return d_update_time;
            }

            public void setD_update_time(String d_update_time) {
                this.d_update_time = d_update_time;
            }

            public String getD_category() {
                return d_category;
            }

            public void setD_category(String d_category) {
                this.d_category = d_category;
            }
        }
    }
}
