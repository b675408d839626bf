/*
 * Two constants with no fields or methods, so callers tell them apart by identity.
 */
package com.dortato.model.main;

/**快速注册类型（手机号邮箱）*/
public enum AccountType {
	EMAIL,
	PHONE
	
}
