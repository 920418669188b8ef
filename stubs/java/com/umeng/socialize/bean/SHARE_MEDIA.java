package com.umeng.socialize.bean;

/**
 * Stand-in for UMeng share (not rebuilt): the share platforms the app names.
 */
public enum SHARE_MEDIA {
    WEIXIN
}
