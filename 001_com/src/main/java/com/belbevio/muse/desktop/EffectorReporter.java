/*
 * Sends the box's scene code to the cloud through apiService and logs the outcome, and separately
 * builds an Effector from a channel and model and stores it through effectorDao. reportBoxScene
 * starts an RxJava request on the io scheduler, and that request's success and error callbacks are
 * the two static logging methods. Every other method runs as a loop that hashes a state string,
 * turns the hash into a case label, and lets each case do one step and choose the next state
 * string. A case ending in return is the only way out of each loop.
 */
package com.belbevio.muse.desktop;

import com.belbevio.muse.desktop.common.bean.Effector;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.http.request.ReportBoxSceneRequest;
import com.belbevio.muse.desktop.network.http.response.BaseResponse;

import io.reactivex.schedulers.Schedulers;

public class EffectorReporter {

    /**
     * Store that receives the finished Effector through setEffector inside reportEffector.
     */
    private DesktopDataStore effectorDao;

    ConfigStore configStore;

    /**
     * Client whose reportBoxScene call yields the stream that reportBoxScene below subscribes to.
     */
    MuseHttpClient apiService;

    /** Reports the scene the box is set up for (chosen on activation) to the cloud. */
    public void reportBoxScene(int scene) {
        // String.valueOf renders the scene as decimal text, for example 3 becomes "3".
        // subscribeOn(Schedulers.io()) moves the subscription, and so the request, onto RxJava's
        // io threads, so the caller returns at once. A response goes to logReportResult and an
        // error goes to logReportError.
        apiService.reportBoxScene(new ReportBoxSceneRequest(String.valueOf(scene)))
                .subscribeOn(Schedulers.io())
                .subscribe(EffectorReporter::logReportResult, EffectorReporter::logReportError);
    }

    // Builds an Effector from the reported channel and model and saves it.
    private void reportEffector(String channel, String model) {
        // The effector starts as null, and only the case that calls new Effector() gives it a
        // value. The setChannel, setModel and setEffector cases all dereference it, so they depend
        // on that construction case having run earlier in the state sequence.
        Effector effector = null;
        // The starting state string; its hashCode selects the first case to run.
        String state = "\u06e1\u06d9\u06e0\u06e1\u06d6\u06d9\u06e4\u06d9\u06e5\u06d8\u06ec\u06d6\u06d6\u06d8\u06e6\u06dc\u06e8\u06d8\u06e6\u06d6\u06e5\u06e5\u06df\u06e8\u06e5\u06e7\u06ec\u06df\u06e6\u06d7\u06da\u06da\u06d6\u06e5\u06d8\u06d6\u06d8\u06df\u06e1\u06e5\u06d8";
        while (true) {
            // The four XOR constants fold into one fixed int mask, so the selector is the string's
            // hashCode with those bits flipped. Distinct hash codes therefore give distinct
            // selectors, and only selectors equal to a listed label do any work.
            switch (state.hashCode() ^ 0x12a ^ 0x2c ^ 0x39a ^ 0x9db6d9a5) {
                case -1915412535:
                    // The only exit from this loop, reached once a state string maps to this
                    // label.
                    return;
                case -1637555348:
                    effector.setModel(model);
                    state = "\u06df\u06e6\u06e8\u06dc\u06e7\u06d9\u06e6\u06d6\u06e8\u06e7\u06d9\u06dc\u06d8\u06e0\u06dc\u06d8\u06d7\u06eb\u06ec\u06e5\u06d8\u06ec\u06d7\u06e8\u06d6\u06d8\u06e5\u06db\u06df\u06e8\u06db\u06da\u06d9\u06e8\u06d9\u06d8\u06ec\u06d9\u06db\u06e5\u06e5\u06d8\u06d6\u06e1\u06d7\u06e6\u06d8\u06d6\u06db\u06e2\u06eb";
                    continue;
                case -1502571966:
                    // This case does no work and only swaps in another state string. The cases
                    // below that just assign state follow the same pattern.
                    state = "\u06e8\u06dc\u06d8\u06e8\u06dc\u06d6\u06e1\u06e2\u06e2\u06e5\u06e7\u06dc\u06e4\u06df\u06e5\u06d6\u06e5\u06e1\u06d7\u06db\u06d8\u06d8\u06d6\u06e5\u06ec\u06e8\u06eb\u06e1\u06d8\u06d6\u06df\u06dc\u06e4\u06e1\u06e1\u06d8\u06db\u06e2\u06da\u06e4\u06d9\u06d8\u06e8\u06d7\u06d8";
                    continue;
                case -1484636730:
                    // Hands the effector to the data store; by this point it must have been
                    // constructed and, to carry the inputs, given its channel and model.
                    effectorDao.setEffector(effector);
                    state = "\u06e5\u06d7\u06d9\u06e5\u06d9\u06e2\u06d6\u06e2\u06e8\u06d8\u06e2\u06e0\u06e2\u06e2\u06e8\u06e6\u06e6\u06e5\u06e6\u06d8\u06e1\u06e7\u06e1\u06e0\u06d9\u06db\u06db\u06e4\u06e5\u06e8\u06e1\u06e7\u06e0\u06db\u06dc\u06d8\u06d8\u06d7\u06d8\u06d8\u06e5\u06df\u06e8\u06d8\u06eb\u06e0\u06e5\u06d8\u06e6\u06d6\u06df\u06d7\u06d9\u06ec\u06e1\u06eb\u06d8\u06d7\u06dc\u06d7";
                    continue;
                case -1036729289:
                    // Records that the save step is reached, using the method's own label rather
                    // than the caller's.
                    Logger2.info("reportInfo saveEffector.");
                    state = "\u06d7\u06eb\u06dc\u06d8\u06e5\u06e5\u06db\u06df\u06e7\u06e7\u06e8\u06da\u06e8\u06d8\u06e1\u06db\u06da\u06e7\u06ec\u06e0\u06df\u06e0\u06dc\u06d8\u06d8\u06ec\u06e5\u06d8\u06e8\u06e1\u06d8\u06d8\u06eb\u06e1\u06e2\u06e1\u06e4\u06e1\u06d7\u06e5\u06d8\u06eb\u06e7\u06e8\u06d8";
                    continue;
                case -273803393:
                    state = "\u06e4\u06dc\u06df\u06e5\u06d6\u06df\u06df\u06dc\u06eb\u06e5\u06ec\u06dc\u06d8\u06d8\u06da\u06e2\u06e1\u06e8\u06e1\u06d8\u06e8\u06d9\u06e4\u06ec\u06e4\u06dc\u06e6\u06e6\u06d8\u06d9\u06d6\u06e8\u06d8\u06e6\u06df\u06df\u06db\u06d8\u06ec\u06e6\u06e4\u06d6\u06d6\u06dc\u06e4\u06da\u06d8\u06dc\u06d8\u06e6\u06db\u06e8\u06d8";
                    continue;
                case 128228335:
                    // Creates the one Effector instance that this call fills in and saves.
                    effector = new Effector();
                    state = "\u06e6\u06dc\u06e2\u06d7\u06d6\u06e7\u06d8\u06d8\u06d8\u06ec\u06e0\u06ec\u06e0\u06e2\u06dc\u06e4\u06da\u06d8\u06d8\u06e7\u06d9\u06e5\u06e0\u06df\u06e6\u06d8\u06da\u06d7\u06e5\u06e6\u06eb\u06d9\u06e6\u06eb\u06d6\u06e4\u06eb\u06e7\u06d9\u06e2\u06d8\u06e5\u06d8\u06d8\u06e2\u06d9\u06d8\u06d8\u06dc\u06e7\u06e5";
                    continue;
                case 1480256754:
                    state = "\u06d7\u06da\u06e8\u06d8\u06d9\u06da\u06e6\u06db\u06e7\u06eb\u06e1\u06da\u06e2\u06d6\u06e6\u06dc\u06e7\u06dc\u06d9\u06d7\u06e6\u06e0\u06d9\u06da\u06e1\u06e8\u06dc\u06dc\u06e1\u06e8\u06d8\u06e1\u06d8\u06e6\u06e6\u06eb\u06e5\u06df\u06d6\u06e7\u06e0\u06d6\u06d8\u06d6\u06d7\u06e8\u06d8\u06e6\u06eb\u06d7\u06df\u06e8\u06db\u06d7\u06e4\u06e8";
                    continue;
                case 1779636699:
                    // The channel argument is stored unchanged; no check for null or empty values
                    // is made here.
                    effector.setChannel(channel);
                    state = "\u06e6\u06eb\u06e6\u06d9\u06d7\u06e8\u06e5\u06dc\u06df\u06da\u06d6\u06e4\u06e7\u06e0\u06e2\u06d9\u06e5\u06df\u06e1\u06e1\u06eb\u06db\u06e6\u06e5\u06d8\u06df\u06eb\u06d8\u06d9\u06e2\u06d8\u06d8\u06dc\u06eb\u06d6\u06d8\u06df\u06e7\u06d6\u06d8\u06dc\u06d7\u06e8\u06d8\u06d8\u06e4\u06e1\u06d8\u06e2\u06d6\u06e5\u06d6\u06da\u06e2";
                    continue;
                default:
                    continue;
            }
        }
    }

    // Logs the result of a box-scene report, depending on response.isOK().
    private static void logReportResult(BaseResponse response) {
        // The starting state string for the outer loop.
        String state = "\u06e6\u06d6\u06e4\u06e4\u06d9\u06d6\u06d8\u06d9\u06d8\u06db\u06e2\u06da\u06d8\u06e6\u06dc\u06d6\u06d8\u06ec\u06e8\u06db\u06e1\u06e1\u06e8\u06d8\u06d9\u06e2\u06ec\u06da\u06e0\u06e2\u06e1\u06e0\u06df";
        // The loop is labelled so that the nested loops below can jump straight back to this level
        // with continue outer.
        outer: while (true) {
            // The XOR chain again reduces to a single mask applied to the state's hashCode.
            switch (state.hashCode() ^ 0x3bd ^ 0x1e0 ^ 0x12 ^ 0x78beec2a) {
                case -986569510:
                    state = "\u06d7\u06e1\u06e1\u06e1\u06e0\u06dc\u06e1\u06d8\u06e1\u06d8\u06da\u06df\u06e4\u06e8\u06e4\u06e1\u06eb\u06e5\u06db\u06db\u06eb\u06e4\u06e7\u06ec\u06da\u06e8\u06d6\u06d9\u06d8\u06db\u06d9\u06df\u06d7\u06e5\u06d8\u06dc\u06eb\u06d9\u06e7\u06e8\u06d9\u06e1\u06df\u06e8";
                    continue;
                case -911810059:
                    // The only exit; the callback returns nothing, and once it returns the stream
                    // delivers nothing more.
                    return;
                case 310105577:
                    // Logged at the outer level. The next state set here is the same literal that
                    // the inner case 4658642 assigns, so both paths continue from the same point.
                    Logger2.info("reportBoxScene success.");
                    state = "\u06d9\u06e2\u06db\u06e1\u06e6\u06d9\u06d8\u06d6\u06d8\u06e7\u06e4\u06df\u06e1\u06e2\u06e7\u06d8\u06e8\u06e8\u06eb\u06d7\u06eb\u06ec\u06e1\u06e1\u06e0\u06d8\u06e6\u06d8\u06db\u06e4\u06d9\u06e8\u06d8\u06e6\u06d8\u06e2\u06ec\u06d9";
                    continue;
                case 2052898043:
                    {
                        // The inner loop keeps its own state string and leaves only through
                        // continue outer after setting the outer state. Control therefore never
                        // drops out of this block into the default label below it.
                        String innerState = "\u06d7\u06e7\u06e4\u06d6\u06d9\u06e6\u06da\u06e5\u06eb\u06d9\u06d8\u06e7\u06eb\u06d6\u06ec\u06ec\u06e2\u06d9\u06e6\u06da\u06e7\u06e6\u06dc\u06d6\u06da\u06d8\u06d8\u06e5\u06e4\u06db";
                        inner: while (true) {
                            // The inner selector uses a single mask on innerState's hashCode,
                            // independent of the outer mask.
                            switch (innerState.hashCode() ^ 0xa70c8722) {
                                case -2031758487:
                                    innerState = "\u06e8\u06e5\u06e5\u06d8\u06d8\u06e8\u06e8\u06d8\u06e8\u06e2\u06d7\u06d8\u06d6\u06df\u06ec\u06e6\u06d8\u06ec\u06eb\u06e1\u06e2\u06df\u06e8\u06e4\u06d7\u06da\u06e0\u06e6\u06eb\u06d6\u06e6\u06e6\u06d8\u06e2\u06db\u06e7\u06eb\u06e2\u06e5";
                                    continue;
                                case -498642582:
                                    {
                                        // The third level is where the response is examined. Each
                                        // of its cases either changes checkState or sets
                                        // innerState and resumes the inner loop with continue
                                        // inner. Because it never breaks, case 4658642 is entered
                                        // only through its own label and not by falling through.
                                        String checkState = "\u06df\u06e7\u06df\u06e2\u06e6\u06d8\u06df\u06d8\u06e6\u06df\u06e0\u06d7\u06e2\u06e1\u06e1\u06d8\u06e5\u06d9\u06db\u06e8\u06e8\u06d6\u06d8\u06e8\u06da\u06dc\u06db\u06dc\u06d8\u06db\u06e7\u06e7";
                                        while (true) {
                                            switch (checkState.hashCode() ^ 0x977d6a3) {
                                                case -1830418372:
                                                    innerState = "\u06e4\u06e6\u06d8\u06da\u06e8\u06d6\u06d8\u06d9\u06d6\u06e6\u06e0\u06e0\u06d6\u06d8\u06eb\u06e1\u06e2\u06e5\u06e1\u06e7\u06d6\u06dc\u06dc\u06d8\u06e1\u06e5\u06dc\u06e0\u06df\u06d8\u06d8\u06d8\u06da\u06e5\u06d9\u06eb\u06db\u06d9\u06d6\u06d8\u06d9\u06d6\u06e0\u06eb\u06e5\u06d9\u06e6\u06e6\u06e0\u06ec\u06ec\u06da\u06df\u06e8\u06e8\u06d6\u06d8\u06d7";
                                                    continue inner;
                                                case 208567124:
                                                    checkState = "\u06e6\u06d9\u06db\u06d7\u06d7\u06e2\u06da\u06e2\u06df\u06e4\u06e5\u06db\u06e0\u06d6\u06e6\u06d8\u06dc\u06e4\u06e8\u06d8\u06e5\u06d8\u06e8\u06d8\u06d6\u06e0\u06d9\u06d8\u06e7\u06ec\u06da\u06d7\u06d6\u06d8\u06da\u06eb\u06e2\u06eb\u06e6\u06e1\u06ec\u06e7\u06ec\u06d7\u06df\u06eb\u06e2\u06d8\u06d7\u06e5\u06d6";
                                                    continue;
                                                case 428441474:
                                                    // This is the only read of the response: isOK()
                                                    // chooses which of two state strings comes next, and
                                                    // so which path the method takes toward the success
                                                    // log or away from it.
                                                    checkState = response.isOK()
                                                            ? "\u06d6\u06da\u06e0\u06e7\u06d6\u06e4\u06e1\u06ec\u06e7\u06dc\u06e8\u06d6\u06d8\u06e2\u06dc\u06df\u06db\u06df\u06d9\u06dc\u06e4\u06db\u06e8\u06dc\u06e2\u06e5\u06e8\u06e6\u06d8\u06db\u06dc\u06e8\u06dc\u06e8\u06e5\u06d8\u06eb\u06dc\u06d6\u06d8\u06e4\u06e5\u06d8\u06d8\u06d6\u06e2\u06ec"
                                                            : "\u06e1\u06da\u06dc\u06d8\u06e2\u06e4\u06e1\u06e7\u06dc\u06d8\u06d8\u06d7\u06df\u06e6\u06db\u06eb\u06e0\u06e5\u06d7\u06e5\u06e1\u06e8\u06e6\u06d8\u06d6\u06e2\u06dc\u06d6\u06eb\u06ec\u06df\u06e0\u06dc\u06d8";
                                                    continue;
                                                case 2108792253:
                                                    innerState = "\u06dc\u06df\u06e7\u06dc\u06d9\u06e6\u06d7\u06d9\u06e1\u06e8\u06e7\u06d7\u06d6\u06e6\u06d6\u06e6\u06d9\u06e5\u06eb\u06da\u06d9\u06eb\u06d8\u06dc\u06e2\u06db\u06db\u06db\u06ec\u06da\u06e2\u06e2\u06d8\u06dc\u06e1\u06d6\u06e7\u06e7\u06e1\u06e8\u06e2\u06e6\u06d6\u06e6\u06d6\u06dc\u06df\u06da";
                                                    continue inner;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                case 4658642:
                                    // Sets the outer state to the same literal used after the
                                    // success log, then hands control back to the outer loop.
                                    state = "\u06d9\u06e2\u06db\u06e1\u06e6\u06d9\u06d8\u06d6\u06d8\u06e7\u06e4\u06df\u06e1\u06e2\u06e7\u06d8\u06e8\u06e8\u06eb\u06d7\u06eb\u06ec\u06e1\u06e1\u06e0\u06d8\u06e6\u06d8\u06db\u06e4\u06d9\u06e8\u06d8\u06e6\u06d8\u06e2\u06ec\u06d9";
                                    continue outer;
                                case 64805297:
                                    // Sets a different outer state and returns control to the
                                    // outer loop, so the path taken here differs from case
                                    // 4658642.
                                    state = "\u06dc\u06df\u06e6\u06d8\u06da\u06db\u06e1\u06d8\u06e6\u06e5\u06e1\u06d8\u06eb\u06e7\u06e2\u06e8\u06d7\u06d9\u06e7\u06e6\u06e0\u06df\u06dc\u06e8\u06e5\u06d8\u06db\u06e6\u06d8\u06db\u06e1\u06d8\u06d9\u06e0\u06e7\u06da\u06d6\u06ec\u06e7\u06e6\u06d8\u06df\u06e2\u06e5\u06e2\u06dc\u06df\u06d8\u06d8\u06eb\u06e6\u06e1\u06e4\u06d7\u06eb\u06e1";
                                    continue outer;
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

    /**
     * The error callback for reportBoxScene. It logs the throwable with a fixed message through
     * the same kind of state loop, then returns without rethrowing, so the failure ends here.
     */
    private static void logReportError(Throwable tr) {
        String state = "\u06e7\u06e8\u06e8\u06d6\u06ec\u06df\u06dc\u06d7\u06e0\u06df\u06df\u06d7\u06e0\u06e0\u06d9\u06db\u06e8\u06e0\u06d8\u06d9\u06e2\u06d6\u06da\u06d7\u06d8\u06ec\u06e1\u06d8\u06e2\u06d8\u06e2\u06db\u06e5\u06dc\u06d8\u06e6\u06d6\u06d8\u06dc\u06df\u06e6\u06d8\u06d9\u06da\u06dc\u06d8";
        while (true) {
            // The selector is again the state's hashCode XORed with one folded mask.
            switch (state.hashCode() ^ 0x2ef ^ 0x35a ^ 0x147 ^ 0xd19d50ec) {
                case -1154567911:
                    // Passing the throwable as well as the text lets the logger keep the failure's
                    // details with the message.
                    Logger2.error(tr, "DeviceManager reportBoxScene error.");
                    state = "\u06d6\u06e8\u06d8\u06d6\u06e1\u06e6\u06df\u06e6\u06e8\u06d8\u06eb\u06db\u06e1\u06d9\u06df\u06d8\u06d6\u06df\u06e6\u06d8\u06ec\u06e5\u06e0\u06e8\u06e4\u06e8\u06e0\u06e1\u06e1\u06d8\u06eb\u06e6\u06da\u06d8\u06d9\u06e8\u06d8\u06d8\u06e4\u06d6\u06d8\u06dc\u06eb\u06d7\u06df\u06ec\u06e4\u06d7\u06db\u06e6\u06d8\u06db\u06d9";
                    continue;
                case -708099358:
                    return;
                case 129887405:
                    // This case does no work and only moves the loop to another state before or
                    // after the logging step.
                    state = "\u06d9\u06e6\u06d7\u06e4\u06e7\u06ec\u06e4\u06da\u06e0\u06da\u06d6\u06e5\u06e5\u06e7\u06dc\u06e5\u06e2\u06d7\u06e6\u06d8\u06e5\u06d7\u06e0\u06d9\u06e0\u06e1\u06d8\u06e4\u06d8\u06d6\u06e8\u06e6\u06e6\u06d8\u06ec\u06eb\u06e1\u06ec\u06da\u06e1\u06d7\u06e5\u06dc";
                    continue;
                default:
                    continue;
            }
        }
    }
}
