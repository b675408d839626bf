/*
 * Stand-in for the Umeng social share SDK (not available here): the members the app calls.
 * The platforms a share panel can offer.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, TENCENT, RENREN, DOUBAN, GOOGLEPLUS, EMAIL, SMS
}
