package com.calbedor.ahblock;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/** Time format of block samples and the patterns of an ANR trace file's lines. */
interface AHBlockConst {
    SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);

    /** "Cmd line: com.example.app" - starts a process's section. */
    Pattern CMD_LINE = Pattern.compile("^Cmd line:\\s*\\S+");
    /** "\"main\" prio=5 tid=1 Native" - a thread header. */
    Pattern THREAD_LINE = Pattern.compile("^\"[^\"]*\"\\s.*tid=\\d+");
    /** "----- end 1234 -----" - ends the process's section. */
    Pattern END_LINE = Pattern.compile("^----- end \\d+ -----");
    /** "  | group=..." - thread detail lines. */
    Pattern VERTIC_LINE = Pattern.compile("^\\s*\\|");
    /** "  - waiting on <0x...>" and "waiting for tid=..." lines. */
    Pattern WAITING_LINE = Pattern.compile("^\\s*-?\\s*waiting (on|for|to)\\b");
    /** A frame in a shared library. */
    Pattern SO_LINE = Pattern.compile("\\.so\\b");
    /** "  at java.lang.Object.wait(Native method)" - a Java frame. */
    Pattern AT_LINE = Pattern.compile("^\\s*at\\s+\\S+");
    /** "  native: #00 pc ..." - a native frame. */
    Pattern NATIVE_LINE = Pattern.compile("^\\s*native:\\s*#\\d+");
}
