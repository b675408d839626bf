/*
 * Shares a title, text, link and the launcher icon through the Umeng social share panel, using the
 * WEIXIN, WEIXIN_CIRCLE, QQ and QZONE platforms in that order. share first writes the icon out as
 * a PNG so it can be attached by path. It then builds one content object per platform, registers
 * the platform handlers on a newly obtained service, and opens the panel. The service stays in the
 * singleton so onActivityResult can pass sign-on results to the matching handler; share must
 * therefore run before those results arrive.
 */
package com.dortato.controller.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;

import com.dortato.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * @Description: 分享帮助类
 * 
 */
public final class ShareHelper {

	/**
	 * Set by ensureIconFile to the icon's file path, or to null when preparing the icon failed;
	 * share reads it right after that call.
	 */
	public static String shareImagePath = null;

	public final static String storageDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "dortato";

	private UMSocialService socialService;

	private QZoneSsoHandler qZoneHandler;
	private UMWXHandler wxHandler;
	private UMWXHandler wxCircleHandler;

	private static ShareHelper instance;

	private ShareHelper() {

	}

	/**
	 * Creates the one shared instance on first call, so onActivityResult reaches the same object
	 * whose service share set.
	 */
	public static ShareHelper getInstance() {

		if (instance == null) {
			instance = new ShareHelper();
		}
		return instance;
	}

	/**
	 * Any exception during setup or opening is printed and swallowed, so the caller gets no sign
	 * that the panel didn't open.
	 */
	public final void share(final Activity activity, final String title,
			final String content, final String target_url) {
		try {
			socialService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

			socialService.setShareContent(content);
			socialService.setAppWebSite(target_url);
			String imageUrl = "";
			// Only a prepared icon with a non-empty path becomes the default share image.
			if (ensureIconFile(activity)) {
				imageUrl = shareImagePath;
				if (imageUrl != null && imageUrl.length() > 0) {
					// 图片类型
					socialService.setShareMedia(new UMImage(activity, imageUrl));
				}
			}

			// Drops the listed platforms from the panel and fixes the order of the four configured
			// below.
			socialService.getConfig().removePlatform(SHARE_MEDIA.RENREN,
					SHARE_MEDIA.GOOGLEPLUS, SHARE_MEDIA.EMAIL,
					SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SMS, SHARE_MEDIA.TENCENT,
					SHARE_MEDIA.SINA);
			socialService.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,
					SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);

			// //////////////////qzone 分享
			socialService.setAppWebSite(SHARE_MEDIA.QZONE, target_url);

			// //////////////////微信分享
			UMImage umImage = new UMImage(activity, imageUrl);
			WeiXinShareContent weixinContent = new WeiXinShareContent(umImage);
			weixinContent.setShareContent(content);
			socialService.setShareMedia(weixinContent);

			// 设置朋友圈分享的内容
			CircleShareContent circleMedia = new CircleShareContent(
					new UMImage(activity, imageUrl));
			circleMedia.setShareContent(content);
			socialService.setShareMedia(circleMedia);

			// 添加微信平台
			wxHandler = socialService.getConfig().supportWXPlatform(activity,
					"YOUR_WEIXIN_APP_ID", target_url);
			wxHandler.setWXTitle(title);

			// 支持微信朋友圈
			wxCircleHandler = socialService.getConfig().supportWXCirclePlatform(
					activity, "YOUR_WEIXIN_APP_ID", target_url);
			wxCircleHandler.setCircleTitle(title);

			socialService.getConfig().supportQQPlatform(activity, "YOUR_QQ_APP_ID",
					"YOUR_QQ_APP_KEY", target_url);

			QQShareContent qqShareContent = new QQShareContent();
			// 设置分享文字
			qqShareContent.setShareContent(content);
			// 设置分享title
			qqShareContent.setTitle(title);
			// 设置分享图片
			qqShareContent.setShareImage(new UMImage(activity, imageUrl));
			// 设置点击消息的跳转URL
			qqShareContent.setTargetUrl(target_url);
			// 设置分享内容
			socialService.setShareMedia(qqShareContent);

			qZoneHandler = new QZoneSsoHandler(activity);
			QZoneShareContent qzone = new QZoneShareContent();
			qzone.setTitle(title);
			qzone.setShareContent(content);
			qzone.setTargetUrl(target_url);
			qzone.setShareImage(new UMImage(activity, imageUrl));
			QZoneSsoHandler.setTargetUrl(target_url);
			// Registers the QZone handler on the config so it can be looked up when an
			// authorization result comes back.
			socialService.getConfig().setSsoHandler(qZoneHandler);
			socialService.setShareMedia(qzone);
			// Must stay last: the panel uses the media and handlers configured above.
			socialService.openShare(activity, false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 确保图标的存在
	 */
	private static boolean ensureIconFile(final Context context) {
		boolean result = true;
		try {
			// Prefers a dortato folder on mounted external storage, otherwise the app's private
			// files directory; the icon file name is the same either way.
			if (("mounted".equals(Environment.getExternalStorageState()))
					&& (Environment.getExternalStorageDirectory().exists())) {
				shareImagePath = storageDir + File.separator
						+ "/ic_launcher.png";
			} else {
				shareImagePath = context.getApplicationContext().getFilesDir()
						.getAbsolutePath()
						+ "/ic_launcher.png";
			}

			File iconFile = new File(shareImagePath);
			// The drawable is encoded only when the file is missing, so a file already at this
			// path is reused as is.
			if (!iconFile.exists()) {
				iconFile.getParentFile().mkdirs();
				iconFile.createNewFile();

				Bitmap bitmap = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.ic_launcher);

				FileOutputStream fos = new FileOutputStream(iconFile);
				try {
					// PNG is lossless, so the quality value 80 has no effect on the output.
					bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
					fos.flush();
				} finally {
					fos.close();
				}
			}
		} catch (final Throwable e) {
			// Any failure, such as a storage or decoding error, clears the path so share sets no
			// default image.
			e.printStackTrace();
			result = false;
			shareImagePath = null;
		}

		return result;
	}

	/**
	 * Forward the host activity's onActivityResult here. Results pass through only after share has
	 * created the service, and only when the config has a handler for the request code.
	 */
	public final void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {

		if (socialService != null) {
			final UMSsoHandler ssoHandler = socialService.getConfig()
					.getSsoHandler(requestCode);

			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

}
