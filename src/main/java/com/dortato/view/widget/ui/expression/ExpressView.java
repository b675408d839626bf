/*
 * Emoji picker panel that pages through all Emoji values, 24 per page, in a ViewPager with a
 * DotView marking the current page. Each page is a PieView that reports the chosen emoji back here
 * through onItemChosen. The choice is appended as a span to the EditText given to setTargetEdit.
 * The panel starts hidden and goes back to the first page whenever it is hidden.
 */
package com.dortato.view.widget.ui.expression;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dortato.R;
import com.dortato.controller.listener.ItemChosenListener;
import com.dortato.controller.util.emoji.Emoji;
import com.dortato.controller.util.emoji.EmojiTextHelper;
import com.dortato.view.adapter.ViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExpressView extends RelativeLayout implements OnPageChangeListener,
		ItemChosenListener {
	private ViewPager viewPager;

	private DotView dotView;

	private EditText targetEdit;

	private EmojiTextHelper expressionHelper;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            context
	 */
	public ExpressView(Context context) {
		this(context, null);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            context
	 * @param atts
	 *            atts
	 */
	public ExpressView(Context context, AttributeSet atts) {
		super(context, atts);
		// The inflated layout must contain a DotView express_dot and a ViewPager express_vp.
		View view = LayoutInflater.from(context).inflate(R.layout.express_ui,
				null);
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(view, params);

		this.setBackgroundColor(0xffffffff);
		dotView = (DotView) view.findViewById(R.id.express_dot);
		viewPager = (ViewPager) view.findViewById(R.id.express_vp);
		viewPager.setOnPageChangeListener(this);
		initPages(context);
		setVisibility(View.GONE);
	}

	/**
	 * 初始化表情列表
	 * 
	 * @param context
	 *            context
	 */
	private void initPages(Context context) {
		// The page count is the count divided by 24, rounded up: 50 emoji give 2 full pages plus
		// one for the other 2, so 3 pages.
		int pageCount = Emoji.values().length / 24;
		if (Emoji.values().length % 24 != 0) {
			pageCount++;
		}
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < pageCount; i++) {
			PieView pie = new PieView(context);
			pie.setIndex(i);
			pie.setListener(this);
			pages.add(pie);
		}
		ViewPageAdapter adapter = new ViewPageAdapter(pages);
		viewPager.setAdapter(adapter);
		dotView.setDotCount(adapter.getCount());
		viewPager.setCurrentItem(0);
		dotView.setIndex(0);
		// With the limit equal to the page count, every page is kept alive, so no page grid is
		// rebuilt while swiping.
		viewPager.setOffscreenPageLimit(adapter.getCount());
	}

	@Override
	public final void onItemChosen(Emoji emoji) {
		// Chosen emoji are dropped until a target EditText has been set.
		if (targetEdit != null) {
			// The helper is created once, on the first choice made with a target set.
			if (expressionHelper == null) {
				expressionHelper = new EmojiTextHelper(getContext());
			}
			SpannableString spannableString = EmojiTextHelper
					.buildEmojiString(emoji, targetEdit);
			// A null span is skipped, so nothing is appended for it.
			if (spannableString != null) {
				targetEdit.append(spannableString);
			}
		}
	}

	/**
	 * 设置表情输入的目标EdiText
	 * 
	 * @param editText
	 *            editText
	 */
	public final void setTargetEdit(EditText editText) {
		this.targetEdit = editText;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		if (dotView != null) {
			// Keeps the dot indicator in step with the page the pager selected.
			dotView.setIndex(index);
		}
	}

	@Override
	public void setVisibility(int visibility) {
		// Going back to page 0 on GONE makes the panel reopen on the first page; viewPager is
		// checked because it is only set after the layout is inflated.
		if (visibility == View.GONE && viewPager != null) {
			viewPager.setCurrentItem(0);
		}
		super.setVisibility(visibility);
	}

}
