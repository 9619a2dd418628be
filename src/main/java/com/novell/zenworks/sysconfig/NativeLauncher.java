package com.novell.zenworks.sysconfig;

import com.novell.zenworks.utils.ExternalCmd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a native command and hands back its exit value and output. An architecture probe
 * ("arch" or "uname") whose binary is not on the device, as on Android, answers with the JVM's
 * os.arch instead.
 */
public class NativeLauncher
{
	public static int runCommand(String cmd, String params, StringBuffer stdout, StringBuffer stderr) throws Exception
	{
		String name = new File(cmd).getName();
		// The check uses only the last path element, so "/bin/uname" and "uname" both qualify. An
		// existing binary always runs.
		if (!new File(cmd).exists() && (name.equals("arch") || name.equals("uname")))
		{
			if (stdout != null)
			{
				stdout.append(System.getProperty("os.arch"));
			}
			return 0;
		}
		List<String> cmdArray = new ArrayList<String>();
		cmdArray.add(cmd);
		if (params != null && !params.trim().isEmpty())
		{
			// Arguments split on runs of whitespace, so "-a  -m" gives "-a" and "-m". Quotes are
			// not honoured, so an argument cannot contain spaces.
			cmdArray.addAll(Arrays.asList(params.trim().split("\\s+")));
		}
		return runCommand(cmdArray.toArray(new String[0]), null, stdout, stderr);
	}

	/**
	 * @param workingDir not used: every caller passes null, and the command runs in the JVM's directory
	 */
	public static int runCommand(String[] cmdArray, String workingDir, StringBuffer stdout, StringBuffer stderr) throws Exception
	{
		ExternalCmd.ExternalCmdResult result = ExternalCmd.execCmd(0, cmdArray);
		// An exit value of -1 with no output is treated as a launch failure. A command that exits
		// -1 after printing output returns -1 normally.
		if (result.getExitValue() == -1 && result.getCmdOutput() == null)
		{
			throw new Exception("Failed to run " + cmdArray[0] + ": " + result.getCmdError());
		}
		if (stdout != null && result.getCmdOutput() != null)
		{
			stdout.append(result.getCmdOutput());
		}
		if (stderr != null && result.getCmdError() != null)
		{
			stderr.append(result.getCmdError());
		}
		return result.getExitValue();
	}
}
