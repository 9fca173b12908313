/*
 * Stand-in for the WeChat SDK's WXAPIFactory (libammsdk / wechat-sdk-android, not served by any
 * registry here). Only the members the app calls. The API it makes is a payment service that
 * answers "WeChat not installed" and never pays.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        // Context and appId are ignored, unlike the WeChat SDK, whose API is bound to them; each
        // call returns a new, unrelated object.
        return new NotInstalledApi();
    }

    /**
     * WeChat is not on this device: nothing registers, the supported API level is 0 and no
     * request is sent.
     */
    private static final class NotInstalledApi implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }
    }
}
