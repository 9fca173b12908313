/*
 * Stand-in for the WeChat SDK's IWXAPI: only the members the app calls. The one implementation,
 * from WXAPIFactory, answers "not installed" and never pays.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);
}
