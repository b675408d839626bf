/*
 * Renders a list of DocMdl records as rows, each showing an icon chosen by file extension, the
 * note text, a size in KB and a date. The constructor reads two label strings once. getView then
 * reuses row views through ViewHolder tags, so the findViewById lookups run only when a row is
 * first inflated. The list passed in is kept by reference, so its current contents drive getCount
 * and getView directly.
 */
package com.dortato.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.doc.DocMdl;

import java.util.ArrayList;

/**
 * 原文件列表Adapter
 */
public final class DocListAdapter extends BaseAdapter {

	/** 列表 */
	private ArrayList dataList;
	private LayoutInflater mInflater;
	/** 日期标签 */
	private String dateLabel;
	/** 大小标签 */
	private String sizeLabel;

	/**
	 * Labels are resolved once here so getView only concatenates; dateLabel is formatted with an
	 * empty string as its argument.
	 */
	public DocListAdapter(Context context, ArrayList dataList) {
		this.dataList = dataList;
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dateLabel = context.getResources().getString(
				R.string.meeting_note_label, "");
		this.sizeLabel = context.getResources().getString(
				R.string.meeting_note_type_label);
	}

	@Override
	public final int getCount() {
		return dataList.size();
	}

	@Override
	public final Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are just positions, so they change whenever the list is reordered.
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the row is not attached here; the ListView attaches the
			// returned view itself.
			convertView = mInflater.inflate(
					R.layout.meeting_admin_doc_list_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.doc_item_icon);
			holder.noteText = (TextView) convertView
					.findViewById(R.id.doc_item_text);
			holder.sizeText = (TextView) convertView
					.findViewById(R.id.doc_item_size);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.doc_item_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each element must be a DocMdl; any other type throws ClassCastException here.
		DocMdl doc = (DocMdl) dataList.get(position);
		// With an empty extension the unknown icon is shown.
		if (!StringUtils.isEmpty(doc.getMoy_file_exe())) {
			// Matching is exact and case-sensitive, so "PDF" or "Txt" falls through to the unknown
			// icon.
			if (doc.getMoy_file_exe().equals("txt")) {
				holder.icon.setImageResource(R.drawable.txt);
			} else if (doc.getMoy_file_exe().equals("doc")
					|| doc.getMoy_file_exe().equals("wps")
					|| doc.getMoy_file_exe().equals("docx")) {
				holder.icon.setImageResource(R.drawable.doc);
			} else if (doc.getMoy_file_exe().equals("pdf")) {
				holder.icon.setImageResource(R.drawable.pdf);
			} else if (doc.getMoy_file_exe().equals("ppt")) {
				holder.icon.setImageResource(R.drawable.ppt);
			} else if (doc.getMoy_file_exe().equals("xls")) {
				holder.icon.setImageResource(R.drawable.xls);
			} else if (doc.getMoy_file_exe().equals("jpg")
					|| doc.getMoy_file_exe().equals("png")
					|| doc.getMoy_file_exe().equals("jpeg")
					|| doc.getMoy_file_exe().equals("bmp")) {
				holder.icon.setImageResource(R.drawable.image);
			} else {
				holder.icon.setImageResource(R.drawable.unknow);
			}
		} else {
			holder.icon.setImageResource(R.drawable.unknow);
		}
		holder.noteText.setText(StringUtils.defaultIfEmpty(doc
				.getMoy_note_content(), ""));
		// Size is shown as label plus value plus "KB", so a size of "5" becomes sizeLabel followed
		// by "5KB"; "0" is passed as the default for an empty size.
		holder.sizeText.setText(sizeLabel
				+ StringUtils.defaultIfEmpty(doc.getMoy_file_size(), "0")
				+ "KB");
		holder.dateText.setText(dateLabel + doc.getIdatetime());
		return convertView;
	}
}
