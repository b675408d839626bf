/*
 * Shows one person's job details in a single inflated module of five rows, filled from
 * personDetail: company name, trade, department, title and an introduction. Four of the rows are
 * EditTexts, and saveData writes their trimmed text into the shared ParamStore under fixed keys.
 * The trade row is a TextView that shows a name looked up from the trade id, keeps the id in its
 * tag and hands taps to an OptionClickListener bound to this layout.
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
import com.dortato.controller.db.BasicInfoDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.listener.ResultListener;
import com.dortato.controller.request.ParamStore;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.user.PersonDetailNewMdl;

public class JobInfoLayout extends LinearLayout {
	ResultListener callback;
	private PersonDetailNewMdl personDetail;
	/**
	 * Row views by position; editTexts[0] sits in row 0 and editTexts[k] in row k+1 for k from 1
	 * to 3, because row 1 is the trade row.
	 */
	private View[] rowViews = new View[5];
	private int[] rowIds = { R.id.job_item1, R.id.job_item2, R.id.job_item3,
			R.id.job_item4, R.id.job_item5 };
	private EditText[] editTexts = new EditText[4];
	/**
	 * Labels exist only for rows 0 to 3; the last row gets no title from job_titles.
	 */
	private TextView[] labelViews = new TextView[4];
	private ParamStore dataSaver;

	public JobInfoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public JobInfoLayout(Context context, ResultListener callback,
			PersonDetailNewMdl personDetail, ParamStore dataSaver) {
		super(context);
		this.callback = callback;
		this.personDetail = personDetail;
		this.dataSaver = dataSaver;
		initView();
	}

	private void initView() {
		View moduleView = LayoutInflater.from(MYApplication.getInstance())
				.inflate(R.layout.job_module_layout, null);
		this.addView(moduleView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		String[] titles = getResources().getStringArray(R.array.job_titles);

		for (int i = 0; i < rowIds.length; i++) {
			rowViews[i] = moduleView.findViewById(rowIds[i]);
			// Rows 0 to 3 get titles from job_titles, so that array needs at least four entries;
			// row 1 has a TextView value rather than an input, so its title uses txt_item_title.
			if (i != rowIds.length - 1) {
				if (i != 1) {
					labelViews[i] = (TextView) rowViews[i]
							.findViewById(R.id.txt_item1_title);
				} else {
					labelViews[i] = (TextView) rowViews[i]
							.findViewById(R.id.txt_item_title);
				}
				labelViews[i].setText(titles[i]);
			}
		}
		// 工作单位
		editTexts[0] = (EditText) rowViews[0]
				.findViewById(R.id.txt_item1_value);
		editTexts[0].setHint(R.string.hint_job_company);

		editTexts[0].setText(StringUtils.defaultIfEmpty(
				personDetail.getCpyName(), ""));
		this.tradeView = (TextView) rowViews[1]
				.findViewById(R.id.txt_item_value);
		// The trade name comes from BasicInfoDataBase by id; an empty result shows trade_default,
		// and the raw id stays in the tag.
		String trade = BasicInfoDataBase.id2name(personDetail.getTradeid(), 2);
		tradeView.setText(StringUtils.defaultIfEmpty(trade, getResources().getString(R.string.trade_default)));
		tradeView.setTag(personDetail.getTradeid());
		tradeView.setOnClickListener(new OptionClickListener(this));

		editTexts[1] = (EditText) rowViews[2]
				.findViewById(R.id.txt_item1_value);
		editTexts[1].setHint(R.string.hint_job_department);

		editTexts[1].setText(StringUtils.defaultIfEmpty(
				personDetail.getCpyDepartMent(), ""));

		editTexts[2] = (EditText) rowViews[3]
				.findViewById(R.id.txt_item1_value);
		editTexts[2].setHint(R.string.hint_job_title);
		editTexts[2].setText(StringUtils.defaultIfEmpty(
				personDetail.getCpyZw(), ""));

		editTexts[3] = (EditText) rowViews[4]
				.findViewById(R.id.txt_item1_value);
		editTexts[3].setHint(R.string.hint_job_notes);
		editTexts[3].setText(StringUtils.defaultIfEmpty(
				personDetail.getUserIntrol(), ""));

	}

	/**
	 * Has no initializer, so it keeps the value initView assigns from the constructors.
	 */
	private TextView tradeView;

	/**
	 * Writes the four text fields, trimmed, as single string values; the trade id is not written
	 * here and stays in tradeView's tag.
	 */
	public final void saveData() {
		dataSaver.putString("moy_user_company_name", editTexts[0].getText()
				.toString().trim());
		dataSaver.putString("moy_user_company_department", editTexts[1]
				.getText().toString().trim());
		dataSaver.putString("moy_user_zw_name", editTexts[2].getText()
				.toString().trim());
		dataSaver.putString("moy_user_intro", editTexts[3].getText()
				.toString().trim());
	}

}
