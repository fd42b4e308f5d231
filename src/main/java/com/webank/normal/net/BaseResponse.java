package com.webank.normal.net;

import java.io.Serializable;

/** The face server's answer: code "0" is success; result holds the call's own data. */
public class BaseResponse<T> implements Serializable {
    public String code;
    public String msg;
    public String csrfToken;
    public String bizSeqNo;
    public T result;
}
