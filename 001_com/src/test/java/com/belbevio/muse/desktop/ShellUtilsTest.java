/*
 * Checks that ShellUtils.runCommand collects both standard output and standard error whole when
 * each is far larger than a pipe buffer. The ten-second timeout makes a child process blocked on
 * an unread stream fail the test instead of hanging it.
 */
package com.belbevio.muse.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ShellUtilsTest {

    @Test(timeout = 10000)
    public void outputLargerThanAPipeBufferIsReadWholeOnBothStreams() {
        String nl = System.getProperty("line.separator");
        ShellUtils.CommandResult result =
            ShellUtils.runCommand("seq 1 100000; seq 1 100000 >&2", false);
        assertEquals(0, result.result);
        assertTrue(result.successMsg.startsWith("1" + nl + "2" + nl));
        // The expected text ends with the last number and no separator, so the collected output
        // drops the final line break.
        assertTrue(result.successMsg.endsWith("99999" + nl + "100000"));
        assertTrue(result.errorMsg.endsWith("99999" + nl + "100000"));
    }
}
