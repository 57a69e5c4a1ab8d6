/*
 * Holds one personal profile reply once the JSON reply is parsed into it: code and msg report the
 * outcome, and data carries the phone, email, ID card number, sex, birthday and two addresses.
 * Every profile field is plain text except the sex code, so formatting and validation belong to
 * whoever reads or edits the profile.
 */
package com.telvezo.administrativeservicecenter.vo;

import com.telvezo.administrativeservicecenter.utils.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The JSON response parser builds this from a personal profile reply whose data object holds
 * the profile.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class PersonalInfoItem {

    /**
     * Code 1 means success; msg is the text the server sends with the reply.
     */
    private int code;
    private String msg;
    /**
     * Stays null when the reply has no data object, so check getCode() and getData() before
     * reading any profile field.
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
     * The profile; mp_sex is 1 or 2.
     */
    public static class DataBean {

        private String m_phone;
        private String mp_email;
        private String mp_idcard;
        /**
         * A reply without this field leaves the int default 0, which is neither 1 nor 2, so
         * readers need a case for an unset sex.
         */
        private int mp_sex;
        /**
         * Kept as sent; nothing here parses or checks the date format.
         */
        private String mp_birthday;
        /**
         * The registered and the permanent address are separate fields, and they may differ or
         * either may be null.
         */
        private String mp_register_address;
        private String mp_permanent_address;

        public String getM_phone() {
            return m_phone;
        }

        public void setM_phone(String m_phone) {
            this.m_phone = m_phone;
        }

        public String getMp_email() {
            return mp_email;
        }

        public void setMp_email(String mp_email) {
            this.mp_email = mp_email;
        }

        public String getMp_idcard() {
            return mp_idcard;
        }

        public void setMp_idcard(String mp_idcard) {
            this.mp_idcard = mp_idcard;
        }

        public int getMp_sex() {
            return mp_sex;
        }

        public void setMp_sex(int mp_sex) {
            this.mp_sex = mp_sex;
        }

        public String getMp_birthday() {
            return mp_birthday;
        }

        public void setMp_birthday(String mp_birthday) {
            this.mp_birthday = mp_birthday;
        }

        public String getMp_register_address() {
            return mp_register_address;
        }

        public void setMp_register_address(String mp_register_address) {
            this.mp_register_address = mp_register_address;
        }

        public String getMp_permanent_address() {
            return mp_permanent_address;
        }

        public void setMp_permanent_address(String mp_permanent_address) {
            this.mp_permanent_address = mp_permanent_address;
        }
    }
}
