/*
 * Runs one command that writes 20 000 lines to standard error and then to standard output, and
 * checks the result with and without collected messages.
 */
package com.calbedor.ums.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Commands run through "sh" with more output than a pipe holds. */
public class ShellUtilsTest {

    /**
     * The 30 s limit turns a hang on a full pipe into a failure.
     */
    @Test(timeout = 30000)
    public void longOutputsAreReadAndTheCallReturns() {
        String command = "seq 1 20000 >&2; seq 1 20000";
        ShellUtils.CommandResult withMsgs = ShellUtils.execCmd(command, false, true);
        assertEquals(0, withMsgs.result);
        // The last lines, 19999 and 20000, appear joined with no separator, so each stream was
        // read to its end.
        assertTrue(withMsgs.successMsg.endsWith("1999920000"));
        assertTrue(withMsgs.errorMsg.endsWith("1999920000"));

        ShellUtils.CommandResult noMsgs = ShellUtils.execCmd(command, false, false);
        assertEquals(0, noMsgs.result);
        // With the last argument false no output text is kept.
        assertNull(noMsgs.successMsg);
    }
}
