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
	/**
	 * Elements must be DocMdl or NotesMdl. Any other BaseMdl leaves the reused row unchanged, and
	 * an element that is not a BaseMdl fails the cast.
	 */
	private ArrayList dataList;

	public DocNoteListAdapter(ArrayList paramArrayList)
	{
		this.dataList = paramArrayList;
	}

	@Override
	public final int getCount()
	{
		return this.dataList.size();
	}

	@Override
	public final Object getItem(int paramInt)
	{
		return this.dataList.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt)
	{
		return paramInt;
	}

	/**
	 * Lowercasing uses the default locale. None of the matched extensions contains an "i", so
	 * matching gives the same result in every locale.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup)
	{
		DocNoteViewHolder localDocNoteViewHolder;
		if (paramView == null)
		{
			localDocNoteViewHolder = new DocNoteViewHolder(this);
			paramView = LayoutInflater.from(MYApplication.getInstance())
					.inflate(R.layout.layout_item_notedoce, null);
			localDocNoteViewHolder.dateView = ((TextView) paramView
					.findViewById(R.id.note_date));
			localDocNoteViewHolder.contentView = ((TextView) paramView
					.findViewById(R.id.note_content));
			localDocNoteViewHolder.timeView = ((TextView) paramView
					.findViewById(R.id.note_time));
			localDocNoteViewHolder.docDateView = ((TextView) paramView
					.findViewById(R.id.doc_date));
			localDocNoteViewHolder.fileIconView = ((ImageView) paramView
					.findViewById(R.id.doc_file_icon));
			localDocNoteViewHolder.noteLayout = ((LinearLayout) paramView
					.findViewById(R.id.layout_note));
			localDocNoteViewHolder.typeBadgeView = ((ImageView) paramView
					.findViewById(R.id.type_badge));
			localDocNoteViewHolder.docLayout = ((LinearLayout) paramView
					.findViewById(R.id.layout_doc));
			paramView.setTag(localDocNoteViewHolder);
		} else
		{
			localDocNoteViewHolder = (DocNoteViewHolder) paramView.getTag();
		}
		int fileIconId = 0;
		BaseMdl localBaseMdl = (BaseMdl) this.dataList.get(paramInt);
		// Doc rows hide the note block and show the doc date and the file block. Note rows do the
		// reverse, so each branch sets all three visibilities.
		if ((localBaseMdl instanceof DocMdl))
		{
			DocMdl localDocMdl = (DocMdl) localBaseMdl;
			localDocNoteViewHolder.noteLayout.setVisibility(View.GONE);
			localDocNoteViewHolder.docDateView.setVisibility(View.VISIBLE);
			localDocNoteViewHolder.docDateView.setText(localDocMdl.getIdatetime());
			localDocNoteViewHolder.docLayout.setVisibility(View.VISIBLE);
			localDocNoteViewHolder.typeBadgeView
					.setBackgroundResource(R.drawable.shape_doc_badge_background_shape);
			// Note content is parsed as HTML, so its tags are rendered rather than shown as text.
			localDocNoteViewHolder.contentView.setText(Html.fromHtml(localDocMdl
					.getMoy_note_content()));
			// 按文件扩展名选择图标
			if (localDocMdl.getMoy_file_exe().toLowerCase()
					.equals("txt"))
			{
				fileIconId = R.drawable.word_text;
			} else if ((localDocMdl.getMoy_file_exe().toLowerCase()
					.equals("doc"))
					|| (localDocMdl.getMoy_file_exe().toLowerCase()
							.equals("wps")))
			{
				fileIconId = R.drawable.word_doc;
			} else if (localDocMdl.getMoy_file_exe().toLowerCase()
					.equals("pdf"))
			{
				fileIconId = R.drawable.word_pdf;
			} else if (localDocMdl.getMoy_file_exe().toLowerCase()
					.equals("ppt"))
			{
				fileIconId = R.drawable.word_ppt;
			} else if (localDocMdl.getMoy_file_exe().toLowerCase()
					.equals("xls"))
			{
				fileIconId = R.drawable.word_xls;
			} else if ((localDocMdl.getMoy_file_exe().toLowerCase()
					.equals("bmp"))
					|| (localDocMdl.getMoy_file_exe().toLowerCase()
							.equals("jpg"))
					|| (localDocMdl.getMoy_file_exe().toLowerCase()
							.equals("jpeg"))
					|| (localDocMdl.getMoy_file_exe().toLowerCase()
							.equals("png")))
			{
				fileIconId = R.drawable.word_img;
			} else
			{
				fileIconId = R.drawable.word_other;
			}

			// getMoy_file_exe must be non-null, and case is ignored. "PDF" gives word_pdf, "jpeg"
			// gives word_img, and "" or an unknown extension gives word_other.
			localDocNoteViewHolder.fileIconView.setImageResource(fileIconId);
		} else if ((localBaseMdl instanceof NotesMdl))
		{
			NotesMdl localNotesMdl = (NotesMdl) localBaseMdl;
			localDocNoteViewHolder.typeBadgeView
					.setBackgroundResource(R.drawable.shape_note_badge_background_shape);
			localDocNoteViewHolder.noteLayout.setVisibility(View.VISIBLE);
			localDocNoteViewHolder.docDateView.setVisibility(View.GONE);
			localDocNoteViewHolder.docLayout.setVisibility(View.GONE);
			// idatetime must be non-null, and when non-empty it must be at least 16 characters
			// long. For the form "yyyy-MM-dd HH:mm:ss", characters 0 to 9 are the date and
			// characters 10 to 15 are " HH:mm", including the leading space.
			if (!localNotesMdl.getIdatetime().equals(""))
			{
				localDocNoteViewHolder.dateView.setText(localNotesMdl
						.getIdatetime().substring(0, 10));
				localDocNoteViewHolder.timeView.setText(localNotesMdl
						.getIdatetime().substring(10, 16));
			} else
			{
				localDocNoteViewHolder.dateView.setText("");
				localDocNoteViewHolder.timeView.setText("");
			}
			localDocNoteViewHolder.contentView.setText(Html
					.fromHtml(localNotesMdl.getMoy_note_content()));
		}
		return paramView;
	}
}
