/*
 * Turns the text of an xUtils reply into the object type a request asked for. parse picks a reader
 * by the exact requested class. Most readers hand the whole text to JsonUtil.getJsonData for Gson
 * mapping, while getStatusInfo reads the msg, data and code fields itself. The static
 * resolveArray, resolveObject and getReturnCode helpers each read one top-level field from raw
 * reply text and report failure as null or 0 instead of throwing.
 */
package com.telvezo.administrativeservicecenter.utils;

import com.telvezo.administrativeservicecenter.vo.ADItem;
import com.telvezo.administrativeservicecenter.vo.ArticleContent;
import com.telvezo.administrativeservicecenter.vo.ArticleItem;
import com.telvezo.administrativeservicecenter.vo.ArticleTabbarItem;
import com.telvezo.administrativeservicecenter.vo.BuildingInfo;
import com.telvezo.administrativeservicecenter.vo.CompanyDetailInfo;
import com.telvezo.administrativeservicecenter.vo.CompanyItem;
import com.telvezo.administrativeservicecenter.vo.Data;
import com.telvezo.administrativeservicecenter.vo.Detail;
import com.telvezo.administrativeservicecenter.vo.MessageContent;
import com.telvezo.administrativeservicecenter.vo.MessageItem;
import com.telvezo.administrativeservicecenter.vo.PersonalInfoItem;
import com.telvezo.administrativeservicecenter.vo.StatusInfo;
import com.telvezo.administrativeservicecenter.vo.UploadInfo;
import com.telvezo.administrativeservicecenter.vo.YeWuInfo;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class JsonResponseParser implements ResponseParser {

    private static final String TAG = "JsonResponseParser";

    @Override
    public void checkResponse(UriRequest request) throws Throwable {

    }

    /**
     * Gson errors from the JsonUtil-based readers are not caught and leave parse as thrown, while
     * empty text gives null.
     */
    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {

        Object data = null;

        // The reply is parsed whatever its code, so callers see a refusal's code and message.
        // The checks compare exact classes, so a subclass or any unlisted type yields null.
        if (resultClass == StatusInfo.class) {
            data = getStatusInfo(result);
        } else if (resultClass == ArticleTabbarItem.class) {
            data = getArticleTabbarItem(result);
        } else if (resultClass == Data.class) {
            data = getData(result);
        } else if (resultClass == PersonalInfoItem.class) {
            data = getPersonalInfo(result);
        } else if (resultClass == ArticleItem.class) {
            data = getArticleItem(result);
        } else if (resultClass == ADItem.class) {
            data = getAD(result);
        } else if (resultClass == ArticleContent.class) {
            data = getArticle(result);
        }else if (resultClass == MessageItem.class) {
            data = getMessage(result);
        }else if (resultClass == MessageContent.class) {
            data = getMessageContent(result);
        }else if (resultClass == UploadInfo.class) {
            data = getUploadInfo(result);
        }else if (resultClass == Detail.class) {
            data = getDetail(result);
        }else if (resultClass == BuildingInfo.class) {
            data = getCityInfo(result);
        }else if (resultClass == CompanyItem.class) {
            data = getCompany(result);
        }else if (resultClass == YeWuInfo.class) {
            data = getYeWu(result);
        }else if (resultClass == CompanyDetailInfo.class) {
            data = getCompanyDetail(result);
        }

        return data;
    }

    /**
     * An instance method, unlike most readers here, so calling it needs a parser object, as parse
     * has.
     */
    public ADItem getAD(String result) {
        return JsonUtil.getJsonData(result, ADItem.class);
    }

    /**
     * Each static reader can also be called directly with raw reply text, outside of parse.
     */
    public static Data getData(String result) {
        return JsonUtil.getJsonData(result, Data.class);
    }

    public static PersonalInfoItem getPersonalInfo(String result) {
        return JsonUtil.getJsonData(result, PersonalInfoItem.class);
    }

    public static ArticleContent getArticle(String result) {
        return JsonUtil.getJsonData(result, ArticleContent.class);
    }

    /**
     * Private, so ArticleItem text is mapped only through parse.
     */
    private ArticleItem getArticleItem(String result) {
        return JsonUtil.getJsonData(result, ArticleItem.class);
    }

    public static ArticleTabbarItem getArticleTabbarItem(String result) {
        return JsonUtil.getJsonData(result, ArticleTabbarItem.class);
    }

    public static MessageItem getMessage(String result) {
        return JsonUtil.getJsonData(result, MessageItem.class);
    }

    public static MessageContent getMessageContent(String result) {
        return JsonUtil.getJsonData(result, MessageContent.class);
    }

    /**
     * Returns the top-level data array, or null when the text is not a JSON object or data is
     * missing or not an array. The error is printed, not thrown.
     */
    public static JSONArray resolveArray(String result) {
        JSONArray data = null;

        try {
            JSONObject object = new JSONObject(result);
            data = object.getJSONArray("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Works like resolveArray but for a data object, so a data array or string gives null.
     */
    public static JSONObject resolveObject(String result) {
        JSONObject data = null;

        try {
            JSONObject object = new JSONObject(result);
            data = object.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Returns 0 when code cannot be read, which never equals Constant.SUCCEED (1), so an
     * unreadable reply counts as a failure.
     */
    public static int getReturnCode(String result) {
        int code = 0;

        try {
            JSONObject object = new JSONObject(result);
            code = object.getInt("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return code;
    }

    /**
     * Fields are set in the order msg, data, code, and a missing or malformed field skips the
     * rest. With no data field, the status is set but the code is never filled, so it keeps
     * StatusInfo's starting value.
     */
    public static StatusInfo getStatusInfo(String result){

        StatusInfo statusInfo = new StatusInfo();

        try {
            JSONObject object = new JSONObject(result);
            statusInfo.setStatus(object.getString("msg"));
            // getString turns a nested data object or array into its JSON text, so data is kept as
            // a string whatever its shape.
            statusInfo.setData(object.getString("data"));
            statusInfo.setStatusCode(object.getInt("code"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return statusInfo;
    }

    public static UploadInfo getUploadInfo(String result) {
        return JsonUtil.getJsonData(result, UploadInfo.class);
    }

    public static Detail getDetail(String result) {
        return JsonUtil.getJsonData(result, Detail.class);
    }

    public static BuildingInfo getCityInfo(String result) {
        return JsonUtil.getJsonData(result, BuildingInfo.class);
    }

    public static CompanyItem getCompany(String result) {
        return JsonUtil.getJsonData(result,CompanyItem.class);
    }

    public static CompanyDetailInfo getCompanyDetail(String result) {
        return JsonUtil.getJsonData(result,CompanyDetailInfo.class);
    }

    public static YeWuInfo getYeWu(String result) {
        return JsonUtil.getJsonData(result,YeWuInfo.class);
    }
}
