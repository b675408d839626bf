/*
 * Drives the album list, its add screen and its edit-mode deletion under Robolectric. inClass and
 * storedAlbum seed the class and its albums, and count checks the State rows the screens wrote or
 * removed.
 */
package com.dortato.view.activity.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dortato.R;
import com.dortato.model.album.AlbumItemMdl;
import com.dortato.view.adapter.AlbumListAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ops.class_busi;

/** Browse the albums of a class, create one, delete one. */
@RunWith(RobolectricTestRunner.class)
public class AlbumListTest extends AlbumTestBase {

	@Test
	public void createdAlbumIsListedAndDeletedAlbumGoes() throws Exception {
		inClass("张老师", "13800000001", class_busi.QX_CREATOR);
		AlbumListAct list = open(AlbumListAct.class, null);

		list.findViewById(R.id.right_button_search).performClick();
		AddAlbumAct add = next(list, AddAlbumAct.class);
		((EditText) add.findViewById(R.id.edit_collection_desc)).setText("四月的春游");
		((EditText) add.findViewById(R.id.edit_collection_name)).setText("一二三四五六七八九十一");
		// A name of 11 characters is rejected with a toast, and the form stays open.
		add.findViewById(R.id.title_rigth).performClick();
		assertEquals("相册名称为1-10个字", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		((EditText) add.findViewById(R.id.edit_collection_name)).setText("春游");
		add.findViewById(R.id.title_rigth).performClick();
		waitUntil(() -> add.isFinishing());
		// Exactly one album row was stored with the new name.
		assertEquals(1, count("albums", "moy_photo_cate_name", "春游"));
		waitUntil(() -> shows(list, "春游"));

		// edit mode, long press the album, delete, confirm
		list.findViewById(R.id.right_button_addpic).performClick();
		ListView albums = (ListView) list.findViewById(R.id.list);
		// The list's adapter is replaced after loading, so the test waits for the album adapter.
		waitUntil(() -> ((HeaderViewListAdapter) albums.getAdapter()).getWrappedAdapter() instanceof AlbumListAdapter);
		// Position 1 is the first album after the one header view.
		assertTrue(albums.getOnItemLongClickListener().onItemLongClick(albums, null, 1, 0));
		waitUntil(() -> list.findViewById(R.id.selectedBar).isShown());
		list.findViewById(R.id.deleteRlt).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		waitUntil(() -> count("albums", "moy_class_id", CLASS_ID) == 0);
		waitUntil(() -> !shows(list, "春游"));
		// After the deletion, the list leaves edit mode and the search button shows again.
		assertFalse(list.findViewById(R.id.selectedBar).isShown());
		assertTrue(list.findViewById(R.id.right_button_search).isShown());
	}

	@Test
	public void deleteTakesMyAlbumTappedAfterTheLongPress() throws Exception {
		JSONObject me = inClass("张老师", "13800000001", class_busi.QX_CREATOR);
		storedAlbum(me, "春游");
		storedAlbum(me, "秋游");
		AlbumListAct list = open(AlbumListAct.class, null);
		// Switches to the user's own albums, which show in photo_wall.
		list.findViewById(R.id.tablist_myPainting).performClick();
		list.findViewById(R.id.right_button_addpic).performClick();
		ListView albums = (ListView) list.findViewById(R.id.photo_wall);
		waitUntil(() -> ((HeaderViewListAdapter) albums.getAdapter()).getWrappedAdapter() instanceof AlbumListAdapter
				&& ((HeaderViewListAdapter) albums.getAdapter()).getWrappedAdapter().getCount() == 2);

		// long press the first album, then tap the second: the selection moves to it
		assertTrue(albums.getOnItemLongClickListener().onItemLongClick(albums, null, 1, 0));
		waitUntil(() -> list.findViewById(R.id.deletePanel).isShown());
		// The name of the album at position 2 is read before it is deleted.
		String tapped = ((AlbumItemMdl) albums.getAdapter().getItem(2)).getMoy_photo_cate_name();
		albums.getOnItemClickListener().onItemClick(albums, null, 2, 0);
		list.findViewById(R.id.delete_container).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		waitUntil(() -> count("albums", "moy_photo_cate_name", tapped) == 0);
		// Only the tapped album is deleted, and the long-pressed one remains.
		assertEquals(1, count("albums", "moy_class_id", CLASS_ID));
	}
}
