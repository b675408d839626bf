/*
 * Abstract base activity that keeps itself in MYApplication's activity list from onCreate to
 * onDestroy, reports page start and end to MobclickAgent around resume and pause, and inflates one
 * footer view for bindPullDownHeader. Its main work is reacting to RES_PROJECT_PUBLIC
 * notifications. handNotification reads the pushed map and resolves a class name from the cached
 * class list through findClassName and getParams. buildNoticeMessage turns that into text, and
 * showNoticeDialog wires the dialog buttons to ExitDialogListener, BackToMainListener or
 * SendPublicCommandListener.
 */
package com.dortato.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.push.Notifier;
import com.dortato.controller.request.AppHttpRequest;
import com.dortato.controller.support.cache.FileCache;
import com.dortato.controller.url.UrlBuilder;
import com.dortato.controller.util.JsonParams;
import com.dortato.controller.util.JsonValueChecker;
import com.dortato.controller.util.StringUtils;
import com.dortato.view.activity.main.MainAct;
import com.dortato.view.widget.dialog.CustomDialog;
import com.dortato.view.widget.ui.PullDownView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.belveto.framework.controller.net.http.request.HttpMethod;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.viewMode.imp.ActState;
import org.belveto.framework.view.BaseActivity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 界面基类
 * 
 */
public abstract class MYBaseActivity extends BaseActivity
{
	/**
	 * Exact runtime classes used by getParams; because the check uses equals, only plain
	 * JSONObject and JSONArray instances match, not subclasses.
	 */
	private static final Class JSONOBJ_CLASS = new JSONObject().getClass();

	private static final Class JSONARR_CLASS = new JSONArray().getClass();

	/**
	 * Stays null until onCreate inflates it, and bindPullDownHeader does nothing while it is null.
	 */
	private View footerView;

	/**
	 * Picks the notice text for codes 1, 2 and 3, each with a variant without the class name for
	 * when findClassName found nothing (""); any other code yields an empty message. Code 3 passes
	 * the name as two format arguments.
	 */
	private String buildNoticeMessage(String className, int code)
	{
		String msg = "";
		switch (code)
		{
		case 1:
			if (className.equals(""))
			{
				msg = getResources().getString(R.string.stop_append_class);
			} else
			{
				msg = getResources().getString(
						R.string.stop_append_class_with_class_name, className);
			}
			break;
		case 2:
			if (className.equals(""))
			{
				msg = getResources().getString(R.string.delete_student);
			} else
			{
				msg = getResources().getString(
						R.string.delete_student_with_class_name, className);
			}
			break;
		case 3:
			if (className.equals(""))
			{
				msg = getResources().getString(R.string.delete_class);
			} else
			{
				msg = getResources().getString(
						R.string.delete_class_with_class_name, className,
						className);
			}

			break;
		}

		return msg;
	}

	public final void cancelNotifications()
	{
		Notifier.getInstance().getNotificationManager(this).cancel(50);
		Notifier.getInstance().getNotificationManager(this).cancel(360);
	}

	/**
	 * Runs when the user presses the only button of a code 1 notice dialog, through
	 * ExitDialogListener; it is empty here, so a subclass overrides it to react.
	 */
	protected void onConfirm()
	{

	}

	/**
	 * Attaches the footer view as the pull-down header extra, sets its icon drawable's level to
	 * the drawable argument and its text to the message string resource, then removes any click
	 * listener.
	 */
	protected final void bindPullDownHeader(PullDownView pullDown, int drawable,
			int message)
	{
		if ((this.footerView == null) || (pullDown == null))
		{
			return;
		}
		pullDown.setHeaderExtra(this.footerView);
		((ImageView) this.footerView
				.findViewById(R.id.pulltorefresh_down_icon)).getDrawable()
				.setLevel(drawable);
		((TextView) this.footerView.findViewById(R.id.pulltorefresh_down_text))
				.setText(message);
		this.footerView.setOnClickListener(null);
	}

	/**
	 * Handles only RES_PROJECT_PUBLIC notifications of type 9999, and only while mState is
	 * ActState.CREATE; the object must be a HashMap with String values under type, moy_class_id
	 * and message. For type 330 the dialog code is 1 on MainAct, 2 when the class id equals the
	 * current person's class id, otherwise 3. Type 340 shows the pushed message with code 1, and
	 * other types are ignored.
	 */
	@Override
	public void handNotification(INotification notification)
	{
		if (notification.getName().equals("RES_PROJECT_PUBLIC"))
		{
			switch (notification.getType())
			{
			case 9999:
				if (ActState.CREATE == this.mState)
				{
					HashMap content = (HashMap) notification.getObj();
					String type = (String) content.get("type");
					final String classId = (String) content.get("moy_class_id");
					String messageprivate = (String) content.get("message");
					if (type.equals("330"))
					{
						String className = findClassName(classId);
						if (this instanceof MainAct)
						{
							showNoticeDialog(buildNoticeMessage(className, 1), 1);
						} else
						{

							if (classId.equals(MYApplication.getInstance()
									.getPerson().getClassInfo().getClass_id()))
							{
								showNoticeDialog(
										buildNoticeMessage(className, 2), 2);
							} else
							{
								showNoticeDialog(
										buildNoticeMessage(className, 3), 3);
							}
						}
					} else if (type.equals("340"))
					{
						showNoticeDialog(messageprivate, 1);
					}

				}
				break;
			default:

				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.footerView = LayoutInflater.from(this).inflate(
				R.layout.include_footer, null);
		MYApplication.getInstance().getActivities().add(this);
	}

	@Override
	protected void onDestroy()
	{
		MYApplication.getInstance().getActivities().remove(this);
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	/**
	 * Codes 1 and 2 show only the cancel button and block dismissal by back key or outside touch,
	 * so the user must press it; ExitDialogListener then calls onConfirm for 1 or returns to
	 * MainAct for 2. Code 3 hides that button and shows the confirm group with back-to-main and
	 * send actions. Any other code keeps the layout's default visibilities.
	 */
	private void showNoticeDialog(String message, int code)
	{
		final CustomDialog dialog = new CustomDialog(this,
				R.style.MYNewDialog_Style, R.layout.layout_dialog_book);
		((TextView) dialog.findViewById(R.id.message_title))
				.setText(R.string.notic);

		TextView dialogContentColoseTextView = (TextView) dialog
				.findViewById(R.id.message_content_close);
		dialogContentColoseTextView.setVisibility(View.VISIBLE);
		dialogContentColoseTextView.setText(message);

		Button cancelButton = (Button) dialog
				.findViewById(R.id.message_content_cancel);
		LinearLayout confirmLayout = (LinearLayout) dialog
				.findViewById(R.id.group_confirm);
		switch (code)
		{
		case 1:
		case 2:
			cancelButton.setVisibility(View.VISIBLE);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			confirmLayout.setVisibility(View.GONE);
			cancelButton.setOnClickListener(new ExitDialogListener(this,
					dialog, code));
			break;
		case 3:
			cancelButton.setVisibility(View.GONE);
			confirmLayout.setVisibility(View.VISIBLE);
			((Button) dialog.findViewById(R.id.btn_task_back_main))
					.setOnClickListener(new BackToMainListener(this, dialog));
			((Button) dialog.findViewById(R.id.send_public))
					.setOnClickListener(new SendPublicCommandListener(this,
							dialog));
			break;
		}

		dialog.show();
	}

	/**
	 * Flattens a JSON object into a String-to-String map. Values that JsonValueChecker.isBasicType
	 * accepts are stored with getString, nested objects and arrays are stored as their JSON text,
	 * and anything else is dropped. For example, {"a":{"b":1}} gives a -> {"b":1}. A JSON error
	 * ends the loop and returns the pairs gathered so far.
	 */
	private static Map getParams(JSONObject json)
	{
		Map params = new HashMap();
		try
		{
			Iterator keys = json.keys();
			while (keys.hasNext())
			{
				String key = keys.next().toString();
				Object value = json.get(key);
				if (JsonValueChecker.isBasicType(value))
				{
					params.put(key, json.getString(key));
				} else if (value.getClass().equals(JSONOBJ_CLASS))
				{
					params.put(key, value.toString());
				} else if (value.getClass().equals(JSONARR_CLASS))
				{
					params.put(key, value.toString());
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return params;
	}

	/**
	 * 从缓存的班级列表中按班级 id 查找班级名称
	 */
	private static String findClassName(String classId)
	{
		// The class-list request is built here only to read its URL and parameters for the cache
		// key; the class data itself comes from FileCache.
		String studentId = MYApplication.getInstance().getPerson().getUser_id();
		JSONObject query = JsonParams.userPageQuery(studentId);
		AppHttpRequest request = new AppHttpRequest(
				UrlBuilder.buildUrl("class_busi", "getMyClass2014"), "");
		request.setType(HttpMethod.POST);
		request.setmParam(getParams(query));
		String baseUrl = request.getUrl();
		Map params = request.getParam();
		// The key is the URL followed by key=value& for each parameter, in the map's iteration
		// order; for one pair a=1 that is URL + "a=1&". Its StringUtils.MD5 names the cached file.
		StringBuffer cacheKey = new StringBuffer(baseUrl);
		if ((params != null) && (params.size() > 0))
		{
			Iterator keys = params.keySet().iterator();
			while (keys.hasNext())
			{
				String key = (String) keys.next();
				cacheKey.append(key);
				cacheKey.append("=");
				cacheKey.append((String) params.get(key));
				cacheKey.append("&");
			}
		}
		String url = cacheKey.toString();
		// A missing cache entry becomes "", so the JSONObject constructor throws; the catch then
		// leads to the "" result.
		String cachedText = StringUtils.defaultIfEmpty(
				FileCache.loadText(StringUtils.MD5(url)), "");
		try
		{
			JSONObject classRoot = new JSONObject(cachedText);
			// home's cached answer: {code, info:[ClassInfo]}; the first class_id match wins.
			JSONArray newClass = classRoot.optJSONArray("info");
			// The old array is searched only after no match in info, so an id found in both
			// resolves to the name in info.
			JSONArray oldClass = classRoot.optJSONArray("old");
			int i;
			for (i = 0; (newClass != null) && (i < newClass.length()); i++)
			{
				JSONObject jsonObject = newClass.getJSONObject(i);
				String id = jsonObject.optString("class_id");
				String name = jsonObject.optString("class_name");
				if (id.equals(classId))
				{
					return name;
				}
			}
			for (i = 0; (oldClass != null) && (i < oldClass.length()); i++)
			{
				JSONObject jsonObject = oldClass.getJSONObject(i);
				String id = jsonObject.optString("class_id");
				String name = jsonObject.optString("class_name");
				if (id.equals(classId))
				{
					return name;
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return "";
	}
}
