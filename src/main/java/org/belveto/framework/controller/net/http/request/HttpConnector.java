/*
 * Opens an HttpURLConnection for an HttpRequest, either directly or through an HTTP proxy. For
 * GET, parameters are URL-encoded as UTF-8 and appended to the URL; for POST they are written as a
 * form body. Caller headers are set before the method-specific ones, so a caller's Content-Type or
 * Accept-Charset is replaced. open() connects, reads the response code and returns the live
 * connection, which the caller must disconnect. Any failure disconnects it and throws
 * NetworkConnectException.
 */
package org.belveto.framework.controller.net.http.request;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.belveto.framework.controller.util.imp.log.LogConfig;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.controller.util.imp.log.pipeline.LogBuffer;
import org.belveto.framework.controller.util.imp.log.pipeline.LogRecord;
import org.belveto.framework.model.httpMode.HttpRequest;

/**
 * java 版本的http 链接
 * 
 */
public final class HttpConnector {

	/**
	 * url
	 */
	private String mUrl;

	/**
	 * proxy host , 初始化的时候没有可以传null
	 */
	private String proxyHost;

	/**
	 * proxy port 如果为0或负数按默认的80
	 */
	private int proxyPort;

	/**
	 * 初始化法
	 * 
	 * @param host
	 * @param port
	 */
	public HttpConnector(String host, int port) {
		// In open(), a host that is null or shorter than two characters means no proxy, and a port
		// of zero or less becomes 80.
		this.proxyPort = port;
		this.proxyHost = host;
	}

	/**
	 * 将post参数组成值对
	 * 
	 * @return String类型的参数字符串
	 */

	private static String buildQuery(Map param) {
		// Builds "k1=v1&k2=v2" with keys trimmed and values URL-encoded as UTF-8, in the map's key
		// order; for example {a:"x y"} gives "a=x+y". Keys and values must be Strings, and any
		// failure becomes IllegalArgumentException. A null or empty map gives null.
		StringBuffer stringBuffer = new StringBuffer("");
		String PostParams = null;
		if (param != null && param.size() > 0) {
			try {
				for (Object key : param.keySet()) {
					stringBuffer.append(((String) key).trim() + "="
							+ URLEncoder.encode((String) param.get(key), "UTF-8"));
					stringBuffer.append("&");
				}
			} catch (Exception e) {
				if (LogConfig.debugEnabled) {
					Logger.logException(e);
				}
				throw new IllegalArgumentException(e);
			}

			if (LogConfig.debugEnabled) {
				System.out.println("framework ==>  post  param " + "  " + stringBuffer);
				if (LogConfig.remoteEnabled) {
					LogBuffer.getInstance().push(
							new LogRecord("framework ==>  post  param ", stringBuffer
									.toString()));
				}
			}

			// Drops the "&" appended after the last pair.
			PostParams = stringBuffer.substring(0, stringBuffer.length() - 1);
		}
		return PostParams;
	}

	/**
	 * 开始http链接,如果链接出错将抛出异常
	 * 
	 * @return 底层Socket相应连接对象
	 * @throws NetworkConnectException
	 *             http链接异常
	 */
	public final HttpURLConnection open(HttpRequest request) throws NetworkConnectException {

		HttpURLConnection connection = null;

		// mUrl is a field, replaced below by the full GET URL, which is also the URL that the
		// error log reports.
		mUrl = request.getUrl();

		URL currentURL = null;

		String params = null;

		HttpMethod type = request.getType();
		Logger.logError("HttpConnection:", "start open connection....");

		try {

			if (HttpMethod.GET == type) {
				StringBuffer sb = new StringBuffer();
				sb.append(mUrl.trim());
				Map param = request.getParam();

				// With an existing query such as "/a?x=1", parameters join with "&". Otherwise "?"
				// starts the query, unless the URL already ends with one.
				if (mUrl.contains("?") && mUrl.indexOf("?") != (mUrl.length() - 1) && (null != param)
						&& (param.size() > 0)) {
					sb.append("&");
				} else {
					if ((null != param) && (param.size() > 0) && !mUrl.trim().endsWith("?")) {
						sb.append("?");
					}
				}
				if ((null != param) && (param.size() > 0)) {
					params = buildQuery(param);
				}
				if ((null != params) && (params.trim().length() > 0)) {
					sb.append(params);
				}

				mUrl = sb.toString();
				currentURL = new URL(mUrl);
			} else {
				currentURL = new URL(mUrl);
			}

			if ((proxyHost == null) || (proxyHost.length() <= 1)) {
				connection = (HttpURLConnection) currentURL.openConnection();
			} else {
				if (proxyPort <= 0) {
					// 80 is written back into the field, so later calls on this connector also use
					// it.
					proxyPort = 80;
				}
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
				connection = (HttpURLConnection) currentURL.openConnection(proxy);
			}

			// Both the connect and read timeouts are 30 seconds.
			connection.setConnectTimeout(30 * 1000);
			connection.setReadTimeout(30 * 1000);

			Map httpHeaderPropertyMap = request.getHttpHeaderProperty();

			if (httpHeaderPropertyMap != null && (httpHeaderPropertyMap.size() > 0)) {

				for (Object key : httpHeaderPropertyMap.keySet()) {
					connection.setRequestProperty((String) key, (String) httpHeaderPropertyMap.get(key));
				}
			}

			Logger.logConsole("framework  >>>", "http request url=" + mUrl);
			if (HttpMethod.GET == type) {
				Logger.logConsole("framework  >>>", "request method --> GET");
				connection.setRequestMethod("GET");
				connection.setUseCaches(false);
				connection.setDoInput(true);
				connection.setRequestProperty("Accept-Charset", "UTF-8");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

			} else if (HttpMethod.POST == type) {
				Logger.logConsole("framework  >>>", "request method -->  POST");
				connection.setRequestMethod("POST");
				connection.setUseCaches(false);
				connection.setDoOutput(true);
				connection.setDoInput(true);
				connection.setRequestProperty("Accept-Charset", "UTF-8");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				Map param = request.getParam();
				if ((null != param) && (param.size() > 0)) {
					params = buildQuery(param);
				}
				// A body is written only for a non-empty query; the stream is closed before
				// connect().
				if ((null != params) && (params.length() > 1)) {
					OutputStream out = connection.getOutputStream();
					out.write(params.getBytes());
					out.flush();
					out.close();
				}
			} else {
				// Reached only when the request type is null, because HttpMethod has just POST and
				// GET; the URL then carries no parameters.
				Logger.logConsole("framework  >>>", "request method -->  GET");
				connection.setRequestMethod("GET");
				connection.setRequestProperty("Accept-Charset", "UTF-8");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				connection.setUseCaches(false);
				connection.setDoOutput(true);
			}
			connection.connect();
			// Asking for the response code makes the exchange happen here, so network errors
			// surface as NetworkConnectException instead of later in the caller.
			int code = connection.getResponseCode();
			Logger.logConsole("framework  >>>", "http code:" + code);

		} catch (Exception e) {
			Logger.logError("Framework  >>>  ", e.getMessage() + " url=" + mUrl);
			if (connection != null) {
				connection.disconnect();
			}
			// The cause is only logged; the thrown exception carries a fixed message.
			throw new NetworkConnectException();
		}

		return connection;
	}

}
