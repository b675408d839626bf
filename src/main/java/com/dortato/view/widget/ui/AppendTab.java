/*
 * Shows up to twenty category labels, filled from a list of category models, with one background
 * layer for each group of four and up to five layers. setCategories fills the labels, hides unused
 * slots and picks how many layers, and which collapse controls, are visible. selectTab paints one
 * layer white and the rest with a drawable. expand and close switch between the collapsed and
 * fully expanded states that the more button and the collapse strip are wired to. Clicking a label
 * reports its zero-based index to the listener, highlights only that label and collapses an
 * expanded view.
 */
package com.dortato.view.widget.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.model.topic.TopicCategoryMdl;

import java.util.List;

/**
 * 分类标签
 * 
 */
public class AppendTab extends LinearLayout implements View.OnClickListener {

	/**
	 * Null until setListener is called; onClick skips the report while it is null.
	 */
	private OnPositionChangedListener listener;
	/**
	 * 是否已经完全展开
	 */
	boolean expanded;
	/**
	 * 全部
	 */
	LinearLayout moreTab;
	/**
	 * 前4个
	 */
	LinearLayout collapseTab;
	/**
	 * 所有TextView
	 */
	private TextView[] tabTexts;
	/**
	 * 所有LinearLayout
	 */
	LinearLayout[] tabItems;
	/**
	 * Five layers; setCategories shows one more layer for every four categories, e.g. 9 to 12
	 * categories show layers 0 to 2.
	 */
	private LinearLayout[] tabLayers;
	/**
	 * 更多按钮
	 */
	private ImageView moreButton;

	/**
	 * 长度
	 */
	int size;// 长度

	public AppendTab(Context context) {
		this(context, null);
	}

	public AppendTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// 分类栏
		View rootView = inflater.inflate(R.layout.append_tab, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(rootView, params);
		// Looks up every child view once, then keeps the whole tab hidden until categories arrive.
		initViews(rootView);

	}

	/**
	 * pos indexes tabLayers; a pos outside 0 to 4 leaves every layer on the drawable background.
	 */
	final void selectTab(int pos) {
		int len = tabLayers.length;
		for (int s = 0; s < len; s++) {
			if (s == pos) {
				tabLayers[s].setBackgroundColor(Color.WHITE);
			} else {
				tabLayers[s].setBackgroundResource(R.drawable.append_tab_layer);
			}
		}
	}

	/**
	 * Finds tv_tab1 to tv_tab20 and LTab1 to LTab20 by resource name, so each of those ids must
	 * exist in the inflated layout for the setters below to work.
	 */
	private void initViews(View root) {
		if (root == null) {
			return;
		}
		moreTab = (LinearLayout) root.findViewById(R.id.LTab_more);
		moreButton = (ImageView) root.findViewById(R.id.iv_more);
		moreButton.setClickable(true);
		moreButton.setOnClickListener(new AppendTabClickListener(this));
		collapseTab = (LinearLayout) root.findViewById(R.id.LTab_clz);// 收束
		collapseTab.setClickable(true);
		collapseTab.setOnClickListener(new AppendTabToggleListener(this));
		int len = 20;
		tabTexts = new TextView[len];
		tabItems = new LinearLayout[len];
		for (int s = 0; s < len; s++) {
			tabTexts[s] = (TextView) root.findViewById(getResources()
					.getIdentifier("tv_tab" + (s + 1), "id",
							getContext().getPackageName()));
			tabTexts[s].setClickable(true);
			// Each tag is the index plus 1000; onClick subtracts 1000 again, so the third label,
			// tagged 1002, reports position 2.
			tabTexts[s].setTag(s + 1000);
			if (s == 0) {
				// The first label starts out highlighted.
				tabTexts[s].setTextColor(0xff86bfe3);
			}
			tabTexts[s].setOnClickListener(this);
			tabItems[s] = (LinearLayout) root.findViewById(getResources()
					.getIdentifier("LTab" + (s + 1), "id",
							getContext().getPackageName()));
		}
		len = 5;
		tabLayers = new LinearLayout[len];
		for (int s = 0; s < len; s++) {
			tabLayers[s] = (LinearLayout) root.findViewById(getResources()
					.getIdentifier("layer" + (s + 1), "id",
							getContext().getPackageName()));
		}
		// Stays hidden until setCategories gets a non-empty list.
		setVisibility(View.GONE);
	}

	/**
	 * 展开全部分类
	 */
	static void expand(AppendTab tab) {
		tab.expanded = true;
		tab.collapseTab.setVisibility(View.GONE);
		tab.tabItems[7].setVisibility(View.VISIBLE);
		tab.moreTab.setVisibility(View.VISIBLE);
		if (tab.size <= 12) {
			tab.selectTab(2);
		} else if (tab.size <= 16) {
			tab.selectTab(3);
		} else {
			tab.selectTab(4);
		}
	}

	/**
	 * Undoes expand and always selects layer 1, whatever the category count.
	 */
	final void close() {
		expanded = false;
		moreTab.setVisibility(View.GONE);
		collapseTab.setVisibility(View.VISIBLE);
		tabItems[7].setVisibility(View.GONE);
		selectTab(1);
	}

	public final void setListener(OnPositionChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置tab内容
	 * 
	 * @param categories
	 */
	public final void setCategories(List categories) {// 分类
		// A null or empty list leaves the current labels and visibility as they are, but the view
		// is still invalidated below.
		if (categories != null && categories.size() > 0) {
			setVisibility(View.VISIBLE);// 可见
			size = categories.size();
			TopicCategoryMdl model;
			for (int s = 0; s < size; s++) {
				// Categories past the twentieth get no slot, yet size keeps the full count, and
				// that count drives the layer choice below.
				if (s >= tabItems.length) {
					break;
				} else {
					tabItems[s].setVisibility(View.VISIBLE);
					model = (TopicCategoryMdl) categories.get(s);
					tabTexts[s].setText(model.getMoy_actiont_cate_name());
					// Every fourth slot (indices 3, 7, 11 and so on) gets a plain white background
					// instead of the item drawable.
					if (s % 4 == 3) {
						tabItems[s].setBackgroundColor(Color.WHITE);
					} else {
						tabItems[s]
								.setBackgroundResource(R.drawable.append_tab_item);
					}
				}
			}
			int tmpLen = tabItems.length;
			// Hides the slots from index size upward. With 20 or more categories the loop does not
			// run.
			for (int s = tmpLen - 1; s >= size; s--) {
				tabItems[s].setVisibility(View.GONE);
			}

			// Example: 10 categories show layers 0 to 2, show the collapse strip, hide the eighth
			// slot and select layer 1.
			if (size <= 4) {
				tabLayers[0].setVisibility(View.VISIBLE);
				tabLayers[1].setVisibility(View.GONE);
				tabLayers[2].setVisibility(View.GONE);
				tabLayers[3].setVisibility(View.GONE);
				tabLayers[4].setVisibility(View.GONE);
				moreTab.setVisibility(View.GONE);
				collapseTab.setVisibility(View.GONE);
				selectTab(0);
			} else if (size <= 8) {
				tabLayers[0].setVisibility(View.VISIBLE);
				tabLayers[1].setVisibility(View.VISIBLE);
				tabLayers[2].setVisibility(View.GONE);
				tabLayers[3].setVisibility(View.GONE);
				tabLayers[4].setVisibility(View.GONE);
				moreTab.setVisibility(View.GONE);
				collapseTab.setVisibility(View.GONE);
				selectTab(1);
			} else if (size <= 12) {
				tabLayers[0].setVisibility(View.VISIBLE);
				tabLayers[1].setVisibility(View.VISIBLE);
				tabLayers[2].setVisibility(View.VISIBLE);
				tabLayers[3].setVisibility(View.GONE);
				tabLayers[4].setVisibility(View.GONE);
				moreTab.setVisibility(View.GONE);
				collapseTab.setVisibility(View.VISIBLE);
				tabItems[7].setVisibility(View.GONE);
				selectTab(1);
			} else if (size <= 16) {
				tabLayers[0].setVisibility(View.VISIBLE);
				tabLayers[1].setVisibility(View.VISIBLE);
				tabLayers[2].setVisibility(View.VISIBLE);
				tabLayers[3].setVisibility(View.VISIBLE);
				tabLayers[4].setVisibility(View.GONE);
				moreTab.setVisibility(View.GONE);
				collapseTab.setVisibility(View.VISIBLE);
				tabItems[7].setVisibility(View.GONE);
				selectTab(1);
			} else {
				tabLayers[0].setVisibility(View.VISIBLE);
				tabLayers[1].setVisibility(View.VISIBLE);
				tabLayers[2].setVisibility(View.VISIBLE);
				tabLayers[3].setVisibility(View.VISIBLE);
				tabLayers[4].setVisibility(View.VISIBLE);
				moreTab.setVisibility(View.GONE);
				collapseTab.setVisibility(View.VISIBLE);
				tabItems[7].setVisibility(View.GONE);
				selectTab(1);
			}
		}
		this.postInvalidate();
		this.requestLayout();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Only the twenty labels use this listener, and each was tagged in initViews, so the tag
		// is never null here.
		String tag = v.getTag().toString();
		try {
			if (listener != null) {
				// A tag that does not parse falls through to the catch below, and the highlighting
				// is skipped.
				listener.onPositionChanged(Integer.parseInt(tag) - 1000);
			}
			// Tags are compared as strings, so only the clicked label gets the highlight color.
			// Every other label goes back to the color state list.
			for (int s = 0; s < tabTexts.length; s++) {
				if (tag.equals(tabTexts[s].getTag().toString())) {
					tabTexts[s].setTextColor(0xff86bfe3);
				} else {
					ColorStateList csl = getContext().getResources()
							.getColorStateList(R.drawable.append_tab_text_color);
					tabTexts[s].setTextColor(csl);
				}
			}
			// Picking a label while expanded collapses the tab again.
			if (expanded) {
				close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
