package com.garrino.game.libextensions.http;

import org.json.JSONObject;

/**
 * Receives the result of a BaseHttp request.
 */
public interface ResponseListener {
    void onSuccess(JSONObject obj);

    void onError(String error);
}
