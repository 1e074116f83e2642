/*
 * Wraps a BaseHttp client bound to an Activity and registers itself as that client's
 * ResponseListener, so HTTP results come back through onSuccess and onError. The listener field
 * starts as null, and the remaining fields hold per-session strings such as the access token,
 * openId and channel.
 */
package com.garrino.game.libextensions.http;

import android.app.Activity;

import com.garrino.game.base.util.Debug;

import org.json.JSONObject;

public class GameService implements ResponseListener {
    private Activity context;
    private ResponseListener listener;
    private BaseHttp baseHttp = null;
    private String accessToken = "";
    private String openId = "";
    private String channel;


    /**
     * baseHttp is assigned in the constructor, so it is non-null on any constructed instance.
     */
    public void onStop() {
        baseHttp.onStop();
    }

    public GameService(final Activity context, String channel) {
        this.context = context;
        this.listener = null;
        this.channel = channel;
        this.baseHttp = new BaseHttp(context, this);
    }

    public void getToken(final String clientid, final String appsecret) {
    }

    @Override
    public void onSuccess(JSONObject obj) {
    }

    @Override
    public void onError(String error) {
        // Errors are only logged through Debug and are not passed on to the listener field.
        Debug.print("----basehttp error : " + error);
    }

    private void parseToken(JSONObject obj) {
    }

    public void register(final String username, final String password, int sex) {
    }

    private void parseRegister(JSONObject obj) {
        // obj must be non-null, since toString is called on it directly.
        Debug.print("parse register result : " + obj.toString());
    }

    private String getAppName() {
        return null;
    }

    public void createOrder(String serverNo, String role_name, String product_id) {
    }

    private void parseCreateOrder(JSONObject obj) {
        Debug.print("parse create order result : " + obj.toString());
    }
}
