package com.brivirix.wa5.sdk.common.http;

public interface IThirdHttpListener {

    /**
     * ThirdHttpManager calls exactly one of these per request, on the requesting thread.
     */
    void onError(Exception e);

    void onResponse(Object response);
}
