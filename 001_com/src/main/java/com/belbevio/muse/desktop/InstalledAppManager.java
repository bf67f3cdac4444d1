/*
 * Holds the location of an apps.txt file inside the directory that getOpDirectoryPath() reports,
 * and reads that file back as one newline-joined string. initFilePath() assembles and stores the
 * path in filePath, and readInstalledApps() opens a File from that field, so the path must be set
 * before any read. With filePath still null, the read fails inside its try block and yields an
 * empty string. Both methods loop over a switch keyed on the hash of a state string mixed with
 * fixed constants. Each case does one step and assigns the next state string.
 */
package com.belbevio.muse.desktop;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class InstalledAppManager extends OpDirectoryManager {

    private Context context;

    /**
     * Written only by initFilePath() and read by readInstalledApps(); it stays null until the path
     * has been built.
     */
    private String filePath;

    private AppStoreManager appStore;

    private DeviceIdManager appSettings;

    // Builds the path of the apps.txt file inside the directory returned by getOpDirectoryPath().
    private void initFilePath() {
        // The builder starts null and only the case at -567090866 creates it, so the three append
        // cases depend on that case having run before them or they throw NullPointerException.
        StringBuilder builder = null;
        String str = "\u06ec\u06e0\u06e8\u06db\u06eb\u06ec\u06e4\u06eb\u06e6\u06d8\u06d9\u06e8\u06d6\u06d7\u06d6\u06e2\u06d8\u06eb\u06db\u06e2\u06e4\u06e5\u06eb\u06ec\u06db\u06e8\u06e4\u06e4\u06d8\u06d8\u06da\u06e6\u06df\u06da\u06e6\u06e7\u06e5\u06d8\u06e6\u06e8\u06d6\u06db\u06eb\u06e8\u06e5\u06e5\u06d9\u06d6\u06e1\u06d8\u06e1\u06d9\u06e5\u06e4\u06d7\u06e5";
        while (true) {
            // The XOR constants are fixed, so each state string always lands on the same case. A
            // string matching no case hits default, which loops again with str unchanged.
            switch (str.hashCode() ^ 0x27 ^ 0x112 ^ 0x58 ^ 0xbfc7db79) {
                case -2083864745:
                    // The only exit; filePath is assigned just in case 2043813761, so reaching
                    // this return before that case leaves the field as it was.
                    return;
                case -1084213693:
                    // getOpDirectoryPath() comes from OpDirectoryManager and supplies the
                    // directory part of the path.
                    builder.append(getOpDirectoryPath());
                    str = "\u06d6\u06ec\u06e5\u06e7\u06e5\u06e5\u06d8\u06db\u06d6\u06e8\u06da\u06d7\u06e1\u06e8\u06e8\u06db\u06d8\u06e6\u06d8\u06db\u06e0\u06d6\u06d8\u06e4\u06d9\u06dc\u06e5\u06d7\u06e0\u06e6\u06db\u06d8\u06d8\u06d9\u06d9\u06dc\u06eb\u06e5\u06e1\u06d9\u06dc\u06d8\u06d6\u06d8\u06eb\u06db\u06d8\u06e5\u06eb\u06df\u06e7";
                    continue;
                case -567090866:
                    builder = new StringBuilder();
                    str = "\u06e8\u06dc\u06e4\u06e2\u06d6\u06d6\u06d8\u06e4\u06df\u06d6\u06e2\u06d8\u06eb\u06d9\u06db\u06eb\u06eb\u06d7\u06eb\u06e6\u06d8\u06e2\u06db\u06d9\u06db\u06e5\u06d8\u06e5\u06e6\u06ec\u06da\u06e8\u06d6\u06d8\u06dc\u06e8\u06e5\u06db\u06e5\u06d8\u06d8\u06d9\u06e6\u06e2";
                    continue;
                case -495130713:
                    // File.separator is "/" on Android, so the directory and the file name are
                    // joined by a single slash.
                    builder.append(File.separator);
                    str = "\u06e6\u06e0\u06e6\u06d8\u06e6\u06d6\u06d9\u06e5\u06da\u06df\u06d8\u06d7\u06df\u06dc\u06d7\u06ec\u06d6\u06dc\u06e8\u06e4\u06dc\u06df\u06e6\u06db\u06e5\u06da\u06da\u06da\u06d7\u06e6\u06eb\u06eb\u06db\u06e0\u06d9\u06d6\u06e6\u06db\u06e6\u06d6\u06d8\u06db\u06e0\u06e1";
                    continue;
                case 192667978:
                    // Does no work; it only moves the machine to another state.
                    str = "\u06e6\u06da\u06db\u06e1\u06e0\u06e6\u06d8\u06ec\u06db\u06ec\u06d8\u06d7\u06ec\u06dc\u06e8\u06d8\u06eb\u06e5\u06d8\u06d8\u06e0\u06d7\u06e5\u06d8\u06e6\u06dc\u06e0\u06e8\u06e0\u06eb\u06d6\u06e4\u06e4\u06d7\u06da\u06e7\u06d8\u06da\u06e6\u06ec\u06d7\u06e8\u06df\u06e0\u06df\u06e0\u06e4\u06ec\u06d6\u06d7\u06e8\u06db\u06d8\u06e2\u06eb\u06ec\u06db";
                    continue;
                case 1318295027:
                    builder.append("apps.txt");
                    str = "\u06eb\u06d8\u06db\u06df\u06d6\u06d8\u06e5\u06e7\u06e6\u06d8\u06e4\u06e0\u06e6\u06db\u06e1\u06d9\u06db\u06db\u06e1\u06d8\u06d8\u06e5\u06e4\u06d8\u06e0\u06e0\u06e6\u06df\u06db\u06e0\u06ec\u06d7\u06e1\u06d8\u06d8\u06dc\u06e1\u06e1\u06d8\u06e0\u06ec\u06dc\u06eb\u06e4\u06e1\u06eb\u06d7\u06da\u06e6\u06eb\u06e4";
                    continue;
                case 2043813761:
                    // Copies whatever the builder holds. With directory /data/op and the steps
                    // appended as directory, separator, name, filePath becomes /data/op/apps.txt.
                    this.filePath = builder.toString();
                    str = "\u06e4\u06d6\u06e8\u06d8\u06eb\u06d7\u06da\u06e0\u06dc\u06dc\u06d6\u06e4\u06e7\u06eb\u06e1\u06ec\u06da\u06e4\u06e2\u06e2\u06e0\u06d8\u06d8\u06d8\u06e1\u06d8\u06d8\u06db\u06e2\u06e7\u06dc\u06d7\u06d8\u06d8\u06e6\u06db\u06da\u06d8\u06eb\u06e8\u06d8\u06d7\u06db\u06d6\u06d8\u06e1\u06e7\u06dc\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    // Reads the apps.txt file line by line into one string.
    private String readInstalledApps() {
        // Collects the file's lines and is returned at the end even after an exception, so a
        // failure partway through yields the lines read so far.
        StringBuilder builder = new StringBuilder();
        // Declared outside the try so the finally block can close it whatever path the method
        // takes.
        BufferedReader reader = null;
        try {
            // new File(null) throws NullPointerException, so calling this before initFilePath()
            // lands in the catch and returns an empty string.
            File file = new File(this.filePath);
            String str = "\u06e8\u06eb\u06e6\u06dc\u06d8\u06e2\u06db\u06da\u06db\u06d9\u06d8\u06e5\u06df\u06ec\u06dc\u06e0\u06e6\u06e5\u06dc\u06d8\u06db\u06d9\u06eb\u06dc\u06e8\u06da\u06e8\u06d8\u06e2\u06e8\u06e7\u06e2\u06e2\u06dc\u06d8\u06e6\u06da\u06dc\u06d8\u06df\u06d6\u06d8\u06d8\u06eb\u06d7\u06e6\u06d8\u06e8\u06e5\u06e7\u06e2\u06ec\u06db\u06e0\u06df\u06d8\u06db\u06e1\u06e0";
            outer: while (true) {
                // Outer state machine over the whole read. Checking existence, opening and reading
                // are separate cases chosen by the hash of str.
                switch (str.hashCode() ^ 0x1b432263) {
                    case -1873935313:
                        // Returns an empty string straight away without touching builder; the
                        // finally block still runs and skips close while reader is null.
                        return "";
                    case 922337443: {
                        // Nested machine that turns file.exists() into the next outer state.
                        String state = "\u06e5\u06e8\u06e5\u06d8\u06d6\u06df\u06e0\u06d6\u06ec\u06d8\u06d8\u06e6\u06e1\u06d8\u06e5\u06e5\u06e7\u06d8\u06d9\u06d8\u06ec\u06d9\u06e8\u06d9\u06e1\u06e4\u06d6\u06db\u06e2\u06dc\u06d8\u06e5\u06da\u06d8";
                        while (true) {
                            switch (state.hashCode() ^ 0x6dc0cf94) {
                                case -795112139:
                                    // The exists() result picks one of two states. Each leads to a
                                    // case that sets str and continues outer, so existence decides
                                    // which outer step runs next.
                                    state = !file.exists()
                                            ? "\u06ec\u06d8\u06df\u06e7\u06e4\u06d7\u06dc\u06e1\u06df\u06db\u06e0\u06e1\u06d8\u06ec\u06dc\u06e5\u06d8\u06e7\u06d9\u06e8\u06d8\u06e8\u06da\u06e7\u06db\u06dc\u06e8\u06db\u06e0\u06e5\u06d8\u06e0\u06da\u06e1\u06d8\u06e8\u06e5\u06e7\u06ec\u06e5\u06d9"
                                            : "\u06db\u06e5\u06e0\u06df\u06e4\u06ec\u06e4\u06ec\u06e1\u06d8\u06e7\u06e7\u06ec\u06e6\u06e6\u06d8\u06d8\u06e2\u06ec\u06e8\u06d8\u06d9\u06e5\u06d8\u06e6\u06d7\u06db\u06db\u06d7\u06e2\u06d9\u06e1\u06e1\u06d8";
                                    continue;
                                case -225210510:
                                    str = "\u06e2\u06e0\u06e1\u06d6\u06e6\u06d9\u06d6\u06d8\u06da\u06df\u06db\u06df\u06db\u06e6\u06e7\u06d8\u06da\u06eb\u06e6\u06e5\u06eb\u06d8\u06d8\u06e8\u06e7\u06e1\u06ec\u06d6\u06d6\u06e1\u06e1\u06e8\u06e1\u06ec\u06d9\u06d8\u06d8\u06e5\u06d8";
                                    // Leaving through continue outer drops the local state
                                    // variable; a later visit to case 922337443 starts the check
                                    // over.
                                    continue outer;
                                case 89086449:
                                    state = "\u06d9\u06db\u06d6\u06d8\u06d7\u06e8\u06e7\u06ec\u06e1\u06e4\u06d7\u06d8\u06d8\u06da\u06df\u06e5\u06d8\u06e1\u06dc\u06e6\u06d8\u06eb\u06e8\u06da\u06d7\u06e8\u06e5\u06d8\u06e2\u06e8\u06ec\u06e0\u06e0\u06d6\u06d8";
                                    continue;
                                case 164024805:
                                    str = "\u06d7\u06e2\u06e8\u06d8\u06da\u06e8\u06d9\u06e0\u06db\u06da\u06e6\u06dc\u06da\u06d7\u06e0\u06e8\u06eb\u06e7\u06d7\u06e6\u06e8\u06d8\u06d6\u06d8\u06d8\u06da\u06d7\u06e8\u06d9\u06d6\u06e7\u06e0\u06df\u06df\u06d8\u06df\u06d6\u06d8\u06d9\u06df\u06e1\u06e8\u06e4\u06d6";
                                    continue outer;
                                default:
                                    continue;
                            }
                        }
                    }
                    case 1503135195: {
                        // FileReader decodes with the platform default charset. The reader is
                        // stored in the outer variable so finally can close it.
                        reader = new BufferedReader(new FileReader(file));
                        readLoop: while (true) {
                            // readLine strips the line terminator and returns null at end of file.
                            // Each pass of readLoop reads one line and resets string2 to its
                            // starting state.
                            String line = reader.readLine();
                            String string2 = "\u06e1\u06dc\u06d6\u06e8\u06db\u06d6\u06e2\u06d9\u06e6\u06e8\u06dc\u06d9\u06e5\u06e4\u06db\u06df\u06d6\u06dc\u06d8\u06e2\u06e0\u06e8\u06db\u06eb\u06d9\u06dc\u06e1\u06e7\u06d8\u06e0\u06eb\u06eb";
                            lineLoop: while (true) {
                                // Per-line machine that decides whether the current line is
                                // appended or reading stops.
                                switch (string2.hashCode() ^ 0x57148908) {
                                    case -1080393097:
                                        // Leaves both readLoop and outer at once and continues at
                                        // the final return of builder's contents.
                                        break outer;
                                    case 416402738: {
                                        String nullCheck = "\u06d7\u06e5\u06e6\u06ec\u06e7\u06d6\u06d7\u06d9\u06e1\u06e7\u06dc\u06e2\u06e4\u06d8\u06e7\u06e0\u06df\u06ec\u06e6\u06e6\u06e6\u06da\u06da\u06eb\u06e7\u06d9\u06d9\u06e0\u06e4\u06d7\u06d8\u06d6\u06d8\u06e2\u06d7\u06dc\u06d8\u06e4\u06ec\u06ec\u06df\u06e0\u06d8\u06d8";
                                        while (true) {
                                            // Third-level machine that checks the line just read
                                            // for null.
                                            switch (nullCheck.hashCode() ^ 0x527e8dda) {
                                                case -2031109039:
                                                    string2 = "\u06d6\u06d9\u06d6\u06d8\u06e0\u06e8\u06dc\u06e2\u06e5\u06d8\u06ec\u06e5\u06e2\u06e1\u06e6\u06df\u06eb\u06df\u06e5\u06e6\u06d7\u06eb\u06e7\u06e2\u06d8\u06d9\u06d6\u06d8\u06e7\u06e5\u06d6\u06d8";
                                                    continue lineLoop;
                                                case -651978761:
                                                    string2 = "\u06e0\u06da\u06d6\u06d8\u06d8\u06e1\u06eb\u06e4\u06d9\u06e5\u06db\u06dc\u06e8\u06d6\u06e7\u06e5\u06d8\u06e5\u06df\u06e6\u06d8\u06e8\u06e4\u06dc\u06d7\u06e1\u06d6\u06dc\u06e0\u06dc\u06db\u06e5\u06e8";
                                                    continue lineLoop;
                                                case -265057524:
                                                    // The null test picks between the exits at
                                                    // -2031109039 and -651978761. Each sets string2 and
                                                    // continues lineLoop, so the same line is handled by
                                                    // whichever case that state reaches.
                                                    nullCheck = line != null
                                                            ? "\u06ec\u06e8\u06e7\u06e4\u06e2\u06d7\u06d6\u06d8\u06e1\u06db\u06d7\u06e8\u06e6\u06e7\u06e7\u06e6\u06e0\u06dc\u06d6\u06e4\u06e1\u06e8\u06db\u06d6\u06df\u06df\u06ec\u06e6\u06e6\u06e8\u06d9\u06eb\u06d8\u06d9\u06df\u06e4\u06e1\u06e6\u06df\u06d9\u06e4\u06e8\u06d8\u06ec\u06d6\u06d7\u06e8\u06eb\u06e5\u06df\u06e8\u06eb\u06d8\u06dc\u06e7"
                                                            : "\u06e1\u06e1\u06db\u06e6\u06e1\u06e7\u06d8\u06e8\u06db\u06e1\u06d6\u06d8\u06e1\u06e2\u06e4\u06e2\u06d6\u06db\u06e8\u06d8\u06ec\u06ec\u06d8\u06d8\u06e6\u06e0\u06e0\u06ec\u06e8\u06d6\u06d8\u06d8\u06e5\u06e7\u06e1\u06d6\u06e6\u06e7\u06d8\u06dc";
                                                    continue;
                                                case 1854835530:
                                                    nullCheck = "\u06e6\u06d7\u06e8\u06d8\u06e8\u06e6\u06e5\u06e5\u06e1\u06e6\u06dc\u06d9\u06e0\u06e8\u06e1\u06ec\u06d6\u06e5\u06e1\u06d8\u06e5\u06da\u06d8\u06d8\u06d9\u06d6\u06e8\u06d8\u06e5\u06e5\u06e5\u06d8\u06eb\u06e1\u06e2\u06d6\u06dc\u06ec\u06d8\u06e5\u06ec\u06db\u06d6\u06da\u06df\u06ec\u06e5\u06e7\u06d8\u06e8\u06e2\u06eb\u06df\u06d8\u06d8\u06e6\u06e5\u06d8";
                                                    continue;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                    case 1598051766:
                                        // Only moves the per-line machine on to another state.
                                        string2 = "\u06e4\u06df\u06ec\u06ec\u06d9\u06d6\u06d8\u06eb\u06d9\u06df\u06d8\u06e6\u06d8\u06d8\u06e4\u06d7\u06d6\u06d8\u06ec\u06d7\u06db\u06d9\u06da\u06e7\u06e2\u06e4\u06df\u06df\u06e6\u06e1\u06d8\u06e1\u06dc\u06e0\u06d9\u06e5\u06e2\u06d6\u06e7\u06e5\u06e7\u06e5\u06e4\u06e2\u06e4\u06e2\u06e6\u06d9\u06d9\u06e7\u06e0\u06e7\u06e8\u06e6\u06d9\u06d7\u06ec\u06e4";
                                        continue;
                                    case 2102467680:
                                        // Adds a newline after every line, including the last.
                                        // Lines "a" and "b" give "a\nb\n", and an empty file gives
                                        // "". continue readLoop then reads the next line.
                                        builder.append(line + "\n");
                                        continue readLoop;
                                    default:
                                        continue;
                                }
                            }
                        }
                    }
                    case 1544709170:
                        str = "\u06e0\u06d8\u06e1\u06dc\u06d7\u06e2\u06d7\u06e7\u06e5\u06e1\u06eb\u06dc\u06e2\u06e6\u06dc\u06e6\u06ec\u06e0\u06e1\u06e7\u06e1\u06d8\u06ec\u06e6\u06eb\u06df\u06d7\u06db\u06da\u06e5\u06e1\u06d8\u06db\u06dc\u06dc\u06e1\u06e5\u06e0\u06dc\u06ec\u06d8\u06d8\u06d7\u06d8\u06ec";
                        continue;
                    default:
                        continue;
                }
            }
        } catch (Exception e) {
            // Any exception, such as the NullPointerException from a null path or an IOException
            // while reading, is logged through Logger2.error and not rethrown. Control then
            // reaches the return below.
            Logger2.error(e, "读取本机已安装应用文件失败");
        } finally {
            // Close runs only if the reader was opened. Failures from close are swallowed so they
            // cannot replace the result or the logged error.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Returns the lines gathered so far, or an empty string if none were read.
        return builder.toString();
    }

}
