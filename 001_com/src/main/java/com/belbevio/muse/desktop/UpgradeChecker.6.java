package com.belbevio.muse.desktop;
import android.text.TextUtils;

import com.belbevio.muse.desktop.common.bean.Pkg;

/**
 * Holds the package that resolvePackages hands to processPackage.
 */
public class UpgradeChecker {

    MuseHttpClient api;
    LazyHolder<PlatformSigner> platformSigner;
    /**
     * This starts as a new Pkg, so resolvePackages reads a non-null value here unless other code
     * reassigns the field.
     */
    private Pkg pkg = new Pkg();

    // Passes the stored package to processPackage when it is set and has a path.
    public void resolvePackages() {
        // The state string picks the next case through its hashCode combined with the mask below.
        // Every value assigned to state must hash to a listed case. The default branch re-runs the
        // switch with state unchanged, so an unmatched value loops forever.
        String state = "\u06dc\u06e1\u06e1\u06ec\u06e7\u06d8\u06da\u06d8\u06ec\u06db\u06d7\u06e7\u06e6\u06da\u06e4\u06db\u06dc\u06d8\u06dc\u06ec\u06e1\u06d8\u06e4\u06d9\u06db\u06d6\u06db\u06e0\u06dc\u06e8\u06d6\u06d6\u06e4\u06e0\u06d9\u06e5\u06ec\u06d8\u06d9\u06d8\u06d8\u06e8\u06d8\u06dc\u06d8";
        Pkg tvPkg = null;
        Pkg tokenServicePkg = null;
        dispatch: while (true) {
            // The four constants fold into one mask. Changing any of them moves every case, so the
            // case labels and the state strings must change together.
            select: switch (state.hashCode() ^ 0x1e7 ^ 0x263 ^ 0x1ff ^ 0xdee8c2a4) {
                case -1439525914:
                    {
                        String branch = "\u06db\u06e7\u06d9\u06e2\u06d8\u06e8\u06d8\u06ec\u06d7\u06d7\u06e1\u06db\u06d8\u06e0\u06e0\u06e6\u06da\u06e6\u06d9\u06e2\u06e6\u06d8\u06e0\u06da\u06db\u06da\u06d8\u06d6\u06e8\u06e7\u06d8\u06d8";
                        nullCheck: while (true) {
                            // The branch value is matched the same way with its own mask. A plain
                            // continue re-tests branch. A continue dispatch or a break select
                            // hands control back to the outer state loop.
                            switch (branch.hashCode() ^ 0xf60af6d4) {
                                case -1552225225:
                                    break select;
                                case -565033622:
                                    {
                                        String condition = "\u06d8\u06e7\u06e6\u06e6\u06e8\u06e8\u06e4\u06e1\u06e7\u06e5\u06eb\u06e7\u06e5\u06d7\u06df\u06d8\u06d7\u06d8\u06d8\u06df\u06d6\u06dc\u06d8\u06e4\u06e2\u06dc\u06d8\u06e0\u06d7\u06d9\u06eb\u06eb\u06e5\u06eb\u06e2\u06dc\u06d8\u06e2\u06ec\u06d8";
                                        while (true) {
                                            switch (condition.hashCode() ^ 0x76828f78) {
                                                case -2093700438:
                                                    branch = "\u06e1\u06dc\u06e2\u06e8\u06ec\u06e8\u06eb\u06ec\u06e5\u06df\u06e2\u06e4\u06d6\u06da\u06d6\u06d8\u06d8\u06e6\u06e0\u06eb\u06e7\u06e6\u06d8\u06df\u06eb\u06e1\u06d8\u06e6\u06d8\u06e5\u06d8\u06df\u06d9\u06e5\u06da\u06e8\u06e8\u06d8\u06db\u06e5\u06d8\u06d7\u06d6\u06db\u06e2\u06d6\u06d8\u06d8";
                                                    continue nullCheck;
                                                case -1328153347:
                                                    // This is the only test of tokenServicePkg for null.
                                                    // Each outcome maps to a different condition string,
                                                    // and so to a different branch.
                                                    condition = tokenServicePkg != null
                                                            ? "\u06dc\u06e5\u06e1\u06e4\u06d8\u06d8\u06d8\u06e8\u06ec\u06e4\u06eb\u06e8\u06d8\u06df\u06db\u06da\u06e8\u06dc\u06da\u06da\u06d6\u06e1\u06d8\u06d6\u06dc\u06db\u06da\u06e6\u06d9\u06d9\u06ec\u06e4\u06ec\u06e7\u06df\u06e4\u06d8\u06e7\u06d8\u06db\u06d8\u06e2\u06e1\u06e0\u06dc"
                                                            : "\u06dc\u06d8\u06e6\u06d8\u06da\u06e4\u06db\u06d9\u06e1\u06e0\u06df\u06e2\u06d8\u06d8\u06d8\u06df\u06e5\u06e1\u06dc\u06e4\u06e8\u06eb\u06eb\u06e4\u06df\u06d9\u06db\u06dc\u06e5\u06d8\u06d6\u06db\u06e2\u06e2\u06e1\u06db\u06e0\u06e8\u06df\u06e0\u06da\u06e4\u06e5\u06e0\u06ec";
                                                    continue;
                                                case -954713006:
                                                    condition = "\u06e7\u06d7\u06d8\u06ec\u06e2\u06e6\u06d7\u06eb\u06da\u06d8\u06eb\u06eb\u06d7\u06e6\u06d8\u06df\u06e0\u06d6\u06d6\u06e1\u06e8\u06d8\u06d9\u06d6\u06d6\u06d8\u06db\u06e2\u06da\u06da\u06dc\u06e7\u06df\u06d7\u06e8\u06d9\u06e0";
                                                    continue;
                                                case 1002460733:
                                                    branch = "\u06d9\u06e0\u06eb\u06e5\u06e2\u06e7\u06d8\u06e2\u06e5\u06d8\u06e2\u06e0\u06d7\u06d9\u06d8\u06e1\u06d8\u06e2\u06da\u06d9\u06d6\u06e5\u06dc\u06d8\u06d6\u06dc\u06db\u06d8\u06e5\u06db\u06dc\u06d8\u06df\u06e4\u06e6\u06e1\u06d8\u06ec\u06ec\u06e7";
                                                    continue nullCheck;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                // The block above ends in an inner loop that leaves only through a
                                // labelled continue. Control therefore never falls through into
                                // this case.
                                case 887890991:
                                    state = "\u06ec\u06dc\u06da\u06df\u06e6\u06dc\u06d8\u06db\u06e7\u06d6\u06e1\u06eb\u06e5\u06da\u06e7\u06d6\u06d8\u06d8\u06d7\u06dc\u06e6\u06d8\u06da\u06e7\u06d9\u06e7\u06e4\u06d6\u06eb";
                                    continue dispatch;
                                case 1291383824:
                                    branch = "\u06e5\u06e8\u06d6\u06d8\u06d8\u06eb\u06e5\u06d8\u06e0\u06e1\u06d8\u06e0\u06e8\u06df\u06dc\u06e8\u06dc\u06d8\u06e1\u06eb\u06df\u06da\u06e6\u06e4\u06e6\u06d8\u06da\u06e0\u06e1\u06e8\u06d8\u06e6\u06e0\u06ec\u06db\u06eb\u06dc\u06d8\u06d8\u06dc\u06dc\u06d8\u06da\u06db\u06d8\u06d8\u06d6\u06d7\u06d8";
                                    continue;
                                default:
                                    continue;
                            }
                        }
                    }
                case -110448709:
                    state = "\u06d9\u06da\u06e1\u06d8\u06d7\u06e7\u06eb\u06db\u06e6\u06dc\u06df\u06d7\u06d8\u06db\u06e7\u06e8\u06d8\u06e4\u06d6\u06db\u06e5\u06ec\u06e4\u06e5\u06df\u06dc\u06db\u06d7\u06e2\u06eb\u06d6\u06e4\u06ec\u06e6\u06d6\u06df\u06e0\u06d8";
                    continue;
                case -35772412:
                    // tvPkg is dereferenced without a check. It must already hold pkg by the time
                    // this case runs, and the case at 69 is the only place that assigns it.
                    processPackage(tvPkg, tvPkg.getPath());
                    state = "\u06d7\u06d8\u06e4\u06e4\u06d7\u06dc\u06e7\u06db\u06e8\u06e4\u06d8\u06e7\u06d8\u06dc\u06e8\u06e7\u06d8\u06ec\u06df\u06db\u06e8\u06d7\u06e7\u06ec\u06df\u06e5\u06d6\u06eb\u06e1\u06d8\u06e5\u06e0\u06e8";
                    continue;
                case 477886705:
                    // tvPkg and tokenServicePkg both refer to the same pkg object, not to copies.
                    tvPkg = pkg;
                    state = "\u06e2\u06e7\u06e6\u06d8\u06da\u06d7\u06d9\u06d7\u06eb\u06e2\u06ec\u06e6\u06e7\u06e4\u06dc\u06e6\u06e4\u06ec\u06e2\u06e2\u06dc\u06db\u06db\u06d9\u06e4\u06db\u06d8\u06db\u06e5\u06e8\u06e7";
                    continue;
                case 768033827:
                    {
                        String branch = "\u06e7\u06e7\u06da\u06d7\u06e2\u06d7\u06ec\u06da\u06da\u06d6\u06df\u06dc\u06d8\u06df\u06d8\u06da\u06e4\u06d9\u06d8\u06eb\u06e4\u06e1\u06d8\u06df\u06e6\u06e7\u06da\u06e6\u06e7\u06d8\u06df\u06dc\u06ec\u06e4\u06eb\u06e1\u06d7\u06e8\u06d8";
                        pathCheck: while (true) {
                            switch (branch.hashCode() ^ 0x24f19eb0) {
                                case -1423210880:
                                    {
                                        String condition = "\u06e5\u06e1\u06e5\u06d8\u06dc\u06e8\u06e2\u06e7\u06dc\u06dc\u06da\u06d9\u06df\u06e0\u06dc\u06da\u06d8\u06e7\u06e7\u06e5\u06e0\u06d7\u06da\u06dc\u06d8\u06e0\u06da\u06e0\u06e1\u06e1";
                                        while (true) {
                                            switch (condition.hashCode() ^ 0x23675b6c) {
                                                case -695658252:
                                                    branch = "\u06d9\u06dc\u06e0\u06d9\u06e4\u06eb\u06da\u06ec\u06e1\u06d8\u06e2\u06dc\u06e0\u06d9\u06e1\u06ec\u06d7\u06e6\u06d8\u06e5\u06e6\u06db\u06ec\u06df\u06d7\u06e0\u06e5\u06e6\u06e2\u06d6\u06e6";
                                                    continue pathCheck;
                                                case -202091001:
                                                    branch = "\u06ec\u06df\u06db\u06dc\u06ec\u06e6\u06e6\u06e7\u06d9\u06d6\u06e7\u06e2\u06d6\u06ec\u06df\u06d9\u06e4\u06d6\u06d9\u06df\u06e5\u06e5\u06d8\u06d6\u06d9\u06d6\u06df\u06d9\u06d6\u06d6\u06ec\u06e4\u06d8\u06d8\u06e2\u06d8\u06d8\u06e4\u06ec\u06e1\u06d6\u06eb\u06d8\u06e8\u06dc\u06e8\u06d6\u06d7\u06e5";
                                                    continue pathCheck;
                                                case 126987714:
                                                    condition = "\u06d6\u06df\u06d6\u06d8\u06e0\u06e4\u06e7\u06e0\u06ec\u06e1\u06d8\u06dc\u06eb\u06df\u06e0\u06d9\u06dc\u06e6\u06e8\u06ec\u06d7\u06e2\u06eb\u06e0\u06d8\u06e6\u06d8\u06d6\u06e8\u06d8\u06d8\u06eb\u06e0\u06da\u06d8\u06e4\u06da\u06ec\u06e5\u06d9\u06df\u06ec\u06d8\u06e0\u06e7\u06d6\u06dc\u06d8\u06d6\u06e0\u06e6\u06e2\u06d8\u06d6\u06e8\u06e1\u06df";
                                                    continue;
                                                case 1810251678:
                                                    // This dereferences tokenServicePkg directly, so it
                                                    // must be reached only after the null test has
                                                    // passed. TextUtils.isEmpty treats both a null path
                                                    // and an empty path as empty.
                                                    condition = !TextUtils.isEmpty(tokenServicePkg.getPath())
                                                            ? "\u06df\u06e7\u06db\u06e1\u06e6\u06ec\u06db\u06d6\u06d8\u06e0\u06e0\u06e8\u06e0\u06e5\u06da\u06da\u06e2\u06e6\u06d6\u06d8\u06e8\u06d8\u06db\u06e1\u06e0\u06df\u06dc\u06d8\u06e8\u06d7\u06d6\u06e1\u06e5\u06e6\u06d8\u06ec\u06ec\u06e6\u06d7\u06e2\u06e5\u06df\u06d7"
                                                            : "\u06e1\u06da\u06d9\u06d6\u06e5\u06e8\u06da\u06eb\u06d8\u06d6\u06e8\u06da\u06df\u06e5\u06e7\u06d8\u06d6\u06e7\u06e8\u06db\u06e4\u06db\u06df\u06db\u06d9\u06e5\u06ec\u06d8\u06d8\u06d9\u06e8\u06e7\u06d8";
                                                    continue;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                // As at 51, the loop above never exits normally, so this case is
                                // reached only by matching branch.
                                case 205269296:
                                    branch = "\u06dc\u06e5\u06d6\u06e1\u06dc\u06eb\u06da\u06e7\u06dc\u06d8\u06d8\u06df\u06e7\u06eb\u06da\u06d7\u06dc\u06e5\u06e6\u06d8\u06ec\u06d8\u06e5\u06d6\u06e6\u06db\u06e4\u06d9\u06e6\u06e0\u06e5\u06e2\u06d9\u06d8\u06e0\u06d9\u06e8\u06e8\u06e6\u06d6\u06e1\u06d8\u06df\u06e2\u06e1\u06d8\u06da\u06e4\u06dc\u06d8\u06ec\u06e0\u06e2\u06e6\u06eb\u06e4\u06e7\u06dc\u06e8\u06d8";
                                    continue;
                                case 1168313834:
                                    // Leaving the select switch lands on the assignment after it.
                                    // That assignment sets the same state string that follows
                                    // processPackage at 67, so both paths continue from the same
                                    // case.
                                    break select;
                                case 1542226098:
                                    state = "\u06e8\u06e1\u06e1\u06da\u06e6\u06e5\u06d8\u06e1\u06e7\u06e0\u06d7\u06eb\u06db\u06d7\u06e6\u06da\u06e5\u06e6\u06e8\u06d8\u06e5\u06e4\u06e8\u06d8\u06e6\u06df\u06dc\u06d8\u06eb\u06eb\u06e8\u06e7\u06e4\u06e7";
                                    continue dispatch;
                                default:
                                    continue;
                            }
                        }
                    }
                case 1459534577:
                    // This reads the field again instead of reusing tvPkg. Both locals still end
                    // up pointing at the same object.
                    tokenServicePkg = pkg;
                    state = "\u06e8\u06ec\u06d7\u06e1\u06eb\u06e5\u06d8\u06da\u06ec\u06dc\u06d8\u06e6\u06e0\u06d6\u06e5\u06e0\u06dc\u06e2\u06e8\u06e8\u06e0\u06dc\u06df\u06e2\u06df\u06ec\u06d7\u06d6\u06d8\u06dc\u06dc\u06e1\u06d8\u06db\u06d8\u06e6\u06e5\u06ec\u06d8\u06d8\u06e8\u06e5\u06e1\u06d8\u06e7\u06eb\u06eb\u06d6\u06e4\u06d8\u06df\u06db\u06db\u06e8\u06e5\u06d8\u06e7\u06e2\u06d8\u06d8";
                    continue;
                case 2021145968:
                    // This is the only normal way out of the method. Every other path either loops
                    // back to dispatch or ends in an exception from a null dereference.
                    return;
                default:
                    continue;
            }
            // This is reached only through break select. It must stay identical to the string at
            // 67 so that both routes rejoin at one state.
            state = "\u06d7\u06d8\u06e4\u06e4\u06d7\u06dc\u06e7\u06db\u06e8\u06e4\u06d8\u06e7\u06d8\u06dc\u06e8\u06e7\u06d8\u06ec\u06df\u06db\u06e8\u06d7\u06e7\u06ec\u06df\u06e5\u06d6\u06eb\u06e1\u06d8\u06e5\u06e0\u06e8";
        }
    }
}
