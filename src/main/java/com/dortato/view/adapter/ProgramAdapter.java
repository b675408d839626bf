/*
 * Backs a list of program entries; each row shows an item name, an icon resource, a line of text
 * and a badge. The text line is either a count summary built from the entry's type and message
 * count, or, when the entry carries a MessageDataMdl, that message's title in a separate view. The
 * badge is visible when the entry reports isExist or isExistTopic. Rows are inflated from
 * mContext, or from the parent's context when mContext is null.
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
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.db.MessageDataMdl;
import com.dortato.model.main.ProgramMdl;
import com.dortato.model.main.ProgramType;

import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.view.util.UI;

public final class ProgramAdapter extends BaseAdapter {
	private List x;
	private Context mContext;

	public ProgramAdapter(List x, Context mContext) {
		this.x = x;
		this.mContext = mContext;
		// A null list becomes an empty one so getCount returns 0.
		if (this.x == null) {
			this.x = new ArrayList();
		}
	}

	@Override
	public final int getCount() {

		return x.size();
	}

	@Override
	public final Object getItem(int position) {

		return x.get(position);
	}

	@Override
	public final long getItemId(int position) {

		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ProgramViewHolder holder = null;

		// Child views are found once per inflated row and cached in its tag; the holder is read
		// back from the tag on every call.
		if (convertView == null) {
			if (mContext != null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.list_item_program, null);
			} else {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.list_item_program, null);
			}

			holder = new ProgramViewHolder(this);
			holder.titleText = (TextView) UI
					.getView(convertView, R.id.tv_title);
			holder.topicText = (TextView) UI.getView(convertView,
					R.id.tv_main_new_item_message);
			holder.messageText = (TextView) UI.getView(convertView,
					R.id.tv_main_new_item_topic1);
			holder.badgeImage = (TextView) UI.getView(convertView,
					R.id.tv_main_new_item_new);
			holder.iconImage = (ImageView) UI.getView(convertView,
					R.id.iv_pic);

			convertView.setTag(holder);
		}
		holder = (ProgramViewHolder) convertView.getTag();

		holder.titleText.setText(((ProgramMdl) x.get(position)).getItemName());

		ProgramMdl pMdl = (ProgramMdl) x.get(position);
		// For a positive count, each of the five listed types fills its own text template by
		// replacing the '?' with the count; e.g. a count of 3 on a COURSE entry puts 3 into the
		// course template. Any other type, or a count of 0 or less, falls back to getCountMsg.
		if (pMdl.getMssageCount() > 0) {

			if(pMdl.getItemType() == ProgramType.COURSE){
				holder.messageText.setText("已有课程?节".replace("?", String.valueOf(pMdl.getMssageCount())));
			}else  if(pMdl.getItemType() == ProgramType.TOPIC){
				holder.messageText.setText("已有专题?个".replace("?", String.valueOf(pMdl.getMssageCount())));
			}else  if(pMdl.getItemType() == ProgramType.PHOTO){
				holder.messageText.setText("已有相册?个".replace("?", String.valueOf(pMdl.getMssageCount())));
			}else  if(pMdl.getItemType() == ProgramType.ACTIVITY){
				holder.messageText.setText("已有活动?个".replace("?", String.valueOf(pMdl.getMssageCount())));
			}else  if(pMdl.getItemType() == ProgramType.DOC){
				holder.messageText.setText("已有文档?个".replace("?", String.valueOf(pMdl.getMssageCount())));
			}else{
				holder.messageText.setText(((ProgramMdl) x.get(position)).getCountMsg());
			}
		} else {
			holder.messageText.setText(((ProgramMdl) x.get(position))
					.getCountMsg());
		}

		MessageDataMdl mdl = ((ProgramMdl) x.get(position))
				.getMessageDataMdl();
		// When a message is attached, its title replaces the count line, and an empty title shows
		// the notitle string resource. Both views' visibility is set on each bind because rows are
		// recycled.
		if (mdl != null) {
			holder.topicText.setVisibility(View.VISIBLE);
			holder.messageText.setVisibility(View.GONE);
			holder.topicText.setText(StringUtils.defaultIfEmpty(
					mdl.getTitle(), MYApplication.getInstance().getString(
							R.string.notitle)));
		} else {
			holder.messageText.setVisibility(View.VISIBLE);
			holder.topicText.setVisibility(View.GONE);
		}
		// The badge ends VISIBLE if either isExist or isExistTopic is true, otherwise INVISIBLE,
		// which keeps its layout space.
		if (((ProgramMdl) x.get(position)).isExist()) {
			holder.badgeImage.setVisibility(View.VISIBLE);
		} else {
			holder.badgeImage.setVisibility(View.INVISIBLE);
			if(((ProgramMdl) x.get(position)).isExistTopic()){
				holder.badgeImage.setVisibility(View.VISIBLE);
			}else{
				holder.badgeImage.setVisibility(View.INVISIBLE);
			}
		}

		// getItemIcon supplies a drawable resource id.
		holder.iconImage.setImageResource(((ProgramMdl) x.get(position))
				.getItemIcon());

		return convertView;
	}

}
