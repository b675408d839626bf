/*
 * Robolectric checks of two dialog widgets on a plain Activity that has been set up. A
 * CustomDialog's inflated layout must be reachable through getView() and findViewById() before
 * show(), and show() and dismiss() must toggle isShowing(). A LoadingDialog must put first a
 * string resource and then a literal string into its message TextView.
 */
package com.dortato.view.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dortato.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	@Test
	public void customDialogHoldsItsLayoutBeforeShow() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CustomDialog dialog = new CustomDialog(activity, R.style.MY_dialog, R.layout.item_action_cancel);
		// callers look views up before show()
		TextView title = (TextView) dialog.getView().findViewById(R.id.action_title);
		// assertSame rather than assertNotNull: the dialog's content must be the very view tree
		// getView() returned, so a view looked up before show() is the one later displayed.
		assertSame(title, dialog.findViewById(R.id.action_title));
		dialog.show();
		assertTrue(dialog.isShowing());
		dialog.dismiss();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void loadingDialogShowsItsMessage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LoadingDialog dialog = new LoadingDialog(activity);
		dialog.setLoadingText(R.string.widgets_tab_more);
		dialog.show();
		TextView message = (TextView) dialog.findViewById(R.id.id_tv_loadingmsg);
		assertNotNull(message);
		// setLoadingText was called before show(), yet the text must already be in the shown
		// message view.
		assertEquals(activity.getString(R.string.widgets_tab_more), message.getText().toString());
		dialog.setMessage("上传中");
		// The same TextView instance fetched after show() is checked again, so setMessage has to
		// change the displayed view in place.
		assertEquals("上传中", message.getText().toString());
		assertTrue(dialog.isShowing());
	}
}
