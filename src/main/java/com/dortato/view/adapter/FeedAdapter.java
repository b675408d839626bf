/*
 * Binds a mixed list of feed entries (topics, courses, activities and photo albums) into one
 * shared row layout that holds a separate section for each entry kind. getView inflates the row
 * once, caches every child view in a PanelViewHolder stored as the row's tag, and on later calls
 * reuses that holder. It then picks a branch by the entry's runtime class, shows that kind's
 * section and hides the other three. Up to three comment slots per section are shown or hidden to
 * match the size of the entry's comment list, and each filled slot is tagged with its parent
 * entry. Avatars and covers load through a shared FinalBitmap instance, with one decoded
 * placeholder bitmap.
 */
package com.dortato.view.adapter;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.DateUtil;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.BaseMdl;
import com.dortato.model.actives.ActiveItemMdl;
import com.dortato.model.course.CourseMdl;
import com.dortato.model.main.AlbumPhotoMdl;
import com.dortato.model.main.CommonMdl;
import com.dortato.model.main.DynomicPhotoMdl;
import com.dortato.model.main.TopicMdl;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.util.misc.ImageUtil;

/**
 * 动态列表适配
 */
public final class FeedAdapter extends BaseAdapter {

	/**
	 * Image loader created once per adapter with the application context and used for every
	 * avatar, comment and cover image in every row.
	 */
	private FinalBitmap finalBitmap;
	/**
	 * Default head image, decoded once in the constructor and passed as both bitmap arguments of
	 * each display call, so rows do not decode it again.
	 */
	private Bitmap placeholder;
	/**
	 * Raw list of feed entries; getView casts each element to BaseMdl, so every element must be a
	 * BaseMdl or binding throws ClassCastException.
	 */
	private ArrayList dataList;

	/**
	 * Keeps the caller's list by reference rather than copying it, so the caller must not pass
	 * null and must call notifyDataSetChanged after changing it.
	 */
	public FeedAdapter(ArrayList   dataList) {
		this.finalBitmap = FinalBitmap	.create(MYApplication	.getInstance());
		this.dataList = dataList;
		// Decoding the bitmap here rather than in getView means it happens once, however many rows
		// scroll past.
		placeholder = ImageUtil.decodeResource(MYApplication
				.getInstance(), R.drawable.icon_home_head);
	}

	@Override
	public final int getCount() {
		// Throws NullPointerException if the adapter was built with a null list.
		return dataList.size();
	}

	@Override
	public final Object getItem(int i) {
		// Returns the raw element at the position, with no cast; callers cast it themselves.
		return dataList.get(i);
	}

	@Override
	public final long getItemId(int i) {
		// The position doubles as the id, so ids are not stable when the list is reordered or has
		// entries inserted.
		return i;
	}

	/**
	 * Inflates or reuses a row, then fills it from the entry at the position; for an entry with no
	 * comments it returns early, right after hiding the comment widgets of that kind's section.
	 */
	@Override
	public final View getView(int position, View view, ViewGroup viewGroup) {

		// Holder that caches all child views of one inflated row, so that binding does not repeat
		// the findViewById lookups.
		PanelViewHolder holder;

		// A null view means the list has no recycled row to offer, so a new one is inflated and
		// all lookups run once here.
		if (view == null) {

			// Inflated through the application context with no parent; the row is attached by the
			// list itself after getView returns.
			view = LayoutInflater.from(MYApplication.getInstance()).inflate(
					R.layout.feed_list_item, null);
			// The holder is created fresh for each newly inflated row and never shared between
			// rows.
			holder = new PanelViewHolder(this);
			// 照片
			holder.divider1 = view.findViewById(R.id.divider1);
			// Lookups run on the section container, not on the whole row, because sections reuse
			// the same ids (thumbImageHead, infoUserTime, infoUserName) and a search from the row
			// root would return the first match only.
			holder.thumbImage1 = (ImageView) holder.divider1
					.findViewById(R.id.thumbImage);
			holder.infoText27 = (TextView) holder.divider1
					.findViewById(R.id.infoText1);
			holder.infoText28 = (TextView) holder.divider1
					.findViewById(R.id.infoText2);
			holder.infoText29 = (TextView) holder.divider1
					.findViewById(R.id.infoText3);
			holder.thumbImage14 = (ImageView) holder.divider1
					.findViewById(R.id.thumbImageHead);
			holder.infoText61 = (TextView) holder.divider1
					.findViewById(R.id.infoUserTime);
			holder.infoText57 = (TextView) holder.divider1
					.findViewById(R.id.infoUserName);
			
			holder.thumbImage14 = (ImageView) holder.divider1
					.findViewById(R.id.thumbImageHead);
			holder.infoText32 = (TextView) holder.divider1
					.findViewById(R.id.infoText4);
			
			holder.infoText30 = (TextView) holder.divider1
					.findViewById(R.id.infoText16);
			
			holder.infoText31 = (TextView) holder.divider1
					.findViewById(R.id.infoText17);
			// 照片评论
			holder.panel1 = (RelativeLayout) holder.divider1
					.findViewById(R.id.commentContainer1);
			holder.thumbImage2 = (ImageView) holder.divider1
					.findViewById(R.id.commentThumbImage1);
			holder.infoText33 = (TextView) holder.divider1
					.findViewById(R.id.commentInfoText1);
			holder.infoText34 = (TextView) holder.divider1
					.findViewById(R.id.commentInfoText2);
			holder.infoText35 = (TextView) holder.divider1
					.findViewById(R.id.commentInfoText3);
			// 照片评论
			holder.panel2 = (RelativeLayout) holder.divider1
					.findViewById(R.id.commentContainer2);
			holder.thumbImage3 = (ImageView) holder.divider1
					.findViewById(R.id.commentThumbImage2);
			holder.infoText36 = (TextView) holder.divider1
					.findViewById(R.id.commentInfoText4);
			holder.infoText1 = (TextView) holder.divider1
					.findViewById(R.id.commentInfoText5);
			holder.infoText2 = (TextView) holder.divider1
					.findViewById(R.id.commentInfoText6);
			// 照片评论
			holder.panel3 = (RelativeLayout) holder.divider1
					.findViewById(R.id.commentContainer3);
			holder.thumbImage4 = (ImageView) holder.divider1
					.findViewById(R.id.commentThumbImage3);
			holder.infoText3 = (TextView) holder.divider1
					.findViewById(R.id.commentInfoText7);
			holder.infoText4 = (TextView) holder.divider1
					.findViewById(R.id.commentInfoText8);
			holder.infoText5 = (TextView) holder.divider1
					.findViewById(R.id.commentInfoText9);

			// 活动
			holder.divider2 = view.findViewById(R.id.divider2);
			// The counter texts of the activity section live in a nested container, so they are
			// searched from that inner view.
			holder.divider3 = holder.divider2
					.findViewById(R.id.divider3);
			
			holder.infoText20 = (TextView) holder.divider3.findViewById(R.id.player_duration);
			
			holder.infoText21 = (TextView) holder.divider3.findViewById(R.id.speedText);
			
			holder.infoText6 = (TextView) holder.divider2
					.findViewById(R.id.thumbInfoText1);
			holder.infoText7 = (TextView) holder.divider2
					.findViewById(R.id.thumbInfoText2);
			holder.thumbImage11 = (ImageView) holder.divider2
					.findViewById(R.id.thumbImageHead);
			holder.infoText58 = (TextView) holder.divider2
					.findViewById(R.id.infoUserTime);
			holder.infoText54 = (TextView) holder.divider2
					.findViewById(R.id.infoUserName);
			holder.infoText8 = (TextView) holder.divider2
					.findViewById(R.id.thumbInfoText10);
			
			// 评论1容器
			holder.panel4 = (RelativeLayout) holder.divider2
					.findViewById(R.id.activityCommentContainer1);
			// 评论2容器
			holder.panel5 = (RelativeLayout) holder.divider2
					.findViewById(R.id.activityCommentContainer2);
			// 评论3容器
			holder.panel6 = (RelativeLayout) holder.divider2
					.findViewById(R.id.activityCommentContainer3);
			holder.infoText9 = (TextView) holder.divider2
					.findViewById(R.id.commentInfoText10);
			holder.infoText10 = (TextView) holder.divider2
					.findViewById(R.id.commentInfoText16);
			holder.thumbImage5 = (ImageView) holder.divider2
					.findViewById(R.id.activityCommentThumbImage1);
			holder.infoText11 = (TextView) holder.divider2
					.findViewById(R.id.commentInfoText11);
			holder.infoText12 = (TextView) holder.divider2
					.findViewById(R.id.commentInfoText13);
			holder.infoText13 = (TextView) holder.divider2
					.findViewById(R.id.commentInfoText12);
			holder.thumbImage6 = (ImageView) holder.divider2
					.findViewById(R.id.activityCommentThumbImage2);
			holder.infoText14 = (TextView) holder.divider2
					.findViewById(R.id.commentInfoText14);
			holder.infoText15 = (TextView) holder.divider2
					.findViewById(R.id.commentInfoText21);
			holder.infoText16 = (TextView) holder.divider2
					.findViewById(R.id.commentInfoText15);
			// 评论3

			holder.thumbImage7 = (ImageView) holder.divider2
					.findViewById(R.id.activityCommentThumbImage3);

			holder.infoText17 = (TextView) holder.divider2
					.findViewById(R.id.commentInfoText17);

			holder.infoText18 = (TextView) holder.divider2
					.findViewById(R.id.commentInfoText19);
			holder.infoText19 = (TextView) holder.divider2
					.findViewById(R.id.commentInfoText18);

			// 专题
			holder.divider4 = view.findViewById(R.id.divider4);
			// Same nesting as the activity section: the view and comment counters of the topic
			// section sit in their own inner container.
			holder.divider5 = holder.divider4
					.findViewById(R.id.divider5);

			holder.infoText47 = (TextView) holder.divider5.findViewById(R.id.player_duration);

			holder.infoText48 = (TextView) holder.divider5.findViewById(R.id.speedText);

			holder.thumbImage13 = (ImageView) holder.divider4
					.findViewById(R.id.thumbImageHead);
			holder.infoText60 = (TextView) holder.divider4
					.findViewById(R.id.infoUserTime);
			holder.infoText56 = (TextView) holder.divider4
					.findViewById(R.id.infoUserName);

			holder.infoText43 = (TextView) holder.divider4
					.findViewById(R.id.infoText5);

			holder.infoText22 = (TextView) holder.divider4
					.findViewById(R.id.topicThumbInfoText1);
			holder.infoText23 = (TextView) holder.divider4
					.findViewById(R.id.topicThumbInfoText2);

			holder.thumbImage8 = (ImageView) holder.divider4
					.findViewById(R.id.topicCommentThumbImage1);
			holder.infoText24 = (TextView) holder.divider4
					.findViewById(R.id.topicCommentInfoText1);
			holder.infoText37 = (TextView) holder.divider4
					.findViewById(R.id.topicCommentInfoText3);
			
			holder.infoText40 = (TextView) holder.divider4
					.findViewById(R.id.commentInfoText30);
			
			//评论
			holder.footerLayout = (LinearLayout)holder.divider4
					.findViewById(R.id.commentContainer);

			// 评论1容器
			holder.panel7 = (RelativeLayout) holder.divider4
					.findViewById(R.id.topicCommentContainer1);

			// 评论2容器
			holder.panel8 = (RelativeLayout) holder.divider4
					.findViewById(R.id.topicCommentContainer2);

			// 评论3容器
			holder.panel9 = (RelativeLayout) holder.divider4
					.findViewById(R.id.topicCommentContainer3);

			// 评论2
			holder.thumbImage9 = (ImageView) holder.divider4
					.findViewById(R.id.topicCommentThumbImage2);

			holder.infoText25 = (TextView) holder.divider4
					.findViewById(R.id.topicCommentInfoText4);

			holder.infoText38 = (TextView) holder.divider4
					.findViewById(R.id.topicCommentInfoText6);
			
			holder.infoText41 = (TextView) holder.divider4
					.findViewById(R.id.commentInfoText3120);

			// 评论3
			holder.thumbImage10 = (ImageView) holder.divider4
					.findViewById(R.id.topicCommentThumbImage3);

			holder.infoText26 = (TextView) holder.divider4
					.findViewById(R.id.topicCommentInfoText7);

			holder.infoText39 = (TextView) holder.divider4
					.findViewById(R.id.topicCommentInfoText9);
			
			holder.infoText42 = (TextView) holder.divider4
					.findViewById(R.id.commentInfoText20);

			holder.infoText44 = (TextView) holder.divider4
					.findViewById(R.id.commentInfoText22);

			holder.infoText45 = (TextView) holder.divider4
					.findViewById(R.id.topicCommentInfoText5);

			holder.infoText46 = (TextView) holder.divider4
					.findViewById(R.id.topicCommentInfoText8);

			// 课程
			holder.divider6 = view.findViewById(R.id.divider6);
			
			holder.thumbImage12 = (ImageView) holder.divider6
					.findViewById(R.id.thumbImageHead);
			holder.infoText59 = (TextView) holder.divider6
					.findViewById(R.id.infoUserTime);
			holder.infoText55 = (TextView) holder.divider6
					.findViewById(R.id.infoUserName);
			
			holder.infoText49 = (TextView) holder.divider6
					.findViewById(R.id.courseInfoText5);

			holder.infoText50 = (TextView) holder.divider6
					.findViewById(R.id.courseThumbInfoText1);
			

			holder.infoText51 = (TextView) holder.divider6
					.findViewById(R.id.thumbInfoText3);

			
			holder.infoText53 = (TextView) holder.divider6
					.findViewById(R.id.thumbInfoText5);

			holder.infoText52 = (TextView) holder.divider6
					.findViewById(R.id.thumbInfoText4);

			// Storing the holder as the row's tag is what lets the else branch below recover it
			// when the row is recycled.
			view.setTag(holder);
		} else {
			// A recycled row may have last shown any entry kind, which is why each branch below
			// resets the visibility of all four sections.
			holder = (PanelViewHolder) view.getTag();
		}

		// The type checks below decide which section is filled; an entry of some other BaseMdl
		// subclass matches no branch and the row keeps what it showed before.
		BaseMdl baseMdl = (BaseMdl) dataList.get(position);

		if (baseMdl instanceof TopicMdl) {

			final TopicMdl topicMdl = (TopicMdl) baseMdl;
			holder.infoText56.setText(StringUtils.defaultIfEmpty(topicMdl
					.getPost_user_name(), "暂无"));
			// friendlyTimeAgo turns the raw post time into relative text, prefixed with an "update
			// time" label.
			holder.infoText60.setText("更新时间:"
					+ DateUtil.friendlyTimeAgo(topicMdl.getPost_time()));
		
			// 头像
			this.finalBitmap.display(holder.thumbImage13, topicMdl
					.getPost_user_img(), placeholder, placeholder);
			
			// All four sections are set on every bind; skipping this would leave, for example, an
			// album section visible on a recycled row now holding a topic.
			holder.divider1.setVisibility(View.GONE);
			holder.divider2.setVisibility(View.GONE);
			holder.divider4.setVisibility(View.VISIBLE);
			holder.divider6.setVisibility(View.GONE);
			
			// Counts are numbers concatenated with suffix text, so a count of 12 shows as "12人浏览".
			holder.infoText47.setText(topicMdl
					.getMoy_subject_view_count()+"人浏览");
			
			holder.infoText48.setText(topicMdl
					.getMoy_subject_com_count()+"人评论");

			holder.infoText43.setText("专题");

			
			holder.infoText22.setText(topicMdl
					.getMoy_subject_title());
			// Topic content is stored as HTML and rendered as styled text through Html.fromHtml.
			holder.infoText23.setText(Html.fromHtml(topicMdl
					.getSubject_content()));

			// A null list and an empty list are handled alike: the comment header and the whole
			// comment container are hidden.
			if (topicMdl.getCommonDataList() == null
					|| topicMdl.getCommonDataList().size() <= 0) {

				holder.infoText44.setVisibility(View.GONE);
				holder.footerLayout.setVisibility(View.GONE);
				// Returns early, so the comment slots below are not touched and keep stale
				// content, hidden inside the gone container.
				return view;

			}
			else {
				holder.infoText44.setVisibility(View.VISIBLE);
				holder.footerLayout.setVisibility(View.VISIBLE);
			}

			// Sets slot visibility from the list size; for example, a size of 2 shows the first
			// two slots, hides the third, and shows the extra text for the second slot only.
			switch (topicMdl.getCommonDataList().size()) {

			// With one comment only the first slot is shown, and the extra texts tied to the
			// second and third slots are hidden.
			case 1:

				holder.panel7.setVisibility(View.VISIBLE);

				holder.panel8.setVisibility(View.GONE);

				holder.panel9.setVisibility(View.GONE);

				holder.infoText45.setVisibility(View.GONE);

				holder.infoText46.setVisibility(View.GONE);

				break;

			case 2:

				// 评论1容器

				holder.panel7.setVisibility(View.VISIBLE);

				holder.panel8.setVisibility(View.VISIBLE);

				holder.panel9.setVisibility(View.GONE);

				holder.infoText45.setVisibility(View.VISIBLE);

				holder.infoText46.setVisibility(View.GONE);

				break;

			case 3:

				// 评论1容器

				holder.panel7.setVisibility(View.VISIBLE);

				holder.panel8.setVisibility(View.VISIBLE);

				holder.panel9.setVisibility(View.VISIBLE);

				holder.infoText45.setVisibility(View.VISIBLE);

				holder.infoText46.setVisibility(View.VISIBLE);

				break;

			}

			// Each index fills its matching slot; only indexes 0 to 2 have a case, so entries past
			// the third are read but not shown.
			for (int index = 0; index < topicMdl.getCommonDataList().size(); index++) {

				// Topic comments are expected to be CommonMdl instances; any other element type
				// throws ClassCastException here.
				final CommonMdl commonMdl = (CommonMdl) topicMdl
						.getCommonDataList().get(index);

				switch (index) {

				case 0:

					this.finalBitmap.display(holder.thumbImage8, commonMdl
							.getUser_img(), placeholder, placeholder);
					holder.infoText24.setText(StringUtils
							.defaultIfEmpty(commonMdl.getUser_name(), "未知")
							+ "评论:");
					holder.infoText37.setText(Html
							.fromHtml(commonMdl
									.getComment_content()));
					// The comment time is shown as the raw string from the model, unlike the post
					// time above, which is converted to relative text.
					holder.infoText40.setText(commonMdl.getIdatetime());

					// Each filled slot carries the whole topic as its tag, not the single comment,
					// so code reading the tag gets the parent entry.
					holder.panel7.setTag(topicMdl);

					break;

				case 1:

					this.finalBitmap.display(holder.thumbImage9, commonMdl
							.getUser_img(), placeholder, placeholder);
					holder.infoText25.setText(StringUtils
							.defaultIfEmpty(commonMdl.getUser_name(), "未知")
							+ "评论:");
					holder.infoText38.setText(Html
							.fromHtml(commonMdl
									.getComment_content()));
					holder.infoText41.setText(commonMdl.getIdatetime());

					holder.panel8.setTag(topicMdl);

					break;

				case 2:

					this.finalBitmap.display(holder.thumbImage10, commonMdl
							.getUser_img(), placeholder, placeholder);
					holder.infoText26.setText(StringUtils
							.defaultIfEmpty(commonMdl.getUser_name(), "未知")
							+ "评论:");

					holder.infoText39
							.setText(Html.fromHtml(commonMdl
									.getComment_content()));

					holder.infoText42.setText(commonMdl.getIdatetime());

					holder.panel9.setTag(topicMdl);

					break;

				}
			};

		} else if (baseMdl instanceof CourseMdl) {

			// The course branch has no comment slots; it fills text fields only inside its own
			// section.
			final CourseMdl classInfoMdl = (CourseMdl) baseMdl;

			holder.infoText55.setText(StringUtils.defaultIfEmpty(classInfoMdl
					.getPost_user_name(), "暂无"));
			holder.infoText59.setText("更新时间:"
					+ DateUtil.friendlyTimeAgo(classInfoMdl.getPost_time()));
		
			// 头像
			this.finalBitmap.display(holder.thumbImage12, classInfoMdl
					.getPost_user_img(), placeholder, placeholder);
			
			// Shows only the course section; the three other sections are hidden because the row
			// may be recycled from another kind.
			holder.divider6.setVisibility(View.VISIBLE);
			holder.divider2.setVisibility(View.GONE);
			holder.divider1.setVisibility(View.GONE);
			holder.divider4.setVisibility(View.GONE);

			// An empty course name falls back to "未知" before being wrapped in brackets, so the
			// field never shows empty brackets.
			holder.infoText50.setText("【"
					+ StringUtils.defaultIfEmpty(classInfoMdl
							.getMoy_course_name(), "未知") + "】");
			// Concatenating the Spanned from Html.fromHtml with a string yields plain text, so
			// markup tags are stripped but no styling remains.
			holder.infoText51
					.setText("上课地点:"
							+ Html.fromHtml(classInfoMdl
									.getMoy_course_location()));
			// The start time is appended as it comes from the model, with no date formatting.
			holder.infoText52.setText("上课时间:"
					+ classInfoMdl.getMoy_course_starttime());

			holder.infoText53.setText("课程内容:"
					+ Html.fromHtml(classInfoMdl.getSubject_bg()));

		} else if (baseMdl instanceof ActiveItemMdl) {
			// 活动

			final ActiveItemMdl classNoticeMdl = (ActiveItemMdl) baseMdl;

			// Same header binding as the other kinds: poster name with a "暂无" fallback, relative
			// update time, and the avatar into this section's own head image.
			holder.infoText54.setText(StringUtils.defaultIfEmpty(classNoticeMdl
					.getPost_user_name(), "暂无"));
			holder.infoText58.setText("更新时间:"
					+ DateUtil.friendlyTimeAgo(classNoticeMdl.getPost_time()));
			// 头像
			this.finalBitmap.display(holder.thumbImage11, classNoticeMdl
					.getPost_user_img(), placeholder, placeholder);

			// Shows only the activity section and hides the three others.
			holder.divider1.setVisibility(View.GONE);
			holder.divider2.setVisibility(View.VISIBLE);
			holder.divider4.setVisibility(View.GONE);
			holder.divider6.setVisibility(View.GONE);
			
			holder.infoText20.setText(classNoticeMdl
					.getMoy_activity_view_count()+"人浏览");
			
			holder.infoText21.setText(classNoticeMdl
					.getMoy_activity_com_count()+"人评论");

			holder.infoText6.setText(classNoticeMdl
					.getMoy_activity_title());
			holder.infoText7.setText(Html.fromHtml(classNoticeMdl
					.getActivity_content()));

			// No comments: the comment header, all three slots and the two extra slot texts are
			// hidden, then the method returns.
			if (classNoticeMdl.getDataList() == null
					|| classNoticeMdl.getDataList().size() <= 0) {
				holder.infoText8.setVisibility(View.GONE);
				holder.panel4.setVisibility(View.GONE);
				// 评论2容器

				holder.panel5.setVisibility(View.GONE);

				holder.panel6.setVisibility(View.GONE);

				holder.infoText9.setVisibility(View.GONE);

				holder.infoText10.setVisibility(View.GONE);

				// Returning here skips the slot loop, so hidden slots may keep text from an
				// earlier bind.
				return view;
			}

			final int listSize = classNoticeMdl.getDataList().size();

			// The comment header is shown again here because a recycled row may have hidden it in
			// the empty-list path.
			holder.infoText8.setVisibility(View.VISIBLE);
			// Same mapping as the topic branch: the size picks which of the three slots and the
			// two extra texts are visible.
			switch (listSize) {

			case 1:

				// 评论1容器

				holder.panel4.setVisibility(View.VISIBLE);

				holder.panel5.setVisibility(View.GONE);

				holder.panel6.setVisibility(View.GONE);

				holder.infoText9.setVisibility(View.GONE);

				holder.infoText10.setVisibility(View.GONE);

				break;

			case 2:

				// 评论1容器

				holder.panel4.setVisibility(View.VISIBLE);

				holder.panel5.setVisibility(View.VISIBLE);

				holder.panel6.setVisibility(View.GONE);

				holder.infoText9.setVisibility(View.VISIBLE);

				holder.infoText10.setVisibility(View.GONE);

				break;

			case 3:

				// 评论1容器

				holder.panel4.setVisibility(View.VISIBLE);

				holder.panel5.setVisibility(View.VISIBLE);

				holder.panel6.setVisibility(View.VISIBLE);

				holder.infoText9.setVisibility(View.VISIBLE);

				holder.infoText10.setVisibility(View.VISIBLE);

				break;

			}
			// Fills slots by index; slot 0 uses infoText11 to infoText13, slot 1 infoText14 to
			// infoText16, slot 2 infoText17 to infoText19.
			for (int index = 0; index < classNoticeMdl.getDataList().size(); index++) {

				final CommonMdl commonMdl = (CommonMdl) classNoticeMdl
						.getDataList().get(index);

				switch (index) {

				case 0:

					// An empty user name defaults to an empty string, so the slot shows just "评论:"
					// with no name.
					holder.infoText11.setText(StringUtils.defaultIfEmpty(
							commonMdl.getUser_name(), "")
							+ "评论:");
					this.finalBitmap.display(holder.thumbImage5, commonMdl
							.getUser_img(), placeholder, placeholder);

					holder.infoText13.setText(commonMdl.getIdatetime());

					// The comment content falls back to "暂无" before HTML parsing, so an empty
					// comment still shows text.
					holder.infoText12.setText(Html.fromHtml(StringUtils
							.defaultIfEmpty(commonMdl.getComment_content(),
									"暂无")));

					// Tags the slot with the whole activity entry, matching how the topic slots
					// are tagged.
					holder.panel4.setTag(classNoticeMdl);

					break;

				case 1:

					holder.infoText14.setText(StringUtils.defaultIfEmpty(
							commonMdl.getUser_name(), "")
							+ "评论:");
					this.finalBitmap.display(holder.thumbImage6, commonMdl
							.getUser_img(), placeholder, placeholder);

					holder.infoText16.setText(commonMdl.getIdatetime());

					holder.infoText15.setText(Html.fromHtml(StringUtils
							.defaultIfEmpty(commonMdl.getComment_content(),
									"暂无")));

					holder.panel5.setTag(classNoticeMdl);

					break;

				case 2:

					holder.infoText17.setText(StringUtils.defaultIfEmpty(
							commonMdl.getUser_name(), "")
							+ "评论:");

					this.finalBitmap.display(holder.thumbImage7, commonMdl
							.getUser_img(), placeholder, placeholder);

					holder.infoText19.setText(commonMdl.getIdatetime());

					holder.infoText18.setText(Html.fromHtml(StringUtils
							.defaultIfEmpty(commonMdl.getComment_content(),
									"暂无")));

					holder.panel6.setTag(classNoticeMdl);

					break;

				}
			};

		} else if (baseMdl instanceof AlbumPhotoMdl) {
			// 照片详细

			final AlbumPhotoMdl photoDynamicMdl = (AlbumPhotoMdl) baseMdl;

			// The album section uses its own header views, which were looked up inside the photo
			// section container.
			holder.infoText57.setText(StringUtils.defaultIfEmpty(photoDynamicMdl
					.getPost_user_name(), "暂无"));
			holder.infoText61.setText("更新时间:"
					+ DateUtil.friendlyTimeAgo(photoDynamicMdl.getPost_time()));
			// 头像
			this.finalBitmap.display(holder.thumbImage14, photoDynamicMdl
					.getPost_user_img(), placeholder, placeholder);

			// Shows only the album section and hides the three others.
			holder.divider1.setVisibility(View.VISIBLE);
			holder.divider2.setVisibility(View.GONE);
			holder.divider4.setVisibility(View.GONE);
			holder.divider6.setVisibility(View.GONE);

			// The cover image loads through the same loader and placeholder as the avatars.
			this.finalBitmap.display(holder.thumbImage1, photoDynamicMdl
					.getMoy_photo_cover(), placeholder, placeholder);
			holder.infoText27.setText(photoDynamicMdl.getMoy_photo_cate_name());
			holder.infoText28.setText(Html.fromHtml(photoDynamicMdl.getMoy_photo_cate_desc()));
			// Builds the photo-count text, so an album size of 8 shows "共8张".
			holder.infoText29.setText("共" + photoDynamicMdl.getAlbum_size()
					+ "张");

			// No comments: all three slots and the three related texts are hidden before the early
			// return.
			if (photoDynamicMdl.getDataList() == null
					|| photoDynamicMdl.getDataList().size() <= 0) {

				holder.panel1.setVisibility(View.GONE);
				// 评论2容器

				holder.panel2.setVisibility(View.GONE);

				holder.panel3.setVisibility(View.GONE);

				holder.infoText30.setVisibility(View.GONE);

				holder.infoText31.setVisibility(View.GONE);
				
				holder.infoText32.setVisibility(View.GONE);

				// As in the other branches, returning here leaves the slot contents untouched.
				return view;
			}

			final int listSize = photoDynamicMdl.getDataList().size();
			// Unlike the other kinds, the album's third extra text (infoText32) is visible for
			// every list size from 1 to 3.
			switch (listSize) {

			case 1:
				holder.panel1.setVisibility(View.VISIBLE);

				holder.panel2.setVisibility(View.GONE);

				holder.panel3.setVisibility(View.GONE);

				holder.infoText30.setVisibility(View.GONE);

				holder.infoText31.setVisibility(View.GONE);
				
				// infoText32 is shown whenever at least one comment exists, and it is hidden only
				// in the empty-list path above.
				holder.infoText32.setVisibility(View.VISIBLE);

				break;

			case 2:

				// 评论1容器

				holder.panel1.setVisibility(View.VISIBLE);

				holder.panel2.setVisibility(View.VISIBLE);

				holder.panel3.setVisibility(View.GONE);

				holder.infoText30.setVisibility(View.VISIBLE);

				holder.infoText31.setVisibility(View.GONE);

				holder.infoText32.setVisibility(View.VISIBLE);
				break;

			case 3:

				// 评论1容器

				holder.panel1.setVisibility(View.VISIBLE);

				holder.panel2.setVisibility(View.VISIBLE);

				holder.panel3.setVisibility(View.VISIBLE);

				holder.infoText30.setVisibility(View.VISIBLE);

				holder.infoText31.setVisibility(View.VISIBLE);

				holder.infoText32.setVisibility(View.VISIBLE);
				break;

			}
			for (int index = 0; index < photoDynamicMdl.getDataList().size(); index++) {

				// Album comments are cast to DynomicPhotoMdl rather than CommonMdl, so the list
				// must hold that type.
				final DynomicPhotoMdl commonMdl = (DynomicPhotoMdl) photoDynamicMdl
						.getDataList().get(index);

				switch (index) {

				case 0:

					// The tag is set before the texts, but it still holds the parent album, not
					// the single comment.
					holder.panel1.setTag(photoDynamicMdl);

					holder.infoText33.setText(StringUtils.defaultIfEmpty(
							commonMdl.getUser_name(), "")
							+ "评论:");
					this.finalBitmap.display(holder.thumbImage2, commonMdl
							.getUser_img(), placeholder, placeholder);

					holder.infoText34.setText(commonMdl.getIdatetime());

					holder.infoText35.setText(Html.fromHtml(commonMdl.getComment_content()));

					break;

				case 1:

					holder.panel2.setTag(photoDynamicMdl);
					holder.infoText36.setText(StringUtils.defaultIfEmpty(
							commonMdl.getUser_name(), "")
							+ "评论:");
					this.finalBitmap.display(holder.thumbImage3, commonMdl
							.getUser_img(), placeholder, placeholder);

					holder.infoText1.setText(commonMdl.getIdatetime());

					holder.infoText2.setText(Html.fromHtml(commonMdl.getComment_content()));

					break;

				case 2:

					holder.panel3.setTag(photoDynamicMdl);
					holder.infoText3.setText(StringUtils.defaultIfEmpty(
							commonMdl.getUser_name(), "")
							+ "评论:");
					this.finalBitmap.display(holder.thumbImage4, commonMdl
							.getUser_img(), placeholder, placeholder);

					holder.infoText4.setText(commonMdl.getIdatetime());

					holder.infoText5.setText(Html.fromHtml(commonMdl.getComment_content()));

					break;

				}
			};

		}
		// Reached after filling the comment slots of a topic, activity or album entry, and always
		// after a course or an unmatched kind.
		return view;
	}
}
