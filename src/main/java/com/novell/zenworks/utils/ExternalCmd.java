/*
 * Runs an external program and packs its exit value, standard output and standard error into an
 * ExternalCmdResult. The execCmd overloads split a command string on whitespace when needed,
 * default the success code to 0, and pass the argument array to execute. execute starts the
 * process, starts a StreamGobbler thread on each output stream before waiting for exit, and then
 * collects each thread's text. A failure to launch or wait comes back as a result with exit value
 * -1 and the exception text as its error.
 */
package com.novell.zenworks.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ExternalCmd {

    // static class holding the result of the execution of the external command
    // like error, output etc.
    public static class ExternalCmdResult {
        /**
         * Exit value that counts as success; getSuccessOutput compares exitValue against it.
         */
        private int successCode;
        private String cmdError;
        private String cmdOutput;
        private int exitValue;

        public ExternalCmdResult(int successCode, String cmdError, String cmdOutput, int exitValue) {
            this.successCode = successCode;
            this.cmdError = cmdError;
            this.cmdOutput = cmdOutput;
            this.exitValue = exitValue;
        }

        public String getSuccessOutput() {
            // Example: with successCode 0 and exit value 2, this returns null even though
            // cmdOutput may hold text.
            return (this.exitValue == this.successCode) ? this.cmdOutput : null;
        }

        public String getCmdOutput() {
            return this.cmdOutput;
        }

        public String getCmdError() {
            return this.cmdError;
        }

        public int getExitValue() {
            return this.exitValue;
        }
    }

    // default method, success code 0
    public static ExternalCmdResult execCmd(String... cmdArgs) {
        return execCmd(0, cmdArgs);
    }

    public static ExternalCmdResult execCmd(int successCode, String[] cmdArgs) {
        ExternalCmdResult result = execute(successCode, cmdArgs);
        String error = result.getCmdError();
        if (null != error && error.length() > 1) {
        }
        return result;
    }

    // default execCommand call with input string
    public static ExternalCmdResult execCmd(String cmdStr) {
        // The string is split on each single whitespace character, with no quote handling; "ls
        // -l" gives ["ls", "", "-l"], and a null string throws NullPointerException.
        return execCmd(cmdStr.split("\\s"));
    }

    // execCommand call with input string and success code
    public static ExternalCmdResult execCmd(int successCode, String cmdStr) {
        return execCmd(successCode, cmdStr.split("\\s"));
    }

    private static ExternalCmdResult execute(int successCode, String... cmdArray) {
        ExternalCmdResult result = null;
        // A null array gives a result with exit value -1 and no output instead of a thrown
        // exception.
        if (cmdArray == null) {
            result = new ExternalCmdResult(successCode, "no command specified", null, -1);
        } else {
            Runtime runtime = Runtime.getRuntime();
            Process p = null;
            try {
                p = runtime.exec(cmdArray);
            } catch (IOException e) {
                return new ExternalCmdResult(successCode, e.toString(), null, -1);
            }
            // Both pipes are drained on their own threads while the process runs, because a child
            // that fills an unread pipe buffer can block and waitFor would then never return.
            StreamGobbler outputGobbler = new StreamGobbler(cmdArray, p.getInputStream());
            StreamGobbler errorGobbler = new StreamGobbler(cmdArray, p.getErrorStream());
            outputGobbler.start();
            errorGobbler.start();
            int exitVal;
            try {
                // The gobblers are started before this wait so that output is read while the
                // process still runs.
                exitVal = p.waitFor();
            } catch (InterruptedException e) {
                // An interrupt returns early with exit value -1; the gobbler threads keep running
                // and their text is dropped.
                return new ExternalCmdResult(successCode, e.toString(), null, -1);
            }
            // getStreamContent waits for the gobbler thread to finish, so the text is complete
            // once the process output stream has closed.
            String cmdOutput = outputGobbler.getStreamContent();
            String cmdError = errorGobbler.getStreamContent();
            result = new ExternalCmdResult(successCode, cmdError, cmdOutput, exitVal);
        }
        return result;

    }

    private static class StreamGobbler extends Thread {

        private InputStream is = null;

        private StringBuilder streamContent = new StringBuilder();
        private String[] cmdArray = null;

        public StreamGobbler(String[] cmdArray, InputStream is) {
            this.cmdArray = cmdArray;
            this.is = is;
        }

        public void run() {
            InputStreamReader isr = null;
            BufferedReader br = null;
            // No charset is given, so the platform default decodes the bytes.
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line = null;
            try {
                while ((line = br.readLine()) != null) {
                    // Each line gets "\n", so captured text always ends with a newline and any
                    // CRLF line endings become LF.
                    streamContent.append(line + "\n");
                }
            } catch (IOException e) {
               streamContent = null; // if there is a IOException reading stream
                                     // content sets
                                     // it to null
            }
        }

        private String getStreamContent() {
            // Polls every 10 ms until run has finished; an interrupt is only printed, and the wait
            // continues.
            while (this.isAlive()) {
                try {
                    sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Yields "" for an empty stream and null only after a read failure.
            return streamContent == null ? null : streamContent.toString();
        }
    }
}
