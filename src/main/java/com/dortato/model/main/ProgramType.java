package com.dortato.model.main;

/**
 * Kinds of program item held in ProgramMdl.itemType and set on each comment while TopicMdl
 * decodes.
 */
public enum ProgramType {

	/**
	 * 课程
	 */
	COURSE,
	/**
	 * 专题
	 */
	TOPIC,
	/**
	 * 相册
	 */
	PHOTO,
	/**
	 * 活动
	 */
	ACTIVITY,
	/**
	 * 文库
	 */
	DOC,
}
