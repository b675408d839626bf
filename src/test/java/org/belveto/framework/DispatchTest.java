/*
 * Tests BaseActivity's notification dispatch through a sample screen, EchoAct. EchoAct registers a
 * command for CMD_ECHO that answers with a RES_ECHO notification carrying the sender's mediator
 * name, and it lists RES_ECHO among its interests. The first test shows that the answer reaches
 * only the activity that sent the command, not a second instance with the same interests. The
 * second test shows that setup applies the class's layout annotation and @Bind field and calls
 * initView.
 */
package org.belveto.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.belveto.framework.model.controlMode.imp.SimpleCmd;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.BaseActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dispatch rule every screen rests on, through BaseActivity as the screens use it. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTest {

	@Ignore(index = android.R.layout.simple_list_item_1)
	public static class EchoAct extends BaseActivity {
		@Bind(viewId = android.R.id.text1)
		TextView text;
		INotification received;
		boolean viewInitialised;

		@Override
		public void initView(View view, Bundle savedInstanceState) {
			viewInitialised = true;
		}

		@Override
		public String[] listNotificationInterests() {
			return new String[] { "RES_ECHO" };
		}

		@Override
		public void handNotification(INotification notification) {
			received = notification;
		}

		@Override
		public void handleException(SoftException exception) {
		}

		@Override
		public void registNotifications() {
			registNotification("CMD_ECHO", new SimpleCmd() {
				@Override
				public void excute(INotification notification) {
					// The reply keeps the incoming mediator name, which lets delivery tell the
					// sending activity apart from other listeners.
					sendNotification(new Notification("RES_ECHO", notification.getMediatorName(), "echo " + notification.getObj()));
				}
			});
		}

		@Override
		public void removeNotifications() {
			removeNotification("CMD_ECHO");
		}
	}

	@Test
	public void commandResultReachesTheMediatorThatSentIt() {
		EchoAct act = Robolectric.buildActivity(EchoAct.class).setup().get();
		EchoAct other = Robolectric.buildActivity(EchoAct.class).setup().get();
		// Both activities register the same command and the same interest. other.received staying
		// null shows that the reply is delivered by mediator name, not to every activity
		// interested in RES_ECHO.
		act.sendNotification(new Notification("CMD_ECHO", act.getMediatorName(), "hello"));
		assertEquals("RES_ECHO", act.received.getName());
		assertEquals("echo hello", act.received.getObj());
		assertNull(other.received);
	}

	@Test
	public void layoutAndBindFieldsComeFromTheAnnotations() {
		EchoAct act = Robolectric.buildActivity(EchoAct.class).setup().get();
		assertNotNull(act.text);
		// assertSame shows that the field holds the view found in the inflated content, not a
		// separate instance.
		assertSame(act.findViewById(android.R.id.text1), act.text);
		assertEquals(true, act.viewInitialised);
	}
}
