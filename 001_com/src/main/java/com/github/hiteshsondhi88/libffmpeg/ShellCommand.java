/*
 * Starts an external process from the command array and returns it, or logs the IOException and
 * returns null when exec fails.
 */
package com.github.hiteshsondhi88.libffmpeg;

import java.io.IOException;
import java.util.Arrays;

class ShellCommand {

    Process run(String[] command) {
        Process process;
        try {
            process = Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            Log.e("Exception while trying to run: " + Arrays.toString(command), e);
            process = null;
        }
        return process;
    }

}
