/*
 * Runs shell commands by piping them into a single sh or su process and collects its exit code and
 * output. runCommands writes every non-null command followed by exit. It reads stdout on the
 * calling thread and stderr on a helper thread, then waits for the process. CommandResult carries
 * the exit code and the joined text. A result of -1 means that no commands were given or that
 * something threw before waitFor returned.
 */
package com.belbevio.muse.desktop;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class ShellUtils {
    /**
     * Ends each command written to the shell and joins the output lines read back.
     */
    private static final String lineSeparator = System.getProperty("line.separator");

    public static CommandResult runCommand(String command, boolean isRoot) {
        // Single-command form that always asks for the output text.
        return runCommands(new String[] { command }, isRoot, true);
    }

    public static CommandResult runCommands(String[] commands, boolean isRoot, boolean isNeedResultMsg) {
        // Stays -1 unless waitFor returns, so empty input and any exception both report -1.
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, "", "");
        }

        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        try {
            // All commands share one process, so a changed working directory or an exported
            // variable carries over to the next command; with isRoot set, exec throws if su cannot
            // be started, and -1 is returned.
            process = Runtime.getRuntime().exec(
                isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped silently; an array holding only nulls still starts a
                // shell that just exits.
                if (command != null) {
                    os.write(command.getBytes());
                    os.writeBytes(lineSeparator);
                    os.flush();
                }
            }
            // The trailing exit ends the shell once its input is done, which lets the reads below
            // reach end of stream.
            os.writeBytes("exit" + lineSeparator);
            os.flush();

            // Both pipes are read to their end before waitFor, stderr on a thread of its own, since a
            // shell that fills an unread pipe blocks and never exits. The text is returned only when
            // isNeedResultMsg is set.
            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();
            successResult = new BufferedReader(
                new InputStreamReader(process.getInputStream(), "UTF-8"));
            errorResult = new BufferedReader(
                new InputStreamReader(process.getErrorStream(), "UTF-8"));
            // Effectively final copies, so the lambda can capture the reader and the builder.
            BufferedReader errorReader = errorResult;
            StringBuilder errorText = errorMsg;
            Thread errorThread = new Thread(() -> {
                try {
                    String line;
                    // Lines are joined with lineSeparator and get no trailing separator; e.g.
                    // output "a\nb\n" becomes "a" + separator + "b".
                    if ((line = errorReader.readLine()) != null) {
                        errorText.append(line);
                        while ((line = errorReader.readLine()) != null) {
                            errorText.append(lineSeparator).append(line);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            });
            errorThread.start();
            String s;
            if ((s = successResult.readLine()) != null) {
                successMsg.append(s);
                while ((s = successResult.readLine()) != null) {
                    successMsg.append(lineSeparator).append(s);
                }
            }
            // Joining before waitFor ensures errorMsg is complete before it goes into the result.
            errorThread.join();
            result = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (successResult != null) {
                try {
                    successResult.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (errorResult != null) {
                try {
                    errorResult.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The process is destroyed on every path, including after an exception.
            if (process != null) {
                process.destroy();
            }
        }
        // With isNeedResultMsg false both strings are empty, even though the output was still read
        // in full.
        return new CommandResult(result,
            successMsg == null || !isNeedResultMsg ? "" : successMsg.toString(),
            errorMsg == null || !isNeedResultMsg ? "" : errorMsg.toString());
    }

    public static class CommandResult {
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }

        /**
         * Multi-line text meant for logging.
         */
        @Override public String toString() {
            return "result: " + result + "\nsuccessMsg: " + successMsg + "\nerrorMsg: " + errorMsg;
        }
    }
}
