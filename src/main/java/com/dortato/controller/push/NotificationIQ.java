/*
 * Holds one push-notification IQ and writes it back as XML. getChildElementXML wraps each non-null
 * field, escaped, in a notification element, in a fixed order, and the setters are how a parser
 * fills the object.
 */
package com.dortato.controller.push;

import org.jivesoftware.smack.packet.IQ;

/**
 * 推送通知IQ: notification 元素, 命名空间 androidpn:iq:notification。
 * NotificationIQProvider fills it from the children id, apiKey, title, message, uri and json.
 */
public class NotificationIQ extends IQ {

	private String id;

	private String apiKey;

	private String title;

	private String message;

	private String uri;

	private String json;

	public NotificationIQ() {
	}

	@Override
	public String getChildElementXML() {
		StringBuilder buf = new StringBuilder();
		buf.append("<notification xmlns=\"androidpn:iq:notification\">");
		append(buf, "id", id);
		append(buf, "apiKey", apiKey);
		append(buf, "title", title);
		append(buf, "message", message);
		append(buf, "uri", uri);
		append(buf, "json", json);
		buf.append("</notification>");
		return buf.toString();
	}

	/**
	 * A null field is left out entirely, while a field set to an empty string still appears as an
	 * empty element.
	 */
	private static void append(StringBuilder buf, String name, String value) {
		if (value != null) {
			// Escaping keeps characters such as < and & in a title, message or json value from
			// breaking the surrounding XML.
			buf.append("<").append(name).append(">").append(org.jivesoftware.smack.util.StringUtils.escapeForXML(value))
					.append("</").append(name).append(">");
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

}
