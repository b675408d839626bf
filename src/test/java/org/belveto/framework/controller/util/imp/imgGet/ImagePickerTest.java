/*
 * With default PickOptions and external storage reported as mounted, ImagePicker.pickFromGallery
 * must start an ACTION_PICK activity for result. The intent's data must be the external images
 * content URI, and the request code must be 2002.
 */
package org.belveto.framework.controller.util.imp.imgGet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

/** A host starts a gallery pick as it starts a photo. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

	@Test
	public void galleryPickOpensTheImagePicker() {
		// Set before the pick, so the test does not depend on Robolectric's default storage state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		new ImagePicker(host).pickFromGallery(PickOptions.create());
		IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, started.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, started.intent.getData());
		assertEquals(2002, started.requestCode);
	}
}
