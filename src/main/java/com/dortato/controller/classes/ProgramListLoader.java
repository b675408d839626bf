/*
 * Fills the first five ProgramMdl entries of a list with local message data for the current user
 * and class. It runs on the worker thread that PushMessageCmd starts. Entry i is paired with
 * types[i]. It receives the last stored title for that type, whether any message of that type
 * exists and, for type 220 only, whether a message of type 280 exists. The same list, changed in
 * place, is returned for posting.
 */
package com.dortato.controller.classes;

import com.dortato.controller.db.MessageDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.model.main.ProgramMdl;

import java.util.ArrayList;

import org.belveto.framework.model.controlMode.imp.ComplexCmd.OnRunInNewThread;

final class ProgramListLoader implements OnRunInNewThread {
	final PushMessageCmd owner;

	ProgramListLoader(PushMessageCmd pushMessageCmd) {
		this.owner = pushMessageCmd;
	}

	@Override
	public final Object run(Object obj) {
		@SuppressWarnings("unchecked")
		final ArrayList<ProgramMdl> proMdlList = (ArrayList<ProgramMdl>) obj;
		// The order of these codes fixes which entry each type is written to: entry 0 gets 130,
		// entry 1 gets 220, and so on through entry 4, which gets 350.
		String[] types = { "130", "220", "240", "230", "350" };
		// An empty list skips the loop and is returned unchanged.
		for (int proMdlIndex = 0; proMdlList.size() > 0
				&& proMdlIndex < types.length; proMdlIndex++) {
			ProgramMdl proMdl = proMdlList.get(proMdlIndex);
			proMdl.setMessageDataMdl(MessageDataBase.getInstance(
					MYApplication.getInstance()).getLastTitle(
					MYApplication.getInstance().getPerson()
							.getUser_id(),
					MYApplication.getInstance().getPerson().getClassInfo().getClass_id(),
					types[proMdlIndex]));

			// The query has three placeholders and is given three values: the user id, the class
			// id and one type code.
			proMdl.setExist(MessageDataBase.getInstance(
					MYApplication.getInstance()).isExistMessage(
					"select * from message where user_id=? and classid=? and type in(?,?,?)",
					new String[] {
							MYApplication.getInstance().getPerson().getUser_id(),
							MYApplication.getInstance().getPerson().getClassInfo().getClass_id(),
									types[proMdlIndex] }));
			if (types[proMdlIndex].equals("220")) {
				// 220 类型另外检查 280 类型的消息是否存在
				proMdl.setExistTopic(MessageDataBase.getInstance(
						MYApplication.getInstance()).isExistMessage(
						"select * from message where user_id=? and classid=? and type in(?,?,?)",
						new String[] {
								MYApplication.getInstance().getPerson().getUser_id(),
								MYApplication.getInstance().getPerson().getClassInfo().getClass_id(),
										"280" }));
			} else {
				// Every other type sets the topic flag to false explicitly, overwriting any value
				// already on the entry.
				proMdl.setExistTopic(false);
			}
			// This stores back the same object just read, which has already been changed in place.
			proMdlList.set(proMdlIndex, proMdl);
		}

		return proMdlList;
	}
}
