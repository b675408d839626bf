/*
 * Turns the child element of a push notification IQ into a NotificationIQ: it pulls parser events,
 * copies the text of each known child tag into the matching field, and stops at the closing
 * notification tag.
 */
package com.dortato.controller.push;

import java.io.IOException;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析推送通知IQ，读取各子元素直到 notification 结束标签。
 */
public class NotificationIQProvider implements IQProvider {

	@Override
	public IQ parseIQ(XmlPullParser parser) throws IOException,
	XmlPullParserException {
		NotificationIQ notification = new NotificationIQ();
		boolean done = false;
		while (!done) {
			// nextText() on a matched start tag reads up to that tag's end, so the END_TAG branch
			// only sees tags not read that way, such as notification itself; unknown tags are
			// skipped and their text ignored.
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				if ("id".equals(parser.getName())) {
					notification.setId(parser.nextText());
				} else if ("apiKey".equals(parser.getName())) {
					notification.setApiKey(parser.nextText());
				} else if ("title".equals(parser.getName())) {
					notification.setTitle(parser.nextText());
				} else if ("message".equals(parser.getName())) {
					notification.setMessage(parser.nextText());
				} else if ("uri".equals(parser.getName())) {
					notification.setUri(parser.nextText());
				} else if ("json".equals(parser.getName())) {
					notification.setJson(parser.nextText());
				}
			} else if (eventType == XmlPullParser.END_TAG) {
				// Only the notification end tag sets done, so the loop has no other normal exit.
				if ("notification".equals(parser.getName())) {
					done = true;
				}
			}
		}
		return notification;
	}

}
