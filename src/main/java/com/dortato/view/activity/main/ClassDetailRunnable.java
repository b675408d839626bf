package com.dortato.view.activity.main;

/**
 * Shows the class guide overlay on the given activity when run() is called.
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
		this.activity.showOverlay();
	}
}
