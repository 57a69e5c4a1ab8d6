/*
 * Holds app-wide values: time spans in milliseconds, flags and labels, the server's success code,
 * tag identifiers, outside page addresses, and a few shared mutable objects. The static list and
 * fragment fields are created once when the class first loads. They are the same objects for every
 * caller, so any change made through them is seen app-wide.
 */
package com.telvezo.administrativeservicecenter.common;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.telvezo.administrativeservicecenter.widget.fragment.base.DaiBanFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.base.HomeArticleFragment;
import com.telvezo.administrativeservicecenter.widget.fragment.zhengwu.ZhengWuContentFragment;

import java.util.ArrayList;
import java.util.List;

public class Constant {

    //常量 分钟
    public static final int MINUTE = 60000;
    //常量 秒
    public static final int SECOND = 1000;

    /**
     * A single static slot: whichever code assigns it last decides what every reader sees, and it
     * stays null until something assigns it.
     */
    public static Fragment from;

    public static final String LABEL_HOME = "home";

    public static final String LABEL_USER_TYPE = "user_type";

    public static final int FLAG_TO_HOME = 1;

    /**
     * FLAG_TYPE_PERSONAL and MALE share the value 1, and FLAG_TYPE_COMPANY and FEMALE share 2, so
     * the name, not the number, tells which field a value belongs to.
     */
    public static final int FLAG_TYPE_PERSONAL = 1;

    public static final int FLAG_TYPE_COMPANY = 2;

    public static final int MALE = 1;

    public static final int FEMALE = 2;

    //服务端状态码 1为成功
    public static final int SUCCEED = 1;

    //保存Acitivity的集合
    public static List<Activity> activityList = new ArrayList<>();

    //fragment
    public static ZhengWuContentFragment zhengWuContentFragment = new ZhengWuContentFragment();
    /**
     * These fragment instances are built along with the class, so every screen that uses one
     * shares that same object, and a fragment can be attached in only one place at a time.
     */
    public static HomeArticleFragment homeArticleFragment = new HomeArticleFragment();
    public static DaiBanFragment daiBanFragment=new DaiBanFragment();

    /**
     * URL and NAME are short text keys. The C_NAME_* values below are fixed identifiers that only
     * match as exact strings.
     */
    public static final String URL = "url";
    public static final String NAME = "name";

    public static final String C_NAME_REPORT = "report";
    public static final String C_NAME_CHANGES = "changes";
    public static final String C_NAME_PAYMENT = "payment";
    public static final String C_NAME_ACCOUNT = "account";
    public static final String C_NAME_SHIJIAN = "registration";

    //标签Id常量
    public final static String C_NAME_JIAOTONG = "BSZNJTJ";

    public final static String C_NAME_TONGJI = "BSZNTJJ";

    public final static String C_NAME_JIAOYU = "BSZNJYJ";

    public final static String C_NAME_YUANLIN = "BSZNYLJ";

    public final static String C_NAME_ANJIAN = "BSZNAJJ";

    public final static String C_NAME_DANGAN = "BSZNDAJ";

    public final static String C_NAME_CAIZHENG = "BSZNCZZ";

    public final static String C_NAME_NONGLING = "BSZNNLSJ";

    public final static String C_NAME_MINZONG = "BSZNMZJ";

    public final static String C_NAME_MINZHENG = "BSZNMINZHENJ";

    public final static String C_NAME_SHANGWU = "BSZNSWJ";

    public final static String C_NAME_WENTI = "BSZNWTJ";

    public final static String C_NAME_SHIRONG = "BSZNSRJ";

    public final static String C_NAME_LVYOU = "BSZNLYJ";

    public final static String C_NAME_HUANBAO = "BSZNHBJ";

    public final static String C_NAME_GONGAN = "BSZNGACRJ";

    public final static String C_NAME_JIANSHE = "BSZNJSJ";

    public final static String C_NAME_FAGAI = "BSZNFGJ";

    public final static String C_NAME_WEIJI = "BSZNWJJ";

    public final static String C_NAME_JINGXIN = "BSZNJXJ";

    public final static String C_NAME_FANBEN = "GTGSHMCYXHZB";

    /**
     * External pages opened by address.
     */
    public static final String URL_CHU_RU_JIN = "http://www.jinan-fz-fj.gov.cn/ar/20140327000013.htm";

    public static final String URL_REN_SHI = "https://www.fzshbx.org/sb_login.jsp";

    public static final String URL_SHOU_JI = "http://chongzhi.jd.com/index.action?bussType=3";

    public static final String URL_SUI_WU = "http://www.jinan-fz-fj.gov.cn/ar/20140922000094.htm";

    public static final String URL_YOU_HUI = "http://www.service-guide.example/news/guide.html";
}
