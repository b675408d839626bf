package com.dortato.model.main;

import com.dortato.model.BaseMdl;
import com.dortato.model.db.MessageDataMdl;

/**
 * One entry in a list of program items. decode parses nothing, so all state comes from the
 * constructor and the setters.
 */
public class ProgramMdl extends BaseMdl{

	private static final long serialVersionUID = 1L;
	private MessageDataMdl messageDataMdl;
	//消息数量
	private int mssageCount;
	
	private String itemName;
	
	private int itemIcon;
	
	private String itemTipMsg;
	
	private ProgramType itemType;
	
	private boolean isExist=false;
	
	/**
	 * Count text kept apart from mssageCount; neither is derived from the other, so both must be
	 * set when the count changes.
	 */
	private String countMsg;
	
	private boolean isExistTopic=false;

	/**
	 * messageDataMdl stays null and mssageCount 0 until their setters run; isExist and
	 * isExistTopic start false.
	 */
	public ProgramMdl(String name,int icon,ProgramType type,String msg,String count) {
	     super();
	     this.itemName=name;
	     this.itemIcon=icon;
	     this.itemType=type;
	     this.itemTipMsg=msg;
	     this.countMsg=count;
	}


	/* (non-Javadoc)
	 * @see com.dortato.model.BaseMdl#decode(java.lang.String)
	 */
	@Override
	public void decode(String jsonStr) {
		
		
	}

	/**
	 * @return the countMsg
	 */
	public String getCountMsg() {
		return countMsg;
	}


	/**
	 * @return the itemIcon
	 */
	public int getItemIcon() {
		return itemIcon;
	}


	/**
	 * @return the itemName
	 */
	public String getItemName() {
		return itemName;
	}


	/**
	 * @return the itemTipMsg
	 */
	public String getItemTipMsg() {
		return itemTipMsg;
	}


	/**
	 * @return the itemType
	 */
	public ProgramType getItemType() {
		return itemType;
	}


	/**
	 * @return the messageDataMdl
	 */
	public MessageDataMdl getMessageDataMdl() {
		return messageDataMdl;
	}


	/**
	 * @return the mssageCount
	 */
	public int getMssageCount() {
		return mssageCount;
	}


	/**
	 * @return the isExist
	 */
	public boolean isExist() {
		return isExist;
	}


	/**
	 * @return the isExistTopic
	 */
	public boolean isExistTopic() {
		return isExistTopic;
	}


	/**
	 * @param countMsg the countMsg to set
	 */
	public void setCountMsg(String countMsg) {
		this.countMsg = countMsg;
	}


	/**
	 * @param isExist the isExist to set
	 */
	public void setExist(boolean isExist) {
		this.isExist = isExist;
	}


	/**
	 * @param isExistTopic the isExistTopic to set
	 */
	public void setExistTopic(boolean isExistTopic) {
		this.isExistTopic = isExistTopic;
	}


	/**
	 * @param itemIcon the itemIcon to set
	 */
	public void setItemIcon(int itemIcon) {
		this.itemIcon = itemIcon;
	}


	/**
	 * @param itemName the itemName to set
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}


	/**
	 * @param itemTipMsg the itemTipMsg to set
	 */
	public void setItemTipMsg(String itemTipMsg) {
		this.itemTipMsg = itemTipMsg;
	}


	/**
	 * @param itemType the itemType to set
	 */
	public void setItemType(ProgramType itemType) {
		this.itemType = itemType;
	}


	/**
	 * @param messageDataMdl the messageDataMdl to set
	 */
	public void setMessageDataMdl(MessageDataMdl messageDataMdl) {
		this.messageDataMdl = messageDataMdl;
	}


	/**
	 * @param mssageCount the mssageCount to set
	 */
	public void setMssageCount(int mssageCount) {
		this.mssageCount = mssageCount;
	}

}
