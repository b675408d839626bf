/*
 * Builds an editor for four contact fields (mobile, email, WeChat and QQ) from one inflated
 * layout, fills it from a user model and writes the trimmed input to a preference store. The item,
 * title, input and hint arrays run in parallel by index 0 to 3 in that order. The title strings
 * come from a resource array in the same order. Verification flags on the user model disable the
 * mobile or email input and put a trailing icon on its title.
 */
package com.dortato.view.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.user.PersonDetailNewMdl;

/**
 * 联系方式编辑
 * 
 * 
 */
public class CallPhoneLayout extends LinearLayout {

	/**
	 * 用户信息
	 */
	private PersonDetailNewMdl userModel;
	/**
	 * 偏好设置
	 */
	private ParamStore prefsStore;
	/*
	 * 每项的组件(手机，邮箱，微信，QQ)
	 */
	private View[] itemViews = new View[4];
	/**
	 * Must stay in the same order as hintIds and as the entries of call_info_array.
	 */
	private int[] itemIds = { R.id.l_phone, R.id.l_mail, R.id.l_wechat,
			R.id.l_qq };
	private TextView[] titleViews = new TextView[4];
	private EditText[] inputViews = new EditText[4];
	private int[] hintIds = { R.string.input_your_mobile, R.string.input_your_email, R.string.input_your_weichat,
			R.string.input_your_qq };

	/**
	 * Leaves userModel and prefsStore null, so initView stops after setting titles and hints, and
	 * saveToPrefs needs the three-argument constructor.
	 */
	public CallPhoneLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CallPhoneLayout(Context context, PersonDetailNewMdl userInfo,
			ParamStore prefs) {
		super(context);
		// Assigned before initView, which reads userModel to fill the inputs.
		userModel = userInfo;
		prefsStore = prefs;
		initView();
	}

	private void initView() {
		// Inflates with the application context rather than the context passed to this view.
		Context appContext = MYApplication.getInstance();
		LayoutInflater inflater = LayoutInflater.from(appContext);
		View rootView = inflater.inflate(R.layout.call_phone_layout, null);
		addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		String[] titles = getResources().getStringArray(R.array.call_info_array);
		int len = itemViews.length;
		for (int s = 0; s < len; s++) {
			itemViews[s] = rootView.findViewById(itemIds[s]);
			titleViews[s] = (TextView) itemViews[s].findViewById(R.id.text1);
			inputViews[s] = (EditText) itemViews[s].findViewById(R.id.et_phone);
			titleViews[s].setText(titles[s]);
			inputViews[s].setHint(hintIds[s]);
		}
		// Without a model or its verification data, the inputs keep only their hints, even if the
		// model holds contact values.
		if (userModel == null || userModel.getRenzhengMdl() == null) {
			return;
		}
		// A verified mobile number cannot be edited; an unverified one is re-enabled and its icon
		// cleared.
		if (userModel.getRenzhengMdl().isMobileIsAuth()) {// 手机号已经认证
			inputViews[0].setEnabled(false);
			titleViews[0].setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.verified_yes, 0);
		} else {
			titleViews[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			inputViews[0].setEnabled(true);
		}
		if (userModel.getRenzhengMdl().isEmailIsAuth()) {// 邮箱已经认证
			inputViews[1].setEnabled(false);
			titleViews[1].setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.verified_no, 0);
		} else {
			inputViews[1].setEnabled(true);
			titleViews[1].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		inputViews[0].setText(StringUtils
				.defaultIfEmpty(userModel.getUserMobile(), ""));
		inputViews[1].setText(StringUtils
				.defaultIfEmpty(userModel.getUserEmail(), ""));
		inputViews[2].setText(StringUtils
				.defaultIfEmpty(userModel.getUserWechat(), ""));
		inputViews[3].setText(StringUtils
				.defaultIfEmpty(userModel.getUserQQ(), ""));
	}

	/**
	 * 获取邮箱编辑框
	 * 
	 * @return 邮箱编辑框
	 */
	public final EditText getEmailEdit() {
		return inputViews[1];
	}

	public final EditText getMobileEdit() {
		return inputViews[0];
	}

	/**
	 * 保存都偏好设置中
	 */
	public final void saveToPrefs() {
		prefsStore.putString("moy_user_mobile", inputViews[0].getText()
				.toString().trim());
		prefsStore.putString("moy_user_email", inputViews[1].getText()
				.toString().trim());
		prefsStore.putString("moy_user_wechat", inputViews[2].getText()
				.toString().trim());
		prefsStore.putString("moy_user_qq", inputViews[3].getText().toString()
				.trim());

	}

}
