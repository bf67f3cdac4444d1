/*
 * Asks the server for MPCK info on an IO thread and, from the reply or the error, updates a stored
 * integer through DesktopDataStore and may call NativeLib.quitProcess. fetchMpckInfo subscribes an
 * anonymous Observer. Its onNext hands each item to handleMpckInfo, which checks isOK() and
 * getErrcode() and then either calls loadPages with the reply's count or writes -1 through
 * setIntStep. onError calls releasePages instead. loadPages and releasePages read the stored value
 * with getIntF, test it against 0, -1 or the server count, and write count, count - 1 or
 * storedCount - 1 back. Every method is a loop in which a String state picks the next case, and
 * hasLoaded is the only field the callbacks and fetchMpckInfo both touch.
 */
package com.belbevio.muse.desktop;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.http.response.GetMpckInfoResponse;
import com.belbevio.muse.nativelib.NativeLib;

/**
 * Requests the MPCK info from the server and keeps the stored count in step with it;
 * depending on the stored count the process may be quit.
 */
public class MpckInfoLoader {

    /**
     * Client whose getMpckInfo() supplies the Observable that fetchMpckInfo subscribes to. It must
     * be assigned before fetchMpckInfo runs, because a null here throws NullPointerException at
     * the getMpckInfo call, before any state is changed.
     */
    MuseHttpClient httpClient;
    /**
     * Store read with getIntF and written with setIntStep by handleMpckInfo, loadPages and
     * releasePages. Because those run from the Rx callbacks, the calls can arrive on an IO thread
     * rather than the thread that called fetchMpckInfo.
     */
    DesktopDataStore database;
    /**
     * Starts false. It is set to true both in handleMpckInfo and in onError, so it records that
     * some answer arrived, success or failure, not that the request succeeded. fetchMpckInfo reads
     * it in its last branch to choose between two next states. It is a plain field, written from
     * the callback and read on the caller's thread.
     */
    boolean hasLoaded = false;

    /**
     * Starts the request and then runs its own state loop until it reaches the return case. The
     * subscribe call comes back before the reply arrives. Any later work on the response happens
     * in the Observer's callbacks, not in this method, so the return here does not mean the data
     * has been processed.
     */
    public void fetchMpckInfo() {
        // Starting state. Each case assigns the next state string and continues, so the order of
        // steps is fixed entirely by which string each case stores. Editing or reordering these
        // literals changes the route through the method.
        String state = "\u06d7\u06d9\u06d8\u06e8\u06df\u06eb\u06e7\u06eb\u06db\u06d8\u06d6\u06e5\u06e1\u06df\u06e6\u06d8\u06e0\u06e5\u06e0\u06d9\u06e7\u06df\u06db\u06e4\u06df\u06eb\u06db\u06e2\u06d8\u06e5";
        mainLoop: while (true) {
            // String.hashCode is defined by the Java language (s[0]*31^(n-1) + ... + s[n-1]), so
            // the same string picks the same case on every run and JVM. The four XOR constants
            // fold into one fixed int. Changing any of them, or a single character in a state
            // string, sends the loop to a different case, or to default if no label matches.
            switch (state.hashCode() ^ 0x358 ^ 0x334 ^ 0x13a ^ 0xa966ff05) {
                // Pure transition: it stores the next state and loops without side effects. Such
                // hops pass control between cases that do work.
                case -1385323250:
                    state = "\u06da\u06d7\u06d6\u06d8\u06e4\u06da\u06d9\u06e7\u06da\u06eb\u06ec\u06da\u06db\u06e2\u06e1\u06e5\u06d6\u06d6\u06e6\u06db\u06d6\u06eb\u06db\u06e5\u06e5\u06e8\u06d9\u06e4\u06ec\u06d6\u06d8\u06d8";
                    continue;
                // Two case labels share one exit, so either state value ends fetchMpckInfo.
                // Leaving here does not cancel the subscription, and the callbacks can still run
                // after the method has returned.
                case -1362965028:
                case 1617560954:
                    return;
                // Issues the request. The braces scope the local variables to this case. The case
                // ends with continue, so control does not fall through into the next label.
                case -1045076114:
                    {
                        // Inside the anonymous Observer, this refers to the Observer itself. The
                        // local copy lets the callbacks reach hasLoaded, database, loadPages and
                        // releasePages on the outer loader. Java accepts the local because it is
                        // effectively final.
                        MpckInfoLoader loader = this;
                        // subscribeOn moves the subscription work, and with it the request, onto
                        // AppSchedulers.io(). No observeOn is applied here, so this code
                        // does not move the callbacks onto another scheduler. handleMpckInfo,
                        // onNext and onError may run off the caller's thread, while fetchMpckInfo
                        // carries on at once.
                        httpClient.getMpckInfo().subscribeOn(Schedulers.io()).subscribe(new Observer() {
                            // Not part of the Observer interface. It is reached only from onNext,
                            // after the emitted Object has been cast. It runs its own state loop:
                            // it tests response.isOK(), may test getErrcode() against one code,
                            // sets loader.hasLoaded, and either calls loadPages with
                            // response.count or writes -1 through setIntStep.
                            public void handleMpckInfo(GetMpckInfoResponse response) {
                                // Starting state of the response handler. It is separate from the
                                // outer method's state, so the two loops do not affect each other
                                // even though both variables are named state.
                                String state = "\u06d7\u06e1\u06e4\u06d6\u06e0\u06db\u06e5\u06dc\u06e4\u06d6\u06eb\u06e5\u06d8\u06d6\u06d8\u06d8\u06e4\u06d9\u06d7\u06ec\u06e4\u06dc\u06df\u06e1\u06d7\u06dc\u06d8\u06d8\u06d8\u06e8\u06eb";
                                responseLoop: while (true) {
                                    // The label responseSwitch lets the nested loops leave this
                                    // switch with break responseSwitch. That lands on the state
                                    // assignment just after the switch, instead of returning or
                                    // restarting the dispatch with a new value.
                                    responseSwitch: switch (state.hashCode() ^ 0x180 ^ 0x24 ^ 0x3a7 ^ 0x953c2bab) {
                                        // Marks the loader as answered. The outer fetchMpckInfo
                                        // later tests this flag in its branch on hasLoaded, so
                                        // this write is what that check can observe once the
                                        // callback has run.
                                        case -1161543661:
                                            loader.hasLoaded = true;
                                            state = "\u06e1\u06e1\u06d7\u06e5\u06df\u06e1\u06d8\u06e5\u06d7\u06e6\u06d8\u06d7\u06e7\u06db\u06e6\u06e6\u06db\u06e4\u06da\u06dc\u06d8\u06db\u06db\u06d8\u06d8\u06e2\u06dc\u06d6\u06d8\u06e1\u06e8\u06e1\u06d8\u06dc\u06da\u06dc\u06d8\u06e1\u06d7\u06e5\u06e8\u06da\u06e0\u06d7\u06ec\u06d8\u06d8\u06df\u06e6\u06d8\u06d8\u06e0\u06db\u06e7\u06e1\u06d7\u06ec\u06e1\u06e2\u06d7\u06d6\u06df\u06e6\u06d8";
                                            continue;
                                        // Transition only: it picks the next state without
                                        // touching the response or the loader.
                                        case -639385823:
                                            state = "\u06da\u06e2\u06e4\u06e5\u06db\u06d6\u06e8\u06e4\u06dc\u06d8\u06e6\u06d8\u06e5\u06dc\u06e5\u06df\u06dc\u06e4\u06df\u06db\u06e7\u06dc\u06d8\u06e0\u06ec\u06e6\u06d8\u06df\u06e4\u06eb\u06e2\u06e2\u06dc\u06d9\u06e7\u06e5\u06d8\u06e7\u06ec\u06e6\u06e2\u06df\u06e2\u06eb\u06e7\u06e5\u06e4\u06d7\u06d8\u06da\u06ec\u06dc\u06ec\u06ec\u06d8\u06e4\u06e0\u06dc\u06d8";
                                            continue;
                                        // Ends handling of this response. Work done before this
                                        // point (hasLoaded, loadPages or setIntStep) stays done;
                                        // nothing here undoes it.
                                        case -398464725:
                                            return;
                                        // Hands the server's count to loadPages. For a reply with
                                        // count 3, loadPages receives 3 and can then write 3 or 2
                                        // through setIntStep, or call quitProcess, depending on
                                        // the stored value it reads. The state set next is the
                                        // same string that the break out of responseSwitch
                                        // assigns.
                                        case -229067292:
                                            loader.loadPages(response.count);
                                            state = "\u06e2\u06e5\u06d8\u06d8\u06e5\u06e5\u06e6\u06d8\u06e5\u06d8\u06e1\u06d6\u06e8\u06d8\u06e4\u06e2\u06d6\u06d8\u06e0\u06d9\u06dc\u06df\u06d7\u06e8\u06e2\u06e1\u06d8\u06e2\u06db\u06d9\u06dc\u06da\u06e2\u06eb\u06db\u06df\u06e7\u06d8\u06d7\u06d9\u06df\u06d8\u06e1\u06da\u06e6\u06d8";
                                            continue;
                                        // Transition only, with no side effects.
                                        case 256830002:
                                            state = "\u06e1\u06df\u06da\u06e5\u06d7\u06d6\u06e0\u06da\u06ec\u06eb\u06d7\u06df\u06e8\u06e8\u06e5\u06db\u06d7\u06d6\u06e7\u06d8\u06d8\u06e6\u06da\u06d7\u06e0\u06d8\u06d6\u06d8\u06e8\u06e6\u06dc\u06e8\u06da\u06e1\u06d8\u06df\u06e5\u06e7\u06d8\u06e2\u06e4\u06d8\u06dc\u06e0\u06e7\u06dc\u06d9\u06df\u06d9\u06d7";
                                            continue;
                                        // Tests response.isOK(). The nested loop has two levels:
                                        // branchState evaluates the test and moves innerState, and
                                        // innerState then moves the outer state with continue
                                        // responseLoop. The block is entered only through this
                                        // case, and it is left only by a labelled continue to one
                                        // of the enclosing loops.
                                        case 338221538:
                                            {
                                                // innerState lives only while this case is active.
                                                // Leaving through continue responseLoop discards it,
                                                // and entering the case again starts it from this
                                                // same literal.
                                                String innerState = "\u06d9\u06ec\u06e5\u06d9\u06e0\u06eb\u06da\u06e8\u06e7\u06d8\u06e0\u06eb\u06d7\u06e6\u06dc\u06e6\u06d8\u06d8\u06dc\u06d8\u06d8\u06e7\u06d9\u06e4\u06eb\u06e2\u06da\u06e4\u06d9\u06e0\u06e1\u06e6\u06df\u06d8\u06d9\u06d7\u06e7\u06e5\u06e2\u06e7\u06e5\u06d8\u06e0\u06db\u06e1\u06e4\u06eb\u06e7";
                                                branchLoop: while (true) {
                                                    // A single XOR constant per nested switch. Like the
                                                    // outer dispatch, the match depends only on the
                                                    // exact characters of innerState.
                                                    switch (innerState.hashCode() ^ 0x706b48f5) {
                                                        case -1044982612:
                                                            innerState = "\u06dc\u06e5\u06d6\u06d8\u06d6\u06da\u06e8\u06d8\u06e8\u06e8\u06e6\u06d8\u06e5\u06e7\u06ec\u06ec\u06e6\u06e5\u06d8\u06eb\u06e4\u06e6\u06dc\u06d8\u06e2\u06e7\u06dc\u06d8\u06df\u06d6\u06e0\u06e1\u06ec\u06da\u06e5\u06db\u06d6\u06e5\u06d9\u06e6\u06df\u06e2\u06df\u06ec\u06e4\u06dc\u06d8\u06d8\u06dc\u06e1\u06d8\u06e4\u06dc\u06d8\u06e8\u06df\u06e6\u06e7\u06db\u06e8";
                                                            continue;
                                                        // Stores a new outer state and jumps straight to
                                                        // responseLoop. The inner branchLoop and its locals
                                                        // are abandoned, so the response test is not
                                                        // repeated unless the outer loop routes back to this
                                                        // case.
                                                        case 188884547:
                                                            state = "\u06e7\u06db\u06d9\u06d9\u06e7\u06d7\u06eb\u06e7\u06e2\u06e7\u06e1\u06d8\u06d8\u06ec\u06eb\u06d7\u06da\u06df\u06d8\u06d8\u06dc\u06eb\u06d8\u06d8\u06d7\u06e8\u06d9\u06e6\u06e7\u06dc\u06d8\u06dc\u06e5\u06e2\u06e2\u06e5\u06d7\u06e5\u06e7\u06da\u06d7\u06d7\u06df\u06e5\u06e1\u06d7\u06e5\u06e7\u06e6\u06e1\u06db\u06e4";
                                                            continue responseLoop;
                                                        // Inner block that evaluates isOK(). Its while loop
                                                        // can be left only by continue branchLoop, or by an
                                                        // exception thrown from the response. The loop never
                                                        // completes normally, so control cannot fall from
                                                        // here into the next case label.
                                                        case 2064712266:
                                                            {
                                                                String branchState = "\u06e4\u06da\u06df\u06eb\u06d6\u06e8\u06d7\u06e4\u06da\u06e1\u06da\u06e5\u06e2\u06e5\u06d8\u06e1\u06d7\u06d6\u06d8\u06db\u06e5\u06e2\u06db\u06d8\u06d8\u06d7\u06d6\u06e8\u06d8\u06ec\u06eb\u06db\u06ec\u06d6\u06d8\u06e5\u06e2\u06d6\u06e6\u06e5\u06d6\u06e4\u06d8";
                                                                // Each pass re-dispatches on branchState. The isOK()
                                                                // result only changes which string branchState
                                                                // holds, and a later pass turns that into a new
                                                                // innerState.
                                                                while (true) {
                                                                    switch (branchState.hashCode() ^ 0xc87d9449) {
                                                                        // Sets innerState and returns to branchLoop, which
                                                                        // then dispatches on the new innerState. It is one
                                                                        // of the two exits from this innermost loop.
                                                                        case -2014070043:
                                                                            innerState = "\u06dc\u06ec\u06df\u06d6\u06db\u06e6\u06da\u06d7\u06e8\u06d8\u06d7\u06e0\u06d8\u06d8\u06da\u06e1\u06da\u06dc\u06e8\u06e6\u06e2\u06e5\u06df\u06e1\u06eb\u06e0\u06df\u06ec\u06e8\u06e1\u06e8\u06e7\u06dc\u06db\u06e0\u06db\u06da\u06d8\u06d8\u06e6\u06dc\u06e5\u06e6\u06d7\u06dc\u06d8\u06e7\u06e0\u06e7\u06eb\u06d7\u06d8\u06d8\u06d9\u06dc\u06e7\u06d8\u06e1";
                                                                            continue branchLoop;
                                                                        case -713247847:
                                                                            // The only place this handler reads isOK(). A true
                                                                            // result and a false result store different next
                                                                            // states, so the success route and the failure route
                                                                            // split here. Each outcome leads to a different
                                                                            // innerState assignment on a later pass.
                                                                            branchState = response.isOK()
                                                                                    ? "\u06d9\u06ec\u06e0\u06e0\u06da\u06e5\u06e0\u06e1\u06df\u06da\u06e4\u06e5\u06d8\u06eb\u06e6\u06d7\u06ec\u06dc\u06e7\u06d7\u06d6\u06e8\u06e7\u06ec\u06dc\u06e0\u06df\u06d6\u06df\u06e1\u06e6"
                                                                                    : "\u06df\u06eb\u06da\u06ec\u06e5\u06e7\u06d8\u06eb\u06d9\u06e1\u06d8\u06e7\u06e4\u06e8\u06df\u06d8\u06d8\u06e4\u06da\u06d6\u06d8\u06d8\u06db\u06e1\u06d8\u06d6\u06d7\u06d7\u06d9\u06db\u06e6\u06e0\u06e4\u06e1";
                                                                            continue;
                                                                        // Transition inside the isOK() test: it leads on to
                                                                        // the case that actually calls isOK().
                                                                        case 18087674:
                                                                            branchState = "\u06e5\u06da\u06d8\u06d8\u06e6\u06e5\u06e8\u06d8\u06e0\u06eb\u06e8\u06d8\u06df\u06dc\u06d6\u06d8\u06e5\u06e6\u06df\u06e6\u06e4\u06e2\u06eb\u06db\u06d6\u06d8\u06e1\u06e1\u06e5\u06e0\u06e8\u06e1\u06e7\u06ec\u06d6\u06e8\u06e5\u06e7\u06d6\u06e2\u06e1\u06d8\u06dc\u06e2\u06e7\u06dc\u06d6\u06e4";
                                                                            continue;
                                                                        // The second exit from the innermost loop. It stores
                                                                        // another innerState and resumes branchLoop.
                                                                        case 1644861702:
                                                                            innerState = "\u06d7\u06d8\u06e1\u06d8\u06da\u06da\u06d7\u06e6\u06eb\u06e7\u06e7\u06e1\u06e6\u06d8\u06da\u06eb\u06d8\u06db\u06e4\u06e4\u06da\u06e0\u06da\u06d7\u06e5\u06d7\u06eb\u06e8\u06e4\u06d8\u06db\u06ec\u06d6\u06e0\u06e6\u06d8\u06e5\u06eb\u06e5\u06e0\u06d8\u06ec\u06e5\u06e6\u06ec\u06ec\u06e5\u06d8\u06eb\u06e8\u06e2\u06db\u06d8\u06d8\u06da\u06ec\u06e6\u06d8";
                                                                            continue branchLoop;
                                                                        // An unmatched branchState re-enters the loop with
                                                                        // the same value. The default branches of the other
                                                                        // switches in this file do the same with their own
                                                                        // state.
                                                                        default:
                                                                            continue;
                                                                    }
                                                                }
                                                            }
                                                        // Reached by its own innerState value, never by
                                                        // fall-through, because the block above cannot
                                                        // finish normally. It sets the outer state and
                                                        // resumes responseLoop.
                                                        case 2102100040:
                                                            state = "\u06d7\u06e5\u06da\u06d8\u06df\u06eb\u06d6\u06d7\u06e1\u06d8\u06d6\u06e8\u06e4\u06ec\u06d9\u06d6\u06d8\u06d6\u06e7\u06d6\u06d8\u06e0\u06e7\u06ec\u06e2\u06ec\u06db\u06dc\u06e2\u06d6\u06d6\u06e2\u06e8";
                                                            continue responseLoop;
                                                        default:
                                                            continue;
                                                    }
                                                }
                                            }
                                        // Tests response.getErrcode(). The structure mirrors the
                                        // isOK() block: branchState holds the comparison,
                                        // innerState routes, and the block is left by break
                                        // responseSwitch or continue responseLoop.
                                        case 841429236:
                                            {
                                                String innerState = "\u06eb\u06e7\u06e0\u06da\u06db\u06e1\u06db\u06e4\u06dc\u06da\u06e1\u06e2\u06e1\u06e8\u06e2\u06d8\u06d8\u06e0\u06e6\u06e0\u06da\u06e6\u06e6\u06e0\u06e8\u06d9\u06e5\u06d8\u06df\u06d9\u06d6\u06e8\u06e7\u06d8\u06e4\u06e5\u06d8\u06d8";
                                                branchLoop: while (true) {
                                                    switch (innerState.hashCode() ^ 0x8a32c9cb) {
                                                        // break responseSwitch leaves the whole response
                                                        // switch. It lands on the assignment after it, which
                                                        // stores the same string that follows loadPages, so
                                                        // this route resumes exactly where the loadPages
                                                        // route does.
                                                        case -1484118504:
                                                            break responseSwitch;
                                                        // Transition inside the errcode block.
                                                        case -1294661579:
                                                            innerState = "\u06ec\u06eb\u06e7\u06e2\u06e4\u06d8\u06d8\u06e8\u06e7\u06e5\u06da\u06df\u06df\u06d9\u06e7\u06d8\u06eb\u06e0\u06e5\u06e6\u06dc\u06e4\u06e0\u06da\u06e0\u06e4\u06d9\u06da\u06e7\u06e2\u06eb\u06e7\u06eb\u06e4\u06e1\u06d8";
                                                            continue;
                                                        // Sets the outer state and leaves through continue
                                                        // responseLoop, skipping the rest of this nested
                                                        // loop.
                                                        case 590650683:
                                                            state = "\u06db\u06e8\u06d6\u06d8\u06d8\u06d7\u06dc\u06d8\u06e8\u06e2\u06e0\u06e5\u06db\u06d9\u06d8\u06d8\u06df\u06d8\u06dc\u06e2\u06ec\u06db\u06d7\u06dc\u06e2\u06e7\u06e2\u06e7\u06d9\u06d6\u06df\u06ec\u06e8\u06e1\u06d8\u06e5\u06e7\u06e0\u06df\u06e2\u06dc";
                                                            continue responseLoop;
                                                        // Innermost loop for the errcode comparison. As in
                                                        // the isOK() block, it can be left only by continue
                                                        // branchLoop, or by an exception from getErrcode().
                                                        case 598203168:
                                                            {
                                                                String branchState = "\u06df\u06df\u06dc\u06d8\u06d7\u06e5\u06e1\u06d8\u06df\u06e5\u06e2\u06da\u06ec\u06da\u06e6\u06d6\u06db\u06e5\u06db\u06e6\u06d6\u06d6\u06d8\u06ec\u06e5\u06e7\u06d8\u06ec\u06e4\u06e4\u06db\u06e8\u06e7\u06d8";
                                                                while (true) {
                                                                    switch (branchState.hashCode() ^ 0xc51bfec) {
                                                                        // Transition to the next branchState. It does no
                                                                        // work itself.
                                                                        case -1715033624:
                                                                            branchState = "\u06e5\u06e8\u06e6\u06d8\u06e7\u06e6\u06e5\u06d8\u06e0\u06d9\u06e5\u06df\u06e2\u06e6\u06d6\u06e7\u06e0\u06dc\u06db\u06db\u06e0\u06d9\u06e5\u06e0\u06e0\u06e2\u06db\u06d6\u06e4\u06eb\u06d6\u06e5\u06e7\u06e2\u06e0\u06e1\u06d6\u06e1\u06d8\u06ec\u06e0\u06dc\u06e0\u06e0\u06e1\u06d9\u06db\u06e1\u06e7\u06e5\u06e5";
                                                                            continue;
                                                                        // Exit to branchLoop with a new innerState.
                                                                        case -971027035:
                                                                            innerState = "\u06e0\u06e6\u06e0\u06e8\u06d9\u06e5\u06d8\u06ec\u06da\u06da\u06d9\u06d9\u06e2\u06e1\u06e1\u06d8\u06e7\u06d8\u06da\u06d9\u06e4\u06e0\u06da\u06db\u06e4\u06e5\u06e0\u06dc\u06d8\u06e5\u06e0\u06d9\u06d7\u06e4\u06dc\u06d8\u06db\u06e2\u06e4\u06e7\u06e5\u06d7\u06ec\u06d8\u06d8";
                                                                            continue branchLoop;
                                                                        case -244273514:
                                                                            // Compares the error code with the single literal
                                                                            // 22010001. Only exact equality takes the first
                                                                            // string. Every other value, including 0 or a
                                                                            // negative code, takes the second, so a single code
                                                                            // gets its own route here.
                                                                            branchState = response.getErrcode() == 22010001
                                                                                    ? "\u06d9\u06d8\u06e8\u06db\u06d6\u06d8\u06da\u06e6\u06d8\u06d9\u06dc\u06d6\u06e1\u06d9\u06e2\u06e6\u06d6\u06e6\u06e0\u06e6\u06d6\u06e0\u06ec\u06ec\u06e6\u06e6\u06df\u06df\u06eb\u06dc\u06db\u06dc\u06e5\u06eb\u06e4\u06e7\u06db\u06eb\u06e6\u06d8\u06da\u06d9\u06eb\u06e8\u06ec\u06ec\u06e4\u06ec\u06dc"
                                                                                    : "\u06eb\u06d6\u06d9\u06e8\u06db\u06ec\u06e6\u06e2\u06eb\u06e8\u06e5\u06e6\u06e7\u06da\u06d9\u06d7\u06e2\u06d9\u06e4\u06d6\u06eb\u06eb\u06e5\u06e2\u06da\u06ec\u06eb\u06da\u06e5\u06d8\u06eb\u06db\u06df\u06dc\u06eb\u06d6\u06db\u06eb\u06e4\u06db\u06e1\u06d8\u06db\u06e4\u06d6\u06d8\u06e6\u06ec\u06e6\u06d8";
                                                                            continue;
                                                                        // Second exit to branchLoop. Its innerState leads to
                                                                        // a different outer step than the exit above.
                                                                        case 304918668:
                                                                            innerState = "\u06ec\u06e6\u06e0\u06e2\u06d8\u06e7\u06d8\u06d8\u06e8\u06db\u06eb\u06db\u06da\u06ec\u06e1\u06e5\u06eb\u06ec\u06dc\u06d8\u06df\u06e2\u06e5\u06d9\u06e7\u06da\u06da\u06e5\u06d9\u06d8\u06e0\u06e8\u06d8\u06ec\u06d6\u06d8\u06d8\u06df\u06e5\u06dc\u06e8\u06e0\u06d8\u06d9\u06e6\u06df\u06dc\u06d8\u06e5\u06da\u06e7\u06e4\u06e8\u06d8\u06d7\u06df\u06e7";
                                                                            continue branchLoop;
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
                                        // A plain break that leaves responseSwitch, like break
                                        // responseSwitch but reached by its own state value. Both
                                        // land on the same assignment after the switch.
                                        case 859183659:
                                            break;
                                        // Writes -1 through setIntStep on the store shared with
                                        // loadPages and releasePages. loadPages, in a separate
                                        // step, compares the value it reads with getIntF against
                                        // -1.
                                        case 1107251970:
                                            loader.database.setIntStep(-1);
                                            state = "\u06e2\u06e7\u06da\u06df\u06db\u06ec\u06d7\u06e1\u06d7\u06e8\u06d8\u06d7\u06e6\u06e0\u06e8\u06eb\u06df\u06e4\u06e4\u06e0\u06e2\u06e1\u06e8\u06d8\u06e4\u06e2\u06e8\u06db\u06ec\u06e6\u06d7\u06e6\u06e0\u06e5\u06e7\u06d9\u06d7\u06db\u06e6\u06d8\u06e1\u06e7\u06d6\u06e5\u06e4\u06d6\u06eb\u06e4\u06df\u06df\u06dc\u06d6";
                                            continue;
                                        default:
                                            continue;
                                    }
                                    // Reached only by breaking out of responseSwitch. The string
                                    // equals the one stored after loadPages, so the paths that
                                    // break out and the loadPages path continue from one shared
                                    // state.
                                    state = "\u06e2\u06e5\u06d8\u06d8\u06e5\u06e5\u06e6\u06d8\u06e5\u06d8\u06e1\u06d6\u06e8\u06d8\u06e4\u06e2\u06d6\u06d8\u06e0\u06d9\u06dc\u06df\u06d7\u06e8\u06e2\u06e1\u06d8\u06e2\u06db\u06d9\u06dc\u06da\u06e2\u06eb\u06db\u06df\u06e7\u06d8\u06d7\u06d9\u06df\u06d8\u06e1\u06da\u06e6\u06d8";
                                }
                            }

                            // Steps through its states and returns. It reads no loader field and
                            // writes none, so completion by itself changes neither hasLoaded nor
                            // the store.
                            @Override
                            public void onComplete() {
                                // Starting state for onComplete, independent of the other
                                // callbacks' states.
                                String state = "\u06e0\u06e0\u06e0\u06df\u06df\u06e5\u06d8\u06e6\u06e4\u06eb\u06df\u06e8\u06da\u06e2\u06d8\u06dc\u06d8\u06e5\u06e5\u06d6\u06e7\u06d8\u06d6\u06d8\u06da\u06d7\u06eb\u06e6\u06e0\u06d8\u06d8\u06ec\u06e6\u06e7\u06d8\u06d6\u06e1\u06d8\u06d8\u06e0\u06e6\u06d8\u06e6\u06e4\u06e6\u06ec\u06d7\u06db";
                                while (true) {
                                    // Same dispatch scheme as the other methods, using its own set
                                    // of XOR constants.
                                    switch (state.hashCode() ^ 0x140 ^ 0xc6 ^ 0x2f2 ^ 0x92820a5c) {
                                        case -1746219692:
                                            state = "\u06eb\u06e1\u06e6\u06d8\u06e6\u06e5\u06e0\u06e7\u06e6\u06d8\u06d8\u06ec\u06da\u06d6\u06d8\u06e1\u06da\u06eb\u06e4\u06e2\u06d9\u06d6\u06d9\u06e2\u06e5\u06df\u06ec\u06dc\u06e6\u06ec\u06dc\u06d7\u06d8\u06d8\u06e2\u06df\u06e8\u06df\u06e6\u06eb\u06e6\u06e8\u06e7\u06da\u06d8\u06d8\u06e7\u06e7\u06e5\u06d8\u06e8\u06e4";
                                            continue;
                                        // The single exit from onComplete.
                                        case 1429983454:
                                            return;
                                        default:
                                            continue;
                                    }
                                }
                            }

                            // Error path. It marks the loader as answered and calls releasePages,
                            // which works from the stored value alone because no server count is
                            // available. The Throwable does not choose between routes.
                            @Override
                            public void onError(Throwable e) {
                                // Starting state for onError.
                                String state = "\u06db\u06dc\u06e4\u06e8\u06da\u06db\u06d9\u06da\u06eb\u06e2\u06e1\u06e8\u06e1\u06d7\u06d8\u06d8\u06e6\u06dc\u06e6\u06dc\u06e0\u06e8\u06d7\u06dc\u06d9\u06e7\u06e2\u06d9\u06e6\u06d9\u06e6\u06e7\u06e2\u06e0\u06dc\u06dc\u06e6";
                                while (true) {
                                    // Dispatch for onError. Of its five labelled cases, two do
                                    // work (setting hasLoaded and calling releasePages), one
                                    // returns, and the rest are transitions.
                                    switch (state.hashCode() ^ 0x12a ^ 0x35f ^ 0x303 ^ 0xd283a4b0) {
                                        case -2116689607:
                                            // Sets hasLoaded just as the success handler does.
                                            // After an error, the branch on hasLoaded in
                                            // fetchMpckInfo cannot tell failure from success.
                                            loader.hasLoaded = true;
                                            state = "\u06df\u06df\u06e5\u06d8\u06dc\u06d6\u06e8\u06eb\u06ec\u06e5\u06e5\u06e7\u06e6\u06d8\u06e6\u06e1\u06e5\u06d8\u06e6\u06da\u06ec\u06db\u06db\u06e1\u06e4\u06d8\u06d8\u06da\u06e6\u06d8\u06eb\u06d8\u06e4\u06d8\u06d7\u06e0\u06d9\u06dc\u06df\u06d6\u06e6\u06db\u06df\u06da\u06e4\u06e0\u06d8\u06dc\u06d8\u06e0\u06e7\u06e7";
                                            continue;
                                        // Leaves onError. What it has already done (setting
                                        // hasLoaded, and calling releasePages if reached) is not
                                        // undone.
                                        case -1039275181:
                                            return;
                                        // Transition only.
                                        case -684056592:
                                            state = "\u06da\u06d7\u06d9\u06e2\u06e5\u06e0\u06d6\u06eb\u06d8\u06e1\u06e0\u06e5\u06d7\u06df\u06e7\u06e6\u06da\u06e6\u06df\u06e2\u06eb\u06df\u06db\u06e8\u06e2\u06e0\u06eb\u06df\u06dc\u06d8\u06e0\u06d6\u06e0\u06e5\u06db\u06d6";
                                            continue;
                                        case 1634979806:
                                            // Adjusts the stored value without server input:
                                            // releasePages can write storedCount - 1 or call
                                            // quitProcess. With a stored value of 2, the write
                                            // step stores 1.
                                            loader.releasePages();
                                            state = "\u06db\u06e5\u06e1\u06d8\u06d9\u06e5\u06e0\u06e4\u06d7\u06db\u06e5\u06d6\u06e1\u06d8\u06da\u06d8\u06ec\u06eb\u06e0\u06d8\u06d6\u06e1\u06d6\u06d6\u06d9\u06e5\u06d8\u06e6\u06e8\u06e1\u06e7\u06e2\u06da\u06eb\u06d7\u06d7\u06e8\u06e0\u06e8\u06d8\u06d9\u06e2\u06d6\u06df\u06e4\u06e1\u06e5\u06db\u06d6\u06d8\u06e5\u06e4\u06dc\u06d8\u06eb\u06e2\u06d9\u06d9\u06df\u06d7";
                                            continue;
                                        // Transition only.
                                        case 1741931581:
                                            state = "\u06e4\u06e1\u06df\u06e8\u06e4\u06e1\u06d8\u06d7\u06eb\u06da\u06e8\u06e1\u06e5\u06d8\u06da\u06e5\u06e6\u06eb\u06ec\u06d7\u06e0\u06e1\u06d8\u06d8\u06eb\u06e2\u06dc\u06d8\u06eb\u06df\u06d9\u06e5\u06dc\u06eb\u06ec\u06dc\u06e0\u06d8\u06e6\u06d9";
                                            continue;
                                        default:
                                            continue;
                                    }
                                }
                            }

                            // Receives each item the Observable emits. The item arrives as Object
                            // because the Observer is used as a raw type, so the cast below is
                            // what gives it a type.
                            @Override
                            public void onNext(Object obj) {
                                // Starting state for onNext.
                                String state = "\u06e7\u06e1\u06df\u06ec\u06dc\u06e5\u06d8\u06e6\u06dc\u06e4\u06d7\u06ec\u06e2\u06db\u06e5\u06da\u06e5\u06db\u06d8\u06e7\u06ec\u06dc\u06d8\u06eb\u06db\u06df\u06df\u06e6\u06d9\u06db\u06e7\u06e6\u06df\u06df\u06e5\u06d8\u06d6\u06e5\u06e0\u06e5\u06dc\u06e5\u06e7\u06db\u06d8\u06dc\u06ec\u06e2\u06e4\u06e0\u06dc\u06d8\u06e8\u06d8\u06da\u06d6\u06ec\u06df";
                                while (true) {
                                    // Dispatch for onNext. Exactly one labelled case, the one that
                                    // calls handleMpckInfo, does any work; the others are
                                    // transitions or the return.
                                    switch (state.hashCode() ^ 0x1f0 ^ 0x339 ^ 0x72 ^ 0xdeeadf2f) {
                                        case -1378270661:
                                            // Transition only.
                                            state = "\u06df\u06e8\u06ec\u06eb\u06d8\u06d8\u06d8\u06e7\u06e7\u06df\u06e0\u06e2\u06df\u06ec\u06e2\u06e1\u06d8\u06e1\u06d6\u06ec\u06eb\u06d7\u06d7\u06d6\u06ec\u06dc\u06d8\u06db\u06ec\u06e5\u06dc\u06ec\u06ec\u06e1\u06e1\u06dc\u06eb\u06ec\u06db\u06dc\u06e2\u06e8\u06d8\u06e6\u06d7\u06dc\u06e1\u06e5\u06e0\u06e5\u06d9\u06e5\u06d8";
                                            continue;
                                        case -1235708538:
                                            // Transition only.
                                            state = "\u06ec\u06df\u06e4\u06d8\u06d9\u06e2\u06d8\u06da\u06e8\u06d8\u06e4\u06d7\u06ec\u06eb\u06e7\u06df\u06ec\u06eb\u06e0\u06d9\u06ec\u06e6\u06d8\u06d9\u06e8\u06e6\u06d8\u06e1\u06ec\u06ec\u06eb\u06db\u06d9\u06d7\u06d9\u06d6\u06da\u06e6\u06dc\u06d8\u06eb\u06eb\u06eb\u06e8\u06e7\u06ec\u06dc\u06df\u06dc\u06db\u06dc\u06e8\u06d8";
                                            continue;
                                        // Ends onNext for this item. If more items are emitted,
                                        // each runs this loop again from the starting state.
                                        case -1117717832:
                                            return;
                                        // Casts the item and runs handleMpckInfo on it. The cast
                                        // assumes getMpckInfo emits GetMpckInfoResponse items; any
                                        // other type makes Java throw ClassCastException before
                                        // handleMpckInfo is entered.
                                        case -888329663:
                                            handleMpckInfo((GetMpckInfoResponse) obj);
                                            state = "\u06e8\u06eb\u06d8\u06d8\u06e8\u06d9\u06e5\u06eb\u06e7\u06e8\u06e5\u06e8\u06e0\u06d8\u06dc\u06d8\u06e5\u06da\u06e8\u06e0\u06d8\u06e2\u06d7\u06e6\u06eb\u06d8\u06eb\u06ec\u06d7\u06e6\u06eb\u06e8\u06e6\u06e4\u06e1\u06e7\u06e2";
                                            continue;
                                        default:
                                            continue;
                                    }
                                }
                            }

                            // RxJava calls onSubscribe once, before onNext, onError or onComplete,
                            // passing the Disposable for this subscription. This body only steps
                            // through its states and returns.
                            @Override
                            public void onSubscribe(Disposable handle) {
                                // Starting state for onSubscribe.
                                String state = "\u06d9\u06e2\u06d6\u06d8\u06e0\u06d8\u06df\u06e5\u06e0\u06e0\u06e1\u06e5\u06e4\u06e6\u06e4\u06db\u06e5\u06e8\u06d7\u06e8\u06e1\u06e0\u06e6\u06e2\u06d8\u06d8\u06e1\u06e1\u06e0\u06e7\u06e8\u06e1\u06d8\u06d7\u06e8\u06e0\u06dc\u06e7\u06d8\u06d6\u06e2\u06eb\u06e6\u06d9\u06d6\u06d8";
                                while (true) {
                                    // Dispatch for onSubscribe. It contains two transitions and
                                    // one return.
                                    switch (state.hashCode() ^ 0x2d2 ^ 0x228 ^ 0x35e ^ 0xb70b11cf) {
                                        case -1285803475:
                                            state = "\u06dc\u06e8\u06eb\u06ec\u06eb\u06ec\u06d8\u06e8\u06d7\u06dc\u06ec\u06e6\u06d8\u06e2\u06e7\u06ec\u06e0\u06e1\u06db\u06e6\u06d6\u06e1\u06d8\u06e5\u06e2\u06e0\u06d8\u06df\u06e1\u06e2\u06e6\u06dc\u06d8\u06da\u06df\u06e7\u06eb\u06e2\u06e2\u06e7\u06d8\u06da\u06eb\u06dc\u06d8\u06db\u06df\u06e5\u06d8\u06e7\u06df\u06e8\u06d8";
                                            continue;
                                        // The only exit from onSubscribe.
                                        case 1651933369:
                                            return;
                                        case 2080128856:
                                            state = "\u06e5\u06e1\u06ec\u06db\u06df\u06e0\u06d8\u06e0\u06d8\u06dc\u06eb\u06e5\u06e5\u06ec\u06e6\u06d8\u06d9\u06e6\u06eb\u06ec\u06e8\u06dc\u06d8\u06e7\u06df\u06d7\u06e4\u06d6\u06e8\u06d8\u06e4\u06da\u06e7\u06eb\u06ec\u06da\u06df\u06d7\u06e8\u06d8";
                                            continue;
                                        default:
                                            continue;
                                    }
                                }
                            }
                        });
                        // Reached as soon as subscribe returns, which may be before any callback
                        // has run. Any later step of fetchMpckInfo that reads hasLoaded can see
                        // false if the reply is still on its way.
                        state = "\u06d6\u06dc\u06d8\u06d8\u06e8\u06da\u06e6\u06eb\u06d9\u06e6\u06d8\u06db\u06e7\u06e1\u06d8\u06e8\u06da\u06d6\u06d9\u06e1\u06da\u06e6\u06eb\u06eb\u06da\u06d8\u06e6\u06d8\u06ec\u06e6\u06e7\u06df";
                        continue;
                    }
                // Branches on hasLoaded. The innerState and branchState loops turn the flag into
                // one of two outer states and resume mainLoop through a labelled continue. The
                // block is never left by falling into the default label below it.
                case -557933238:
                    {
                        // Local routing state for the hasLoaded branch. A fresh value is used each
                        // time this case is entered.
                        String innerState = "\u06e4\u06db\u06e2\u06d7\u06e0\u06d6\u06d8\u06e7\u06e8\u06d6\u06d9\u06eb\u06db\u06d6\u06d8\u06d8\u06e1\u06e2\u06d7\u06da\u06df\u06eb\u06d7\u06d7\u06ec\u06dc\u06d8\u06e0\u06e5\u06d8\u06db\u06ec\u06da\u06da\u06da\u06df\u06d7\u06d8\u06e2\u06d7\u06d8\u06e6\u06d8";
                        branchLoop: while (true) {
                            switch (innerState.hashCode() ^ 0xf4834868) {
                                // Sets the outer state and resumes mainLoop. This is one of the
                                // two ways out of the hasLoaded block.
                                case -1821814391:
                                    state = "\u06e1\u06da\u06d8\u06d8\u06e8\u06da\u06ec\u06e1\u06da\u06dc\u06e2\u06e5\u06e8\u06e5\u06d7\u06dc\u06d8\u06dc\u06e0\u06dc\u06e8\u06d9\u06eb\u06e0\u06e0\u06e4\u06da\u06e2\u06e1\u06d8\u06da\u06ec\u06da\u06d7\u06e0\u06d8\u06d7\u06d8\u06e1\u06d8";
                                    continue mainLoop;
                                // The other exit to mainLoop, storing a different outer state from
                                // the one above.
                                case -846547:
                                    state = "\u06d8\u06e2\u06d6\u06d8\u06d9\u06db\u06e1\u06d9\u06e7\u06ec\u06e7\u06d7\u06db\u06d7\u06eb\u06e2\u06e7\u06d6\u06d6\u06d8\u06d9\u06e6\u06dc\u06e0\u06ec\u06d6\u06d8\u06e6\u06e0\u06d6\u06d9\u06ec\u06dc\u06d8\u06e6\u06df\u06db\u06e6\u06df\u06e0\u06e4\u06e2\u06eb\u06eb\u06da\u06e5\u06d8";
                                    continue mainLoop;
                                // Transition within the hasLoaded block.
                                case 273986893:
                                    innerState = "\u06d6\u06d6\u06e8\u06db\u06da\u06e1\u06d8\u06ec\u06eb\u06d7\u06e1\u06e1\u06dc\u06d8\u06e4\u06dc\u06dc\u06ec\u06eb\u06e8\u06d8\u06e6\u06e0\u06d6\u06e2\u06d7\u06e2\u06e7\u06e0\u06e2\u06e0\u06e4\u06e0";
                                    continue;
                                // Innermost loop, which reads hasLoaded and maps it to a
                                // branchState. It is left only by continue branchLoop.
                                case 1654780863:
                                    {
                                        String branchState = "\u06e0\u06e0\u06e5\u06d8\u06e1\u06e6\u06e4\u06db\u06d6\u06e2\u06e6\u06e6\u06dc\u06d8\u06e0\u06e7\u06e5\u06d6\u06ec\u06d6\u06e4\u06db\u06e2\u06e1\u06eb\u06e5\u06e4\u06e1\u06e7\u06dc\u06d9\u06dc\u06e0\u06eb\u06df\u06e2\u06dc\u06e4\u06ec\u06e2\u06d6\u06d6\u06e7\u06d8\u06e0\u06d8\u06db\u06d9\u06d6\u06df";
                                        while (true) {
                                            switch (branchState.hashCode() ^ 0xe3161d3c) {
                                                // Exit to branchLoop with a new innerState.
                                                case -2019708504:
                                                    innerState = "\u06db\u06eb\u06e6\u06d8\u06d7\u06df\u06d9\u06da\u06db\u06e6\u06d8\u06d8\u06e4\u06dc\u06d8\u06e7\u06e5\u06e2\u06d6\u06e5\u06db\u06d7\u06e5\u06e5\u06d8\u06d9\u06e1\u06d9\u06e1\u06e5\u06db\u06d8\u06d6\u06d8\u06ec\u06df\u06e5\u06db\u06e1\u06d6\u06e7\u06d9\u06ec\u06e2\u06d6\u06e6\u06d8\u06dc\u06d7\u06da\u06e2\u06d9\u06e5\u06d8\u06e6\u06d9\u06e8\u06e8\u06d7\u06e1";
                                                    continue branchLoop;
                                                // Second exit to branchLoop, storing a different
                                                // innerState.
                                                case -1684261394:
                                                    innerState = "\u06da\u06d7\u06d9\u06e0\u06e6\u06e6\u06eb\u06ec\u06d8\u06da\u06d8\u06dc\u06d8\u06d9\u06e7\u06e5\u06d8\u06d6\u06e4\u06e4\u06dc\u06d8\u06e5\u06d8\u06df\u06e5\u06dc\u06d8\u06d6\u06e2\u06e4\u06da\u06da\u06e7\u06eb\u06d9\u06e5\u06dc\u06d8\u06e0\u06e4\u06e8\u06d7\u06db\u06e2";
                                                    continue branchLoop;
                                                case -1606103450:
                                                    // This code is not inside the anonymous class, so
                                                    // this.hasLoaded is the loader's own field. The
                                                    // value read depends on whether a callback thread
                                                    // has already stored true.
                                                    branchState = this.hasLoaded
                                                            ? "\u06e2\u06d8\u06e4\u06ec\u06d8\u06d8\u06d8\u06e4\u06e5\u06d8\u06e7\u06eb\u06dc\u06e8\u06d6\u06d8\u06d9\u06e1\u06e6\u06ec\u06da\u06e8\u06e4\u06dc\u06e1\u06dc\u06d7\u06e8\u06d8\u06db\u06e7\u06d7\u06d9\u06e6\u06eb\u06e1\u06dc\u06db\u06e1\u06ec\u06dc\u06d8\u06e7\u06d9\u06dc\u06d8\u06dc\u06d7\u06df\u06e4\u06e5\u06db"
                                                            : "\u06e5\u06d7\u06d9\u06d7\u06e5\u06eb\u06da\u06df\u06da\u06d7\u06ec\u06d6\u06e4\u06eb\u06df\u06e8\u06e5\u06d8\u06e5\u06d8\u06ec\u06e2\u06e8\u06dc\u06e4\u06e5\u06d6\u06db\u06e6\u06d7\u06e0\u06d6\u06d7\u06e8\u06d8\u06da\u06e1\u06d8\u06da\u06d6\u06e7";
                                                    continue;
                                                // Transition leading to the hasLoaded read.
                                                case 19063987:
                                                    branchState = "\u06ec\u06db\u06e2\u06eb\u06e1\u06e0\u06e6\u06ec\u06e7\u06e5\u06d6\u06e6\u06d8\u06e1\u06da\u06e8\u06d8\u06ec\u06e1\u06e4\u06e2\u06e5\u06dc\u06df\u06e8\u06db\u06d9\u06d9\u06df\u06e6\u06d6\u06dc\u06d8\u06e7\u06e7\u06d9\u06dc\u06e2\u06da";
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
                // Unmatched outer states loop with the value unchanged.
                default:
                    continue;
            }
        }
    }

    /**
     * Called with the server's count. It reads the stored value into storedCount with getIntF,
     * then tests count == 0, count > 0, storedCount == 0, storedCount > 0 and storedCount == -1.
     * Depending on the route, it writes count, count - 1 or storedCount - 1 through setIntStep,
     * and it may call NativeLib.quitProcess. The stored value the store holds next depends on the
     * route taken.
     */
    private void loadPages(int count) {
        // Starts at 0 so the compiler sees it as assigned. It holds the stored value only after
        // the getIntF case has run; any comparison reached before that step sees 0.
        int storedCount = 0;
        // Starting state of loadPages.
        String state = "\u06e5\u06e6\u06dc\u06d8\u06e7\u06df\u06e5\u06d8\u06d7\u06eb\u06d6\u06e5\u06e1\u06d8\u06e4\u06e6\u06dc\u06e2\u06ec\u06dc\u06d8\u06d8\u06e8\u06d6\u06e4\u06ec\u06e0\u06d9\u06e2\u06e0\u06db\u06e8\u06ec\u06e2\u06df\u06d9\u06d8\u06da\u06d6\u06e4\u06d8\u06d6\u06ec\u06e0\u06d9";
        mainLoop: while (true) {
            // The label dispatch lets the nested blocks leave this switch with break dispatch.
            // That lands on the shared state assignment after the switch rather than on another
            // case.
            dispatch: switch (state.hashCode() ^ 0x186 ^ 0x46 ^ 0x2a ^ 0xea6dcd8d) {
                // Three state values share one break. Each lands on the assignment after the
                // switch, which stores the same string as the step after setIntStep(storedCount -
                // 1).
                case -2061836555:
                case 1860115590:
                case 1933551841:
                    break;
                // Transition only.
                case -1548948993:
                    state = "\u06e0\u06e7\u06e4\u06e5\u06ec\u06e1\u06d8\u06e0\u06e4\u06e0\u06d9\u06e4\u06dc\u06d9\u06ec\u06da\u06e0\u06e2\u06e4\u06d6\u06dc\u06eb\u06d8\u06e7\u06d6\u06d8\u06ec\u06e0\u06e2\u06e8\u06d8\u06e6\u06d8";
                    continue;
                // Writes one less than the server count. Count 3 stores 2, count 1 stores 0, and
                // count 0 stores -1. Integer.MIN_VALUE would wrap to Integer.MAX_VALUE under Java
                // int arithmetic.
                case -1385527198:
                    database.setIntStep(count - 1);
                    state = "\u06d7\u06d9\u06db\u06e5\u06e8\u06e6\u06e0\u06d6\u06d8\u06ec\u06df\u06e2\u06e8\u06d6\u06df\u06dc\u06e8\u06d8\u06d8\u06e1\u06df\u06e4\u06e7\u06eb\u06e8\u06e2\u06ec\u06e1\u06d8\u06e1\u06d7\u06d7\u06dc\u06d9\u06e2\u06eb\u06ec\u06d8\u06d8\u06e6\u06e8\u06e5\u06d8\u06d6\u06e4\u06df";
                    continue;
                // Calls quitProcess and then stores a next state. That assignment matters only if
                // quitProcess returns to this loop.
                case -1308816938:
                    NativeLib.quitProcess();
                    state = "\u06eb\u06d7\u06df\u06dc\u06e5\u06dc\u06d8\u06d9\u06d6\u06d6\u06e1\u06df\u06e8\u06d8\u06e6\u06d7\u06d8\u06d8\u06e8\u06d6\u06e1\u06d8\u06e1\u06d8\u06dc\u06df\u06e8\u06dc\u06e6\u06ec\u06d7\u06dc\u06df";
                    continue;
                // Transition only.
                case -1016518028:
                    state = "\u06e0\u06dc\u06d9\u06db\u06d8\u06e0\u06dc\u06e4\u06e0\u06e5\u06ec\u06e8\u06d8\u06df\u06d6\u06d6\u06d8\u06e2\u06e1\u06d6\u06dc\u06e2\u06e8\u06dc\u06d8\u06d8\u06db\u06df\u06d7\u06dc\u06eb\u06ec\u06e1\u06d9\u06da\u06d6\u06d7\u06d9\u06e0\u06e6\u06d9\u06dc\u06d8\u06d8";
                    continue;
                // Tests storedCount == 0. The equality splits into two branchState values, and
                // from those into two exits to mainLoop.
                case -696173276:
                    {
                        // Routing state for the storedCount == 0 test.
                        String innerState = "\u06dc\u06e2\u06e0\u06d6\u06e6\u06d7\u06e7\u06d9\u06e5\u06d8\u06db\u06e4\u06dc\u06df\u06e1\u06dc\u06d7\u06d6\u06e6\u06e4\u06e8\u06d6\u06d8\u06e4\u06d9\u06e0\u06e7\u06e8\u06e4\u06e0\u06e2\u06d9\u06e6\u06e5\u06d8\u06d8\u06e8\u06ec\u06d8\u06da\u06d6\u06da\u06e1\u06d6\u06d9\u06e4\u06df\u06e8\u06d8\u06dc\u06e5\u06e5";
                        branchLoop: while (true) {
                            switch (innerState.hashCode() ^ 0xe422e2ad) {
                                // Innermost loop holding the comparison, left only through
                                // continue branchLoop.
                                case -546079956:
                                    {
                                        String branchState = "\u06e6\u06e4\u06e6\u06e6\u06e2\u06e6\u06eb\u06d6\u06da\u06df\u06df\u06df\u06dc\u06da\u06e2\u06eb\u06dc\u06e7\u06d8\u06ec\u06dc\u06d8\u06d8\u06e0\u06e5\u06e1\u06d8\u06ec\u06e7\u06e1\u06d8\u06e5\u06e1\u06df\u06e4\u06db\u06e1\u06d8\u06e8\u06d8\u06da\u06db\u06db\u06dc\u06e6\u06df";
                                        while (true) {
                                            switch (branchState.hashCode() ^ 0x7eb7f5ff) {
                                                // Exit to branchLoop with a new innerState.
                                                case 565810940:
                                                    innerState = "\u06d7\u06e2\u06d9\u06e6\u06eb\u06e4\u06e5\u06e6\u06d8\u06e6\u06d8\u06e6\u06d9\u06d6\u06d9\u06eb\u06db\u06ec\u06e8\u06e7\u06dc\u06d8\u06e1\u06da\u06ec\u06e5\u06eb\u06e2\u06d8\u06ec\u06d9\u06e6\u06d6\u06eb\u06db\u06d6\u06e2\u06e8\u06e1\u06d7\u06d8\u06d8\u06e1\u06d8\u06e2\u06dc\u06e5\u06d8\u06df\u06d7\u06e1\u06da\u06e6\u06dc\u06d7\u06d9\u06d9";
                                                    continue branchLoop;
                                                // Second exit to branchLoop, storing a different
                                                // innerState.
                                                case 775291246:
                                                    innerState = "\u06eb\u06e4\u06e5\u06e6\u06eb\u06e1\u06d8\u06e4\u06d7\u06e7\u06e4\u06e8\u06d8\u06d8\u06eb\u06ec\u06dc\u06e7\u06dc\u06eb\u06e8\u06d7\u06db\u06d8\u06d6\u06e5\u06d8\u06e8\u06e2\u06eb\u06e2\u06d9\u06e6\u06d8\u06eb\u06e1\u06e6\u06d8\u06e5\u06df\u06ec\u06df\u06d6\u06d8\u06da\u06e7\u06e7\u06d9\u06d8\u06e7\u06eb\u06e7\u06e4";
                                                    continue branchLoop;
                                                case 1574529173:
                                                    // Only a stored value of exactly 0 takes the first
                                                    // string. Both 1 and -1 take the second, so this
                                                    // test does not separate positive values from
                                                    // negative ones.
                                                    branchState = storedCount == 0
                                                            ? "\u06ec\u06da\u06e4\u06d7\u06da\u06e0\u06da\u06dc\u06df\u06e0\u06e0\u06d6\u06df\u06d6\u06df\u06d8\u06e6\u06e4\u06d6\u06da\u06d8\u06e0\u06d6\u06dc\u06e0\u06e1\u06d8\u06d6\u06e2\u06da"
                                                            : "\u06e4\u06e2\u06d6\u06d8\u06db\u06e4\u06d8\u06d8\u06da\u06eb\u06e8\u06d8\u06d8\u06e1\u06e7\u06d8\u06d9\u06e7\u06e6\u06d8\u06e0\u06d8\u06db\u06e6\u06e1\u06d8\u06d8\u06e4\u06e0\u06dc\u06d7\u06ec\u06eb\u06e5\u06d7\u06e7\u06e6\u06e7\u06e6\u06d8\u06d7\u06e6\u06dc\u06d6\u06e6\u06d7\u06d7\u06ec\u06d8";
                                                    continue;
                                                // Transition leading to the storedCount test.
                                                case 2001833992:
                                                    branchState = "\u06eb\u06d6\u06e1\u06d8\u06e5\u06d9\u06e5\u06e5\u06df\u06d8\u06d8\u06e6\u06e8\u06e7\u06d8\u06ec\u06e8\u06d7\u06d9\u06d9\u06d8\u06d6\u06e2\u06e8\u06d8\u06e5\u06e8\u06e1\u06d8\u06d8\u06e1\u06e6\u06d8\u06e1\u06ec\u06d8";
                                                    continue;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                // Transition within the storedCount == 0 block.
                                case 169347424:
                                    innerState = "\u06ec\u06e0\u06e2\u06d9\u06d7\u06e0\u06e2\u06d7\u06e0\u06db\u06e8\u06dc\u06e0\u06d9\u06db\u06e4\u06e7\u06d6\u06d8\u06e6\u06e6\u06e6\u06d8\u06d9\u06e5\u06e2\u06d9\u06d8\u06e6\u06d7\u06da\u06e7\u06df\u06eb\u06da\u06df\u06e1\u06e1\u06e0\u06d8\u06d8\u06e2\u06e0\u06e2";
                                    continue;
                                // One of two exits to mainLoop from this block, each storing a
                                // different outer state.
                                case 989203286:
                                    state = "\u06dc\u06da\u06da\u06dc\u06e2\u06e5\u06d7\u06e4\u06dc\u06d8\u06ec\u06da\u06e7\u06dc\u06e1\u06e5\u06e2\u06e5\u06d6\u06d9\u06e4\u06e6\u06d8\u06e4\u06d7\u06d9\u06e7\u06df\u06d7\u06d6\u06e2\u06db\u06eb\u06e4\u06e6\u06e0\u06e1\u06e7\u06e1\u06dc\u06ec\u06ec\u06e6\u06e0\u06e0\u06d8\u06d8\u06e2\u06da\u06d6\u06d8\u06dc\u06e6\u06ec\u06e8\u06df\u06e1\u06d8";
                                    continue mainLoop;
                                // The other exit to mainLoop.
                                case 1831887850:
                                    state = "\u06da\u06dc\u06e2\u06dc\u06e4\u06d7\u06e6\u06e6\u06e5\u06e4\u06d8\u06df\u06e4\u06d7\u06e7\u06da\u06d9\u06e5\u06dc\u06e1\u06d6\u06e5\u06e2\u06dc\u06d9\u06d9\u06e5\u06ec\u06e8\u06e2\u06d8\u06d8\u06d9\u06d6\u06dc\u06d8\u06d8\u06df\u06d9\u06d8\u06d8\u06e6\u06d8\u06d8\u06d7\u06d8\u06d8\u06df\u06eb\u06e7\u06e4\u06e2\u06d7\u06db\u06d7\u06e8";
                                    continue mainLoop;
                                default:
                                    continue;
                            }
                        }
                    }
                // Tests the server count for exactly 0. A count of 0 and a nonzero count set
                // different outer states.
                case -579350942:
                    {
                        // Routing state for the count == 0 test.
                        String innerState = "\u06e7\u06eb\u06d6\u06d8\u06d6\u06e0\u06d6\u06db\u06df\u06e7\u06e8\u06e0\u06dc\u06ec\u06ec\u06d6\u06e1\u06dc\u06e6\u06d8\u06df\u06e5\u06e8\u06d8\u06e2\u06ec\u06e7\u06d9\u06e2\u06da\u06d8\u06e7\u06e2\u06d6\u06e4\u06dc\u06e1\u06e6\u06e6\u06df\u06df\u06e5\u06e1\u06dc\u06db\u06e8\u06df\u06d7\u06e8\u06d8";
                        branchLoop: while (true) {
                            switch (innerState.hashCode() ^ 0x949d0574) {
                                // Innermost loop for the count comparison.
                                case -1239509727:
                                    {
                                        String branchState = "\u06e1\u06dc\u06da\u06e4\u06e7\u06d7\u06e7\u06db\u06d9\u06e0\u06e1\u06ec\u06d8\u06e7\u06d9\u06e6\u06e0\u06e4\u06e1\u06d9\u06e6\u06da\u06d6\u06d8\u06db\u06d8\u06df\u06d6\u06d8\u06e2";
                                        while (true) {
                                            switch (branchState.hashCode() ^ 0xa508f6a4) {
                                                // Exit to branchLoop.
                                                case -1932331615:
                                                    innerState = "\u06e1\u06ec\u06e5\u06e8\u06e6\u06d6\u06d8\u06e8\u06e2\u06dc\u06d8\u06df\u06e8\u06e5\u06ec\u06e1\u06d6\u06d9\u06d7\u06d8\u06d8\u06e5\u06d8\u06e6\u06d8\u06e8\u06d6\u06e5\u06df\u06db\u06e2\u06e8\u06e7\u06d8\u06d8\u06da\u06d8\u06e8\u06d8\u06e7\u06db\u06e0";
                                                    continue branchLoop;
                                                case -391446781:
                                                    // Only a server count of 0 takes the first string.
                                                    // Positive and negative counts both take the second;
                                                    // the count > 0 test elsewhere splits those.
                                                    branchState = count == 0
                                                            ? "\u06df\u06e2\u06e5\u06d6\u06e5\u06e6\u06d8\u06d9\u06da\u06e1\u06e2\u06df\u06db\u06e0\u06e2\u06e8\u06d8\u06e8\u06db\u06d6\u06d9\u06e4\u06e6\u06d9\u06d8\u06d7\u06d7\u06e2\u06d8\u06d8\u06eb\u06e2\u06dc\u06e0\u06eb\u06d8\u06e8\u06d9\u06dc"
                                                            : "\u06d8\u06e4\u06d6\u06d8\u06d6\u06ec\u06d8\u06e6\u06eb\u06d9\u06df\u06d8\u06dc\u06d8\u06dc\u06e0\u06df\u06e2\u06d6\u06d7\u06da\u06db\u06e5\u06d8\u06dc\u06e4\u06e1\u06d8\u06e8\u06d7\u06e7\u06e2\u06d8\u06e1\u06df\u06e8\u06e2\u06e8\u06e5\u06d8";
                                                    continue;
                                                // Transition leading to the count test.
                                                case 136011599:
                                                    branchState = "\u06e4\u06e6\u06dc\u06da\u06d7\u06d6\u06e1\u06e4\u06e2\u06e1\u06e2\u06e1\u06d8\u06e0\u06dc\u06df\u06dc\u06d8\u06df\u06d7\u06d9\u06d8\u06d8\u06dc\u06e8\u06eb\u06eb\u06d9\u06da\u06e1\u06d9\u06e4\u06e6\u06db\u06ec\u06e8\u06e1\u06e6\u06dc\u06ec\u06dc\u06d8\u06d8\u06d8\u06d7\u06d9\u06e5\u06d9\u06db\u06e8\u06e4";
                                                    continue;
                                                // Second exit to branchLoop.
                                                case 229252798:
                                                    innerState = "\u06d7\u06d6\u06da\u06da\u06d9\u06ec\u06e2\u06e1\u06e2\u06eb\u06e1\u06e7\u06e4\u06d8\u06dc\u06e4\u06d7\u06e6\u06d9\u06e5\u06e8\u06e6\u06e7\u06db\u06e0\u06d8\u06d8\u06d9\u06e6\u06dc\u06d8";
                                                    continue branchLoop;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                // Exit to mainLoop with a new outer state.
                                case -1189720276:
                                    state = "\u06db\u06e4\u06ec\u06e0\u06eb\u06ec\u06da\u06d6\u06dc\u06d8\u06e5\u06dc\u06dc\u06d8\u06d9\u06da\u06e7\u06e5\u06da\u06e7\u06e8\u06d8\u06dc\u06e4\u06d9\u06ec\u06d8\u06e8\u06d6\u06d9\u06eb\u06ec\u06db\u06dc\u06d8\u06da\u06e4\u06df\u06da\u06e6\u06d9\u06e2\u06e7\u06e5\u06d8\u06e5\u06e4\u06dc\u06d7\u06dc";
                                    continue mainLoop;
                                // The other exit to mainLoop.
                                case -807516852:
                                    state = "\u06da\u06e6\u06e8\u06d6\u06e1\u06e8\u06d8\u06df\u06d7\u06df\u06e7\u06e8\u06e5\u06dc\u06da\u06e5\u06d6\u06d8\u06e1\u06df\u06e5\u06d8\u06d8\u06d9\u06e2\u06e1\u06d8\u06da\u06e4\u06d8\u06d8\u06d8\u06e6\u06db\u06dc\u06e6\u06e1\u06d8\u06d9\u06e5\u06e5\u06d8";
                                    continue mainLoop;
                                // Transition within the count == 0 block.
                                case 1906921140:
                                    innerState = "\u06e0\u06e1\u06e5\u06d8\u06eb\u06d7\u06dc\u06d8\u06d8\u06df\u06e8\u06d8\u06e1\u06dc\u06d8\u06e0\u06e6\u06e2\u06ec\u06df\u06e5\u06e7\u06d9\u06d6\u06e8\u06d6\u06e1\u06d8\u06e4\u06d9\u06d7\u06e5\u06e5\u06d6\u06d8\u06d8\u06da\u06e6\u06d8\u06dc\u06e2\u06e6\u06d8\u06db\u06ec\u06e6\u06d9\u06db\u06d7\u06d8\u06e6\u06eb\u06ec\u06d6\u06d8";
                                    continue;
                                default:
                                    continue;
                            }
                        }
                    }
                // Writes one less than the stored value, using the local copy that getIntF filled.
                // A stored 5 becomes 4, and a stored 1 becomes 0. If storedCount still holds its
                // initial 0, this writes -1.
                case -445734104:
                    database.setIntStep(storedCount - 1);
                    state = "\u06e8\u06eb\u06d7\u06dc\u06d6\u06ec\u06e7\u06e8\u06e0\u06d6\u06e0\u06e6\u06d8\u06e6\u06d6\u06d6\u06d8\u06dc\u06e6\u06db\u06dc\u06e7\u06eb\u06dc\u06e7\u06eb\u06e0\u06d8\u06e7\u06e8\u06d9\u06d8\u06e6\u06ec\u06eb\u06e6\u06e7\u06ec\u06d9\u06d8\u06e1\u06db\u06da\u06e1";
                    continue;
                // Tests storedCount > 0. The block can leave the whole dispatch with break
                // dispatch, or set a new outer state.
                case -65434886:
                    {
                        // Routing state for the storedCount > 0 test.
                        String innerState = "\u06e1\u06eb\u06e5\u06d8\u06da\u06db\u06e6\u06d8\u06d6\u06df\u06e1\u06dc\u06d9\u06df\u06e6\u06d9\u06d7\u06e8\u06d8\u06d7\u06e8\u06ec\u06d8\u06e0\u06d8\u06d8\u06e1\u06d7\u06d8\u06d9\u06df\u06e5\u06d8\u06e6\u06d9\u06d8\u06ec\u06da\u06e6\u06d9\u06eb\u06dc\u06d8\u06d8\u06d8\u06dc\u06df\u06ec\u06dc\u06d8\u06e4\u06eb";
                        branchLoop: while (true) {
                            switch (innerState.hashCode() ^ 0xf749d748) {
                                // Innermost loop for the positive test.
                                case -1834308239:
                                    {
                                        String branchState = "\u06ec\u06e2\u06dc\u06d7\u06da\u06e5\u06d8\u06e2\u06da\u06dc\u06d8\u06d7\u06d9\u06e2\u06e2\u06e8\u06db\u06d6\u06eb\u06e7\u06d8\u06eb\u06e5\u06d8\u06e2\u06e4\u06e0\u06ec\u06e7\u06d6\u06d6\u06e6\u06e6\u06d8\u06e0\u06db\u06dc\u06e7\u06d6\u06e0\u06e8\u06e4\u06db\u06d8\u06dc\u06ec\u06da\u06d8\u06da\u06e8\u06e5";
                                        while (true) {
                                            switch (branchState.hashCode() ^ 0x614150ea) {
                                                case -242284252:
                                                    // Strictly greater than zero: a stored 1 takes the
                                                    // first string, while 0 and -1 both take the second.
                                                    branchState = storedCount > 0
                                                            ? "\u06d6\u06ec\u06e5\u06e6\u06e4\u06e8\u06d8\u06d8\u06eb\u06e8\u06d6\u06dc\u06eb\u06d6\u06e4\u06d8\u06e6\u06db\u06df\u06e6\u06e2\u06d6\u06d8\u06d9\u06e0\u06e0\u06d6\u06e1\u06e1\u06df\u06e5\u06e7\u06d8\u06e1\u06d7\u06e5\u06d8\u06da\u06d8\u06e1\u06e2\u06e5\u06e1\u06e2\u06e6\u06e2"
                                                            : "\u06e5\u06dc\u06e7\u06e8\u06df\u06da\u06e1\u06e0\u06e2\u06d7\u06db\u06e5\u06d8\u06dc\u06e2\u06e5\u06dc\u06e8\u06d8\u06d8\u06db\u06e1\u06db\u06d8\u06e4\u06e0\u06eb\u06df\u06e7\u06dc\u06e6\u06dc\u06e0\u06da\u06e4";
                                                    continue;
                                                // Exit to branchLoop.
                                                case 89448518:
                                                    innerState = "\u06eb\u06e6\u06e1\u06da\u06d6\u06d8\u06e4\u06e0\u06e5\u06d8\u06dc\u06e8\u06e5\u06e0\u06e8\u06d8\u06da\u06df\u06d6\u06d8\u06e8\u06df\u06e0\u06d7\u06e2\u06e0\u06dc\u06e0\u06da\u06df\u06d9\u06d7\u06e1\u06d6\u06d6\u06ec\u06d6\u06d6\u06d8";
                                                    continue branchLoop;
                                                // Second exit to branchLoop.
                                                case 972519170:
                                                    innerState = "\u06e2\u06eb\u06e4\u06d7\u06e0\u06e7\u06e8\u06db\u06e8\u06eb\u06e4\u06e1\u06d8\u06e2\u06e1\u06e7\u06d9\u06e8\u06df\u06da\u06e2\u06da\u06d8\u06e6\u06ec\u06ec\u06e1\u06d8\u06e6\u06d9\u06d9";
                                                    continue branchLoop;
                                                // Transition leading to the comparison.
                                                case 2138020785:
                                                    branchState = "\u06eb\u06d9\u06e0\u06e5\u06e8\u06df\u06db\u06dc\u06dc\u06e7\u06e2\u06e4\u06d9\u06df\u06e6\u06e6\u06d6\u06d9\u06eb\u06e7\u06e1\u06df\u06df\u06e0\u06da\u06d9\u06e8\u06d8\u06db\u06d6\u06da\u06e5\u06ec\u06e8\u06e2\u06da\u06e0\u06e2\u06df\u06e8\u06d8\u06d6\u06d8\u06e1\u06df\u06db\u06e1\u06d8\u06ec\u06d9\u06e1\u06df\u06d7\u06e5\u06d8\u06e6\u06e4\u06df";
                                                    continue;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                // Transition within the block.
                                case -1328683361:
                                    innerState = "\u06e7\u06e0\u06d7\u06e2\u06df\u06d6\u06d8\u06ec\u06d8\u06dc\u06d8\u06e2\u06db\u06d8\u06d8\u06e7\u06e7\u06d7\u06d6\u06dc\u06d8\u06df\u06dc\u06d8\u06eb\u06db\u06eb\u06db\u06e0\u06e7\u06e8\u06dc\u06d9\u06e6\u06e7\u06e2\u06e8\u06e5\u06e5\u06da\u06e1\u06e1\u06e2\u06e4\u06db";
                                    continue;
                                // Leaves the dispatch switch. The assignment after it stores the
                                // same state that follows setIntStep(storedCount - 1), so this
                                // route rejoins that step's successor without writing anything.
                                case -1234836143:
                                    break dispatch;
                                // Exit to mainLoop with a new outer state.
                                case -1044622166:
                                    state = "\u06eb\u06ec\u06e4\u06e2\u06d6\u06e5\u06eb\u06ec\u06e2\u06d6\u06e6\u06e8\u06da\u06d6\u06da\u06e7\u06d6\u06d8\u06e1\u06e1\u06dc\u06d8\u06e1\u06df\u06df\u06dc\u06d8\u06e8\u06d8\u06e6\u06dc\u06ec\u06e5\u06e8\u06e7\u06d8\u06d6\u06e4\u06e6\u06db\u06d6\u06e2\u06e8\u06eb\u06e5\u06e8\u06e0\u06d6\u06da\u06e5\u06d8\u06d8\u06d8\u06eb\u06dc\u06d8\u06e2\u06e6\u06e1";
                                    continue mainLoop;
                                default:
                                    continue;
                            }
                        }
                    }
                // Tests for a stored value of exactly -1, the same number handleMpckInfo writes
                // through setIntStep. This code reads it back through getIntF, not setIntStep, so
                // the match depends on the store.
                case 69750360:
                    {
                        // Routing state for the storedCount == -1 test.
                        String innerState = "\u06d9\u06da\u06d8\u06d8\u06e1\u06e1\u06d9\u06e5\u06e2\u06ec\u06df\u06dc\u06e7\u06e4\u06e8\u06e5\u06df\u06e5\u06eb\u06df\u06eb\u06dc\u06d8\u06dc\u06db\u06e4\u06da\u06da\u06e7\u06e1\u06db\u06dc\u06eb\u06e0\u06e8\u06d8\u06d8\u06e2\u06e5\u06e6\u06e2\u06ec";
                        branchLoop: while (true) {
                            switch (innerState.hashCode() ^ 0x224a023d) {
                                // Innermost loop for the -1 comparison.
                                case -478117210:
                                    {
                                        String branchState = "\u06e4\u06df\u06d6\u06d9\u06dc\u06d6\u06e0\u06e7\u06df\u06d6\u06d8\u06dc\u06d7\u06e8\u06e4\u06d6\u06d8\u06e5\u06e2\u06d8\u06d8\u06e7\u06dc\u06dc\u06d8\u06eb\u06d6\u06d9\u06d8\u06e6\u06d9\u06ec\u06e6\u06dc\u06d8\u06eb\u06e6\u06e7\u06d8";
                                        while (true) {
                                            switch (branchState.hashCode() ^ 0x8df96a2) {
                                                // Exit to branchLoop.
                                                case -1212062455:
                                                    innerState = "\u06e5\u06d7\u06d6\u06d8\u06e7\u06eb\u06e6\u06d9\u06db\u06d7\u06df\u06e1\u06e8\u06e0\u06dc\u06e0\u06e7\u06e2\u06eb\u06d8\u06e7\u06d8\u06d8\u06e4\u06e1\u06d7\u06da\u06db\u06ec\u06d8\u06d8\u06e8\u06df\u06d6\u06d8\u06ec\u06e6\u06e4\u06e6\u06d6\u06d8\u06e6\u06d6\u06dc\u06d8";
                                                    continue branchLoop;
                                                // Transition leading to the comparison.
                                                case -433607747:
                                                    branchState = "\u06db\u06df\u06df\u06e5\u06d7\u06db\u06e2\u06e4\u06d8\u06db\u06ec\u06ec\u06e2\u06e7\u06e5\u06e1\u06d6\u06e6\u06d7\u06e1\u06eb\u06e7\u06e0\u06e5\u06d8\u06db\u06e8\u06da\u06e2\u06d8\u06db";
                                                    continue;
                                                case 457073290:
                                                    // Only exactly -1 takes the first string. Other
                                                    // negatives such as -2 go the same way as 0 or
                                                    // positive values.
                                                    branchState = storedCount == -1
                                                            ? "\u06da\u06d6\u06e4\u06e6\u06db\u06e6\u06e4\u06e6\u06e6\u06d8\u06e7\u06e5\u06e1\u06d8\u06e8\u06e5\u06e5\u06d8\u06ec\u06d8\u06d6\u06e4\u06e8\u06e2\u06ec\u06d8\u06e7\u06d8\u06e6\u06ec\u06e4\u06e0\u06d8\u06da\u06da\u06e8\u06e6\u06d8\u06e2\u06e5\u06e8\u06d8\u06e8\u06dc\u06e1\u06d8\u06e2\u06d9\u06e5\u06d8"
                                                            : "\u06d6\u06e6\u06df\u06e4\u06db\u06dc\u06e0\u06e7\u06ec\u06d8\u06d6\u06e6\u06d8\u06d7\u06e5\u06e2\u06d9\u06d9\u06d8\u06da\u06dc\u06e7\u06e0\u06df\u06dc\u06df\u06d6\u06e7\u06d8\u06ec\u06e4\u06da\u06e1\u06da\u06e7\u06eb\u06e7";
                                                    continue;
                                                // Second exit to branchLoop.
                                                case 1786928227:
                                                    innerState = "\u06e2\u06d6\u06d6\u06d8\u06e8\u06ec\u06dc\u06e4\u06da\u06df\u06dc\u06e4\u06d8\u06d8\u06e0\u06da\u06e2\u06e7\u06d8\u06d9\u06dc\u06da\u06e4\u06e6\u06df\u06d6\u06e7\u06d8\u06db\u06d8\u06e5\u06d8\u06da\u06db\u06eb\u06da\u06e6\u06d8\u06eb\u06ec\u06e6\u06d8\u06ec\u06da\u06e1\u06d8\u06d9\u06e8\u06dc\u06dc\u06e2\u06e5\u06d8\u06d6\u06e6\u06ec\u06e7\u06d8";
                                                    continue branchLoop;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                // Exit to mainLoop.
                                case -299466689:
                                    state = "\u06eb\u06eb\u06d9\u06e5\u06db\u06e4\u06e2\u06db\u06e5\u06e1\u06da\u06eb\u06e4\u06d6\u06db\u06e6\u06d9\u06d6\u06d8\u06e6\u06eb\u06d7\u06e4\u06e1\u06e8\u06d8\u06e5\u06e0\u06e4\u06d9\u06e0\u06dc\u06e0\u06da\u06dc\u06d8\u06db\u06e2";
                                    continue mainLoop;
                                // Transition within the block.
                                case 234170741:
                                    innerState = "\u06e4\u06eb\u06e7\u06e7\u06e1\u06e8\u06e1\u06dc\u06e5\u06eb\u06e1\u06d8\u06e6\u06e0\u06e1\u06d8\u06dc\u06d6\u06dc\u06d8\u06d8\u06da\u06e5\u06e5\u06d7\u06e6\u06d8\u06db\u06e7\u06e2\u06d7\u06e0\u06e7";
                                    continue;
                                // The other exit to mainLoop.
                                case 984126483:
                                    state = "\u06db\u06e1\u06e5\u06d8\u06e1\u06e7\u06d8\u06ec\u06e1\u06e0\u06db\u06df\u06e6\u06d8\u06e4\u06e5\u06e6\u06d8\u06df\u06e4\u06e0\u06d6\u06e6\u06e1\u06d8\u06d7\u06e6\u06db\u06d8\u06e5\u06e1\u06eb\u06d9\u06dc\u06d8\u06d7\u06e4\u06db\u06e0\u06eb\u06dc\u06d8\u06d7\u06db\u06dc\u06e7\u06e4\u06da\u06e0\u06e6\u06ec\u06e4\u06eb\u06e1\u06d8";
                                    continue mainLoop;
                                default:
                                    continue;
                            }
                        }
                    }
                // Stores the server count unchanged; a reply with count 7 writes 7. Compare the
                // count - 1 write in another case, which would store 6 for the same reply.
                case 74048438:
                    database.setIntStep(count);
                    state = "\u06e5\u06e7\u06e5\u06d8\u06db\u06eb\u06e2\u06da\u06d9\u06e4\u06da\u06e1\u06d7\u06da\u06d8\u06e5\u06e8\u06d7\u06d6\u06dc\u06d8\u06e7\u06e7\u06dc\u06d8\u06e8\u06e7\u06d6\u06e6\u06d7\u06d9";
                    continue;
                // The only read of the stored value in loadPages. It is taken fresh on each call,
                // so a value written by handleMpckInfo or releasePages beforehand is what this
                // step sees, provided the store reports it.
                case 205001248:
                    storedCount = database.getIntF();
                    state = "\u06e8\u06dc\u06eb\u06db\u06eb\u06e8\u06d9\u06e4\u06e8\u06dc\u06ec\u06e1\u06d8\u06d6\u06d9\u06e6\u06d8\u06e7\u06e2\u06d8\u06d8\u06e8\u06e8\u06e6\u06ec\u06e8\u06e1\u06dc\u06e7\u06e2\u06e5\u06e0\u06d7\u06d6\u06eb\u06df\u06e0\u06d9\u06ec\u06e5\u06e4\u06e5\u06e5";
                    continue;
                // The single return of loadPages. Store writes and quitProcess calls made along
                // the route stay in effect.
                case 830210567:
                    return;
                // Tests count > 0. It mirrors the count == 0 block but splits positive counts from
                // zero and negative ones.
                case 1387201576:
                    {
                        // Routing state for the count > 0 test.
                        String innerState = "\u06d9\u06df\u06d8\u06e4\u06e2\u06dc\u06d8\u06d7\u06e0\u06e6\u06da\u06e0\u06df\u06e7\u06e4\u06e8\u06e5\u06e5\u06e1\u06d8\u06e8\u06e7\u06dc\u06d8\u06e8\u06d7\u06db\u06eb\u06d9\u06d8\u06d8\u06ec\u06e2\u06e2\u06d7\u06e1\u06e8\u06d8\u06e2\u06e8\u06ec\u06ec\u06e1\u06d8\u06eb\u06d8\u06e8\u06d8";
                        branchLoop: while (true) {
                            switch (innerState.hashCode() ^ 0xd0702d26) {
                                // Innermost loop for the positive-count comparison.
                                case -1688001859:
                                    {
                                        String branchState = "\u06eb\u06e0\u06db\u06e5\u06df\u06da\u06d8\u06eb\u06e6\u06d8\u06e4\u06df\u06dc\u06d8\u06e2\u06eb\u06ec\u06db\u06ec\u06e4\u06e8\u06e1\u06d6\u06e0\u06e6\u06d6\u06d8\u06e0\u06df\u06d7\u06d7\u06d8\u06e5\u06da\u06e0\u06eb\u06d7\u06e8\u06df\u06e1\u06dc\u06d6\u06eb\u06e4\u06ec";
                                        while (true) {
                                            switch (branchState.hashCode() ^ 0x240c1c42) {
                                                case -1161777362:
                                                    // A count of 1 or more takes the first string; 0 and
                                                    // negative counts take the second.
                                                    branchState = count > 0
                                                            ? "\u06e8\u06db\u06e2\u06e4\u06d6\u06d6\u06d8\u06e2\u06da\u06e8\u06d8\u06d8\u06d6\u06e7\u06e8\u06eb\u06e5\u06e4\u06e0\u06ec\u06e5\u06eb\u06da\u06da\u06e7\u06e1\u06d8\u06dc\u06e0\u06dc\u06e4\u06d9\u06e6\u06d8\u06e4\u06e1\u06db\u06e7\u06eb\u06eb\u06e0\u06e1\u06d9\u06dc\u06dc\u06e4\u06e6\u06eb\u06e4\u06e0\u06e1\u06e1\u06ec\u06e8\u06d8\u06dc\u06e8\u06e0"
                                                            : "\u06d6\u06d8\u06eb\u06db\u06e0\u06d9\u06e5\u06eb\u06d9\u06e8\u06e8\u06db\u06e2\u06db\u06e0\u06e5\u06e8\u06d8\u06ec\u06e6\u06dc\u06da\u06d9\u06da\u06e4\u06e6\u06d7\u06e0\u06e8\u06e6\u06d8\u06db\u06dc\u06d8\u06d8\u06dc\u06eb\u06e1\u06d8\u06d9\u06e8\u06dc\u06d8\u06dc\u06d6\u06d6\u06d8\u06e8\u06db\u06d9\u06d6\u06e1\u06dc\u06d8";
                                                    continue;
                                                // Exit to branchLoop.
                                                case 551004000:
                                                    innerState = "\u06d8\u06e7\u06dc\u06d8\u06e5\u06db\u06dc\u06d8\u06e0\u06eb\u06e4\u06e7\u06da\u06e7\u06e8\u06eb\u06d8\u06e2\u06df\u06d7\u06e2\u06dc\u06e0\u06dc\u06d7\u06d9\u06d8\u06e4\u06dc\u06d8\u06d7\u06e4\u06e6\u06e2\u06d8\u06e5\u06db\u06d9\u06d6\u06df\u06db\u06e8\u06d6\u06e7\u06e6\u06d8\u06e0\u06d6\u06d8\u06eb\u06dc\u06dc";
                                                    continue branchLoop;
                                                // Second exit to branchLoop.
                                                case 1444795720:
                                                    innerState = "\u06dc\u06df\u06ec\u06eb\u06e7\u06e1\u06d7\u06e1\u06e7\u06d8\u06d9\u06d8\u06e5\u06e0\u06eb\u06e7\u06d6\u06d6\u06e2\u06df\u06e1\u06d6\u06e6\u06e8\u06e2\u06e5\u06eb\u06e8\u06e1\u06ec\u06e0";
                                                    continue branchLoop;
                                                // Transition leading to the comparison.
                                                case 1892554371:
                                                    branchState = "\u06ec\u06e8\u06e1\u06df\u06e0\u06dc\u06d8\u06dc\u06e6\u06dc\u06d8\u06ec\u06e1\u06e2O\u06eb\u06e8\u06d9\u06d7\u06d9\u06e5\u06d8\u06dc\u06d9\u06e5\u06d9\u06d6\u06dc\u06dc\u06d7\u06e0\u06e7\u06e2";
                                                    continue;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                // Leaves the dispatch switch without a write, landing on the
                                // shared assignment after it.
                                case -747907406:
                                    break dispatch;
                                // Transition within the block.
                                case 1683801525:
                                    innerState = "\u06e4\u06da\u06e4\u06eb\u06db\u06e4\u06eb\u06e6\u06d9\u06e6\u06e0\u06e7\u06eb\u06d6\u06e8\u06d8\u06e6\u06e8\u06d8\u06dc\u06eb\u06e6\u06d7\u06d9\u06d8\u06e7\u06e4\u06dc\u06e5\u06d8\u06d8\u06d8\u06d6\u06eb\u06e6\u06d8\u06e6\u06e7\u06da\u06e5\u06e6\u06d8\u06ec\u06df\u06e8\u06d8";
                                    continue;
                                // Exit to mainLoop.
                                case 1849249171:
                                    state = "\u06e0\u06db\u06e7\u06e0\u06eb\u06db\u06da\u06df\u06e8\u06d9\u06eb\u06e2\u06e5\u06df\u06e8\u06d8\u06e7\u06e5\u06d7\u06e5\u06e8\u06d8\u06e8\u06df\u06da\u06d6\u06db\u06e5\u06eb\u06d9\u06e2\u06dc\u06d9\u06e6\u06d6\u06e6\u06e8\u06dc\u06e8\u06dc\u06da\u06e5\u06e5\u06e1\u06e8\u06d8\u06ec\u06d9\u06da\u06ec\u06d8\u06e8\u06d8\u06db\u06eb\u06e8";
                                    continue mainLoop;
                                default:
                                    continue;
                            }
                        }
                    }
                // Second call site of quitProcess in loadPages. Like the first, it reaches its
                // next state only if the call returns.
                case 1541357917:
                    NativeLib.quitProcess();
                    state = "\u06dc\u06e5\u06e5\u06e0\u06ec\u06dc\u06d6\u06da\u06dc\u06d8\u06d6\u06e1\u06e0\u06e7\u06e4\u06e0\u06e6\u06e8\u06d8\u06d8\u06e0\u06d9\u06db\u06d6\u06db\u06e6\u06df\u06dc\u06e0\u06ec\u06ec\u06dc\u06d8\u06e5\u06e5\u06ec\u06db\u06e0\u06ec\u06d7\u06eb\u06e5\u06d8\u06e1\u06e1\u06d8\u06df\u06e5\u06d6\u06d8\u06d6\u06e7\u06e5\u06d8";
                    continue;
                default:
                    continue;
            }
            // Reached only by a break from the dispatch switch. It stores the same string as the
            // step after setIntStep(storedCount - 1), so all break routes continue from there.
            state = "\u06e8\u06eb\u06d7\u06dc\u06d6\u06ec\u06e7\u06e8\u06e0\u06d6\u06e0\u06e6\u06d8\u06e6\u06d6\u06d6\u06d8\u06dc\u06e6\u06db\u06dc\u06e7\u06eb\u06dc\u06e7\u06eb\u06e0\u06d8\u06e7\u06e8\u06d9\u06d8\u06e6\u06ec\u06eb\u06e6\u06e7\u06ec\u06d9\u06d8\u06e1\u06db\u06da\u06e1";
        }
    }

    /**
     * Called from onError with no server count. It reads the stored value with getIntF, tests it
     * for > 0 and == 0, may write storedCount - 1 through setIntStep, and may call
     * NativeLib.quitProcess. A stored 4 would be written back as 3 on the route through the write
     * step.
     */
    private void releasePages() {
        // Starts at 0 until the getIntF case runs; a comparison reached earlier sees 0.
        int storedCount = 0;
        // Starting state of releasePages.
        String state = "\u06e4\u06e1\u06d7\u06d7\u06e0\u06ec\u06e6\u06da\u06e2\u06dc\u06e2\u06e5\u06e2\u06e8\u06e2\u06d8\u06e1\u06d9\u06e1\u06d7\u06d9\u06da\u06e5\u06e4\u06e8\u06ec\u06e4\u06e1\u06e6\u06e1\u06d8\u06e2\u06e0\u06e7\u06ec\u06d6\u06e1\u06d8\u06e8\u06da\u06d7\u06df\u06e1\u06e1\u06d6\u06e7\u06da\u06dc\u06ec\u06db";
        mainLoop: while (true) {
            // Labelled dispatch, so the nested blocks can leave this switch with break dispatch
            // and land on the shared assignment after it.
            dispatch: switch (state.hashCode() ^ 0x3e0 ^ 0x3c5 ^ 0x330 ^ 0x30f9e03e) {
                // The single return of releasePages.
                case -2095116599:
                    return;
                // Calls quitProcess. The next state is used only if the call returns.
                case -1774233063:
                    NativeLib.quitProcess();
                    state = "\u06e4\u06d8\u06d8\u06e5\u06d6\u06e7\u06e5\u06e0\u06df\u06dc\u06d9\u06e5\u06df\u06d9\u06dc\u06d8\u06d9\u06d9\u06e0\u06eb\u06d7\u06d8\u06eb\u06e4\u06db\u06db\u06d9\u06df\u06dc\u06df\u06e8\u06e6\u06db\u06df\u06d6\u06db\u06d6\u06d8\u06df\u06d7\u06d8\u06d8\u06e5\u06e0";
                    continue;
                // Tests storedCount > 0. The block exits with break dispatch, or with a new outer
                // state through continue mainLoop.
                case -1489523064:
                    {
                        // Routing state for the positive test.
                        String innerState = "\u06d9\u06d8\u06e4\u06dc\u06e2\u06db\u06d8\u06e2\u06ec\u06da\u06e0\u06e0\u06d7\u06e5\u06dc\u06db\u06d9\u06e6\u06e5\u06e4\u06e8\u06d8\u06d6\u06eb\u06e5\u06d8\u06e4\u06e2\u06e5\u06df\u06db\u06d9\u06e7\u06e0\u06eb\u06d6\u06db\u06eb\u06d8\u06d8\u06d6\u06d6\u06eb\u06db\u06e4\u06d8\u06d8\u06e6\u06e4\u06dc\u06d8\u06d8\u06da\u06d9\u06e5";
                        branchLoop: while (true) {
                            switch (innerState.hashCode() ^ 0x38c6139a) {
                                // Transition within the block.
                                case 91125314:
                                    innerState = "\u06e1\u06e6\u06e4\u06e7\u06e5\u06e1\u06e2\u06d8\u06d7\u06e8\u06ec\u06e6\u06d8\u06d9\u06d6\u06e4\u06da\u06da\u06e6\u06d9\u06e2\u06e6\u06e0\u06e2\u06ec\u06d6\u06da\u06e4\u06e2\u06d7\u06e2\u06d8\u06e5\u06db\u06d7\u06e2\u06e0\u06e7\u06eb\u06e7\u06d9\u06d8\u06d8\u06e5\u06ec\u06da\u06e7\u06e8\u06e5";
                                    continue;
                                // Exit to mainLoop with a new outer state.
                                case 200607680:
                                    state = "\u06eb\u06e2\u06d6\u06e7\u06db\u06eb\u06e5\u06e1\u06e5\u06d8\u06dc\u06e0\u06e4\u06dc\u06dc\u06dc\u06ec\u06e2\u06db\u06eb\u06d9\u06e4\u06df\u06e1\u06e0\u06da\u06e4\u06da\u06d7\u06e0\u06ec\u06e0\u06e1\u06e6\u06e5\u06e6\u06e6\u06d8\u06e8\u06e6\u06e1\u06df\u06e2\u06e0";
                                    continue mainLoop;
                                // Leaves the dispatch switch. The assignment after it stores the
                                // same state as the one after setIntStep(storedCount - 1).
                                case 309946162:
                                    break dispatch;
                                // Innermost loop for the comparison, left only through continue
                                // branchLoop.
                                case 1807176995:
                                    {
                                        String branchState = "\u06d9\u06da\u06d8\u06e4\u06df\u06d7\u06eb\u06d8\u06d6\u06e5\u06e5\u06d6\u06df\u06dc\u06dc\u06d8\u06e0\u06df\u06ec\u06d6\u06d6\u06df\u06e6\u06e0\u06d6\u06d8\u06e8\u06e7\u06eb\u06e0\u06e2\u06e4";
                                        while (true) {
                                            switch (branchState.hashCode() ^ 0x66ed654a) {
                                                // Transition leading to the comparison.
                                                case -1874101644:
                                                    branchState = "\u06e8\u06e6\u06e4\u06eb\u06ec\u06dc\u06dc\u06e1\u06e6\u06d8\u06d7\u06e7\u06e5\u06d8\u06d6\u06ec\u06e4\u06d7\u06db\u06dc\u06d8\u06e5\u06d7\u06e7\u06e0\u06e0\u06e0\u06e4\u06e4\u06e1\u06ec\u06eb";
                                                    continue;
                                                // Exit to branchLoop.
                                                case -1534762113:
                                                    innerState = "\u06da\u06e0\u06eb\u06e2\u06d6\u06e8\u06d8\u06e1\u06e5\u06d8\u06d8\u06e0\u06da\u06e0\u06e2\u06e8\u06d8\u06e7\u06d7\u06e6\u06d8\u06dc\u06d8\u06d6\u06d8\u06e0\u06da\u06e2\u06e8\u06d9\u06d8\u06e8\u06d8\u06e1\u06d8\u06e6\u06d8\u06d8\u06e6\u06d8\u06d8\u06d6\u06db\u06e4\u06da\u06eb\u06dc\u06dc\u06e0\u06e0\u06d8\u06da\u06e2\u06dc\u06e4\u06eb\u06d6\u06da\u06e8\u06d8";
                                                    continue branchLoop;
                                                case 132227717:
                                                    // Strictly positive: a stored 1 takes the first
                                                    // string, while 0 and any negative value take the
                                                    // second.
                                                    branchState = storedCount > 0
                                                            ? "\u06e5\u06e6\u06e4\u06d7\u06e4\u06db\u06d6\u06e2\u06eb\u06e7\u06dc\u06d9\u06e4\u06eb\u06e8\u06e2\u06e2\u06e7\u06e2\u06db\u06e4\u06dc\u06e5\u06e7\u06d8\u06ec\u06df\u06e5\u06d8\u06e8\u06db\u06e6"
                                                            : "\u06df\u06e7\u06dc\u06d6\u06e1\u06e0\u06eb\u06d6\u06d6\u06e5\u06e1\u06eb\u06d7\u06db\u06da\u06da\u06e4\u06d8\u06d8\u06e0\u06e8\u06df\u06eb\u06da\u06ec\u06d9\u06d6\u06e8\u06d8\u06d9\u06d9\u06db\u06dc\u06e2\u06e5\u06d7\u06e5\u06da\u06e2\u06d9\u06d8\u06dc\u06e0\u06d8\u06d8\u06d6\u06e1\u06e6\u06d8\u06ec\u06d9";
                                                    continue;
                                                // Second exit to branchLoop.
                                                case 1695407516:
                                                    innerState = "\u06dc\u06d7\u06e4\u06e5\u06e4\u06d9\u06eb\u06df\u06d8\u06e0\u06dc\u06d9\u06dc\u06da\u06e8\u06e7\u06e8\u06d8\u06d8\u06e0\u06d7\u06e5\u06d8\u06dc\u06df\u06d7\u06da\u06df\u06e1\u06e6\u06db\u06e7\u06d8\u06ec\u06dc\u06d8\u06e0\u06ec\u06e2\u06e0\u06da\u06dc\u06e0\u06e5\u06e7\u06d8\u06d7\u06db\u06d7\u06d8\u06d8\u06da";
                                                    continue branchLoop;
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
                // Tests storedCount == 0 and exits to mainLoop with one of two outer states.
                case 150500185:
                    {
                        // Routing state for the zero test.
                        String innerState = "\u06d9\u06e8\u06e8\u06d8\u06e4\u06e4\u06eb\u06d6\u06e7\u06d6\u06d8\u06db\u06eb\u06e7\u06db\u06d7\u06d8\u06d8\u06e6\u06db\u06d7\u06da\u06da\u06e1\u06e4\u06e5\u06e6\u06d8\u06e0\u06e5\u06d8\u06d6\u06eb\u06d8\u06da\u06e1\u06ec\u06d6\u06d6\u06d7\u06db\u06e6\u06df\u06e7\u06eb\u06e8\u06e2\u06df\u06e2\u06db\u06eb\u06e7";
                        branchLoop: while (true) {
                            switch (innerState.hashCode() ^ 0xe53dc4ed) {
                                // Exit to mainLoop.
                                case -1682412999:
                                    state = "\u06e7\u06db\u06da\u06d9\u06d8\u06e8\u06e7\u06dc\u06d8\u06eb\u06db\u06d6\u06d8\u06ec\u06d7\u06dc\u06d8\u06df\u06e5\u06d9\u06d9\u06e7\u06e2\u06e8\u06e6\u06e1\u06d8\u06e0\u06eb\u06da\u06e6\u06e2\u06e1\u06e5\u06e5\u06d8\u06d9\u06da\u06e4\u06d7\u06db\u06d6\u06d8\u06e6\u06db\u06e8\u06d8\u06eb\u06e4\u06e7\u06e6\u06d8\u06e2\u06d7\u06d6\u06e6\u06e8\u06ec\u06e0";
                                    continue mainLoop;
                                // The other exit to mainLoop.
                                case -239424870:
                                    state = "\u06dc\u06d6\u06d9\u06e6\u06d7\u06d6\u06e5\u06e6\u06e2\u06e5\u06eb\u06d8\u06d8\u06eb\u06ec\u06ec\u06e4\u06e5\u06db\u06eb\u06e7\u06e6\u06d8\u06e6\u06eb\u06d6\u06d8\u06d7\u06d7\u06d8\u06dc\u06db\u06e7\u06e4\u06e1\u06d7\u06d8\u06df\u06e1\u06d8";
                                    continue mainLoop;
                                // Transition within the block.
                                case 1112968999:
                                    innerState = "\u06e4\u06da\u06e5\u06d8\u06e0\u06dc\u06e7\u06d8\u06ec\u06e1\u06d7\u06e4\u06d8\u06d8\u06d8\u06ec\u06da\u06d7\u06ec\u06d8\u06e2\u06eb\u06e7\u06db\u06e5\u06ec\u06db\u06d7\u06e2\u06e5\u06d8\u06d8\u06d8\u06d7\u06e8\u06da\u06e8\u06e7\u06d8\u06d8\u06e1\u06ec\u06e0\u06d6\u06d7\u06e0\u06e8\u06d9\u06dc\u06d8\u06df\u06d8\u06dc\u06d8";
                                    continue;
                                // Innermost loop for the zero comparison.
                                case 1456455783:
                                    {
                                        String branchState = "\u06df\u06d7\u06d7\u06e2\u06d9\u06e8\u06d8\u06e1\u06dc\u06d7\u06db\u06ec\u06e2\u06e2\u06d8\u06d9\u06d9\u06d7\u06e8\u06d8\u06d9\u06eb\u06e6\u06d8\u06eb\u06eb\u06d9\u06e1\u06e4\u06e5\u06d8\u06eb\u06d6\u06e2\u06df\u06e5\u06d7\u06e2\u06e7\u06e6\u06e6\u06e1\u06e5\u06eb\u06d6\u06d8\u06e0\u06da\u06e5\u06eb\u06e6\u06e7\u06d8";
                                        while (true) {
                                            switch (branchState.hashCode() ^ 0x1d3005d6) {
                                                case -1688492044:
                                                    // Only exactly 0 takes the first string; both
                                                    // positive and negative values take the second.
                                                    branchState = storedCount == 0
                                                            ? "\u06d8\u06da\u06db\u06db\u06e5\u06d8\u06e4\u06dc\u06e5\u06eb\u06e1\u06d6\u06d8\u06e0\u06df\u06db\u06dc\u06db\u06e5\u06d8\u06e8\u06d9\u06e8\u06ec\u06e8\u06e6\u06d8\u06e5\u06da\u06d6\u06d6\u06db\u06d6\u06e0\u06e6\u06e4\u06eb\u06d6\u06da\u06e8\u06e6\u06eb\u06df\u06e6\u06ec\u06e6\u06e1\u06d7\u06e4\u06e6"
                                                            : "\u06df\u06e4\u06e2\u06d9\u06da\u06ec\u06db\u06d8\u06e5\u06d8\u06df\u06e8\u06e6\u06e0\u06e0\u06e8\u06df\u06da\u06e0\u06d6\u06d8\u06d6\u06dc\u06d7\u06ec\u06db\u06eb\u06e4\u06e5\u06e4\u06e6\u06d7\u06dc\u06e7\u06d8\u06e1\u06e4\u06db";
                                                    continue;
                                                // Transition leading to the comparison.
                                                case -1026779800:
                                                    branchState = "\u06d9\u06e0\u06e6\u06d8\u06ec\u06e7\u06e7\u06d6\u06e7\u06dc\u06d8\u06e4\u06dc\u06e7\u06d8\u06df\u06e8\u06e7\u06d6\u06d8\u06d6\u06d8\u06d6\u06d6\u06e6\u06d8\u06d8\u06db\u06d9\u06e6\u06d6\u06e7\u06df\u06e8\u06d6\u06df\u06da\u06e1\u06d8\u06d7\u06e1\u06da\u06d7\u06e4\u06e5\u06d8\u06d6\u06d9\u06e5\u06d8\u06e6\u06e7\u06dc\u06e1\u06e7\u06d8";
                                                    continue;
                                                // Exit to branchLoop.
                                                case -233267492:
                                                    innerState = "\u06e5\u06ec\u06d6\u06e4\u06da\u06d7\u06d7\u06eb\u06dc\u06d8\u06e5\u06e8\u06e1\u06d8\u06e4\u06da\u06dc\u06e8\u06dc\u06d8\u06d8\u06da\u06db\u06e7\u06db\u06e5\u06e8\u06d8\u06eb\u06db\u06e1\u06db\u06ec\u06db\u06dc\u06da\u06d9\u06e0\u06e7\u06dc\u06d8\u06e4\u06ec\u06ec\u06e6\u06eb\u06da\u06e1\u06e0\u06d8\u06d8\u06e2\u06e0\u06db";
                                                    continue branchLoop;
                                                // Second exit to branchLoop.
                                                case 642245344:
                                                    innerState = "\u06db\u06e0\u06e4\u06d9\u06eb\u06e1\u06e1\u06da\u06e7\u06e2\u06ec\u06e1\u06d8\u06eb\u06e8\u06d6\u06e0\u06d6\u06e2\u06dc\u06d8\u06d7\u06d7\u06d8\u06d8\u06d9\u06e1\u06d8\u06db\u06db\u06d8\u06e2\u06e7\u06e1\u06e5\u06e7\u06d9\u06d8\u06eb\u06d9\u06e5\u06e7";
                                                    continue branchLoop;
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
                // A plain break from the dispatch switch, landing on the shared assignment after
                // it.
                case 282340925:
                    break;
                // Writes one less than the stored value: 3 becomes 2, 1 becomes 0, and 0 becomes
                // -1. Under Java int arithmetic, Integer.MIN_VALUE would wrap to
                // Integer.MAX_VALUE.
                case 750643262:
                    database.setIntStep(storedCount - 1);
                    state = "\u06e8\u06e4\u06e6\u06e7\u06e6\u06e4\u06e1\u06e6\u06e8\u06d8\u06e7\u06d7\u06e8\u06e8\u06e2\u06d6\u06d6\u06d6\u06da\u06e8\u06d8\u06e1\u06e0\u06e8\u06d8\u06e5\u06e4\u06e1\u06d8\u06db\u06da\u06e2\u06ec\u06e2\u06ec\u06e1\u06d6\u06db\u06d7\u06e7\u06e0\u06e4\u06e2\u06d8";
                    continue;
                // The only read of the stored value in releasePages.
                case 924045430:
                    storedCount = database.getIntF();
                    state = "\u06db\u06d9\u06e8\u06d8\u06e2\u06e6\u06e0\u06da\u06ec\u06e5\u06d8\u06eb\u06df\u06df\u06d6\u06e2\u06e6\u06d8\u06eb\u06e7\u06e5\u06e7\u06e0\u06d7\u06d9\u06e2\u06e2\u06e7\u06e7\u06ec\u06e6\u06eb\u06e8\u06d8\u06df\u06e2\u06e1\u06d8\u06dc\u06e1";
                    continue;
                // Transition only.
                case 1296082085:
                    state = "\u06e7\u06df\u06e6\u06e4\u06e6\u06d6\u06d8\u06e5\u06e7\u06e8\u06d8\u06e0\u06db\u06eb\u06eb\u06e5\u06e1\u06d8\u06e8\u06d9\u06ec\u06d7\u06e6\u06db\u06ec\u06dc\u06db\u06db\u06d6\u06dc\u06e0\u06e4\u06d8\u06d9\u06dc\u06e0\u06d8\u06ec\u06dc\u06d8";
                    continue;
                default:
                    continue;
            }
            // Reached only by a break from the dispatch switch. It stores the same string as the
            // step after the storedCount - 1 write, so every break route continues from that
            // state.
            state = "\u06e8\u06e4\u06e6\u06e7\u06e6\u06e4\u06e1\u06e6\u06e8\u06d8\u06e7\u06d7\u06e8\u06e8\u06e2\u06d6\u06d6\u06d6\u06da\u06e8\u06d8\u06e1\u06e0\u06e8\u06d8\u06e5\u06e4\u06e1\u06d8\u06db\u06da\u06e2\u06ec\u06e2\u06ec\u06e1\u06d6\u06db\u06d7\u06e7\u06e0\u06e4\u06e2\u06d8";
        }
    }
}
