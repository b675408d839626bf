/*
 * Handles notification IQs from the XMPP connection. Each matching packet is acknowledged with a
 * result IQ, turned into a SHOW_NOTIFICATION broadcast intent, and routed by the first part of its
 * uri. Chat messages (code 360) are parsed from JSON, saved to the chat database and announced at
 * once with a summary. Other codes go through messageFilter, which deletes, stores or broadcasts
 * them; stored messages outside code 320 are summarized and broadcast after a delay. That delay is
 * shared state: isContinue and lazy_intent hold an open merge window that a TimingTask closes
 * after LAZY_TIME.
 */
package com.dortato.controller.push;

import android.content.Context;
import android.content.Intent;

import com.dortato.R;
import com.dortato.controller.db.ChatDataBase;
import com.dortato.controller.db.MessageDataBase;
import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.StringUtils;
import com.dortato.model.chat.ChatMdl;
import com.dortato.model.chat.ChatMdl.CHAT_MESSAGE_TYPE;
import com.dortato.model.chat.ChatMdl.FROM_STATUS;
import com.dortato.model.chat.ChatMdl.MESSAGE_STATUS;
import com.dortato.model.chat.ChatMdl.NET_STATUS;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONObject;

public class NotificationPacketListener implements PacketListener {

	private final XmppManager xmppManager;

	
	
	/**
	 * Window length in ms: 1000*30 = 30 000, so 30 seconds pass between the first merged message
	 * and the broadcast.
	 */
	public static  long LAZY_TIME=1000*30;//消息合并时间
	/**
	 * True while a TimingTask is scheduled; it is set in sendNotifaction and cleared by the task,
	 * both under this listener's lock.
	 */
	public  boolean isContinue=false;
	/**
	 * Latest summary intent. Each merged message overwrites it, so the timer broadcasts only the
	 * last one written during the window.
	 */
	Intent lazy_intent;
	public NotificationPacketListener(XmppManager xmppManager) {
		
		this.xmppManager = xmppManager;
	}

	
	
	/**
	 * 
	 * @param type 
	 * @param id 
	 * @param message
	 * @param from
	 * @param intent
	 * @param context
	 * 
	 */
	public void messageFilter(String type,String id,String message,String from,Intent intent,Context context){
		// Codes 340 and 330 delete this user's stored messages for that class id and broadcast at
		// once, outside the merge window.
		if(type.equals("340")||type.equals("330")){
			MessageDataBase.getInstance(context).deleteByClassId("delete from message where user_id=? and classid=?", 
				new Object[]{MYApplication.getInstance().getPerson().getUser_id(),id});
			context.sendBroadcast(intent);
		}else{
			MessageDataBase dababase=MessageDataBase.getInstance(xmppManager.getContext());
	        String user_id=MYApplication.getInstance().getPerson().getUser_id();
	        long system_time=System.currentTimeMillis();
	        // Other codes are stored with the current time as yyyy-MM-dd HH:mm:ss before counting,
	        // so the counts in sendMutiMessage include this message.
	        dababase.inertMessage(user_id, id, type, message, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(system_time)), from);
	        // 320 is stored but broadcast immediately with its original title and message; the
	        // rest get a merged summary.
	        if(("320".equals(type))){
	        	context.sendBroadcast(intent);
	        }else{
	        	sendMutiMessage(MYApplication.getInstance().getPerson().getUser_id(), id, intent,context);
	        }
	  }
    }
	
	// 汇总未读消息，延时发送合并后的通知
    private void sendMutiMessage(String user_id, String classid,Intent intent,Context context){
    	// The number of distinct class ids with stored messages picks the text. Above one, both
    	// class and message counts are used; with exactly one, only the message count is used. For
    	// example, 3 messages in 2 classes gives notify_per_group with 2 and 3. Zero schedules
    	// nothing.
    	int count = MessageDataBase.getInstance(context).getClassCount(
				"select count(DISTINCT classid) from message where user_id=?",
				new String[] { user_id });
    	if(count>1){
    		int message_count=MessageDataBase.getInstance(context).getClassCount(
    				"select count(*) from message where user_id=?",new String[] { user_id });
    		intent.putExtra("NOTIFICATION_TITLE", MYApplication.getInstance().getString(R.string.notify_tip));
    		intent.putExtra("NOTIFICATION_MESSAGE", MYApplication.getInstance().getString(R.string.notify_per_group, count,message_count));
    		// The uri is overwritten with 300, the value the receiver then sees for this summary.
    		intent.putExtra("NOTIFICATION_URI","300");
    		
    		// Only the intent is kept here; the broadcast happens when the timer fires.
    		lazy_intent=intent;
    		sendNotifaction(context);
    	}else if(count==1){
    		int message_count=MessageDataBase.getInstance(context).getClassCount(
    				"select count(*) from message where user_id=?",new String[] { user_id });
    		intent.putExtra("NOTIFICATION_TITLE", MYApplication.getInstance().getString(R.string.notify_tip));
    		intent.putExtra("NOTIFICATION_MESSAGE", MYApplication.getInstance().getString(R.string.notify_per_message,message_count));
    		intent.putExtra("NOTIFICATION_URI","300");
    		lazy_intent=intent;
    		sendNotifaction(context);
    	}
    }
    
    /**
     * Synchronized on this object like TimingTask.run, so a message either joins the open window
     * or starts a new one. Only the first call in a window schedules a task.
     */
    private synchronized void sendNotifaction(Context context){
    	if(!isContinue){
    		isContinue=true;
    		// A new Timer is made per window, and its task runs once after LAZY_TIME.
    		Timer	mTimer=new Timer();
    		mTimer.schedule(new TimingTask(this,context), LAZY_TIME);
    	}
    }
	/**
	 * Replies to the server with a result IQ for this notification; a send failure is printed and
	 * otherwise ignored.
	 */
	private void sendReceivePacket(NotificationIQ notification){
		 IQ returnPacket = NotificationIQ
					.createResultIQ(notification);
			try {
				xmppManager.getConnection().sendPacket(returnPacket);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	@Override
	public void processPacket(Packet packet) {

		// Only NotificationIQ packets whose child XML contains androidpn:iq:notification are
		// handled; all others are dropped.
		if (packet instanceof NotificationIQ) {
			NotificationIQ notification = (NotificationIQ) packet;

			if (notification.getChildElementXML().contains(
					"androidpn:iq:notification")) {
				String notificationId = notification.getId();
				String notificationApiKey = notification.getApiKey();
				String notificationTitle = notification.getTitle();
				String notificationMessage = notification.getMessage();
				String notificationUri = notification.getUri();
				String notificationFrom = notification.getFrom();
				String packetId = notification.getPacketID();
				String notificationJson=notification.getJson();
				// 发送广播，通知消息接收者
				Intent intent = new Intent("com.dortato.push.client.SHOW_NOTIFICATION");
				intent.putExtra("NOTIFICATION_ID", notificationId);
				intent.putExtra("NOTIFICATION_API_KEY",notificationApiKey);
				intent.putExtra("NOTIFICATION_TITLE",notificationTitle);
				intent.putExtra("NOTIFICATION_MESSAGE",notificationMessage);
				intent.putExtra("NOTIFICATION_URI", notificationUri);
				intent.putExtra("NOTIFICATION_FROM",notificationFrom);
				intent.putExtra("PACKET_ID", packetId);
				intent.putExtra("NOTIFICATION_JSON", notificationJson);
				System.out.println("推送消息--->json数据:"+notificationJson);
					// The uri has the form type_classid with an optional third part. For example,
					// 280_12_34 gives type 280, class id 12 and, for 280 only, sender 34. The full
					// uri put earlier is replaced by the type alone.
					String[] types=notificationUri.split("_");
					intent.putExtra("NOTIFICATION_URI", types[0]);
					intent.putExtra("NOTIFICATION_CLASSID", types.length>1?types[1]:"");
					intent.putExtra("NOTIFICATION_TYPE", types[0]);
					// The acknowledgement is sent before any local handling, so it goes out even
					// if storing later fails.
					sendReceivePacket(notification);
					if(types[0].equals("360")){
				     // A 360 with empty JSON is acknowledged but neither stored nor broadcast.
				     if(!StringUtils.isEmpty(notificationJson)){
				    	   try {
				    		   JSONObject json=new JSONObject(notificationJson);
					    		String user_id=json.optString("user_id");
					    		String user_name=json.optString("user_name");
					    		String user_img=json.optString("user_img");
					    		String content=json.optString("content");
					    		String class_id=json.optString("class_id");
					    		// messageType is compared with enum ordinals. A missing field
					    		// defaults to TEXT, and a value matching none of the three leaves
					    		// type null.
					    		int messageType=json.optInt("messageType",CHAT_MESSAGE_TYPE.TEXT.ordinal());
					    		CHAT_MESSAGE_TYPE	type = null;
					    		if(messageType==CHAT_MESSAGE_TYPE.TEXT.ordinal())
					    			type=CHAT_MESSAGE_TYPE.TEXT;
					    		else if(messageType==CHAT_MESSAGE_TYPE.IMAGE.ordinal())
					    			type=CHAT_MESSAGE_TYPE.IMAGE;
					    		else if(messageType==CHAT_MESSAGE_TYPE.AUDIO.ordinal())
					    			type=CHAT_MESSAGE_TYPE.AUDIO;
					    		
					    		// A message counts as already read only while the chat screen is
					    		// open on this same class id.
					    		MESSAGE_STATUS status=(MYApplication.getChatStatus().getClass_id().equals(class_id)&&	MYApplication.getChatStatus().isIs_status_chat())?MESSAGE_STATUS.ALREADY_READ:MESSAGE_STATUS.UN_READ;
					    		ChatMdl mdl=new ChatMdl(user_id, user_name, user_img, content, System.currentTimeMillis()+"", class_id, status,type,FROM_STATUS.OTHER,0,NET_STATUS.SEND_SUCCESS);
					    		if(messageType==CHAT_MESSAGE_TYPE.IMAGE.ordinal()){
					    			try {
					    				   // For images and audio, content is itself a JSON object
					    				   // holding the media fields. If it fails to parse, the
					    				   // message is still saved with only the raw content.
					    				   JSONObject imageJson=new JSONObject(content);
					    				   String small_image=imageJson.optString("small_image");
					    				   String big_image=imageJson.optString("big_image");
					    				   mdl.setBig_image(big_image);
					    				   mdl.setSmall_image(small_image);
								 		 } catch (Exception e) {
								 			 e.printStackTrace();
										 }
					    		}else if(messageType==CHAT_MESSAGE_TYPE.AUDIO.ordinal()){
					    			try {
					    				JSONObject audioJson=new JSONObject(content);
					    				String audio_path=audioJson.optString("audio_path");
					    				int audio_during=audioJson.optInt("audio_during");
					    				mdl.setAudioPath(audio_path); 	
				    					mdl.setDuring(audio_during);
								 		 } catch (Exception e) {
								 			 e.printStackTrace();
										 }
					    		}
					    		// extras maps class id to the last message time. A time stamp is
					    		// shown for the first message of a class or when more than
					    		// 6*60*1000 = 360 000 ms have passed. For example, messages 5 then
					    		// 7 minutes apart give no stamp, then a stamp.
					    		long time=0;
					    		if(MYApplication.extras==null)
					    			MYApplication.extras=new HashMap<String, Long>();
								 if(MYApplication.extras.get(mdl.getClass_id())==null){
									 mdl.setShowTime(1);
									 MYApplication.extras.put(mdl.getClass_id(), System.currentTimeMillis());
								 }else{
									 try {
										 time=(Long)MYApplication.extras.get(mdl.getClass_id());
										 long clearnTime=System.currentTimeMillis();
										if(clearnTime-time>6*60*1000)
											mdl.setShowTime(1);
										else
										 mdl.setShowTime(0);
										 // The time is refreshed on every message, so the gap is
										 // measured from the previous message, not from the last
										 // shown stamp.
										 MYApplication.extras.put(mdl.getClass_id(), System.currentTimeMillis());
									} catch (Exception e) {
										 // If the stored time cannot be read, the stamp is hidden.
										 mdl.setShowTime(0);
										e.printStackTrace();
									}
								}
					    		// The insert id and class id are put on the intent so the receiver
					    		// can forward them.
					    		long _id=ChatDataBase.getInstance(MYApplication.getInstance()).insertChatmessage(mdl);
							    intent.putExtra("NOTIFICATION_INSERT_ID", _id);
							    intent.putExtra("NOTIFICATION_CLASSID", class_id);
							    // Chat messages skip the merge window and are broadcast at once.
							    sendGroupChatMessage(MYApplication.getInstance().getPerson().getUser_id(), MYApplication.getInstance().getPerson().getClassInfo().getClass_id(), intent,xmppManager.getContext());
				    	} catch (Exception e) {
				    		e.printStackTrace();
						}
				  }
				}else{
					// Only type 280 reads a third uri part as the sender; for every other type,
					// from is empty.
					String from= types[0].equals("280")?types[2]:"";
					messageFilter(types[0],types.length>1?types[1]:"", notificationMessage, from,intent,xmppManager.getContext());
				}
			}
		}
	}
	/**
	 * Builds the chat summary from the chat database. If getGroupSize is above zero, the text with
	 * both counts is used; otherwise notify_private with the unread count only. The uri becomes
	 * 400 in both cases and the broadcast is sent immediately.
	 */
	public void sendGroupChatMessage(String user_id, String classid,Intent intent,Context context){
		int count = ChatDataBase.getInstance(context).getGroupSize();
		int message_count=ChatDataBase.getInstance(context).getUnReadSize();
    	if(count>0){
    		intent.putExtra("NOTIFICATION_TITLE", MYApplication.getInstance().getString(R.string.notify_tip));
    		intent.putExtra("NOTIFICATION_MESSAGE", MYApplication.getInstance().getString(R.string.notify_chat_message, count,message_count));
    		
    		intent.putExtra("NOTIFICATION_URI","400");
    		context.sendBroadcast(intent);
    	}else{
    		intent.putExtra("NOTIFICATION_TITLE", MYApplication.getInstance().getString(R.string.notify_tip));
    		intent.putExtra("NOTIFICATION_MESSAGE", MYApplication.getInstance().getString(R.string.notify_private,message_count));
    		intent.putExtra("NOTIFICATION_URI","400");
    		context.sendBroadcast(intent);
    	}
    }
}
