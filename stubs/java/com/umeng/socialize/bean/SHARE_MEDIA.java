package com.umeng.socialize.bean;

/**
 * Stand-in for the share service's SDK: the platforms that ShareManager shares to.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
