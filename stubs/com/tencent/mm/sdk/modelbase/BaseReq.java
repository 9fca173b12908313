/*
 * Stand-in for the WeChat SDK's BaseReq, the base of requests sent through IWXAPI.sendReq. It
 * holds no members the app calls.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
