/*
 * Runnable that destroys the given process when run, and ignores a null process.
 */
package org.bravibex.ta.local.process.library.process;

public final class ProcessKiller implements Runnable{
	private Process process;
	public ProcessKiller(Process process){
		this.process = process;
	}
	@Override
	public void run() {
		if(process != null){
			process.destroy();
		}
		
	}
	
}
