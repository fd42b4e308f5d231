package com.webank.normal.net;

/** A request body: the request sends toJson(). */
public abstract class BaseParam {
    public abstract String toJson();
}
