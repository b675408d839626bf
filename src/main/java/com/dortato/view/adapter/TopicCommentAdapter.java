/*
 * Renders discussion groups: each is a CommBaseMdl whose comment list holds the main comment first
 * and its replies after it. getView fills the main comment into a TopicViewHolder2 and builds the
 * replies as nested floor layouts. buildCommentThread nests every reply, while
 * buildCollapsedThread shows only the first and last two replies around an expand bar. The
 * per-group expandedFlags array decides which builder runs: ExpandClickListener2 sets a flag, and
 * notifyDataSetChanged resets all of them.
 */
package com.dortato.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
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
import com.dortato.controller.util.HtmlImageGetter;
import com.dortato.controller.util.DateUtil;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.topic.CommBaseMdl;
import com.dortato.model.topic.CommMdl;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.DimensionUtil;

/**
 * 讨论回复列表adapter
 *
 */
public final class TopicCommentAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Entries must be CommBaseMdl with a non-empty comment list, because getView reads index 0
	 * without checking.
	 */
	private ArrayList dataList = null;

	private BitmapDisplayConfig displayConfig;
	private Bitmap defaultAvatar;
	private FinalBitmap imageLoader;
	/**
	 * Read at the moment rows are built, so rows built before setItemClickListener is called get
	 * no listener.
	 */
	private View.OnClickListener itemClickListener = null;

	/**
	 * 初始化
	 * @param dataList
	 */
	public TopicCommentAdapter(ArrayList dataList) {
		this.inflater = LayoutInflater.from(MYApplication.getInstance());
		this.dataList = dataList;

		this.defaultAvatar = BitmapFactory.decodeResource(
				MYApplication.getInstance().getResources(),
				R.drawable.comment_avatar);
		
		imageLoader = FinalBitmap.create(MYApplication.getInstance());
		this.displayConfig = this.imageLoader.loadDefautConfig();
		// Avatars are requested at 28dp square, with a corner setting of 14dp, half the side.
		this.displayConfig.setViewSize(
				DimensionUtil.dip2px(MYApplication.getInstance(), 28),
				DimensionUtil
						.dip2px(MYApplication.getInstance(), 28));
		this.displayConfig.setCornerPx(DimensionUtil.dip2px(
				MYApplication.getInstance(), 14));
		this.displayConfig.setLoadfailBitmap(defaultAvatar);
		this.displayConfig.setLoadingBitmap(defaultAvatar);

		// 初始化 展开flag表
		this.expandedFlags = new boolean[this.dataList.size()];
	}

	/**
	 * 创建评论Row
	 * @param comments
	 * @param position
	 * @param groupPosition
	 * @return
	 */
	private LinearLayout createCommentRow(
			ArrayList<CommMdl> comments, int position,
			int groupPosition) {
		// The floor label is the list size minus the index. With 5 entries, index 1 is labelled 4
		// and index 4 is labelled 1.
		return createCommentView(comments,
				position, groupPosition, comments.size() - position);
	}

	/**
	 * 创建单个评论项
	 * @param comments
	 * @param position
	 * @param groupPosition
	 * @param floor
	 * @return
	 */
	@SuppressLint("NewApi")
	private LinearLayout createCommentView(
			ArrayList comments, int position,
			int groupPosition, int floor) {
		// A fresh row is inflated on every call; reply rows are never recycled, so every getView
		// builds them all again.
		LinearLayout commentLayout = (LinearLayout) LayoutInflater.from(
				MYApplication.getInstance()).inflate(
				R.layout.item_comment_floor, null);
		TextView userNameView = (TextView) commentLayout.findViewById(R.id.reply_user_name);
		TextView floorTextView = (TextView) commentLayout.findViewById(R.id.reply_floor);
		TextView commentContentView = (TextView) commentLayout.findViewById(R.id.reply_content);
		CommMdl mdl = (CommMdl) comments.get(position);
		userNameView.setText(mdl.getCommBelongUname());
		floorTextView.setText(String.valueOf(floor));
		commentContentView.setText(renderHtml(commentContentView,
				mdl.getCommContent()));
		commentLayout.setOnClickListener(itemClickListener);
		// The plain tag holds the CommMdl, and the keyed tags, which Android requires to be
		// resource ids, hold the reply index and the group index for the click listener.
		commentLayout.setTag(mdl);
		commentLayout.setTag(R.id.add_textView01, Integer.valueOf(position));
		commentLayout.setTag(R.id.add_textView02, Integer.valueOf(groupPosition));
		return commentLayout;
	}

	/**
	 * 构建评论主体
	 * @param arrayList
	 * @param context
	 * @param position
	 * @param padding
	 * @param groupPosition
	 * @return
	 */
	@SuppressLint("NewApi") 
	private LinearLayout buildCommentThread(ArrayList arrayList,
			Context context, int position, int padding,
			int groupPosition) {
		// Recursive builder: the layout for a position first nests the layout for position + 1 and
		// then adds its own row, and the last index ends the recursion. With 5 entries and
		// position 1, rows for indexes 4, 3, 2 and 1 are stacked from innermost to outermost
		// frame.
		LinearLayout baseLayout = new LinearLayout(context);
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		baseLayout.setPadding(padding, padding, padding, padding);
		baseLayout.setTag(R.id.add_textView01, Integer.valueOf(position));
		baseLayout.setTag(R.id.add_textView02, Integer.valueOf(groupPosition));
		if (position < arrayList.size() - 1) {
			int floor = position + 1;
			// When the recursion reaches index 6 with entries still beyond it (8 or more in all),
			// those entries, from the last down to index 6, are listed flat instead of nested.
			// Each is followed by a one-pixel full-width divider, padding drops to zero and no
			// frame background is set.
			if (floor == 7) {
				for (int i = arrayList.size() - 1; i >= floor - 1; i--) {
					LinearLayout commentRow = createCommentRow(arrayList, i, groupPosition);
					baseLayout.setPadding(0, 0, 0, 0);
					baseLayout.addView(commentRow);
					TextView dividerView = new TextView(context);
					dividerView.setBackgroundDrawable(new ColorDrawable(-2236963));
					dividerView.setLayoutParams(new LinearLayout.LayoutParams(
							-1, 1));
					baseLayout.addView(dividerView);
					if (itemClickListener != null) {
						commentRow.setOnClickListener(itemClickListener);
					}
				}
				return baseLayout;
			} else {
				if (itemClickListener != null) {
					// On the nesting path the frame is clickable too, but it carries only the
					// keyed index tags, not a CommMdl.
					baseLayout.setOnClickListener(itemClickListener);
				}
				baseLayout.addView(buildCommentThread(
						arrayList, context, floor, padding, groupPosition));
			}
		}
		baseLayout.setBackgroundResource(R.drawable.comment_floor_bg);
		LinearLayout commentRow = createCommentRow(arrayList, position, groupPosition);
		baseLayout.addView(commentRow);
		return baseLayout;
	}

	/**
	 * 解析HTML资源
	 * @param textView
	 * @param html
	 * @return
	 */
	private static CharSequence renderHtml(TextView textView, String html) {
		// Image tags in the HTML are resolved by an HtmlImageGetter bound to the target TextView;
		// no custom tag handler is given.
		return Html.fromHtml(html,
				new HtmlImageGetter(MYApplication.getInstance(), textView), null);
	}

	/**
	 * 构建折叠评论主体
	 * @param arrayList
	 * @param context
	 * @param position
	 * @param padding
	 * @param groupPosition
	 * @return
	 */
	@SuppressLint("NewApi") 
	private LinearLayout buildCollapsedThread(ArrayList arrayList,
			Context context, int position, int padding,
			int groupPosition) {
		// Callers pass position 1 only for groups of 7 or more entries. The recursion nests
		// positions 2, 3 and 4 and stops there, so there are always four levels.
		LinearLayout baseLayout = new LinearLayout(context);
		baseLayout.setOrientation(LinearLayout.VERTICAL);
		baseLayout.setPadding(padding, padding, padding, padding);
		baseLayout.setTag(R.id.add_textView01, Integer.valueOf(position));
		baseLayout.setTag(R.id.add_textView02, Integer.valueOf(groupPosition));
		int floor = position + 1;
		if ((floor == 2) || (floor == 3) || (floor == 4)) {
			baseLayout.addView(buildCollapsedThread(arrayList, context, floor, padding, groupPosition));
		}
		baseLayout.setBackgroundResource(R.drawable.comment_floor_bg);
		// Each position is then mapped to a floor: position 1 becomes size − 1, position 4 becomes
		// 1, and positions 2 and 3 keep their numbers.
		floor = position;
		switch (position) {
		case 1:
			floor = arrayList.size() - 1;
			break;
		case 3:
			floor = 3;
			break;
		case 4:
			floor = 1;
			break;
		default:
			break;
		}
		LinearLayout commentLayout;
		// Position 2 becomes the expand bar, whose tap marks this group expanded.
		if (floor == 2 && arrayList.size() >= 7) {
			commentLayout = (LinearLayout) LayoutInflater.from(
					MYApplication.getInstance()).inflate(
					R.layout.item_comment_expand, null);
			TextView expandView = (TextView) commentLayout.findViewById(
					R.id.expand_comment);// 展开
			expandView.setOnClickListener(new ExpandClickListener2(this, groupPosition));
		} else {
			// Position 3 is shown as floor 2, and the row index is size − floor. With 9 entries
			// the levels show, innermost first, floor 1 (index 8), floor 2 (index 7), the expand
			// bar, then floor 8 (index 1).
			if (floor == 3) {
				floor = 2;
			}
			commentLayout = createCommentView(arrayList, arrayList.size() - floor, groupPosition, floor);
		}
		baseLayout.addView(commentLayout);
		return baseLayout;
	}

	/**
	 * 设置item点击监听
	 * @param listener
	 */
	public final void setItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * 获取Item项
	 * @return
	 */
	@Override
	public int getCount() {
		return this.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return (CommBaseMdl) dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	/**
	 * 获取Item项
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicViewHolder2 viewHolder = null;
		// A recycled row has its reply container emptied at once, because reply views are always
		// rebuilt.
		if (convertView == null) {
			viewHolder = new TopicViewHolder2();
			convertView = this.inflater.inflate(
					R.layout.item_comment, null);
			viewHolder.avatar = ((ImageView) convertView
					.findViewById(R.id.comm_userlogo)); // 头像
			viewHolder.userName = ((TextView) convertView
					.findViewById(R.id.user_name));
			viewHolder.repliesContainer = ((LinearLayout) convertView
					.findViewById(R.id.comment_thread)); // 已经回复列表
			viewHolder.contentText = ((TextView) convertView
					.findViewById(R.id.content));

			viewHolder.dateText = ((TextView) convertView
					.findViewById(R.id.comm_idate)); // 日期
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TopicViewHolder2) convertView.getTag();
			viewHolder.repliesContainer.removeAllViews();
		}
		Context activity = convertView.getContext();
		LinearLayout commentContainer = null;
		ArrayList commMdlList = ((CommBaseMdl) dataList.get(position))
				.getCommMdlList();// 取回评论列表
		// The count includes the main comment, so a value above 1 means there are replies.
		int replyCount = commMdlList.size();// 回复数
		CommMdl mainComment = (CommMdl) commMdlList.get(0);
		viewHolder.userName.setText(StringUtils.defaultIfEmpty(
						mainComment.getCommBelongUname(), "未知用户名"));
		viewHolder.contentText.setText(renderHtml(viewHolder.contentText,
				mainComment.getCommContent()));

		viewHolder.dateText.setText(DateUtil.friendlyTimeAgo(mainComment
				.getCommDate()));
		if (replyCount > 1) {
			// This needs the flag array to have been resized since dataList last grew, which the
			// constructor and notifyDataSetChanged do. Only a group that is not expanded and has 7
			// or more entries takes the collapsed builder. Every other case builds the full thread
			// from index 1 with 5-pixel padding.
			boolean isExpanded = this.expandedFlags[position];
			if (isExpanded && commMdlList.size() >= 7) {
				commentContainer = buildCommentThread(
						commMdlList, activity, 1, 5, position);
			} else if (isExpanded) {
				commentContainer = buildCommentThread(commMdlList,
						activity, 1, 5, position);
			} else if (commMdlList.size() < 7) {
				commentContainer = buildCommentThread(commMdlList,
						activity, 1, 5, position);
			} else {
				commentContainer = buildCollapsedThread(commMdlList, activity, 1, 5, position);
			}

			viewHolder.repliesContainer.removeAllViews();
			viewHolder.repliesContainer.addView(commentContainer);
		} else {
			// With no replies, the container is emptied and its background removed.
			viewHolder.repliesContainer.removeAllViews();
			viewHolder.repliesContainer.setBackgroundResource(0);
		}

		// The avatar uses the 28dp config, with the default comment avatar shown while loading and
		// on failure.
		imageLoader.display(viewHolder.avatar, mainComment.getCommBelongUpic(), this.displayConfig);
		return convertView;
	}

	// 每一项的展开标记
	boolean[] expandedFlags;

	/**
	 * Reallocates the flags to the current list size before notifying. This keeps indexes in range
	 * after the list grows, and it also collapses every group; ExpandClickListener2 avoids it by
	 * calling notifyDataSetInvalidated.
	 */
	@Override
	public void notifyDataSetChanged() {
		// 初始化 展开flag表
		this.expandedFlags = new boolean[this.dataList.size()];
		super.notifyDataSetChanged();
	}
}
