/*
 * Lets one thread block until another signals it, then consumes the signal; a signal sent before
 * waiting is kept rather than lost.
 */
package com.novell.zapp.framework.utility;

import com.novell.zapp.framework.logging.ZENLogger;

public class ThreadWaitNotify {
	Object locker = new Object();
	boolean wasSignalled = false;

	public void doWait() {
		synchronized (locker) {
			// The loop re-checks the flag after spurious wakeups; interrupts are only logged and
			// waiting continues.
			while (wasSignalled == false) {
				try {
					locker.wait();
				} catch (InterruptedException e) {
					ZENLogger.debug("ThreadWaitNotify","Exception in ThreadWaitNotify",e);
				}
			}
			
			// clear signal and continue running.
			wasSignalled = false;
		}
	}
	
	public void doNotify(){
		synchronized (locker) {
			wasSignalled = true;
			locker.notify();
		}
	}
}
