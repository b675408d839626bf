/*
 * Binds a mixed list of document and note items into one row layout that contains both a doc
 * section and a note section. getView shows one section and hides the other depending on whether
 * the item is a DocMdl or a NotesMdl. It sets a matching badge background and renders the content
 * field as HTML. Rows are reused through DocNoteViewHolder tags.
 */
package com.dortato.view.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.BaseMdl;
import com.dortato.model.course.NotesMdl;
import com.dortato.model.doc.DocMdl;

import java.util.ArrayList;

/**
 * 文档笔记列表适配器
 *
 */
@SuppressLint("DefaultLocale")
public final class DocNoteListAdapter extends BaseAdapter
{
	private ArrayList dataList;

	public DocNoteListAdapter(ArrayList list)
	{
		// The list is kept by reference, so changes to it appear after notifyDataSetChanged.
		this.dataList = list;
	}

	@Override
	public final int getCount()
	{
		return this.dataList.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return this.dataList.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent)
	{
		DocNoteViewHolder holder;
		if (convertView == null)
		{
			holder = new DocNoteViewHolder(this);
			convertView = LayoutInflater.from(MYApplication.getInstance())
					.inflate(R.layout.layout_item_notedoce, null);
			holder.dateView = ((TextView) convertView
					.findViewById(R.id.note_date));
			holder.contentView = ((TextView) convertView
					.findViewById(R.id.note_content));
			holder.timeView = ((TextView) convertView
					.findViewById(R.id.note_time));
			holder.docDateView = ((TextView) convertView
					.findViewById(R.id.doc_date));
			holder.fileIconView = ((ImageView) convertView
					.findViewById(R.id.doc_file_icon));
			holder.noteLayout = ((LinearLayout) convertView
					.findViewById(R.id.layout_note));
			holder.typeBadgeView = ((ImageView) convertView
					.findViewById(R.id.type_badge));
			holder.docLayout = ((LinearLayout) convertView
					.findViewById(R.id.layout_doc));
			convertView.setTag(holder);
		} else
		{
			holder = (DocNoteViewHolder) convertView.getTag();
		}
		int fileIconId = 0;
		BaseMdl item = (BaseMdl) this.dataList.get(position);
		if ((item instanceof DocMdl))
		{
			DocMdl doc = (DocMdl) item;
			// Every visibility is set explicitly because the recycled row may last have shown a
			// note.
			holder.noteLayout.setVisibility(View.GONE);
			holder.docDateView.setVisibility(View.VISIBLE);
			holder.docDateView.setText(doc.getIdatetime());
			holder.docLayout.setVisibility(View.VISIBLE);
			holder.typeBadgeView
					.setBackgroundResource(R.drawable.shape_doc_badge_background_shape);
			holder.contentView.setText(Html.fromHtml(doc
					.getMoy_note_content()));
			// 按文件扩展名选择图标
			if (doc.getMoy_file_exe().toLowerCase()
					.equals("txt"))
			{
				fileIconId = R.drawable.word_text;
			} else if ((doc.getMoy_file_exe().toLowerCase()
					.equals("doc"))
					|| (doc.getMoy_file_exe().toLowerCase()
							.equals("wps")))
			{
				fileIconId = R.drawable.word_doc;
			} else if (doc.getMoy_file_exe().toLowerCase()
					.equals("pdf"))
			{
				fileIconId = R.drawable.word_pdf;
			} else if (doc.getMoy_file_exe().toLowerCase()
					.equals("ppt"))
			{
				fileIconId = R.drawable.word_ppt;
			} else if (doc.getMoy_file_exe().toLowerCase()
					.equals("xls"))
			{
				fileIconId = R.drawable.word_xls;
			} else if ((doc.getMoy_file_exe().toLowerCase()
					.equals("bmp"))
					|| (doc.getMoy_file_exe().toLowerCase()
							.equals("jpg"))
					|| (doc.getMoy_file_exe().toLowerCase()
							.equals("jpeg"))
					|| (doc.getMoy_file_exe().toLowerCase()
							.equals("png")))
			{
				fileIconId = R.drawable.word_img;
			} else
			{
				// Any other extension, for example "zip", gets the generic icon. Matching uses the
				// lowercased extension, so "PDF" still gets the pdf icon, and "wps" shares the doc
				// icon.
				fileIconId = R.drawable.word_other;
			}

			holder.fileIconView.setImageResource(fileIconId);
		} else if ((item instanceof NotesMdl))
		{
			NotesMdl note = (NotesMdl) item;
			holder.typeBadgeView
					.setBackgroundResource(R.drawable.shape_note_badge_background_shape);
			holder.noteLayout.setVisibility(View.VISIBLE);
			holder.docDateView.setVisibility(View.GONE);
			holder.docLayout.setVisibility(View.GONE);
			// A non-empty idatetime needs at least 16 characters. Characters 0-9 go to the date
			// view and 10-15 to the time view, so text shaped like yyyy-MM-dd HH:mm:ss gives the
			// date and " HH:mm" with its leading space. An empty value clears both views so that
			// no stale time remains.
			if (!note.getIdatetime().equals(""))
			{
				holder.dateView.setText(note
						.getIdatetime().substring(0, 10));
				holder.timeView.setText(note
						.getIdatetime().substring(10, 16));
			} else
			{
				holder.dateView.setText("");
				holder.timeView.setText("");
			}
			holder.contentView.setText(Html
					.fromHtml(note.getMoy_note_content()));
		}
		// An item that is neither a DocMdl nor a NotesMdl returns the row unchanged, still showing
		// whatever it last held.
		return convertView;
	}
}
