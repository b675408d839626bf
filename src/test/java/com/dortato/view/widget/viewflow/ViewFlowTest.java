/*
 * Lays out a ViewFlow at 300x200 with a three-item adapter. Each page must be one view width wide,
 * with the pages placed side by side. The FlowIndicator must hear onSwitched for the initial page
 * 0, and setSelection must scroll directly to the chosen page and report it.
 */
package com.dortato.view.widget.viewflow;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewFlowTest {

	@Test
	public void pagesLieSideBySideAndTheIndicatorFollows() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewFlow flow = new ViewFlow(activity, null);
		final int[] switched = { -1 };
		flow.setFlowIndicator(new FlowIndicator() {
			public void setViewFlow(ViewFlow view) {
			}

			public void onScrolled(int h, int v, int oldh, int oldv) {
			}

			public void onSwitched(View view, int position) {
				switched[0] = position;
			}
		});
		flow.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		flow.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		flow.layout(0, 0, 300, 200);
		assertEquals(3, flow.getChildCount());
		// Page 2 starts at 2 x 300 = 600, with the width fixed by the EXACTLY measure spec.
		assertEquals(600, flow.getChildAt(2).getLeft());
		assertEquals(0, switched[0]);

		flow.setSelection(2);
		// The scroll is checked immediately after setSelection, so the jump to 600 has to happen
		// synchronously, with no animation left to run.
		assertEquals(600, flow.getScrollX());
		assertEquals(2, switched[0]);
	}
}
