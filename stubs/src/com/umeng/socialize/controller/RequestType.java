/*
 * Stand-in for the Umeng social share SDK (not available here): the members the app calls.
 */
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
