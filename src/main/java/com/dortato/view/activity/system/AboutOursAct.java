/*
 * Shows one about page chosen by the "index" extra: page 0 is an app-name block, page 1 a list of
 * feature headings and descriptions, page 2 a single text. onCreate sets the layout, the back
 * button and the tab cursor position, then calls setupViews. setupViews builds all three styled
 * pages but puts only the chosen one into the ViewPager. The styling uses SpannableString spans
 * over concatenated lines, so every offset must follow the order in which the strings were joined.
 */
package com.dortato.view.activity.system;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;

import java.util.ArrayList;
import java.util.List;

public class AboutOursAct extends ActivityGroup {
	/** 页面标题 */
	private TextView titleView;
	/** 第一个tab */
	TextView firstTab;
	/** 第二个tab */
	TextView secondTab;
	/** 第三个tab */
	TextView thirdTab;

	ViewPager pager = null;
	/** 移动动画 */
	ImageView cursor = null;
	/**
	 * Holds only the one page chosen from the index extra, so the adapter receives a list of size
	 * one.
	 */
	private List<View> pageViews = null;
	/** page移动的索引 */
	int tabIndex;

	/**
	 * All three pages are inflated from the same layout and differ only in the text placed in
	 * their about_file view.
	 */
	private View pageOne;
	private View pageTwo;
	private View pageThree;
	/** 移动动画宽 */
	int imageWidth;
	/** 移动移动偏差值 */
	int offset = 0;
	/** 内容id */
	int[] contentIds = new int[] { R.string.moy_main, R.string.moy_read,
			R.string.social_share, R.string.social_share1,
			R.string.social_share2, R.string.group, R.string.group1,
			R.string.group2, R.string.group3, R.string.group4,
			R.string.group5, R.string.group6, R.string.group7,
			R.string.group8, R.string.group9, R.string.group10,
			R.string.group11, R.string.group12, R.string.group13,
			R.string.group14 };

	/**
	 * Needs titleView already found by onCreate, because it replaces the title with the one for
	 * the chosen page.
	 */
	@SuppressLint("NewApi")
	private void setupViews() {
		firstTab = (TextView) findViewById(R.id.about_menu_moy);
		secondTab = (TextView) findViewById(R.id.about_menu_changing);
		thirdTab = (TextView) findViewById(R.id.about_menu_happiness);
		pager = (ViewPager) findViewById(R.id.vPager);
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		// Each page is inflated with no parent.
		pageOne = inflater.inflate(R.layout.f_about_file, null);
		TextView contentOne = (TextView) pageOne.findViewById(R.id.about_file);
		pageTwo = inflater.inflate(R.layout.f_about_file, null);
		TextView contentTwo = (TextView) pageTwo.findViewById(R.id.about_file);
		pageThree = inflater.inflate(R.layout.f_about_file, null);
		TextView contentThree = (TextView) pageThree
				.findViewById(R.id.about_file);

		String appName = getResources().getString(R.string.lb_set_about_name);
		String tagline = getResources()
				.getString(R.string.lb_set_about_name_abbre);
		String copyright = getResources().getString(R.string.lb_copyright);
		String version = getResources().getString(R.string.versions);
		String aboutText = appName + "\r\n" + tagline + "\r\n" + copyright + "\r\n" + version
				+ "\r\n";
		// These are span offsets into aboutText. With appName "ab" and tagline "cde", nameEnd is 2
		// and taglineEnd is 2+2+3=7. So the range nameEnd..taglineEnd covers the line break plus
		// tagline. The trailing line break after version lies outside every span.
		int nameEnd = appName.length();
		int taglineEnd = appName.length() + ("\r\n".length() + tagline.length());
		int copyrightEnd = appName.length() + ("\r\n".length() + tagline.length())
				+ ("\r\n".length() + copyright.length());
		int versionEnd = appName.length() + ("\r\n".length() + tagline.length())
				+ ("\r\n".length() + copyright.length())
				+ ("\r\n".length() + version.length());

		SpannableString ss = new SpannableString(aboutText);
		// Headings (appName, copyright) are 25dp black, and the lines under them (tagline, version)
		// are 14dp.
		ss.setSpan(new AbsoluteSizeSpan(25, true), 0, nameEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, nameEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(14, true), nameEnd, taglineEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(25, true), taglineEnd, copyrightEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.BLACK), taglineEnd, copyrightEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(14, true), copyrightEnd, versionEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		contentOne.setText(ss);

		// Each string is joined with a trailing \r\n, giving one line per id in contentIds.
		String[] titles = new String[contentIds.length];
		String checkTips = "";
		for (int i = 0; i < contentIds.length; i++) {
			titles[i] = getResources().getString(contentIds[i]);
			checkTips += (titles[i] + "\r\n");
		}
		SpannableString tipsSpan = new SpannableString(checkTips);
		int start = 0;
		int end = 0;
		// Even positions are treated as headings and odd ones as the descriptions under them; the
		// 20 ids give ten such pairs.
		for (int i = 0; i < titles.length; i++) {
			String nextLine = "\r\n";
			// Each span starts where the previous one ended and is two characters longer than its
			// title, so it covers the title plus its line break: titles of length 3 and 5 give
			// spans 0..5 and 5..12, exactly the 12 characters of the text.
			end = start + nextLine.length() + titles[i].length();
			// (i & 1) == 0 holds for even i, so i = 0, 2, 4 get 25dp black and i = 1, 3 get 14dp.
			if ((i & 1) == 0) {
				tipsSpan.setSpan(new AbsoluteSizeSpan(25, true), start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tipsSpan.setSpan(new ForegroundColorSpan(Color.BLACK), start,
						end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				tipsSpan.setSpan(new AbsoluteSizeSpan(14, true), start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			start = end;
		}
		contentTwo.setText(tipsSpan);

		// The third page is a single string in 14dp with no colour span.
		String moytitle = getResources().getString(R.string.read_is_happiness);
		SpannableString hspan = new SpannableString(moytitle);
		hspan.setSpan(new AbsoluteSizeSpan(14, true), 0, moytitle.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		contentThree.setText(hspan);

		// Missing extras leave index at 0, and Bundle.getInt returns 0 when the key is absent; any
		// value other than 0 or 1, such as 2 or -1, selects the third page.
		int index = 0;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			index = bundle.getInt("index");
		}
		if (index == 0) {
			pageViews.add(pageOne);
			titleView.setText(R.string.about_moy_item_one);
		} else if (index == 1) {
			pageViews.add(pageTwo);
			titleView.setText(R.string.about_moy_item_two);
		} else {
			pageViews.add(pageThree);
			titleView.setText(R.string.about_moy_item_three);
		}
		// setCurrentItem(0) selects the first entry of pageViews, which is the chosen page.
		AboutPagerAdapter pagerAdapter = new AboutPagerAdapter(this, pageViews);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new AboutPageChangeListener(this));
		pager.setCurrentItem(0);

		// Each tab listener receives this activity and its fixed tab index 0, 1 or 2.
		secondTab.setOnClickListener(new AboutTabClickListener(this, 1));
		thirdTab.setOnClickListener(new AboutTabClickListener(this, 2));
		firstTab.setOnClickListener(new AboutTabClickListener(this, 0));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		// The default title set here is replaced in setupViews with the title for the chosen page.
		titleView = (TextView) findViewById(R.id.topbar_title);
		titleView.setText(R.string.about_moy_item_one);
		((TextView) findViewById(R.id.topbar_button_back))
				.setOnClickListener(new CloseClickListener(this));
		cursor = (ImageView) findViewById(R.id.cursor);
		// The cursor bitmap is decoded only to read its pixel width.
		imageWidth = BitmapFactory.decodeResource(getResources(),R.drawable.about_moy_cursor).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The cursor is centred under the first of three equal tabs: on a 1080px-wide screen with
		// a 60px cursor, menuWidth is 360 and offset is (360 - 60) / 2 = 150.
		int menuWidth = dm.widthPixels / 3;
		offset = (menuWidth - imageWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		// Shifts the cursor image right by offset pixels.
		cursor.setImageMatrix(matrix);
		setupViews();
	}
}
