/*
 * Checks ActionSheet.show end to end on a plain Activity. It must build one row per
 * TitledItemAction, in list order, and label each row from the action's string resource. A click
 * on a row must call that action's onClick and then close the sheet.
 */
package com.dortato.view.widget.dialog.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortato.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActionSheetTest {

	@Test
	public void tappingARowRunsItsActionAndClosesTheSheet() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the anonymous subclass count clicks, because it can only
		// capture effectively final locals.
		final int[] clicks = new int[1];
		ArrayList actions = new ArrayList();
		actions.add(new TitledItemAction(R.string.widgets_tab_more, R.layout.item_action_delete) {
			@Override
			public void onClick() {
				clicks[0]++;
				// The override still calls the base onClick, so the counter is added without
				// replacing what the base action does.
				super.onClick();
			}
		});
		actions.add(new TitledItemAction(R.string.widgets_tab_collapse, R.layout.item_action_cancel));
		Dialog sheet = ActionSheet.show(activity, actions);
		assertTrue(sheet.isShowing());
		// The rows sit in the first child of the window's content frame. The expected count of 2
		// matches the two actions added above.
		ViewGroup rows = (ViewGroup) sheet.findViewById(android.R.id.content);
		rows = (ViewGroup) rows.getChildAt(0);
		assertEquals(2, rows.getChildCount());
		TextView title = (TextView) rows.getChildAt(0).findViewById(R.id.action_title);
		assertEquals(activity.getString(R.string.widgets_tab_more), title.getText().toString());
		rows.getChildAt(0).performClick();
		// Pending main-looper tasks are run before the asserts, so that work the click posted has
		// happened as well as what it did synchronously.
		ShadowLooper.idleMainLooper();
		assertEquals(1, clicks[0]);
		assertFalse(sheet.isShowing());
	}
}
