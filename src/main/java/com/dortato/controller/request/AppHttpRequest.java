/*
 * HttpRequest subclass that stamps each request with device, version and session headers. A static
 * initializer computes the device identifier once per process. It uses the telephony device id
 * when that is non-blank, otherwise the MAC address from DeviceUtil. Both constructors call
 * addHeaders after the superclass constructor.
 */
package com.dortato.controller.request;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dortato.controller.globle.MYApplication;

import org.belveto.framework.controller.net.http.listener.HttpListener;
import org.belveto.framework.controller.util.misc.DeviceUtil;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.httpMode.HttpRequest;

public final class AppHttpRequest extends HttpRequest {
	
	/**
	 * Telephony device id when present, else the MAC address; sent as the MAC header.
	 */
	private static final String macAddress;
	private static final String fallbackMac;
	
	static{
		final Context context = MYApplication.getInstance().getApplicationContext();
		String deviceId = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		macAddress = (deviceId != null && deviceId.trim().length() > 0) ? deviceId : DeviceUtil.getMacAddress(context);
		// Always the MAC address; addHeaders uses it when macAddress is null or empty.
		fallbackMac = DeviceUtil.getMacAddress(MYApplication.getInstance().getApplicationContext());
	}
	
	public AppHttpRequest(final String url, final String data) {
		super(url, null, data);
		addHeaders();
	}	
	
	public AppHttpRequest(String url, final HttpListener listener, final INotification notification) {
		super(url, listener, notification);
		addHeaders();
	}
	
	private final void addHeaders() {
		// Without an application instance, no headers are added at all.
		if(MYApplication.getInstance() != null)
		{
			addHttpHeaderProperty(
				"MAC",
				(macAddress != null && !macAddress.equals("")) ? macAddress : fallbackMac
			);
			// For example, version 3.2 is sent as APPS_ANDROID_PHONE,DORTATO,3.2.
			addHttpHeaderProperty(
				"SYS",
				"APPS_ANDROID_PHONE,DORTATO," + MYApplication.getInstance().getVersion()
			);		
			addHttpHeaderProperty(
				"AUTO-MARK",
				MYApplication.getInstance().getSessionId()
			);
		}
	}
}
