/*
 * Runs a shell command through a root shell process, either directly on the caller's thread or on
 * a worker thread with a bounded wait. The timed version starts a SuCmdThread, which calls the
 * direct version, and then joins it for the given time.
 */
package com.meltelix.business.school.utils;

import java.io.DataOutputStream;

public class SuExecute {
    /**
     * 执行超时
     */
    public static void execCmd(String cmd, long timeout) {
        Thread thread = new SuCmdThread(cmd);
        thread.start();
        long startTime = System.currentTimeMillis();
        try {
            // A positive timeout waits at most that many milliseconds, and -1 waits until the
            // command ends; any other value returns at once. The thread keeps running after the
            // wait ends.
            if (timeout > 0) {
                thread.join(timeout);
            } else if (timeout == -1) {//timeout为-1 无限等待
                thread.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        long duration = (endTime - startTime) / 1000;
    }

    /**
     * 执行cmd
     */
    public static void execCmd(String cmd) {
        DataOutputStream dos = null;
        Process process = null;
        try {
            // Starts "su" and feeds the command to it on its standard input.
            process = Runtime.getRuntime().exec("su");
            dos = new DataOutputStream(process.getOutputStream());
            dos.writeBytes(cmd);
            // A trailing newline is added so the shell reads the command as a complete line before
            // the exit line.
            if (!cmd.endsWith("\n")) {
                dos.writeBytes("\n");
            }
            dos.writeBytes("exit\n");
            dos.flush();
            // Blocks until the shell exits. Any exception is swallowed, and the stream and process
            // are still closed in finally.
            process.waitFor();
            int v = process.exitValue();
        } catch (Exception e) {
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Exception e) {
            }
        }
    }

    static class SuCmdThread extends Thread {
        String mCmd = "";

        public SuCmdThread(String cmd) {
            mCmd = cmd;
        }

        @Override
        public void run() {
            execCmd(mCmd);
        }
    }
}
