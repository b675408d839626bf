/*
 * Shows three on/off switches for notification settings and keeps each one in step with an integer
 * preference read and written through PrefsUtil. initView wires the close text and the three
 * switch images to onClick, then loads each preference into its field and picks the on or off
 * image. onClick flips the tapped field between 0 and 1, swaps the image to match and writes the
 * new value under the same key. After every tap the field, the image and the stored value agree.
 * The close text only finishes the activity.
 */
package com.dortato.view.activity.system;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortato.R;
import com.dortato.controller.util.PrefsUtil;
import com.dortato.view.activity.MYBaseActivity;

import org.belveto.framework.controller.util.annotation.Bind;
import org.belveto.framework.controller.util.annotation.Ignore;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 系统状态-消息管理
 * */
@Ignore(index = R.layout.act_message_manager)
public class MessageManagerAct extends MYBaseActivity implements
		OnClickListener {

	@Bind(viewId=R.id.txt_title)
	private TextView titleView;
	@Bind(viewId=R.id.txt_close)
	private TextView closeButton;
	@Bind(viewId=R.id.push_push_Switch)
	private ImageView pushSwitch;
	@Bind(viewId=R.id.move_push_Switch)
	private ImageView moveSwitch;
	@Bind(viewId=R.id.voice_Switch)
	private ImageView voiceSwitch;
	
	/** 0 开  1关 */
	private int pushNotify;
	/**
	 * moveNotify and voiceNotify use the same 0 on, 1 off rule as pushNotify. Each one mirrors its
	 * own preference key.
	 */
	private int moveNotify;
	private int voiceNotify;

	@Override
	public void handNotification(INotification notification) {
		// Nothing is added to the superclass handling, even for the RES_PROJECT_PUBLIC name listed
		// below.
		super.handNotification(notification);
	}

	@Override
	public void handleException(SoftException e) {

	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		closeButton.setOnClickListener(this);
		titleView.setText(R.string.message_tip);
		pushSwitch.setOnClickListener(this);
		moveSwitch.setOnClickListener(this);
		voiceSwitch.setOnClickListener(this);
		
		// Only a stored value of exactly 0 shows the switch on. Any other value shows it off. When
		// the value is 0, it is written back, so the key then holds an explicit 0.
		this.pushNotify=PrefsUtil.getInt2(this,"push_push_notify");
		if(this.pushNotify==0){
			
		    this.pushSwitch.setImageResource(R.drawable.switch_button_on);
		    PrefsUtil.putInt2(this,"push_push_notify", 0);
		}else{
			this.pushSwitch.setImageResource(R.drawable.switch_button_off);
		}
		
		// Same read, display and write-back rule as the push switch, under its own key.
		this.moveNotify=PrefsUtil.getInt2(this,"push_move_notify");
		if(this.moveNotify==0){
			
		    this.moveSwitch.setImageResource(R.drawable.switch_button_on);
		    PrefsUtil.putInt2(this,"push_move_notify", 0);
		}else{
			this.moveSwitch.setImageResource(R.drawable.switch_button_off);
		}
		
		// Same rule again for the voice switch, under its own key name as written.
		this.voiceNotify=PrefsUtil.getInt2(this,"push_voice_nofify");
		if(this.voiceNotify==0){
			
		    this.voiceSwitch.setImageResource(R.drawable.switch_button_on);
		    PrefsUtil.putInt2(this,"push_voice_nofify", 0);
		}else{
			this.voiceSwitch.setImageResource(R.drawable.switch_button_off);
		}
	}

	@Override
	public String[] listNotificationInterests() {
		// Only RES_PROJECT_PUBLIC is listed, and this class adds no handling of its own for it.
		return new String[]{ "RES_PROJECT_PUBLIC" };
	}

	@Override
	public void onClick(View v) {
		// Each switch case follows one pattern: a field of 0 (on) becomes 1 (off) with the off
		// image, and anything else becomes 0 with the on image. The value saved is the new field
		// value. Example: with pushNotify 0, a tap on the push switch sets pushNotify to 1, shows
		// switch_button_off and stores 1 under push_push_notify.
		switch (v.getId()) {
		case R.id.txt_close:
			finish();
			break;
		case R.id.push_push_Switch:
			if(this.pushNotify==0){
				this.pushNotify=1;
				this.pushSwitch.setImageResource(R.drawable.switch_button_off);
			    PrefsUtil.putInt2(this,"push_push_notify", 1);
			    
			}else{
				// Any nonzero value counts as off, not just 1, so one tap here always stores
				// exactly 0.
				this.pushNotify=0;
				this.pushSwitch.setImageResource(R.drawable.switch_button_on);
				PrefsUtil.putInt2(this,"push_push_notify", 0);
			}
			break;
		case R.id.move_push_Switch:
			if(this.moveNotify==0){
				this.moveNotify=1;
				this.moveSwitch.setImageResource(R.drawable.switch_button_off);
			    PrefsUtil.putInt2(this,"push_move_notify", 1);
			    
			}else{
				this.moveNotify=0;
				this.moveSwitch.setImageResource(R.drawable.switch_button_on);
				PrefsUtil.putInt2(this,"push_move_notify", 0);
			}
			break;
		case R.id.voice_Switch:
			if(this.voiceNotify==0){
				this.voiceNotify=1;
				this.voiceSwitch.setImageResource(R.drawable.switch_button_off);
			    PrefsUtil.putInt2(this,"push_voice_nofify", 1);
			    
			}else{
				this.voiceNotify=0;
				this.voiceSwitch.setImageResource(R.drawable.switch_button_on);
				PrefsUtil.putInt2(this,"push_voice_nofify", 0);
			}
			break;
		}
	}

	@Override
	public void registNotifications() {

	}

	@Override
	public void removeNotifications() {

	}

}
