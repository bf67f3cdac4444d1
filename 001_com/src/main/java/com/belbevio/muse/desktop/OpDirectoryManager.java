/*
 * Returns the path of a "muse/op" directory under Android's external storage root, creating the
 * directory there when needed. The work runs as three nested loops that act as state machines:
 * each one keeps a state string, hashes it, masks the hash with fixed constants, and switches on
 * the result. Only the outer loop returns. The middle and inner loops either change their own
 * state string or set the outer one and jump back. The single local opDir is shared by all the
 * cases that touch the filesystem.
 */
package com.belbevio.muse.desktop;

import android.os.Environment;
import java.io.File;

/**
 * Resolves the operation directory under external storage and creates it on demand. The only entry
 * point is getOpDirectoryPath, which InstalledAppManager (a subclass) uses.
 */
public class OpDirectoryManager {
    private DeviceIdManager appSettings;

    /**
     * Get the operation directory path (/muse/op), creating the directory if it does not exist.
     */
    protected String getOpDirectoryPath() {
        // opDir is assigned only in the case that builds the File. The exists, mkdirs and return
        // cases dereference it, so reaching any of them first would throw NullPointerException.
        File opDir = null;
        // The masked hash of this starting string picks which case of the outer switch runs first.
        String str = "\u06e7\u06d7\u06e0\u06e2\u06d6\u06e5\u06df\u06e7\u06df\u06e4\u06e4\u06d6\u06d8\u06e0\u06dc\u06e0\u06eb\u06d8\u06e8\u06e2\u06d7\u06d6\u06eb\u06d9\u06eb\u06e4\u06e2\u06e4\u06da\u06e6\u06d6\u06dc\u06dc\u06d6\u06e5\u06e2\u06d8\u06d8\u06d8\u06d6\u06e5\u06d8\u06e7\u06ec\u06d6\u06d8";
        // Flattened state machine: each state string selects the next step by its hash.
        outer: while (true) {
            // XORing several constants is the same as XORing with their combined value. A state
            // whose masked hash matches no case goes to default, which loops again with str
            // unchanged.
            switch (str.hashCode() ^ 0x2ca ^ 0x1d9 ^ 0x2ea ^ 0x346a4a91) {
                case -1738366754:
                    // This is the method's only exit. getPath gives the path as the File was
                    // built, so it is not resolved against a working directory.
                    return opDir.getPath();
                case -1569880396:
                    // This is a pure transition. It only moves to another state and has no side
                    // effect.
                    str = "\u06e7\u06e8\u06e6\u06eb\u06e5\u06e1\u06d8\u06db\u06e6\u06d8\u06d8\u06db\u06e5\u06e8\u06e1\u06e2\u06eb\u06d8\u06da\u06d6\u06d8\u06e5\u06e5\u06e7\u06dc\u06e8\u06e4\u06ec\u06db\u06e1\u06df\u06d7\u06e2\u06e2\u06d7\u06df\u06e4\u06ec";
                    continue;
                case -207545584:
                    // The leading slash in the child is joined onto the parent rather than treated
                    // as a filesystem root. For a storage root such as /storage/emulated/0, the
                    // result is /storage/emulated/0/muse/op.
                    opDir = new File(Environment.getExternalStorageDirectory(), "/muse/op");
                    str = "\u06e1\u06d8\u06d7\u06e7\u06e4\u06e1\u06db\u06e1\u06e7\u06db\u06e6\u06eb\u06d9\u06d9\u06dc\u06d8\u06d6\u06e7\u06e8\u06d8\u06da\u06ec\u06d6\u06d8\u06d9\u06da\u06e8\u06d8\u06e2\u06e8\u06db\u06e7\u06eb\u06eb\u06e5\u06d8\u06d6\u06d6\u06d6\u06e5\u06d8\u06d8\u06e0\u06d6\u06d8\u06dc\u06e4\u06da";
                    continue;
                case 1530957485:
                    {
                        // mkdirs also creates the missing parent "muse" directory. Its boolean
                        // result is not used.
                        opDir.mkdirs();
                        // This is the same state string that the existing-directory branch sets,
                        // so both paths continue at the same outer step.
                        str = "\u06e0\u06ec\u06d6\u06d8\u06eb\u06e6\u06d6\u06e4\u06e7\u06ec\u06e6\u06e4\u06e6\u06e5\u06dc\u06ec\u06ec\u06e1\u06e1\u06d7\u06e4\u06e8\u06d8\u06db\u06e8\u06dc\u06d8\u06db\u06e4\u06e8\u06e6\u06d7\u06eb\u06e4\u06e1\u06d7\u06e0\u06d6\u06e6\u06e2\u06e7\u06e5\u06d9\u06eb\u06db\u06e2\u06da\u06dc\u06d7\u06ec";
                        continue;
                    }
                case 1721477569:
                    {
                        // The middle machine has its own mask and its own state, nestedStr. It
                        // hands control back only by setting str and jumping with continue outer.
                        String nestedStr = "\u06d6\u06d8\u06e6\u06d8\u06e2\u06da\u06d8\u06d8\u06db\u06d8\u06e0\u06d6\u06eb\u06e4\u06eb\u06e1\u06e0\u06e1\u06df\u06d6\u06d8\u06d6\u06e6\u06db\u06e0\u06e5\u06d8\u06e8\u06e5\u06e1\u06dc\u06e0\u06da\u06eb\u06da\u06ec\u06e5\u06d8\u06d8\u06d6\u06d6\u06db\u06da\u06eb\u06e5\u06d8\u06eb\u06e8\u06e1\u06dc\u06e8\u06eb\u06d6\u06df\u06e5\u06d8\u06e5\u06e1\u06e7";
                        // The label lets the innermost loop jump straight back to this switch with
                        // a new nestedStr.
                        existsCheck: while (true) {
                            switch (nestedStr.hashCode() ^ 0x33726c75) {
                                case -754654052:
                                    {
                                        // The innermost machine holds the one filesystem-dependent
                                        // decision: whether opDir already exists.
                                        String innerStr = "\u06ec\u06e8\u06df\u06db\u06db\u06e8\u06d8\u06df\u06df\u06da\u06d7\u06e2\u06e4\u06dc\u06d6\u06dc\u06d8\u06d7\u06d9\u06e6\u06d8\u06db\u06d9\u06e1\u06e0\u06e2\u06df\u06e8\u06e7\u06e8\u06d7\u06e4\u06e1\u06d8\u06eb\u06da\u06e4\u06e6\u06e7\u06e2";
                                        while (true) {
                                            switch (innerStr.hashCode() ^ 0xa10b2f6d) {
                                                case -1931941063:
                                                    // This assigns the middle machine's next state and
                                                    // skips the rest of the inner loop with a labeled
                                                    // continue.
                                                    nestedStr = "\u06df\u06eb\u06d8\u06d7\u06d6\u06db\u06e2\u06d6\u06d6\u06d8\u06e6\u06e5\u06e1\u06eb\u06e4\u06e8\u06d8\u06e6\u06eb\u06e0\u06d8\u06e2\u06db\u06d7\u06d7\u06e8\u06d8\u06d6\u06e5\u06d8\u06e5\u06da\u06dc";
                                                    continue existsCheck;
                                                case -1768193330:
                                                    // Each branch selects a different inner state, so
                                                    // the outcome of exists() is the only thing steering
                                                    // this step.
                                                    innerStr = !opDir.exists()
                                                            ? "\u06e2\u06db\u06e1\u06e4\u06e1\u06e2\u06eb\u06e4\u06ec\u06e6\u06ec\u06da\u06e1\u06e1\u06e0\u06d7\u06dc\u06e4\u06db\u06d8\u06eb\u06df\u06e4\u06e6\u06da\u06db\u06ec\u06db\u06d9\u06dc\u06d8\u06dc\u06d6\u06ec\u06e8\u06e6\u06e5\u06d8\u06e0\u06e1\u06ec\u06e4\u06e8\u06db\u06df\u06e8\u06e6\u06e7\u06dc\u06d6\u06d8\u06d8\u06e4\u06e6\u06e5\u06d8"
                                                            : "\u06d6\u06e5\u06e6\u06d8\u06e1\u06e7\u06e5\u06d8\u06dc\u06e6\u06d8\u06da\u06ec\u06e4\u06dc\u06d8\u06dc\u06e5\u06e1\u06e6\u06d8\u06e4\u06d9\u06e6\u06e4\u06e0\u06dc\u06ec\u06d7\u06eb\u06e8\u06d9\u06df\u06dc\u06e1\u06d8\u06d8\u06e0\u06e4\u06d9\u06d9\u06d7\u06e2\u06ec\u06ec\u06e7\u06db\u06df\u06db\u06eb\u06dc\u06dc";
                                                    continue;
                                                case -634344034:
                                                    // This is a pure transition that only replaces the
                                                    // inner state.
                                                    innerStr = "\u06e0\u06e7\u06d9\u06e1\u06d6\u06e2\u06eb\u06ec\u06e2\u06d8\u06e7\u06e1\u06e8\u06d6\u06dc\u06ec\u06e2\u06df\u06e1\u06e1\u06d8\u06eb\u06d9\u06ec\u06e8\u06eb\u06e0\u06d6\u06e4\u06e5\u06e6\u06e5\u06e7\u06d9\u06e5\u06da\u06e6\u06e5\u06d9\u06e1\u06e8";
                                                    continue;
                                                case 1559426647:
                                                    // This is the second labeled exit from the inner
                                                    // loop, and it goes to a different middle state than
                                                    // the other exit.
                                                    nestedStr = "\u06e5\u06db\u06e0\u06e4\u06d6\u06da\u06e8\u06e4\u06dc\u06e4\u06e6\u06e5\u06db\u06e5\u06e6\u06d8\u06e0\u06e4\u06e6\u06d8\u06db\u06dc\u06dc\u06e1\u06e0\u06d8\u06ec\u06e6\u06dc\u06d8\u06d8\u06d8\u06da";
                                                    continue existsCheck;
                                                default:
                                                    // An unmatched inner state loops again with innerStr
                                                    // unchanged.
                                                    continue;
                                            }
                                        }
                                    }
                                // The block above has no break. Still, its while(true) only leaves
                                // through a labeled continue, so this case is never reached by
                                // fall-through.
                                case 574466177:
                                    // This leaves the middle machine by choosing the outer state
                                    // and jumping with continue outer.
                                    str = "\u06e5\u06ec\u06e5\u06e0\u06e8\u06db\u06e8\u06e4\u06e7\u06d7\u06e1\u06ec\u06e7\u06d9\u06e7\u06e4\u06d6\u06e7\u06db\u06e0\u06e7\u06e1\u06d9\u06e6\u06d8\u06d9\u06e7\u06dc\u06d8\u06d6\u06d8\u06d7\u06d6\u06d6\u06e6\u06d9\u06db\u06e2";
                                    continue outer;
                                case 1337897468:
                                    // This is a pure transition inside the middle machine.
                                    nestedStr = "\u06e8\u06e0\u06d6\u06e6\u06db\u06da\u06e1\u06e2\u06e8\u06e5\u06ec\u06db\u06d7\u06df\u06e5\u06d8\u06e8\u06dc\u06df\u06e2\u06d7\u06e6\u06d8\u06e1\u06e4\u06ec\u06db\u06e5\u06d8\u06e8\u06d9\u06eb\u06e8\u06d7\u06df\u06eb\u06d9\u06d8\u06e7\u06df\u06d6\u06d8\u06e4\u06d8\u06d8\u06e1\u06e2\u06d9\u06ec\u06d6\u06d8";
                                    continue;
                                case 2003338566:
                                    // This is the same next outer state that the mkdirs case sets.
                                    str = "\u06e0\u06ec\u06d6\u06d8\u06eb\u06e6\u06d6\u06e4\u06e7\u06ec\u06e6\u06e4\u06e6\u06e5\u06dc\u06ec\u06ec\u06e1\u06e1\u06d7\u06e4\u06e8\u06d8\u06db\u06e8\u06dc\u06d8\u06db\u06e4\u06e8\u06e6\u06d7\u06eb\u06e4\u06e1\u06d7\u06e0\u06d6\u06e6\u06e2\u06e7\u06e5\u06d9\u06eb\u06db\u06e2\u06da\u06dc\u06d7\u06ec";
                                    continue outer;
                                default:
                                    continue;
                            }
                        }
                    }
                default:
                    // An unmatched outer state loops again without changing str.
                    continue;
            }
        }
    }
}
