/*
 * Shows a member's profile page, taking the member from saved state or the intent extras under the
 * key "data". initView requests the details and loads the avatar, and the detail reply fills the
 * text fields, the education rows and the supply and demand sections. That reply then sends an
 * identity-verification request, whose answer adds verified icons and reveals the more button for
 * the owner. All server traffic goes through named notifications: commands registered in
 * registNotifications are sent with sendNotification, and their replies and failures come back
 * through handNotification and handleException. userDetail holds the last successful reply and is
 * read by the edit dialogs, the motto click and the menu, so those wait on the first load.
 */
package com.dortato.view.activity.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.b.userinfo.GetIdentityAuthCmd;
import com.dortato.controller.b.userinfo.GetUserDetailCmd;
import com.dortato.controller.usercenter.UpdateSupplyDemand;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;
import com.dortato.model.main.memeber.NewMemeberItem;
import com.dortato.model.user.EducationMdl;
import com.dortato.model.user.PersonDetailNewMdl;
import com.dortato.model.user.RenZhenMdl;
import com.dortato.view.activity.MYBaseActivity;
import com.dortato.view.widget.dialog.CustomDialog;
import com.dortato.view.widget.ui.MorePopupWindow;
import com.dortato.view.widget.ui.OnIndexChangedListener;
import com.dortato.view.widget.ui.OnPullRefreshListener;
import com.dortato.view.widget.ui.PullScrollView;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.DimensionUtil;
import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.controller.util.misc.ImageUtil;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.util.UI;

/**
 * The layout comes from the Ignore annotation's index, and each Bind field must already be bound
 * when initView runs, because initView uses scrollView on its first line. The activity is its own
 * click, pull-to-refresh and menu-index listener.
 */
@Ignore(index = R.layout.act_step_three_new)
public class NewUserInfoAct extends MYBaseActivity implements View.OnClickListener,
		OnPullRefreshListener, OnIndexChangedListener {
	/**
	 * fb, bitmap and config are created only in initView when a member exists, so showNotify
	 * checks all three before it redisplays the avatar.
	 */
	private FinalBitmap fb;
	/**
	 * The profile being shown. Every owner check compares its user id with the application
	 * person's user id.
	 */
	private NewMemeberItem member;

	@Bind(viewId = R.id.scrollView)
	private PullScrollView scrollView;
	@Bind(viewId = R.id.tv_top_back)
	private TextView tvBack;

	/**
	 * Created on the first tap of the more icon and reused after that.
	 */
	private MorePopupWindow mDialog;

	@Bind(viewId = R.id.iv_header)
	private ImageView mIvHeader;
	@Bind(viewId = R.id.iv_avatar)
	private ImageView mIvAvatar;

	@Bind(viewId = R.id.tv_username)
	private TextView tvUserName;

	@Bind(viewId = R.id.iv_more_show)
	private ImageView mMoreIvShow;

	@Bind(viewId = R.id.progress)
	private ProgressBar progress;
	@Bind(viewId = R.id.tv_company)
	private TextView tvCompanyText;
	@Bind(viewId = R.id.tv_zhiwei)
	private TextView tvZhiWeiShow;

	@Bind(viewId = R.id.supply_container)
	private LinearLayout gqLayout;
	@Bind(viewId = R.id.demand_container)
	private LinearLayout xqLayout;
	@Bind(viewId = R.id.supply_img_arrow_show)
	private ImageView supplyArrow;
	@Bind(viewId = R.id.demand_img_arrow_show)
	private ImageView demandArrow;

	@Bind(viewId = R.id.tv_top_title)
	private TextView tv_top_action;

	@Bind(viewId = R.id.supply_divider)
	private View supplyDivider;

	/**
	 * Default head image used as both the loading and the failure placeholder for the avatar;
	 * onDestroy recycles it.
	 */
	private Bitmap bitmap;
	/**
	 * Null until a detail reply arrives, which is why showEditDialog and the motto click check it
	 * first.
	 */
	PersonDetailNewMdl userDetail;
	@Bind(viewId = R.id.title_anchor_view)
	private View anchorView;
	@Bind(viewId = R.id.tv_company_name_show)
	private TextView tvCompanyName;
	@Bind(viewId = R.id.tv_profession_hn)
	private TextView tvProfession;
	@Bind(viewId = R.id.tv_department)
	private TextView tvDepartment;
	@Bind(viewId = R.id.tv_gangwei)
	private TextView tvGangwei;
	@Bind(viewId = R.id.tv_zhiwei_introduce)
	private TextView tvZhiWeiIntro;
	@Bind(viewId = R.id.tv_phone_number)
	private TextView tvPhoneNum;

	@Bind(viewId = R.id.tv_wechat)
	private TextView tvWeiChat;
	@Bind(viewId = R.id.tv_qq)
	private TextView tvQQ;

	@Bind(viewId = R.id.tv_address)
	private TextView tvAddress;
   private BitmapDisplayConfig config;
   @Bind(viewId = R.id.tv_email)
    private TextView tvEmail;
   @Bind(viewId = R.id.edu_title)
    private RelativeLayout eduTitle;
   @Bind(viewId = R.id.edu_container)
    private LinearLayout eduContainer;
   @Bind(viewId = R.id.edu_divider)
    private View eduDividerView;
   @Bind(viewId = R.id.title_divider_view)
    private View dividerView;

	/**
	 * Unregisters the same three commands that registNotifications adds.
	 */
	@Override
	public void removeNotifications() {
		removeNotification("CMD_GET_USERDETAILINFO_NEW");
		removeNotification("CMD_IDTY_AUTH");
		removeNotification("CMD_UPDATE_SUPDEM");
	}

	@Override
	public String[] listNotificationInterests() {
		// RES_PROJECT_PUBLIC has no command registered here, but it is still handled: types 1007 and 1012
		// reload the profile.
		return new String[] { "RES_GET_USERDETAILINFO_NEW", "RES_IDTY_AUTH",
				"RES_UPDATE_SUPDEM", "RES_PROJECT_PUBLIC", };
	}

	@Override
	public void registNotifications() {
		registNotification("CMD_GET_USERDETAILINFO_NEW",
				new GetUserDetailCmd());
		registNotification("CMD_IDTY_AUTH", new GetIdentityAuthCmd());
		registNotification("CMD_UPDATE_SUPDEM", new UpdateSupplyDemand());
	}

	/**
	 * Routes by the name of the failed command. A failed identity check still calls
	 * showMoreButtonIfOwner, so the owner gets the menu whether or not verification succeeds.
	 */
	@Override
	public void handleException(SoftException e) {
		if (e.getNotification() != null) {
			if ("CMD_GET_USERDETAILINFO_NEW".equals(e.getNotification()
					.getName())) {
				progress.setVisibility(View.GONE);
				showToast(R.string.netError);
			} else if ("CMD_IDTY_AUTH".equals(e.getNotification().getName())) {
				showMoreButtonIfOwner();

			} else if ("CMD_UPDATE_SUPDEM".equals(e.getNotification().getName())) {
				showToast(R.string.updataError);
			}
		}
	}

	/**
	 * Only ever turns the button on. It runs on both the success and the failure path of
	 * CMD_IDTY_AUTH.
	 */
	private void showMoreButtonIfOwner() {
		if (member.getUserId().equals(
				MYApplication.getInstance().getPerson().getUser_id())) {
			mMoreIvShow.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void handNotification(INotification notification) {
		super.handNotification(notification);
		if ("RES_GET_USERDETAILINFO_NEW".equals(notification.getName())) {
			progress.setVisibility(View.GONE);
			userDetail = (PersonDetailNewMdl) notification.getObj();
			if (userDetail.getResultCode() == BaseMdl.RESULT_OK) {
				if (userDetail != null) {
					// The name from the member passed in replaces the name in the reply.
					userDetail.setUserName(member.getUserName());
					// With no motto, the top line shows the company name and the second line shows
					// the position. With a motto, the motto takes the top line and the position
					// line is hidden.
					if (StringUtils.isEmpty(userDetail.getMotto())) {
						if (!StringUtils.isEmpty(userDetail.getCpyName())) {
							tvCompanyText.setText(StringUtils.defaultIfEmpty(
									userDetail.getCpyName(), ""));
							tvCompanyText.setVisibility(View.VISIBLE);

						} else {
							// my own profile keeps the line (its hint) as the way to the motto editor
							tvCompanyText.setVisibility(member.getUserId().equals(MYApplication.getInstance()
									.getPerson().getUser_id()) ? View.VISIBLE : View.GONE);

						}
						if (!StringUtils.isEmpty(userDetail.getCpyZw())) {
							tvZhiWeiShow.setText(StringUtils.defaultIfEmpty(
									userDetail.getCpyZw(), ""));
							tvZhiWeiShow.setVisibility(View.VISIBLE);

						} else {
							tvZhiWeiShow.setVisibility(View.GONE);

						}
					} else {
						tvZhiWeiShow.setVisibility(View.GONE);
						tvCompanyText.setVisibility(View.VISIBLE);
						tvCompanyText.setText(userDetail.getMotto());
					}
					// Each detail field falls back to a placeholder string; phone and email use
					// their own placeholders.
					tvCompanyName.setText(StringUtils.defaultIfEmpty(userDetail.getCpyName(), getString(R.string.none_tip)));
					tvProfession.setText(StringUtils.defaultIfEmpty(userDetail.getCompanyHy(), getString(R.string.none_tip)));
					tvGangwei.setText(StringUtils.defaultIfEmpty(userDetail.getCpyZw(), getString(R.string.none_tip)));
					tvZhiWeiIntro.setText(StringUtils.defaultIfEmpty(userDetail.getUserIntrol(), getString(R.string.none_tip)));
					tvWeiChat.setText(StringUtils.defaultIfEmpty(userDetail.getUserWechat(), getString(R.string.none_tip)));
					tvQQ.setText(StringUtils.defaultIfEmpty(userDetail.getUserQQ(), getString(R.string.none_tip)));
					tvAddress.setText(StringUtils.defaultIfEmpty(userDetail.getRegionStr(), getString(R.string.none_tip)));
					tvDepartment.setText(StringUtils.defaultIfEmpty(userDetail.getCpyDepartMent(), getString(R.string.none_tip)));
					tvPhoneNum.setText(StringUtils.defaultIfEmpty(userDetail.getUserMobile(), getString(R.string.Not_provide)));
					tvEmail.setText(StringUtils.defaultIfEmpty(userDetail.getUserEmail(), getString(R.string.none_email)));

					ArrayList<EducationMdl> edutList = userDetail.getEdutList();
					// Cleared before rebuilding, so a refresh does not stack duplicate education
					// rows.
					eduContainer.removeAllViews();
					if (edutList != null && edutList.size() > 0) {
						eduTitle.setVisibility(View.VISIBLE);
						eduDividerView.setVisibility(View.VISIBLE);

						final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						for (int i = 0; i < edutList.size(); i++) {
							View view = inflater.inflate(R.layout.edu_list_item_display_in_personinfo, null);
							TextView eduTime = (TextView) UI.getView(view, R.id.edu_time);
							TextView eduContent = (TextView) UI.getView(view, R.id.edu_content);
							TextView edumajor = (TextView) UI.getView(view, R.id.edu_major);
							TextView xueLi = (TextView) UI.getView(view, R.id.xueLi);
							EducationMdl bean = edutList.get(i);
							// The edu_time format string takes the start time and the end time as
							// its two arguments.
							eduTime.setText(getString(R.string.edu_time, bean.getStartTime(), bean.getEndTime()));
							eduContent.setText(bean
									.getSchoolName());
							//学历

							String xl = bean.getXl();
							// A row with no degree or no major hides that view instead of showing
							// an empty line.
							if (StringUtils.isEmpty(xl)) {
								xueLi.setVisibility(View.GONE);
							} else {
								xueLi.setVisibility(View.VISIBLE);
								xueLi.setText(xl);
							}
							//专业
							String major = bean.getProfession();
							if (StringUtils.isEmpty(major)) {
								edumajor.setVisibility(View.GONE);
							} else {
								edumajor.setVisibility(View.VISIBLE);
								edumajor.setText(major);
							}
							eduContainer.addView(view);
						}
					} else {
						eduTitle.setVisibility(View.GONE);
						eduDividerView.setVisibility(View.GONE);

					}

					// Counts the hidden sections. Hiding supply sets it to 1 and hiding demand
					// adds 1, so a visitor viewing a profile with neither supply nor demand gets
					// 2, and the title divider is hidden.
					int carryNumbers=0;
					// A section is hidden only when its text is empty and the viewer is not the
					// owner. The owner always sees both sections, with the not_hint hint when a
					// section is empty.
					if (StringUtils.isEmpty(userDetail.getAppyStr())
							&& !userDetail.getUserId().equals(
									MYApplication.getInstance().getPerson()
											.getUser_id())) {
						gqLayout.setVisibility(View.GONE);
						supplyDivider.setVisibility(View.GONE);
						carryNumbers=1;
					} else {
						gqLayout.setVisibility(View.VISIBLE);
						supplyDivider.setVisibility(View.VISIBLE);
						if (StringUtils.isEmpty(userDetail.getAppyStr())) {
						tvOffers.setHint(R.string.not_hint);
						}else{
							tvOffers.setText(userDetail
									.getAppyStr());
						}
						// Only the owner can tap to open the edit dialog; other viewers lose the
						// arrow.
						if (userDetail.getUserId().equals(
								MYApplication.getInstance().getPerson()
										.getUser_id())) {
							gqLayout.setOnClickListener(this);
						} else {
							supplyArrow.setVisibility(View.GONE);
						}
					}

					if (StringUtils.isEmpty(userDetail.getDemandStr())
							&& !userDetail.getUserId().equals(
									MYApplication.getInstance().getPerson()
											.getUser_id())) {
						xqLayout.setVisibility(View.GONE);
						carryNumbers++;
					} else {
						xqLayout.setVisibility(View.VISIBLE);
						if (StringUtils.isEmpty(userDetail.getDemandStr())) {
						tvNeed.setHint(R.string.not_hint);
						}else{
							tvNeed.setText(userDetail
									.getDemandStr());
						}
						if (userDetail.getUserId().equals(
								MYApplication.getInstance().getPerson()
										.getUser_id())) {
							xqLayout.setOnClickListener(this);
						} else {
							demandArrow.setVisibility(View.GONE);
						}
					}


					if (carryNumbers==2) {
						//两个都不显示的时候将分隔线隐藏
						dividerView.setVisibility(View.GONE);
					}else{
						dividerView.setVisibility(View.VISIBLE);
					}
				}
				// 请求身份认证
				sendNotification(new Notification("CMD_IDTY_AUTH",
						mediatorName, userDetail.getUserId()));
			} else {
				showToast(R.string.user_detal_err);
			}

		} else if ("RES_IDTY_AUTH".equals(notification.getName())) {
			// The result is attached to userDetail only when OK. The icons are only ever added
			// here, never cleared.
			RenZhenMdl renZhenMdl = (RenZhenMdl) notification.getObj();
			if (renZhenMdl.getResultCode() == BaseMdl.RESULT_OK) {
				userDetail.setRenzhengMdl(renZhenMdl);
			}
			showMoreButtonIfOwner();
			if (userDetail != null && userDetail.getRenzhengMdl() != null) {
				if (userDetail.getRenzhengMdl().isMobileIsAuth()) {
					tvPhoneNum
							.setCompoundDrawablesWithIntrinsicBounds(
									0,
									0,
									R.drawable.person_simple_text_icon_renzheng,
									0);
				}
				if (userDetail.getRenzhengMdl().isEmailIsAuth()) {
					tvEmail.setCompoundDrawablesWithIntrinsicBounds(
							0,
							0,
							R.drawable.person_simple_email_icon_renzheng, 0);
				}
			}
		} else if ("RES_UPDATE_SUPDEM".equals(notification.getName())) {
			// updateSupplyDemand has already changed the shown text and userDetail, so a failure
			// here only shows a toast and leaves the edited value on screen.
			BaseMdl mdl = (BaseMdl) notification.getObj();
			if (mdl.getResultCode() == BaseMdl.RESULT_OK) {
				sendNotification(new Notification("CMD_PROJECT_PUBLIC", mediatorName, 1111, ""));
			} else {
				showToast(R.string.updataError);
			}
		}else  if("RES_PROJECT_PUBLIC".equals(notification.getName())){
			switch (notification.getType()) {
				case 1012:
				case 1007:
					// 请求用户资料
					if (member != null) {
						// Reloads the profile. On my own profile the name comes from the application's
						// person, so edits made elsewhere show up here.
						loadUserDetail(member);
						if (member.getUserId().equals(
								MYApplication.getInstance().getPerson().getUser_id())) {
							tvUserName.setText(MYApplication.getInstance().getPerson().getUser_name());
						}
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 描述：初始化View
	 */
	@Override
	public void initView(View view, Bundle savedInstanceState) {
		// The scroll view gets the header image before anything else in initView.
		scrollView.setHeadImage(mIvHeader, getApplicationContext());

		// Saved state wins over the intent extras; both use the key "data", which matches
		// onSaveInstanceState.
		if (savedInstanceState != null) {
			member = (NewMemeberItem) savedInstanceState
					.getSerializable("data");
		}

		if (member == null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				member = (NewMemeberItem) bundle.getSerializable("data");
			}
		}
		// With no member, no request or avatar load happens and only the back button is wired.
		if (member != null) {
			// For the owner, the top action reads edit, and the more icon and the motto line
			// become clickable.
			if (member.getUserId().equals(
					MYApplication.getInstance().getPerson().getUser_id())) {
				tv_top_action.setText(R.string.edit);
                mMoreIvShow.setOnClickListener(this);
                mMoreIvShow.setImageResource(R.drawable.person_more_action);
                tvCompanyText.setOnClickListener(this);
			} else {
				tv_top_action.setText(R.string.communication);
			}

			loadUserDetail(member);
			tvUserName.setText(member.getUserName());

			// 加载头像
			fb = FinalBitmap.create(this);
			bitmap = ImageUtil.readBitmap(this, R.drawable.default_icon_head_s);
			config = fb.loadDefautConfig();
			// The avatar is sized to 96dp square with a 48dp corner radius, which is half the
			// side, so the corners meet as a circle.
			config.setViewSize(DimensionUtil.dip2px(this,
					96), DimensionUtil.dip2px(this,
					96));
			config.setLoadfailBitmap(bitmap);
			config.setLoadingBitmap(bitmap);
			config.setCornerPx(DimensionUtil.dip2px(this, 48));
			fb.display(mIvAvatar, member.getUserImg(), config);
			scrollView.setScrollListener(this);
		}
		tvBack.setOnClickListener(this);

	}


	/**
	 * Shows the progress bar; the detail reply or its exception hides it again.
	 */
	private void loadUserDetail(NewMemeberItem member) {
		// 加载用户资料等
		progress.setVisibility(View.VISIBLE);
		sendNotification(new Notification("CMD_GET_USERDETAILINFO_NEW",
				mediatorName, member.getUserId()));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.tv_top_back:
				onBackPressed();
				break;
		case R.id.supply_container:
			showEditDialog(1);
			break;
		case R.id.demand_container:
			showEditDialog(2);
			break;
		// Passes the current motto, or null when the details have not loaded yet.
		case R.id.tv_company:// 编辑签名
			Bundle mottoBundle = new Bundle();
			mottoBundle.putString("data", userDetail != null ? userDetail.getMotto() : null);
			changeView(EditMotoAct.class, mottoBundle);
			break;
			case R.id.iv_more_show:
				// The popup is created once at half the screen width and shown below the title
				// anchor view; its adapter is refreshed on each show.
				int width = getWindowManager().getDefaultDisplay().getWidth();
				if (mDialog == null) {
					mDialog = new MorePopupWindow(this, width / 2, 20, 0);
					mDialog.setMenuListener(this);
					mDialog.setOutsideTouchable(true);
				}

				mDialog.showAsDropDown(anchorView, width, 10);
				if (mDialog.getAdapter() != null) {
					mDialog.getAdapter().notifyDataSetChanged();
				}
		break;
		default:
			break;
		}
	}


/**
 * These two views are also the source of the edit dialog's initial text.
 */
@Bind(viewId = R.id.tv_supply_content)
TextView tvOffers;
@Bind(viewId = R.id.tv_demand_content)
TextView tvNeed;

	// 内容有变化时提交修改后的供给(type 1)或需求(type 2)
	void updateSupplyDemand(int type, String content) {
		// Skips the request when the new content equals the stored non-empty value for that type.
		// For example, type 1 with stored supply "A" and content "A" sends nothing, while an empty
		// stored value always sends. The clause for the other type is always true.
		if ((type != 1 || StringUtils.isEmpty(userDetail.getAppyStr()) || !content.equals(userDetail.getAppyStr()))
				&& (type != 2 || StringUtils.isEmpty(userDetail.getDemandStr()) || !content.equals(userDetail.getDemandStr()))) {
			// The request always carries both supply and demand; the side not being edited is sent
			// as stored, or as "" when empty.
			ParamStore params = new ParamStore();
			params.putString("user_id", userDetail.getUserId());
			if (type == 1) {
				// The view and userDetail are updated before the server replies.
				tvOffers.setText(content);
				userDetail.setAppyStr(content);
				params.putString("supply", content);
				params.putString("demand", StringUtils.defaultIfEmpty(userDetail.getDemandStr(), ""));
			} else {
				tvNeed.setText(content);
				userDetail.setDemandStr(content);
				params.putString("supply", StringUtils.defaultIfEmpty(userDetail.getAppyStr(), ""));
				params.putString("demand", content);
			}
			sendNotification(new Notification("CMD_UPDATE_SUPDEM", mediatorName, params));
		}
	}

	/**
	 * Does nothing until the details load. The dialog is prefilled from the shown text, with the
	 * cursor at the end.
	 */
	private void showEditDialog(final int type) {
		if (userDetail!=null) {
		// 编辑对话框
		final CustomDialog dialog = new CustomDialog(NewUserInfoAct.this, R.style.dialog_untran, R.layout.beta_edit_dialog);
		dialog.show();
			View view = dialog.getView();
		TextView textView = (TextView) view.findViewById(R.id.title);
		final EditText editText = (EditText) view.findViewById(R.id.et_value);
		if (type == 1) {
			textView.setText(R.string.offer);
			// A section showing only its hint has empty text, so the dialog shows the do_not hint
			// instead.
			if (StringUtils.isEmpty(tvOffers.getText().toString())) {
				editText.setHint(R.string.do_not_offer);
			} else {
				editText.setText(tvOffers.getText().toString());
				Editable txt = editText.getText();
				if ( txt instanceof Spannable ) {
				Selection.setSelection((Spannable) txt, txt.length());
				}
			}
		} else {
			textView.setText(R.string.get_help);
			if (StringUtils.isEmpty(tvNeed.getText().toString())) {
				editText.setHint(R.string.do_not_help);
			} else {
				editText.setText(tvNeed.getText().toString());
				Editable txt = editText.getText();
				if ( txt instanceof Spannable ) {
					Selection.setSelection((Spannable) txt, txt.length());
				}
			}
		}

			editText.setVisibility(View.VISIBLE);
			editText.setMinLines(2);
			Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
			Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
			// The confirm listener receives the field, the type and the dialog; the cancel
			// listener receives only the dialog.
			btnConfirm.setOnClickListener(new InputConfirmListener(this,
					editText, type, dialog));
			btnCancel.setOnClickListener(new DialogCancelListener(this, dialog));
		}
	}

	/**
	 * Pull-to-refresh re-requests the details for the same member.
	 */
	@Override
	public final void onRefresh() {
			loadUserDetail(member);

	}

	/**
	 * 描述：保存member
     */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored under "data", where initView looks first on recreation.
		if (member!=null) {
			outState.putSerializable("data",  member);
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * 描述：回收图片
	 */
	@Override
	protected void onDestroy() {
		// The recycled placeholder is cleared so it is not recycled twice.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}

		super.onDestroy();
	}

	/**
	 * 描述：菜单项单击事件响应
	 */
	@Override
	public final void onIndexChanged(int text) {
		switch (text) {
		case 0:// 编辑资料
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", userDetail);
			changeView(NewEditUserInfoAct.class, bundle);
			break;
		case 1:// 隐私管理
			changeView(PrivacyPrtAct.class);
			break;
		case 2:// 密码管理
			changeView(ChangePwdAct.class);
			break;

		default:
			break;
		}
	}

	/**
	 * 描述：更新数据
	 */
	@Override
	public void showNotify() {
		// For the owner, the avatar is taken from the application person, so a newly edited avatar
		// appears here; for others, the member's image is reloaded.
		if (fb != null && member != null && config != null) {
			if (member.getUserId().equals(
					MYApplication.getInstance().getPerson().getUser_id())) {
				fb.display(
						mIvAvatar,
						MYApplication.getInstance().getPerson().getUser_img(),
						config);
			} else {
				fb.display(mIvAvatar, member.getUserImg(), config);
			}
		}
		super.showNotify();
	}

}
