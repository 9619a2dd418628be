package com.novell.zapp.enterprise.accountSetUp;

import android.content.Context;

import com.novell.zapp.framework.ConfigManager;
import com.novell.zapp.framework.utility.EnterpriseConstants;

/**
 * One link of the work account creation: each link does its step, saves how far the creation has
 * got, then hands on to the next link. A link whose step was done before (the saved progress is at
 * or past it) hands on at once, so that a restarted creation goes on where it stopped.
 */
public abstract class WorkAccountCreationChain
{

	protected WorkAccountCreationChain nextChain;

	/**
	 * @return the link given, so that links can be joined one after another
	 */
	public WorkAccountCreationChain setNextChain(WorkAccountCreationChain nextChain)
	{
		this.nextChain = nextChain;
		// This returns the link given, not this one, so a.setNextChain(b).setNextChain(c) gives a,
		// then b, then c.
		return nextChain;
	}

	public abstract Object processChain();

	public abstract boolean shouldProcessChain();

	/**
	 * The links that follow the first status report: the user's account on the server, the work
	 * account on the device, and the final status.
	 */
	public static WorkAccountCreationChain createAccountLinks(Context context)
	{
		WorkAccountCreationChain first = new UserAccountCreationChain(context);
		first.setNextChain(new WorkAccountChain(context)).setNextChain(new AccountLinkedChain(context));
		return first;
	}

	protected static boolean isStageDone(EnterpriseConstants.WorkAccountCreationProgress stage)
	{
		// Progress is one saved number, 0 when nothing is saved. With 2 saved, stages numbered 1
		// and 2 count as done and later ones do not.
		return ConfigManager.getInstance().retrieveInt(EnterpriseConstants.WORK_CREATION_STATUS, 0) >= stage.getStage();
	}

	protected static void saveStage(EnterpriseConstants.WorkAccountCreationProgress stage)
	{
		// This overwrites rather than keeping the highest value, so links must save in order or
		// progress moves back.
		ConfigManager.getInstance().setInt(EnterpriseConstants.WORK_CREATION_STATUS, stage.getStage());
	}

	protected void continueChain()
	{
		// The last link has no next one, and the chain ends there.
		if (nextChain != null)
		{
			nextChain.processChain();
		}
	}
}
