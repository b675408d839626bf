/*
 * Drives AppendTab with ten categories. With more than eight categories, the eighth cell (LTab8)
 * is hidden and the LTab_clz "more" cell takes its place. Clicking "more" expands the tab.
 * Clicking a category cell then reports its zero-based position to the OnPositionChangedListener
 * and collapses the tab again.
 */
package com.dortato.view.widget.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dortato.R;
import com.dortato.model.topic.TopicCategoryMdl;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppendTabTest {

	@Test
	public void moreCellExpandsAndPickingATabReportsItAndCollapses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AppendTab tab = new AppendTab(activity, null);
		ArrayList categories = new ArrayList();
		for (int i = 0; i < 10; i++) {
			TopicCategoryMdl mdl = new TopicCategoryMdl();
			mdl.setMoy_actiont_cate_name("分类" + i);
			categories.add(mdl);
		}
		// -1 marks that no callback has happened yet, since positions start at 0.
		final int[] picked = { -1 };
		tab.setListener(new OnPositionChangedListener() {
			public void onPositionChanged(int position) {
				picked[0] = position;
			}
		});
		tab.setCategories(categories);
		// A non-empty category list makes the tab visible.
		assertEquals(View.VISIBLE, tab.getVisibility());
		// with more than 8 categories the 8th cell gives way to "more"
		assertEquals(View.GONE, tab.findViewById(R.id.LTab8).getVisibility());
		tab.findViewById(R.id.LTab_clz).performClick();
		assertTrue(tab.expanded);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.LTab8).getVisibility());

		// The cell ids count from 1 while reported positions count from 0, so tv_tab9 must report
		// position 8.
		tab.findViewById(R.id.tv_tab9).performClick();
		assertEquals(8, picked[0]);
		assertFalse(tab.expanded);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.LTab_clz).getVisibility());
	}
}
