/*
 * Orders MYContentValues entries so those with isAdd() true come before the rest; entries that
 * agree on isAdd() compare equal, so a stable sort keeps their order.
 */
package com.dortato.view.activity.invite;

import com.dortato.model.contact.MYContentValues;

import java.util.Comparator;

 // 自定义比较器类：已添加的联系人排在前面

public final class AddedFirstComparator implements Comparator {
	final MaillistInviteAct owner;

	public AddedFirstComparator(MaillistInviteAct act) {
		this.owner = act;
	}

	public final int compare(Object o1, Object o2) {
		MYContentValues s1 = (MYContentValues) o1;
		MYContentValues s2 = (MYContentValues) o2;
		if (s1.isAdd() && !s2.isAdd())
			return -1;
		if (!s1.isAdd() && s2.isAdd())
			return 1;
		return 0;
	}
}
