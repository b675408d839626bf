/*
 * Lists comment threads: each entry of dataList is a list of CommMdl whose element 0 is the row's
 * main comment, and any further elements are drawn beneath it as nested boxed floors. Threads of
 * seven or more comments start collapsed, built by buildCommentTree with an expand bar whose
 * ExpandClickListener sets the row's entry in expandedFlags; other threads, and expanded ones, are
 * built by buildCommentStack. Both builders create fresh floor views through bindCommentItem on
 * every getView call, tagging them with floor and row index for onItemClickListener.
 * notifyDataSetChanged reallocates expandedFlags, collapsing every thread.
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
import com.dortato.controller.util.DateUtil;
import com.dortato.controller.util.HtmlImageGetter;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.topic.CommMdl;

import java.util.ArrayList;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;
import org.belveto.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.belveto.framework.controller.util.DimensionUtil;

public final class CommentAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;

    /**
     * 评论列表数据
     */
    private ArrayList dataList = null;

    /**
     * Used as both the loading and the failure image for avatars.
     */
    private Bitmap defaultBitmap;
    private BitmapDisplayConfig displayConfig;

    /**
     * 布局点击事件
     */
    private View.OnClickListener onItemClickListener = null;

    private FinalBitmap finalBitmap;

    /**
     * 构造方法
     *
     * @param arrayList 列表数据
     */
    public CommentAdapter(ArrayList arrayList) {
        this.inflater = LayoutInflater.from(MYApplication.getInstance());
        // The list must be non-null, since its size is read below for expandedFlags.
        this.dataList = arrayList;

        defaultBitmap = BitmapFactory.decodeResource(MYApplication
                .getInstance().getResources(), R.drawable.comment_avatar);

        this.finalBitmap = FinalBitmap.create(MYApplication.getInstance());
        this.displayConfig = finalBitmap.loadDefautConfig();

        // Avatar requests use a 28 by 28 dp view size and a corner value of 14 dp, converted to
        // pixels for this device.
        this.displayConfig.setViewSize(
                DimensionUtil.dip2px(MYApplication.getInstance(), 28),
                DimensionUtil.dip2px(MYApplication.getInstance(), 28));
        this.displayConfig.setCornerPx(
                DimensionUtil.dip2px(MYApplication.getInstance(), 14));

        this.displayConfig.setLoadfailBitmap(defaultBitmap);
        this.displayConfig.setLoadingBitmap(defaultBitmap);

        // Sized to the list; notifyDataSetChanged sizes it again after the list changes.
        expandedFlags = new boolean[dataList.size()];
    }

    /**
     * 设置 条目点击事件
     *
     * @param listener
     */
    public final void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public final int getCount() {
        return dataList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the whole thread list for the row, not a single comment.
        return (ArrayList) dataList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 评论层叠列表项
     */
    @SuppressLint("NewApi")
    private LinearLayout buildCommentStack(ArrayList<CommMdl> arrayList,
                                           Context context, int position, int paddingPx, int nIndex) {
        // Builds floors from position to the last one recursively: each level nests the next level
        // first and then adds its own comment, so the display runs from the last comment down to
        // position. For 4 comments from position 1 the boxes show item 3, then item 2, then item
        // 1, labelled 1, 2 and 3.
        LinearLayout stackLayout = new LinearLayout(context);
        stackLayout.setOrientation(LinearLayout.VERTICAL);
        stackLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        // Tag keys reuse view ids: add_textView01 holds the floor index and add_textView02 the row
        // index.
        stackLayout.setTag(R.id.add_textView01, position);
        stackLayout.setTag(R.id.add_textView02, nIndex);

        if (position < arrayList.size() - 1) {
            int nextPosition = position + 1;
            // From the seventh floor on, nesting stops: reached only at position 6 with at least 8
            // comments, this lists items from the last down to 6 flat, each followed by a 1-pixel
            // divider, without padding or floor background. With 10 comments these are items 9, 8,
            // 7 and 6.
            if (nextPosition == 7) {
                for (int index = arrayList.size() - 1; index >= nextPosition - 1; index--) {
                    LinearLayout ll = createCommentItem(arrayList, index, nIndex);
                    stackLayout.setPadding(0, 0, 0, 0);
                    stackLayout.addView(ll);

                    TextView line = new TextView(context);
                    line.setBackgroundDrawable(new ColorDrawable(0xffdddddd));
                    line.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    stackLayout.addView(line);

                    if (null != onItemClickListener) {
                        ll.setOnClickListener(onItemClickListener);
                    }
                }

                // Returns early, so this level adds neither the floor background nor the comment
                // at position.
                return stackLayout;
            }

            if (null != onItemClickListener) {
                stackLayout.setOnClickListener(onItemClickListener);
            }

            LinearLayout subStack = buildCommentStack(arrayList, context,
                    nextPosition, paddingPx, nIndex);
            stackLayout.addView(subStack);
        }

        // 层叠项背景
        stackLayout.setBackgroundResource(R.drawable.comment_floor_bg);

        // 添加当前评论层叠项
        LinearLayout commentItem = createCommentItem(arrayList, position, nIndex);
        stackLayout.addView(commentItem);

        return stackLayout;
    }

    private LinearLayout createCommentItem(ArrayList<CommMdl> arrayList,
                                           int position, int nIndex) {
        // The label counts from the newest floor as size minus position, so in a 10-comment thread
        // item 9 is labelled 1 and item 1 is labelled 9.
        return bindCommentItem(arrayList, position, nIndex, arrayList.size()
                - position);
    }

    /**
     * Inflates a fresh item view on each call. position is the index into the thread and
     * floorLabel the number shown as its label.
     */
    @SuppressLint("NewApi")
    private LinearLayout bindCommentItem(ArrayList<CommMdl> arrayList,
                                         int position, int nIndex, int floorLabel) {

        LinearLayout commentItem = (LinearLayout) LayoutInflater.from(
                MYApplication.getInstance()).inflate(
                R.layout.item_comment_floor, null);
        TextView userNameTV = (TextView) commentItem
                .findViewById(R.id.add_textView01);
        TextView countTV = (TextView) commentItem
                .findViewById(R.id.add_textView02);
        TextView contentTV = (TextView) commentItem
                .findViewById(R.id.add_textView03);
        CommMdl commMdl = arrayList.get(position);
        userNameTV.setText(commMdl.getCommBelongUname());
        countTV.setText(String.valueOf(floorLabel));
        contentTV.setText(parseHtmlContent(contentTV, commMdl.getCommContent()));

        // Every floor gets the item click listener and carries its CommMdl as default tag plus the
        // same keyed tags as its container.
        commentItem.setOnClickListener(onItemClickListener);
        commentItem.setTag(commMdl);
        commentItem.setTag(R.id.add_textView01, position);
        commentItem.setTag(R.id.add_textView02, nIndex);

        return commentItem;
    }

    @SuppressLint("NewApi")
    private LinearLayout buildCommentTree(ArrayList<CommMdl> arrayList,
                                          Context context, int nItemType, int paddingPx, int commIndex) {
        // Builds the collapsed form of a long thread in four nested levels, types 1 to 4, each
        // adding its child first and then its own view. Type 4 shows the last comment labelled 1,
        // type 3 the one before it labelled 2, type 2 the expand bar and type 1 item 1 labelled
        // size minus 1. For 10 comments this shows item 9, item 8, the bar, then item 1 labelled
        // 9.
        LinearLayout commentTreeLayout = new LinearLayout(context);
        commentTreeLayout.setOrientation(LinearLayout.VERTICAL);
        commentTreeLayout.setPadding(paddingPx, paddingPx, paddingPx,
                paddingPx);
        commentTreeLayout.setTag(R.id.add_textView01, nItemType);
        commentTreeLayout.setTag(R.id.add_textView02, commIndex);
        // Recurses while the next type is 2, 3 or 4, so nesting stops after type 4.
        if (nItemType + 1 == 2 || nItemType + 1 == 3 || nItemType + 1 == 4) {
            LinearLayout ll = buildCommentTree(arrayList, context,
                    nItemType + 1, paddingPx, commIndex);
            commentTreeLayout.addView(ll);
        }
        commentTreeLayout.setBackgroundResource(R.drawable.comment_floor_bg);

        // 计算index以填充数据
        int offset = nItemType;
        switch (offset) {
            case 1:
                offset = arrayList.size() - 1;
                break;
            case 4:
                offset = 1;
                break;
            case 3:
                offset = 3;
                break;
            default:
                break;
        }

        LinearLayout view = null;
        // Only type 2 reaches this with offset 2; getView calls this builder only for threads of 7
        // or more, so type 2 gets the expand bar there.
        if (offset == 2 && arrayList.size() >= 7) {
            view = (LinearLayout) LayoutInflater.from(
                    MYApplication.getInstance()).inflate(
                    R.layout.item_comment_expand, null);
            ((TextView) view.findViewById(R.id.textView))
                    .setOnClickListener(new ExpandClickListener(this, commIndex));
        } else {
            // Type 3 keeps offset 3 until here so it skips the bar test, then maps to the
            // second-to-last comment with label 2.
            if (offset == 3) {
                offset = 2;
            }
            view = bindCommentItem(arrayList, arrayList.size() - offset,
                    commIndex, offset);
        }
        commentTreeLayout.addView(view);

        return commentTreeLayout;
    }

    /**
     * One flag per row, true once that row's thread was expanded; getView indexes it by position,
     * so dataList must not grow past its length without a call to notifyDataSetChanged.
     */
    boolean[] expandedFlags;

    @Override
    public final View getView(int position, View convertView, ViewGroup convertGroup) {
        CommentHolder holder = null;

        if (convertView == null) {
            holder = new CommentHolder();
            convertView = inflater.inflate(R.layout.item_comment, null);
            holder.avatarView = (ImageView) convertView
                    .findViewById(R.id.comm_userlogo);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.comm_username);
            holder.stackLayout = (LinearLayout) convertView
                    .findViewById(R.id.floor_content);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.comm_content);
            holder.dateView = (TextView) convertView
                    .findViewById(R.id.comm_idate);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
            // A recycled row drops the floors it built before.
            holder.stackLayout.removeAllViews();
        }

        Context context = convertView.getContext();
        ArrayList<CommMdl> arrayList = (ArrayList<CommMdl>) dataList
                .get(position);
        int count = arrayList.size();
        // Element 0 is the main comment; the remaining elements become floors.
        CommMdl commMdl = arrayList.get(0);

        holder.nameView.setText(StringUtils.defaultIfEmpty(
                commMdl.getCommBelongUname(),
                MYApplication.getInstance().getString(
                        R.string.unknown_name)));
        holder.contentView.setText(parseHtmlContent(holder.contentView,
                commMdl.getCommContent()));
        holder.dateView.setText(DateUtil.friendlyTimeAgo(commMdl.getCommDate()));

        // 评论层叠部分
        if (count > 1) {
            LinearLayout stackLayout = null;

            // 未展开且评论较多时折叠显示，否则全部层叠显示
            boolean expand = expandedFlags[position];
            // The condition reduces to not expanded and at least 7 comments; that case gets the
            // collapsed tree and every other case the full stack, both starting at level 1 with 5
            // px padding and the row index.
            if ((!expand || arrayList.size() < 7) && !expand
                    && arrayList.size() >= 7) {
                stackLayout = buildCommentTree(arrayList, context, 1, 5,
                        position);
            } else {
                stackLayout = buildCommentStack(arrayList, context, 1, 5,
                        position);
            }

            holder.stackLayout.removeAllViews();
            holder.stackLayout.addView(stackLayout);
        } else {
            holder.stackLayout.removeAllViews();
            // Single-comment rows clear the container's background as well as its children.
            holder.stackLayout.setBackgroundResource(0);
        }

        // Loads the avatar with the shared config, so the default bitmap stands in while loading
        // and on failure.
        finalBitmap.display(holder.avatarView, commMdl.getCommBelongUpic(), displayConfig);
        return convertView;
    }

    /**
     * 解析html标签
     *
     * @param textView
     * @param html
     * @return
     */
    @SuppressWarnings("deprecation")
    private static CharSequence parseHtmlContent(TextView textView,
                                                 String html) {
        HtmlImageGetter htmlImageGetter = new HtmlImageGetter(
                MYApplication.getInstance(), textView);
        // Image tags in the comment are resolved through HtmlImageGetter bound to this TextView;
        // no tag handler is given.
        return Html.fromHtml(html, htmlImageGetter, null);
    }

    /**
     * 释放默认图片资源
     */
    public final void recycleDefaultBitmap() {
        if (null != defaultBitmap && !defaultBitmap.isRecycled()) {
            defaultBitmap.recycle();
            defaultBitmap = null;
        }
    }

    @Override
    public final void notifyDataSetChanged() {
        // Reallocating resets every flag to false, so any data change collapses all threads.
        expandedFlags = new boolean[dataList.size()];
        super.notifyDataSetChanged();
    }


}
