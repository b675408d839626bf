package com.dortato.view.activity.main;

/**
 * Runs ClassDetailAct.access$2700 on the given activity when run() is called.
 */
final class ClassDetailRunnable implements Runnable
{
	final ClassDetailAct activity;
	
	ClassDetailRunnable(ClassDetailAct activity)
	{
		this.activity = activity;
	}
	
	public final void run() 
	{
		ClassDetailAct.access$2700(this.activity);
	}
}
