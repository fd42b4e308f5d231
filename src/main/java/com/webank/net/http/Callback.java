package com.webank.net.http;

import java.io.IOException;

/** The short form of a call's callback: success with the parsed body, or failure (see HttpCall for errType). */
public interface Callback<T> {
    void onSuccess(Request request, T response);

    void onFailure(Request request, int errType, int responseCode, String message, IOException e);
}
