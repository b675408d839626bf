/*
 * Runs the photo viewer and its comment screens against the in-process server, with a member of
 * the class as the device user. The first test opens the viewer on two photos, then swipes, likes
 * and comments, checking after each step that the row and the counter land on the photo that is
 * shown. It then goes back to the other photo and likes it from its own comment screen. The second
 * test seeds five comments, adds one from the all-comments screen and waits for the photo's
 * comment screen to list it first after that screen closes.
 */
package com.dortato.view.activity.album;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.model.album.ImageMdl;
import com.dortato.model.topic.CommMdl;
import com.dortato.view.activity.comment.CommentListAct;

import java.util.ArrayList;
import java.util.List;

import org.belveto.framework.view.widget.PullToRefresh.PullToRefreshViewPager;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Comments;
import server.State;
import server.ops.class_busi;

/** One photo of an album, swipe to the next, like it, comment on it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest extends AlbumTestBase {

	@Test
	public void swipedToPhotoIsLikedOnceAndCommented() throws Exception {
		// The creator owns the album and both photos; the later inClass call replaces the Person
		// on the device, so every screen below acts as the member.
		JSONObject teacher = inClass("张老师", "13800000001", class_busi.QX_CREATOR);
		JSONObject album = storedAlbum(teacher, "运动会");
		JSONObject first = storedPhoto(album, teacher);
		// After this second storedPhoto call the album's moy_photo_cate_cnt reads "2", counted
		// from the photos table.
		JSONObject second = storedPhoto(album, teacher);
		inClass("李同学", "13800000002", class_busi.QX_MEMBER);
		ArrayList<ImageMdl> photos = new ArrayList<ImageMdl>();
		// Each server row is decoded into an ImageMdl, and the list of both goes under "data" as
		// the viewer's photo list.
		for (JSONObject p : new JSONObject[] { first, second }) {
			ImageMdl m = new ImageMdl();
			m.decode(p.toString());
			photos.add(m);
		}
		// as a tap on the first photo of PhotoListAct opens it (AlbumItemClickListener)
		Bundle b = new Bundle();
		b.putInt("id", 291);
		b.putSerializable("data", photos);
		b.putInt("name", 0);
		b.putInt("index", 1);
		b.putInt("pages", 0);
		b.putString("data_id", album.getString("moy_photo_cate_id"));
		b.putString("title", "运动会");
		// Built with these extras, the viewer opens on the first of the two photos, so the counter
		// reads "1/2".
		PhotoDetailAct act = open(PhotoDetailAct.class, b);
		TextView counter = (TextView) act.findViewById(R.id.counterTxt);
		assertEquals("1/2", counter.getText().toString());

		// The pager sits inside the pull-to-refresh wrapper; setCurrentItem updates the counter at
		// once, which is why the next assert does not wait.
		ViewPager pager = ((PullToRefreshViewPager) act.findViewById(R.id.mypager)).getRefreshableView();
		pager.setCurrentItem(1);
		assertEquals("2/2", counter.getText().toString());
		TextView like = (TextView) act.findViewById(R.id.tv_like);
		// Two taps in a row: the wait and the asserts after it expect one like row and a count of
		// 1, so the second tap neither adds a second like nor undoes the first.
		like.performClick();
		like.performClick();
		waitUntil(() -> count("photo_likes", "moy_photo_id", second.optString("moy_photo_id")) == 1);
		// The button now offers to unlike, with the new count of 1 filled into the string.
		assertEquals(act.getString(R.string.bottom_bar_unlike, "1"), like.getText().toString());
		synchronized (State.class) {
			// Only the swiped-to photo's counter moved, which shows the like went to the page
			// shown and not to the one the viewer opened on.
			assertEquals(1, second.getInt("moy_photo_like_cnt"));
			assertEquals(0, first.getInt("moy_photo_like_cnt"));
		}

		act.findViewById(R.id.action_comment).performClick();
		// The comment screen is started for the current photo and shows at once that it is already
		// liked.
		PhotoCommentDetailAct comment = next(act, PhotoCommentDetailAct.class);
		assertEquals(comment.getString(R.string.cancellike), ((TextView) comment.findViewById(R.id.likeText)).getText().toString());
		((TextView) comment.findViewById(R.id.commentInput)).setText("拍得真好");
		comment.findViewById(R.id.sendButton).performClick();
		// The comment row is keyed by the photo id in moy_object_id, so this count only sees
		// comments on the second photo.
		waitUntil(() -> count("comments", "moy_object_id", second.optString("moy_photo_id")) == 1);
		synchronized (State.class) {
			assertEquals(1, second.getInt("moy_photo_comment_cnt"));
			// The test expects photo comments to be stored with moy_comment_type "7".
			assertEquals("7", State.find("comments", "moy_object_id", second.getString("moy_photo_id")).optString("moy_comment_type"));
		}

		// the first photo, not liked yet, liked from its comment screen
		pager.setCurrentItem(0);
		act.findViewById(R.id.action_comment).performClick();
		PhotoCommentDetailAct other = next(act, PhotoCommentDetailAct.class);
		TextView label = (TextView) other.findViewById(R.id.likeText);
		// The first photo was never liked, so its comment screen must start from "like" rather
		// than from the state of the previous page.
		assertEquals(other.getString(R.string.like), label.getText().toString());
		other.findViewById(R.id.likeButton).performClick();
		// The label flips at once on the tap, while the like row reaches the server later and is
		// waited for below.
		assertEquals(other.getString(R.string.cancellike), label.getText().toString());
		waitUntil(() -> count("photo_likes", "moy_photo_id", first.optString("moy_photo_id")) == 1);
	}

	/** A comment added on the all-comments screen shows on the photo's comment screen after Back. */
	@Test
	public void commentAddedOnAllCommentsShowsAfterBack() throws Exception {
		JSONObject teacher = inClass("张老师", "13800000001", class_busi.QX_CREATOR);
		JSONObject photo = storedPhoto(storedAlbum(teacher, "运动会"), teacher);
		synchronized (State.class) {
			// Five comments are seeded straight into the table; the comment screen's list must
			// show all five before the test goes on.
			for (int i = 0; i < 5; i++) {
				State.table("comments").add(new JSONObject().put("moy_comment_id", State.id()).put("moy_comment_parentid", "0")
						.put("moy_comment_type", "7").put("moy_object_id", photo.getString("moy_photo_id"))
						.put("moy_user_id", teacher.getString("user_id")).put("content", "第" + i + "条").put("idatetime", Comments.now()));
			}
		}
		ImageMdl m = new ImageMdl();
		m.decode(photo.toString());
		Bundle b = new Bundle();
		// This screen takes a single ImageMdl under "data", not the list the viewer takes.
		b.putSerializable("data", m);
		PhotoCommentDetailAct comment = open(PhotoCommentDetailAct.class, b);
		ListView shown = comment.findViewById(R.id.commentListView);
		waitUntil(() -> items(shown).size() == 5);
		comment.findViewById(R.id.moreCommentButton).performClick();
		CommentListAct all = next(comment, CommentListAct.class);
		((EditText) all.findViewById(R.id.input_notes)).setText("拍得真好");
		all.findViewById(R.id.enter).performClick();
		// Six rows: the five seeded plus the one just sent.
		waitUntil(() -> count("comments", "moy_object_id", photo.optString("moy_photo_id")) == 6);
		all.finish();
		// Closing the all-comments screen returns to the photo's comment screen; its first adapter
		// item is itself a list of CommMdl, and the wait expects the newly added text at its head.
		waitUntil(() -> "拍得真好".equals(((List<CommMdl>) items(shown).get(0)).get(0).getCommContent()));
	}
}
