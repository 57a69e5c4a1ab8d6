/*
 * Empty response type: JsonResponseParser parses the body, but no fields are kept.
 */
package com.telvezo.administrativeservicecenter.vo;

import com.telvezo.administrativeservicecenter.utils.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CommitInfo {

}
