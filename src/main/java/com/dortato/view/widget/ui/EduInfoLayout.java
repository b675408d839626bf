/*
 * Shows a person's education history as a vertical stack of editable items, one per EducationMdl,
 * and turns that stack back into request parameters. createEducationView inflates and fills one
 * item, and callers tag it with its model; initView builds the stack from personDetail, adding one
 * blank item when the list is null or empty. addEducation grows the stack, onClick asks for
 * confirmation before an item is deleted, and refreshTitles renumbers the items. validateInputs
 * checks every item, and saveEducation writes one parameter map per item into the shared
 * ParamStore. The profession, major and time rows are edited through listener classes that receive
 * this layout.
 */
package com.dortato.view.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.listener.ResultListener;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.util.ChineseNumberFormatter;
import com.dortato.controller.util.LanguageType;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.user.EducationMdl;
import com.dortato.model.user.PersonDetailNewMdl;
import com.dortato.view.widget.dialog.CustomDialog;
import com.dortato.view.widget.datepicker.DatePicker;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class EduInfoLayout extends LinearLayout implements View.OnClickListener {
	Context context;
	ResultListener callback;
	private PersonDetailNewMdl personDetail;
	private ParamStore dataSaver;
	/**
	 * Ids of the four rows inside every item, in order: school name, profession type, major and
	 * start/end time; every loop here indexes rows 0 to 3 in this order.
	 */
	int[] itemIds = { R.id.item1, R.id.item2, R.id.item3, R.id.item4 };
	/**
	 * Comma-separated ids of removed items; only the four-argument constructor creates it, and
	 * saveEducation sends it under del_education when it is not empty.
	 */
	StringBuffer deletedIds;

	public EduInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		initView();
	}

	public EduInfoLayout(Context context, ResultListener callback,
			PersonDetailNewMdl personDetail, ParamStore dataSaver) {
		super(context);
		this.callback = callback;
		this.context = context;
		this.personDetail = personDetail;
		this.dataSaver = dataSaver;
		deletedIds = new StringBuffer();
		setOrientation(VERTICAL);
		initView();
	}

	/**
	 * Builds one item view numbered position, counting from 1, with every row filled from the
	 * model or from a default string; the returned view is neither tagged nor attached, so callers
	 * set its tag to edu and add it.
	 */
	private View createEducationView(EducationMdl edu, int position) {
		// 创建view

		ChineseNumberFormatter formatter = ChineseNumberFormatter
				.getInstance(LanguageType.ChineseSimplified);
		View moduleView = LayoutInflater.from(MYApplication.getInstance())
				.inflate(R.layout.education_item_view, null);
		// 设置标题（主要是做序号的自适应）
		TextView titleView = (TextView) moduleView
				.findViewById(R.id.txt_education_1);
		titleView.setText(getResources().getString(
				R.string.educationtitle_default, formatter.convert(position)));

		// 设置删除事件
		TextView removeBtn = (TextView) moduleView
				.findViewById(R.id.btn_education_delete);
		// The delete button carries its whole item view as its tag, so onClick gets the item
		// without searching the children.
		removeBtn.setTag(moduleView);
		removeBtn.setOnClickListener(this);

		String[] strings = getResources().getStringArray(
				R.array.education_titles);

		View[] rowView = new View[4];
		TextView[] labels = new TextView[4];

		for (int i = 0; i < rowView.length; i++) {
			rowView[i] = moduleView.findViewById(itemIds[i]);
			// Row 0 holds the editable school name under the item1 ids; the other three rows hold
			// tappable text values under the shared item ids. The labels come from
			// education_titles, which needs at least four entries.
			if (i == 0) {
				labels[i] = (TextView) rowView[i]
						.findViewById(R.id.txt_item1_title);
			} else {
				labels[i] = (TextView) rowView[i]
						.findViewById(R.id.txt_item_title);
			}
			labels[i].setText(strings[i]);
		}
		// 学校名称
		EditText eduName = (EditText) rowView[0]
				.findViewById(R.id.txt_item1_value);
		eduName.setHint(R.string.hint_edu_name);
		eduName.setText(StringUtils.defaultIfEmpty(edu.getSchoolName(), ""));
		// The education id is also kept on the name field's tag, but saveEducation reads the id
		// from the item's model tag.
		eduName.setTag(edu.getEducateId());

		// 专业类型
		TextView profess = (TextView) rowView[1]
				.findViewById(R.id.txt_item_value);
		profess.setText(R.string.profession_default);
		// getProfession() here and getXl() below must not be null, since equals is called on them;
		// an empty value shows the default prompt instead.
		profess.setText(edu.getProfession().equals("") ? getResources()
				.getString(R.string.profession_default) : edu.getProfession());
		// saveEducation calls getTag().toString() on this view and on major and sends this one as
		// the profession type, so both tags hold an id, "" when none is set.
		profess.setTag(StringUtils.defaultIfEmpty(edu.getProfessionalType(), ""));
		profess.setOnClickListener(new TabSelectClickListener(this));
		// 主修专业
		TextView major = ((TextView) rowView[2]
				.findViewById(R.id.txt_item_value));
		// The visible text comes from getXl(), while the tag, which saveEducation sends as
		// moy_education_major, comes from getMajor().
		major.setText(edu.getXl().equals("") ? getResources().getString(
				R.string.education_default) : edu.getXl());
		major.setTag(StringUtils.defaultIfEmpty(edu.getMajor(), ""));
		major.setOnClickListener(new ItemSelectClickListener(this));
		// 起止时间
		TextView timePicker = (TextView) rowView[3]
				.findViewById(R.id.txt_item_value);
		// There are three display forms: with no dates the row shows date_default, which
		// validateInputs treats as unset; a start without an end shows the start followed by 至...;
		// otherwise both dates go into the work_date format.
		if (StringUtils.isEmpty(edu.getStartTime())
				&& StringUtils.isEmpty(edu.getEndTime()))
			timePicker.setText(R.string.date_default);
		else if (!StringUtils.isEmpty(edu.getStartTime())
				&& StringUtils.isEmpty(edu.getEndTime())) {
			timePicker.setText(edu.getStartTime() + "至...");
		} else {
			timePicker.setText(getResources().getString(R.string.work_date,
					edu.getStartTime(), edu.getEndTime()));
			timePicker.setText(getResources().getString(R.string.work_date,
					edu.getStartTime(), edu.getEndTime()));
		}
		timePicker.setOnClickListener(new TextViewClickListener(this));
		return moduleView;
	}

	private void initView() {
		// 从缓存中获取教育经历，并显示
		for (int i = 0; personDetail.getEdutList() != null
				&& i < personDetail.getEdutList().size(); i++) {
			EducationMdl edu = personDetail.getEdutList().get(i);
			View eduView = createEducationView(edu, i + 1);
			eduView.setTag(edu);
			this.addView(eduView);
		}

		// Keeps at least one item on screen: a missing or empty list gets one blank EducationMdl,
		// the same fallback addEducation uses for new items.
		if (personDetail.getEdutList() == null
				|| personDetail.getEdutList().size() == 0) {
			EducationMdl edu = new EducationMdl();
			View eduView = createEducationView(edu, 1);
			eduView.setTag(edu);
			this.addView(eduView);
		}
	}

	public final void saveEducation() {

		// Records deleted ids first, then appends one map per item in child order; this method
		// does not call validateInputs itself.
		String deletedIdStr = deletedIds.toString();
		// An empty buffer splits to a single empty string, so "".split(",") gives [""] and
		// del_education is skipped; "12,15" gives two ids, and the whole string is sent.
		String[] ids = deletedIdStr.split(",");
		if (ids.length > 0 && !ids[0].equals(""))
			dataSaver.putString("del_education", deletedIds.toString());

		for (int i = 0; i < getChildCount(); i++) {
			Map<String, String> params = new HashMap<String, String>();
			View eduView = getChildAt(i);
			// 从缓存中取出上次保存的id，然后更新
			View[] rowView = new View[4];
			for (int j = 0; j < rowView.length; j++) {
				rowView[j] = eduView.findViewById(itemIds[j]);
			}

			// initView and addEducation tag every item with its model; a null tag only drops the
			// id entry.
			EducationMdl edu = (EducationMdl) eduView.getTag();
			// 教育经历id
			if (edu != null)
				params.put("moy_education_id", edu.getEducateId());
			// 学校名字
			params.put("moy_education_school",
					((EditText) rowView[0].findViewById(R.id.txt_item1_value))
							.getText().toString().trim());

			// The user id is read from the application's current person for every item, so that
			// person must be set before saving.
			params.put("moy_user_id", MYApplication.getInstance().getPerson()
					.getUser_id()); // 用户id
			params.put(
					"moy_education_professional_type",
					((TextView) rowView[1].findViewById(R.id.txt_item_value))
							.getTag().toString()); // 专业类型
			params.put("moy_education_major",
					((TextView) rowView[2].findViewById(R.id.txt_item_value))
							.getTag().toString()); // 主修专业
			// 在校起止时间
			TextView time = (TextView) rowView[3]
					.findViewById(R.id.txt_item_value);
			if (!time.getText().toString()
					.equals(getResources().getString(R.string.profession_default))) {
				// Dates are stored only when the text splits into exactly two parts on 至; for
				// example "A至B" gives start A and end B. Text without the separator leaves both
				// keys out of the map.
				String[] times = time.getText().toString().split("至");
				if (times.length == 2) {
					params.put("moy_education_start", times[0]);
					params.put("moy_education_end", times[1]);
				}
			}
			// Maps are added in child order, so the order on screen becomes the order in the list.
			dataSaver.getList().add(params);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the items' delete buttons register this listener, so only their id is handled.
		switch (v.getId()) {
		case R.id.btn_education_delete:
			// 只剩一条时不允许删除
			boolean hasSelf = false;
			// The last remaining item cannot be deleted; a toast is shown instead, which keeps the
			// stack non-empty.
			if (getChildCount() == 1) {
				hasSelf = true;
			}
			if (hasSelf) {
				Toast.makeText(getContext(), R.string.deletemodule_default,
						Toast.LENGTH_SHORT).show();
			} else {
				// 弹出删除对话框
				View view = (View) v.getTag();
				if (view != null) {

					// Deletion goes through a dialog. The confirm button's listener gets this
					// layout, the dialog and the item view taken from the button's tag; the cancel
					// button's listener gets this layout and the dialog.
					final CustomDialog additionDialog = new CustomDialog(
							getContext(), R.style.deleteDialogStyle,
							R.layout.addition_classic_dialog);
					View dialogView = additionDialog.getView();

					TextView title = (TextView) dialogView
							.findViewById(R.id.dialog_title);
					title.setText(R.string.addition_dialog_title_education);

					TextView notesView = (TextView) dialogView
							.findViewById(R.id.dialog_notice);
					notesView.setVisibility(View.VISIBLE);
					notesView.setText(R.string.delete_warning_String);

					((Button) dialogView.findViewById(R.id.confirm_dialog_btn))
							.setOnClickListener(new ConfirmTagClickListener(
									this, additionDialog, view));

					((Button) dialogView.findViewById(R.id.cancel_dialog_btn))
							.setOnClickListener(new DismissClickListener2(
									this, additionDialog));
					additionDialog.show();
				}
			}
			break;
		}
	}

	/**
	 * Opens a dialog with start and end DatePickers for the time row v; touching outside does not
	 * dismiss it. The confirm button hands both pickers, two Calendars set to the current moment,
	 * v and the dialog to DateRangeConfirmListener.
	 */
	public final void showDatePicker(final TextView v) {

		final CustomDialog mDateTimePicker;
		mDateTimePicker = new CustomDialog(context, R.style.flowMenuStyle,
				R.layout.date_picker_re_dialog);
		mDateTimePicker.setCanceledOnTouchOutside(false);
		View viewmr = mDateTimePicker.getView();
		Calendar mCalendar = Calendar.getInstance();
		Calendar endCalendar = Calendar.getInstance();

		final DatePicker startPicker = (DatePicker) viewmr
				.findViewById(R.id.mr_dp_start);

		final DatePicker endPicker = (DatePicker) viewmr
				.findViewById(R.id.mr_dp_end);

		((Button) viewmr.findViewById(R.id.confirm_dialog_btn))
				.setOnClickListener(new DateRangeConfirmListener(this,
						mCalendar, startPicker, endCalendar, endPicker, v,
						mDateTimePicker));

		mDateTimePicker.show();
	}

	public final void addEducation() {
		int count = getChildCount();
		// Caps the stack at three items: with three present, a toast is shown and nothing is
		// added.
		if (count == 3) {
			Toast.makeText(getContext(), R.string.topmodule_default,
					Toast.LENGTH_SHORT).show();
			return;
		} else if (validateInputs()) {
			EducationMdl eduz = new EducationMdl();
			View eduView = createEducationView(eduz, count + 1);
			eduView.setTag(eduz);
			this.addView(eduView);
		}
	}

	/**
	 * 调整序号
	 */
	public final void refreshTitles() {
		ChineseNumberFormatter formatter = ChineseNumberFormatter
				.getInstance(LanguageType.ChineseSimplified);

		// Renumbers every item 1, 2, 3 by its child position, so the titles stay consecutive after
		// an item in the middle is removed.
		for (int i = 0; i < getChildCount(); i++) {
			View eduView = getChildAt(i);
			TextView titleView = (TextView) eduView
					.findViewById(R.id.txt_education_1);
			titleView.setText(getResources().getString(
					R.string.educationtitle_default, formatter.convert(i + 1)));
		}
	}

	/**
	 * Returns false at the first item with a blank school name or an unset time (text still equal
	 * to date_default), after showing a toast; with no children it returns true.
	 */
	public final boolean validateInputs() {
		int count = getChildCount();
		View[] rowView = new View[4];
		for (int i = 0; i < count; i++) {
			View eduView = getChildAt(i);
			for (int j = 0; j < rowView.length; j++) {
				rowView[j] = eduView.findViewById(itemIds[j]);
			}
			EditText schoolName = (EditText) rowView[0]
					.findViewById(R.id.txt_item1_value);
			TextView time = (TextView) rowView[3]
					.findViewById(R.id.txt_item_value);

			if (StringUtils.isEmpty(schoolName.getText().toString().trim())
					|| time.getText().toString()
							.equals(getResources().getString(R.string.date_default))) {
				Toast.makeText(getContext(), R.string.mess_default,
						Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		return true;
	}
}
