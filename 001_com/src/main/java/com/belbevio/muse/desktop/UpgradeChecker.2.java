package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.Pkg;

public class UpgradeChecker {
    MuseHttpClient api;
    private UpdateCallback callback;

    // String-keyed state dispatch; the outcome depends on pkg.isEmpty() and pkg.getVc().
    private boolean isPkgUsable(Pkg pkg) {
        String state = "\u06d6\u06d6\u06e7\u06d8\u06db\u06e6\u06d7\u06ec\u06db\u06dc\u06da\u06dc\u06e2\u06dc\u06d8\u06e5\u06e4\u06d8\u06dc\u06d8\u06e1\u06d8\u06dc\u06d8\u06dc\u06e5\u06d6\u06d8\u06db\u06e8\u06e2\u06d7\u06dc\u06e5\u06d8\u06e6\u06d8\u06dc\u06e7\u06e5\u06d8";
        // Starts false, so any path that reaches the return without passing the assignment of
        // usable reports the package as not usable.
        boolean result = false;
        // Only the assignment under case 512493209 sets this to true. It reaches result only
        // through the copy under case 195735327.
        boolean usable = false;
        stateLoop: while (true) {
            // String.hashCode is fixed by the Java spec, so every case label is tied to the exact
            // text of the state strings. The XOR constants fold into one mask, and changing any of
            // them, or any string, remaps every case.
            stateSwitch: switch (state.hashCode() ^ 0x2c7 ^ 0xc7 ^ 0x75 ^ 0xb725a331) {
                case -1092620194:
                    state = "\u06e8\u06ec\u06e2\u06e1\u06e7\u06e7\u06e8\u06d7\u06e8\u06d7\u06df\u06e8\u06d8\u06e2\u06e1\u06e0\u06d7\u06d6\u06e8\u06d8\u06d8\u06e0\u06ec\u06e6\u06ec\u06db\u06e1\u06e8\u06ec\u06e4";
                    continue;
                case -531212848:
                    state = "\u06e8\u06d9\u06e6\u06e4\u06d6\u06d6\u06d8\u06da\u06eb\u06d6\u06da\u06d6\u06e8\u06d8\u06e2\u06db\u06e7\u06d6\u06e6\u06d6\u06d8\u06db\u06dc\u06d9\u06e6\u06ec\u06e8\u06e4\u06e4\u06e2\u06d8\u06e5\u06e8\u06d8\u06d6\u06e7\u06e8\u06d8\u06d6\u06e7\u06e1\u06eb\u06d8\u06d8\u06d7\u06d6\u06e1\u06d8\u06d9\u06db\u06e6\u06d8\u06e5\u06d8\u06e6\u06db\u06ec\u06d8\u06d8\u06db";
                    continue;
                case -442411402:
                    {
                        String branchState = "\u06ec\u06e4\u06db\u06df\u06e8\u06e7\u06d8\u06d8\u06d7\u06e4\u06e7\u06da\u06dc\u06d8\u06e6\u06dc\u06d6\u06e2\u06d6\u06df\u06d8\u06db\u06e8\u06d8\u06d9\u06e5\u06eb\u06e6\u06e0\u06dc\u06d8\u06eb\u06db\u06d6";
                        // This loop never ends normally. It leaves only by "break stateSwitch" or
                        // "continue stateLoop", so control never falls through into case
                        // -313681617.
                        emptyCheckLoop: while (true) {
                            switch (branchState.hashCode() ^ 0xedbf79d2) {
                                case -1953053137:
                                    branchState = "\u06e6\u06d7\u06e4\u06d9\u06dc\u06e6\u06eb\u06e4\u06dc\u06d8\u06da\u06db\u06e7\u06da\u06df\u06db\u06d6\u06ec\u06d7\u06d8\u06e6\u06e0\u06e5\u06df\u06e1\u06d7\u06eb\u06e0\u06eb\u06df\u06e5";
                                    continue;
                                case -480869631:
                                    break stateSwitch;
                                case 1781578900:
                                    state = "\u06dc\u06dc\u06e5\u06d8\u06e6\u06d9\u06d6\u06d8\u06df\u06e7\u06d6\u06d8\u06eb\u06dc\u06d7\u06e8\u06e8\u06e1\u06d6\u06d7\u06d7\u06d7\u06e7\u06e2\u06e7\u06e7\u06e5\u06d9\u06eb\u06d9\u06e8\u06df\u06e5\u06d8\u06eb\u06da\u06db\u06d9\u06dc\u06db";
                                    continue stateLoop;
                                case 1912270356:
                                    {
                                        String checkState = "\u06ec\u06e6\u06d8\u06d8\u06e6\u06e6\u06e8\u06d8\u06e7\u06da\u06e4\u06e6\u06e4\u06db\u06d6\u06ec\u06d6\u06d8\u06e1\u06e0\u06d6\u06dc\u06d8\u06e6\u06d9\u06e2\u06d8\u06d6\u06dc\u06e2\u06eb\u06e6\u06d6\u06e5\u06d9\u06dc\u06d7\u06e8";
                                        while (true) {
                                            switch (checkState.hashCode() ^ 0xa849dca8) {
                                                case -1292506000:
                                                    branchState = "\u06e2\u06e7\u06db\u06ec\u06d9\u06e5\u06d8\u06e2\u06e1\u06e6\u06d8\u06df\u06d6\u06e7\u06d8\u06e5\u06d9\u06d6\u06eb\u06e5\u06e0\u06d6\u06d8\u06e5\u06d8\u06e7\u06e1\u06d8\u06d6\u06dc\u06db\u06dc\u06da";
                                                    // Jumps back to the middle loop with a new branch
                                                    // state, leaving checkState behind. The inner string
                                                    // is rebuilt from scratch on the next entry.
                                                    continue emptyCheckLoop;
                                                case -1258662012:
                                                    // pkg is dereferenced here. A null pkg throws
                                                    // NullPointerException as soon as this check runs.
                                                    // Which outer state follows depends only on
                                                    // isEmpty().
                                                    checkState = !pkg.isEmpty()
                                                            ? "\u06da\u06e8\u06da\u06db\u06d7\u06e4\u06df\u06e2\u06e5\u06e7\u06da\u06e7\u06df\u06d7\u06d6\u06d8\u06da\u06e6\u06d8\u06d8\u06e6\u06d8\u06d8\u06e5\u06db\u06da\u06e7\u06e0\u06d6\u06d8\u06d6\u06db\u06e7\u06d6\u06d9\u06e1\u06e5\u06e0\u06e5"
                                                            : "\u06da\u06d8\u06d6\u06df\u06e1\u06ec\u06db\u06e5\u06ec\u06dc\u06da\u06dc\u06e7\u06db\u06d8\u06d8\u06e1\u06db\u06e8\u06db\u06d9\u06e0\u06ec\u06dc\u06e5\u06d8\u06e5\u06d7\u06e6\u06d8\u06da\u06d9\u06d8\u06d7\u06da\u06d8\u06d8\u06e0\u06e8\u06e7\u06e1\u06d6\u06e0\u06d6\u06e2\u06e0\u06d7\u06d8\u06e6\u06ec\u06e1\u06d8\u06db\u06db\u06d7\u06e2\u06e8\u06d8";
                                                    continue;
                                                case 1163530122:
                                                    branchState = "\u06e8\u06e4\u06e4\u06e2\u06da\u06e6\u06ec\u06e1\u06d7\u06e8\u06db\u06d6\u06d8\u06e7\u06e2\u06e6\u06df\u06d9\u06d8\u06d8\u06e8\u06ec\u06eb\u06dc\u06da\u06ec\u06e8\u06d9\u06e1\u06eb\u06e2\u06d8\u06d9\u06e1\u06d8\u06d7\u06df\u06e7\u06db\u06df\u06eb\u06d8\u06ec\u06e6\u06e6\u06e5\u06d8\u06d8\u06d8";
                                                    // Takes the same way back to the middle loop as the
                                                    // other branch, but with a different branch state.
                                                    continue emptyCheckLoop;
                                                case 1611126409:
                                                    checkState = "\u06e0\u06d7\u06d6\u06d8\u06e7\u06d6\u06e4\u06e6\u06e1\u06e1\u06df\u06d6\u06e6\u06da\u06da\u06e5\u06ec\u06e2\u06e5\u06d8\u06e7\u06e2\u06e5\u06e6\u06db\u06dc\u06d8\u06d6\u06ec\u06e4\u06e6\u06da\u06e8";
                                                    continue;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                default:
                                    continue;
                            }
                        }
                    }
                case -313681617:
                    state = "\u06db\u06d7\u06d7\u06e7\u06e7\u06e4\u06d8\u06d6\u06e6\u06d8\u06e4\u06d9\u06dc\u06e6\u06db\u06d9\u06dc\u06e5\u06dc\u06d8\u06ec\u06d6\u06e0\u06ec\u06d7\u06ec\u06dc\u06e8\u06e6\u06db\u06db\u06e0";
                    continue;
                case 195735327:
                    state = "\u06e6\u06e7\u06e2\u06e8\u06dc\u06e5\u06d8\u06d7\u06eb\u06e6\u06e8\u06e6\u06d8\u06d8\u06d6\u06e1\u06e5\u06e5\u06d6\u06e0\u06e8\u06e8\u06e7\u06d8\u06e7\u06e5\u06e8\u06d9\u06e8\u06e5\u06d9\u06eb\u06e6\u06e1\u06e7\u06d8\u06d8\u06eb\u06da\u06dc\u06e7\u06d7\u06e0\u06df\u06e8\u06d7\u06da\u06eb\u06d9\u06d8\u06ec\u06dc";
                    // Copies usable into result. Case 819639139 forces result to false instead,
                    // and the two lead to the same next state.
                    result = usable;
                    continue;
                case 512493209:
                    usable = true;
                    state = "\u06d6\u06e7\u06d6\u06d8\u06e2\u06df\u06e1\u06d8\u06e5\u06dc\u06e8\u06e5\u06e7\u06e5\u06d8\u06e0\u06d8\u06e0\u06e7\u06e7\u06eb\u06e5\u06dc\u06e1\u06e1\u06db\u06ec\u06dc\u06e6\u06d7\u06eb\u06ec\u06e1\u06d8";
                    continue;
                case 819639139:
                    state = "\u06db\u06d7\u06d7\u06e7\u06e7\u06e4\u06d8\u06d6\u06e6\u06d8\u06e4\u06d9\u06dc\u06e6\u06db\u06d9\u06dc\u06e5\u06dc\u06d8\u06ec\u06d6\u06e0\u06ec\u06d7\u06ec\u06dc\u06e8\u06e6\u06db\u06db\u06e0";
                    result = false;
                    continue;
                case 978166437:
                    {
                        String branchState = "\u06d7\u06d6\u06e4\u06eb\u06eb\u06e6\u06d8\u06df\u06da\u06e8\u06e1\u06ec\u06e7\u06d9\u06e5\u06dc\u06d8\u06e5\u06d8\u06df\u06db\u06e1\u06e2\u06e0\u06eb\u06e8\u06e8\u06e0\u06d7\u06db\u06db\u06e1\u06e8\u06e1\u06e7\u06e0\u06e8\u06d8\u06df\u06da\u06e6\u06d6\u06d8\u06e6\u06d7\u06e8\u06df\u06e4\u06e6\u06e8";
                        // Like the empty check, this loop leaves only through a labelled break or
                        // continue. Case 1887668991 below is never reached by fall-through.
                        versionCheckLoop: while (true) {
                            switch (branchState.hashCode() ^ 0x5e341fcd) {
                                case -2127692615:
                                    {
                                        String checkState = "\u06d6\u06ec\u06db\u06e8\u06d8\u06e5\u06d8\u06d7\u06db\u06e4\u06dc\u06d7\u06df\u06d8\u06e4\u06e2\u06e2\u06df\u06df\u06e4\u06da\u06e4\u06e7\u06da\u06eb\u06dc\u06d9\u06da\u06eb\u06e1\u06d7\u06eb\u06e2\u06df\u06db\u06e8";
                                        while (true) {
                                            switch (checkState.hashCode() ^ 0x626ba4da) {
                                                case -1805831825:
                                                    branchState = "\u06d6\u06e2\u06e1\u06d8\u06e8\u06e8\u06e1\u06e0\u06e4\u06dc\u06d7\u06d7\u06e6\u06e6\u06d7\u06dc\u06d8\u06e2\u06d6\u06db\u06da\u06d9\u06df\u06db\u06e2\u06e2\u06d8\u06db\u06df\u06eb\u06eb\u06d7\u06df\u06db\u06da\u06dc\u06eb\u06e0\u06ec\u06d8\u06da\u06df\u06e5";
                                                    // Returns to the version-check loop. The inner
                                                    // checkState is declared inside the case block, so
                                                    // it starts over each time the block is entered.
                                                    continue versionCheckLoop;
                                                case 635865845:
                                                    // The comparison is strict, so a vc exactly equal to
                                                    // 21658 takes the second string. pkg must be
                                                    // non-null here too.
                                                    checkState = pkg.getVc() > 21658
                                                            ? "\u06d9\u06eb\u06e4\u06e0\u06e4\u06e5\u06d8\u06e2\u06d9\u06e7\u06e5\u06e8\u06d8\u06d8\u06df\u06e0\u06da\u06dc\u06e1\u06e7\u06e5\u06ec\u06d8\u06d8\u06e2\u06d8\u06db\u06e7\u06eb\u06d9\u06e5\u06e6\u06e1\u06d8\u06e5\u06d7\u06d8\u06d6\u06e6\u06df\u06eb\u06e0\u06dc\u06d8\u06da\u06db\u06d7\u06eb\u06d7\u06e0\u06eb\u06d9\u06df"
                                                            : "\u06e6\u06e7\u06e8\u06ec\u06dc\u06e0\u06e8\u06d7\u06dc\u06d8\u06da\u06e0\u06d8\u06e5\u06dc\u06eb\u06db\u06da\u06e6\u06d8\u06ec\u06db\u06d7\u06e1\u06d7\u06db\u06d8\u06e2\u06da\u06df\u06e1\u06e6\u06e4\u06d6\u06d8\u06ec\u06d7\u06dc\u06d8";
                                                    continue;
                                                case 922173307:
                                                    branchState = "\u06e6\u06e0\u06d7\u06da\u06e1\u06e7\u06d8\u06d6\u06e0\u06df\u06e6\u06e7\u06d8\u06d8\u06e1\u06e5\u06db\u06e8\u06d9\u06dc\u06d8\u06df\u06da\u06e8\u06dc\u06d9\u06eb\u06da\u06dc\u06e4\u06d9\u06db\u06d6\u06da\u06eb\u06e5\u06e1\u06d6\u06d6\u06d8\u06da\u06df\u06e7\u06e8\u06e8\u06e5\u06d8\u06df\u06e8\u06dc\u06ec\u06e6\u06db";
                                                    continue versionCheckLoop;
                                                case 1320108269:
                                                    checkState = "\u06e2\u06da\u06e5\u06d8\u06ec\u06db\u06d9\u06db\u06d9\u06e5\u06d8\u06d6\u06e5\u06e6\u06d8\u06eb\u06e4\u06d9\u06e2\u06df\u06e4\u06db\u06d8\u06e7\u06d8\u06e5\u06dc\u06e5\u06e7\u06e7\u06e6\u06d8\u06da\u06db\u06dc";
                                                    continue;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                case -1262655792:
                                    break stateSwitch;
                                case 65942371:
                                    branchState = "\u06e4\u06e6\u06e8\u06e0\u06e6\u06d8\u06e0\u06d6\u06e8\u06d8\u06dc\u06da\u06d7\u06e0\u06ec\u06e5\u06d8\u06df\u06d6\u06e6\u06e0\u06df\u06e4\u06e2\u06e8\u06d7\u06e7\u06e6\u06da\u06d9\u06e4\u06ec\u06d6\u06e5\u06dc\u06d8\u06e7\u06e5\u06e7\u06d8\u06ec\u06e1\u06dc\u06d8\u06eb\u06d7";
                                    continue;
                                case 646672543:
                                    state = "\u06d9\u06eb\u06e2\u06d8\u06e6\u06e7\u06d8\u06df\u06ec\u06e1\u06d9\u06d9\u06d8\u06d8\u06d9\u06df\u06d6\u06d6\u06eb\u06e2\u06df\u06d9\u06e8\u06ec\u06ec\u06db\u06e1\u06e5\u06d9\u06dc\u06e1\u06d8\u06dc\u06ec\u06d6\u06d8\u06da\u06e6\u06ec\u06db\u06dc\u06e1\u06d8\u06d6\u06e6\u06dc\u06e4\u06df\u06d7\u06dc\u06e0\u06e8\u06d8";
                                    continue stateLoop;
                                default:
                                    continue;
                            }
                        }
                    }
                case 1843367688:
                    // This is the only exit from the method. All other cases either pick a new
                    // state or break out of the switch.
                    return result;
                case 1887668991:
                    state = "\u06e4\u06e5\u06ec\u06e7\u06d8\u06e8\u06d7\u06d7\u06e1\u06d8\u06e2\u06d9\u06e4\u06e2\u06d8\u06e6\u06d8\u06d9\u06df\u06e7\u06e5\u06d8\u06d9\u06dc\u06e4\u06e6\u06d9\u06e8\u06e2\u06db\u06d7\u06e6\u06d8\u06e7\u06e5\u06e0\u06d7\u06db\u06e6\u06e0\u06e1\u06e5\u06e8\u06eb\u06e8\u06e0\u06e7\u06d8\u06df\u06d6\u06e8\u06d8\u06d6\u06e2\u06db\u06d9\u06d7\u06e1\u06d8";
                    continue;
                default:
                    // An unmatched hash leaves state unchanged and loops forever, so a mistyped
                    // state string hangs the caller instead of failing.
                    continue;
            }
            // Reached only through "break stateSwitch" from the two nested checks. The state is
            // reset and dispatch starts again.
            state = "\u06e5\u06dc\u06e7\u06d8\u06e0\u06e0\u06e6\u06d8\u06e2\u06da\u06e7\u06e5\u06e7\u06d7\u06e6\u06df\u06eb\u06dc\u06da\u06d6\u06d8\u06d9\u06eb\u06e6\u06e8\u06dc\u06e2\u06e5\u06d6\u06eb\u06da\u06db\u06e1\u06d6\u06e4\u06d8\u06d8\u06eb\u06ec\u06e2\u06e8\u06dc\u06e2\u06db\u06da\u06df\u06d9\u06e6\u06e8\u06d8\u06d9\u06d8\u06e8\u06d8\u06d6\u06d6\u06d6\u06e7\u06eb";
        }
    }
}
