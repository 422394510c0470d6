/*
 * Stand-in for the WeChat SDK's pay request (a billing service that cannot be had here): only the
 * fields the app fills.
 */
package com.tencent.b.a.e;

public class a_2 {
    /** appId */
    public String c_3;
    /** partnerId */
    public String d;
    /** prepayId */
    public String e;
    /** nonceStr */
    public String f;
    /** timeStamp */
    public String g;
    /** packageValue */
    public String h;
    /** sign */
    public String i;
}
