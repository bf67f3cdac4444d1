/*
 * Sends report-info requests that carry an effector channel and model, through the buildReportInfo
 * and reportInfo calls inherited from ReportManager. reportEffector runs as a string-keyed state
 * machine: each pass hashes the current state string, picks one step, performs it and stores the
 * next state string. Its steps load the stored Effector from the inherited database, test it for
 * emptiness, compare its channel and model with the arguments, build requests, write channel and
 * model into the working request, and pass a request either to reportInfo or to
 * sendEffectorReport. sendEffectorReport is the self-contained path: it builds, overrides and
 * submits one request and logs the outcome.
 */
package com.belbevio.muse.desktop;

import com.google.gson.Gson;
import dagger.Lazy;
import com.belbevio.muse.desktop.common.bean.Effector;
import com.belbevio.muse.desktop.db.DesktopDataStore;
import com.belbevio.muse.desktop.network.http.request.ReportInfoRequest;

/**
 * Adds effector reporting to ReportManager; buildReportInfo, reportInfo and database are used here
 * without being declared, so they come from the superclass.
 */
public class InfoReporter extends ReportManager {

    /**
     * A Dagger Lazy, so the PlayerManager behind it is created on its first get() call rather than
     * when this reporter is built.
     */
    Lazy<PlayerManager> effectorObservable;
    /**
     * Package-private with no initializer in this class, so it holds whatever the creator of this
     * reporter assigns, or null.
     */
    Gson jsonParser;
    /**
     * Nothing sets it: the stored effector that the reported channel and model are compared
     * against comes from the inherited database.
     */
    private DesktopDataStore effectorDao;


    //------------------------------------------------------------------------------- Effector





    public void reportEffector(String effector_channel,String effector_model) {
        // Each state string's hash selects the next step of the flow.
        String cancel = "\u06eb\u06e4\u06d7\u06da\u06e5\u06d6\u06e6\u06d8\u06d8\u06e1\u06d9\u06e1\u06d8\u06e5\u06db\u06db\u06e8\u06d8\u06db\u06d6\u06db\u06e4\u06e8\u06e0\u06d6\u06d7\u06db\u06d9\u06d6\u06e0";
        // Holds the request from the case -838685250 build step; it reaches reportInfoRequest only
        // through the copy in case 114526631.
        ReportInfoRequest reportInfoRequest1 = null;
        // The working request that the channel and model steps write into and that reportInfo
        // receives. It is null until a copy step runs, and null again after case -655964709 clears
        // it.
        ReportInfoRequest reportInfoRequest = null;
        // Holds the request from the case 1979628503 build step until case 1944272427 copies it
        // into the working request. The two built requests never share a variable before one of
        // them is copied.
        ReportInfoRequest reportInfoRequest2 = null;
        // Stays null until database.getEffector() runs. The channel, model and emptiness checks
        // all dereference it, so the load step must come before them on any path.
        Effector effector = null;
        // Each pass dispatches on the current value of cancel. The loop is left only through the
        // return in case 2298330 or through an exception; every other step assigns a new state or
        // repeats the dispatch.
        mainLoop: while (true) {
            // The four constants XOR to one fixed mask, so a state string selects case C exactly
            // when its hashCode equals C ^ mask. Any new state needs a string that meets that
            // equation, and two strings with equal hashes always run the same step.
            mainSwitch: switch (cancel.hashCode() ^ 0x4b ^ 0x3da ^ 0x7c ^ 0x47182d27) {
                // Two labels share one body, so two different state hashes lead into the same next
                // state.
                case -1680356711:
                case 1247605606:
                    // This is the same string that case 114526631 assigns, so both entries
                    // continue to the same step.
                    cancel = "\u06db\u06eb\u06e0\u06e0\u06ec\u06da\u06dc\u06e5\u06e1\u06df\u06e2\u06e1\u06d8\u06d6\u06eb\u06eb\u06df\u06d9\u06d6\u06dc\u06d8\u06e2\u06df\u06d6\u06e5\u06e7\u06e1\u06d8\u06d6\u06eb\u06e4\u06d9\u06eb\u06eb\u06e7\u06db\u06e2\u06e5\u06df\u06d6\u06e5\u06da\u06d8\u06d8";
                    continue;
                // This block runs a nested machine over recycle and branch. Its loops exit only
                // through continue mainLoop or break mainSwitch, so the block never completes
                // normally and never falls through into the next case label.
                case -1128971208:
                    {
                        String recycle = "\u06e6\u06df\u06e6\u06dc\u06e0\u06d7\u06e5\u06d6\u06e8\u06d8\u06d8\u06e8\u06ec\u06ec\u06d6\u06e7\u06db\u06eb\u06e8\u06db\u06d9\u06e6\u06d8\u06ec\u06db\u06e2\u06e8\u06d6\u06dc\u06e7\u06dc\u06d8\u06e0\u06da\u06e6\u06eb\u06e4\u06d9\u06e1\u06d8\u06df\u06e0\u06eb\u06e5\u06d9\u06e6\u06e0\u06e8\u06d9\u06e6\u06d8\u06d8\u06d9\u06dc\u06e2\u06ec\u06db";
                        // recycle is declared inside this case block, so every entry to the step
                        // restarts from the same initial string; nothing carries over between
                        // visits.
                        channelLoop: while (true) {
                            // Uses a mask of its own, separate from the outer one, so a hash that
                            // matches a label here means nothing to the outer switch.
                            switch (recycle.hashCode() ^ 0x5c778025) {
                                case -1624593925:
                                    {
                                        String branch = "\u06e6\u06d7\u06e5\u06d8\u06d7\u06e1\u06e5\u06e8\u06eb\u06e6\u06d8\u06eb\u06d6\u06e4\u06df\u06e2\u06d9\u06d9\u06d6\u06d8\u06da\u06e0\u06d8\u06d8\u06d7\u06da\u06e2\u06d9\u06db\u06da\u06d7\u06e5\u06d8\u06e7\u06e0\u06df\u06d7\u06d8\u06e0\u06e4\u06e8\u06d6\u06d8\u06d7\u06ec\u06db\u06e0\u06d6\u06e8\u06d8\u06d7\u06da\u06e8\u06d8";
                                        // branch is also block-local, so the innermost machine
                                        // restarts from its first string each time this recycle
                                        // state is reached.
                                        while (true) {
                                            switch (branch.hashCode() ^ 0x1c187b36) {
                                                case -1898480907:
                                                    // Leaves the innermost loop by writing a new recycle
                                                    // string and restarting channelLoop. Case 2111607749
                                                    // is the other exit and writes a different string,
                                                    // so the outcome of the channel comparison survives
                                                    // only as the recycle state that gets set.
                                                    recycle = "\u06e6\u06dc\u06d9\u06ec\u06e2\u06db\u06d8\u06e2\u06d9\u06db\u06dc\u06d8\u06e8\u06ec\u06d7\u06e2\u06d6\u06ec\u06da\u06e7\u06e7\u06dc\u06e5\u06d8\u06db\u06eb\u06d9\u06e4\u06df\u06e6\u06d8";
                                                    continue channelLoop;
                                                case -1127514575:
                                                    // The stored channel is the receiver of equals. A
                                                    // null stored channel throws NullPointerException
                                                    // here, while a null argument just yields false. The
                                                    // two results choose different branch strings.
                                                    branch = effector.getChannel().equals(effector_channel)
                                                            ? "\u06e8\u06e7\u06d8\u06d8\u06e7\u06eb\u06e1\u06d8\u06e0\u06da\u06e5\u06e2\u06d8\u06d8\u06d6\u06d6\u06eb\u06e8\u06e2\u06dc\u06dc\u06eb\u06d8\u06d6\u06e0\u06e0\u06e7\u06eb\u06df\u06e5\u06da\u06da\u06e1\u06e5\u06d6\u06e2\u06eb\u06e7\u06e1\u06d8\u06da\u06df\u06eb\u06e5\u06d8\u06d9\u06e2\u06d8\u06e0\u06e6\u06e8\u06d8"
                                                            : "\u06e1\u06e0\u06e5\u06d8\u06d8\u06e7\u06eb\u06ec\u06d6\u06d8\u06dc\u06e6\u06e5\u06d8\u06eb\u06dc\u06e0\u06e6\u06d9\u06dc\u06e2\u06d6\u06dc\u06e4\u06d6\u06d9\u06eb\u06d9\u06d9\u06e6\u06e4\u06e0\u06db\u06db\u06e0\u06df\u06e2\u06d7\u06d9\u06e2\u06df\u06dc\u06dc\u06e6\u06d8\u06d6\u06ec\u06e4\u06e2\u06da\u06d7\u06e5\u06e6\u06dc\u06d8\u06df\u06e6\u06eb";
                                                    continue;
                                                case -239963176:
                                                    branch = "\u06e7\u06e2\u06dc\u06d8\u06db\u06e5\u06df\u06d8\u06e0\u06e1\u06df\u06e0\u06d6\u06e0\u06dc\u06df\u06d6\u06da\u06e0\u06e6\u06e5\u06e6\u06d8\u06e4\u06e7\u06e6\u06da\u06eb\u06e7\u06e2\u06e7\u06e8\u06d8\u06da\u06d8\u06e0\u06df\u06d9\u06da\u06e2\u06d7\u06d8\u06df\u06ec\u06dc\u06d8\u06da\u06db\u06db\u06d7\u06e1\u06dc\u06e0\u06d7\u06df\u06eb\u06e4\u06dc\u06d8";
                                                    continue;
                                                case 2111607749:
                                                    recycle = "\u06e6\u06df\u06d6\u06e5\u06e4\u06e8\u06d8\u06e1\u06e5\u06d8\u06ec\u06e0\u06e0\u06da\u06ec\u06d9\u06d6\u06e6\u06d6\u06e6\u06da\u06dc\u06d9\u06e5\u06e6\u06e0\u06eb\u06d7\u06e6\u06e2\u06d7\u06e2\u06df\u06e2\u06ec\u06df\u06d6\u06e5\u06ec\u06d6\u06d8\u06d9\u06e1\u06eb";
                                                    continue channelLoop;
                                                // As in every switch in this method, default keeps
                                                // the same string and dispatches again, so the flow
                                                // advances only if each string assigned to branch
                                                // hashes to one of the listed cases.
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                case -799962185:
                                    // This state only moves recycle on to another state; it does
                                    // no work on the effector or the requests.
                                    recycle = "\u06e2\u06df\u06e6\u06e1\u06da\u06df\u06e5\u06e0\u06e1\u06e7\u06e7\u06ec\u06d7\u06ec\u06e4\u06e2\u06e7\u06dc\u06e2\u06d8\u06e6\u06e0\u06d7\u06e0\u06ec\u06e8\u06e5\u06db\u06e7\u06d8\u06d9\u06e0\u06dc\u06e5\u06e0\u06d8\u06df\u06d6\u06e4\u06eb\u06e6\u06dc\u06e0\u06e4\u06dc\u06e7\u06d9\u06ec\u06d6\u06d6\u06ec";
                                    continue;
                                case -404411518:
                                    // Returns control to the outer machine with a new cancel
                                    // string. This exit and break mainSwitch below are the only
                                    // two ways out of the channel block.
                                    cancel = "\u06e1\u06e2\u06e6\u06da\u06e8\u06e0\u06da\u06df\u06e6\u06d8\u06da\u06df\u06e6\u06e7\u06df\u06ec\u06dc\u06e6\u06d8\u06e7\u06e8\u06d7\u06e2\u06db\u06e2\u06e8\u06dc\u06d8\u06e7\u06e7\u06e8\u06d8\u06e2\u06e2\u06d7\u06e8\u06d9\u06e1\u06d8\u06d9\u06e1\u06df\u06e5\u06e5\u06d6";
                                    continue mainLoop;
                                case 1364990109:
                                    // Leaves the outer switch, and the line after it then
                                    // overwrites cancel with one fixed string before the next
                                    // pass.
                                    break mainSwitch;
                                default:
                                    continue;
                            }
                        }
                    }
                case -942992453:
                    // Only logs. The step reads no variable, so whatever led here is decided
                    // entirely by the state that selected it.
                    Logger2.info("reportInfo local eft null.");
                    cancel = "\u06e6\u06d7\u06dc\u06d8\u06e8\u06ec\u06e8\u06e2\u06da\u06e7\u06da\u06da\u06d6\u06d8\u06e7\u06e0\u06d7\u06e5\u06d7\u06e5\u06e1\u06e6\u06e8\u06e7\u06dc\u06e7\u06d8\u06e7\u06e2\u06e1\u06d8\u06e8\u06d7\u06d8\u06d8";
                    continue;
                case -838685250:
                    // Each visit calls buildReportInfo again and replaces whatever
                    // reportInfoRequest1 held before.
                    reportInfoRequest1 = buildReportInfo();
                    cancel = "\u06d9\u06e7\u06d8\u06e4\u06dc\u06e8\u06d8\u06e4\u06d7\u06d8\u06e1\u06e6\u06e8\u06d8\u06dc\u06da\u06e0\u06e0\u06ec\u06e5\u06d8\u06d8\u06d7\u06dc\u06e4\u06ec\u06eb\u06da\u06e4\u06d6\u06e1\u06ec\u06eb\u06d8\u06db\u06d6\u06d8\u06d8\u06e8\u06d6\u06d8\u06dc\u06df\u06e0\u06d7\u06da\u06db\u06e6\u06ec\u06e1\u06d8\u06df\u06d6\u06e6";
                    continue;
                case -655964709:
                    cancel = "\u06df\u06db\u06e2\u06e0\u06db\u06e8\u06d8\u06e8\u06e1\u06e5\u06d8\u06e6\u06eb\u06e6\u06e5\u06eb\u06e1\u06ec\u06e0\u06e2\u06dc\u06e0\u06d6\u06d8\u06dc\u06eb\u06d8\u06dc\u06d8\u06d6\u06eb\u06e4\u06d8\u06e5\u06eb\u06e7\u06e8\u06d8\u06d9\u06eb\u06e6\u06d8\u06d9\u06d9\u06d8\u06d8\u06df\u06df\u06ec\u06df\u06ec\u06dc\u06d8\u06da\u06e5\u06e6\u06d8\u06e8\u06eb\u06e4";
                    // Clears the working request. Until a copy step fills it again, the null check
                    // reports it as absent, and the channel or model field writes would throw.
                    reportInfoRequest = null;
                    continue;
                case -632219567:
                    // Delegates to sendEffectorReport, which builds and submits its own request
                    // and does not touch any of the local request variables.
                    sendEffectorReport(effector_channel, effector_model);
                    cancel = "\u06df\u06d6\u06ec\u06dc\u06e0\u06e8\u06e1\u06e1\u06da\u06e0\u06e8\u06dc\u06d8\u06d8\u06e2\u06e8\u06d8\u06e8\u06d9\u06d8\u06d8\u06e7\u06e8\u06e4\u06e5\u06ec\u06da\u06d7\u06e5\u06dc\u06df\u06e8\u06d8\u06d8\u06dc\u06e4\u06e6\u06d8\u06d8\u06e2\u06dc\u06d8\u06d7\u06e1\u06e4\u06d6\u06d7\u06eb";
                    continue;
                case -591492169:
                    // Passes the working request as it stands, with whatever channel and model the
                    // field steps have written so far; the value reportInfo returns is not kept.
                    reportInfo(reportInfoRequest);
                    // This cancel string is identical to the one set in case -1749705185, so the
                    // step after reportInfo and that exit of the null check continue to the same
                    // state.
                    cancel = "\u06eb\u06d9\u06e1\u06d8\u06dc\u06dc\u06d8\u06e0\u06e2\u06d8\u06da\u06e4\u06e8\u06d8\u06d6\u06db\u06e6\u06d8\u06d8\u06e5\u06e2\u06e6\u06e5\u06e0\u06d6\u06e4\u06dc\u06ec\u06e0\u06e6\u06d8\u06d9\u06e1\u06d8\u06d8\u06d9\u06d6\u06e4\u06ec\u06d8\u06e7";
                    continue;
                case 2298330:
                    // The only return in the method. Reaching it depends entirely on a state
                    // string that hashes to this label.
                    return;
                case 57762330:
                    cancel = "\u06e8\u06eb\u06dc\u06d8\u06d6\u06e5\u06ec\u06ec\u06e5\u06e6\u06d8\u06df\u06e7\u06e1\u06e8\u06ec\u06d9\u06eb\u06e2\u06e7\u06d8\u06e4\u06d8\u06eb\u06e0\u06eb\u06dc\u06e6\u06d8\u06e0\u06eb\u06ec\u06d7\u06da\u06e7\u06d8\u06d6\u06eb\u06e4\u06db\u06dc\u06e4\u06e1\u06e2\u06e6\u06eb\u06e2\u06e1\u06e7\u06d8\u06d9\u06df\u06e7\u06d9\u06e0\u06df";
                    continue;
                case 107887417:
                    // A second call site for sendEffectorReport, reached from a different state
                    // than the first. Each call builds and submits one separate request.
                    sendEffectorReport(effector_channel, effector_model);
                    cancel = "\u06e5\u06d9\u06e1\u06e1\u06e6\u06ec\u06e6\u06e5\u06e1\u06d9\u06d6\u06e7\u06d8\u06df\u06e8\u06dc\u06db\u06e6\u06e1\u06eb\u06df\u06d8\u06d8\u06e2\u06e2\u06da\u06eb\u06dc\u06d8\u06eb\u06dc\u06df\u06dc\u06e7\u06e6\u06d8\u06df\u06da\u06e5\u06d8\u06e7\u06e5\u06e8\u06d8\u06e2\u06e5\u06db\u06e5\u06df\u06ec\u06e0\u06e4\u06df";
                    continue;
                case 114526631:
                    cancel = "\u06db\u06eb\u06e0\u06e0\u06ec\u06da\u06dc\u06e5\u06e1\u06df\u06e2\u06e1\u06d8\u06d6\u06eb\u06eb\u06df\u06d9\u06d6\u06dc\u06d8\u06e2\u06df\u06d6\u06e5\u06e7\u06e1\u06d8\u06d6\u06eb\u06e4\u06d9\u06eb\u06eb\u06e7\u06db\u06e2\u06e5\u06df\u06d6\u06e5\u06da\u06d8\u06d8";
                    // Makes the request from the first build step the working one. Its state
                    // string is the one also reached through the shared labels at the top of the
                    // switch.
                    reportInfoRequest = reportInfoRequest1;
                    continue;
                case 137207427:
                    {
                        // Restarts from the same string on each entry, so the null test below
                        // always checks the working request's value at that moment.
                        String recycle = "\u06e1\u06e5\u06e6\u06d8\u06e4\u06e0\u06e1\u06e1\u06e4\u06df\u06eb\u06db\u06eb\u06e7\u06db\u06e4\u06e2\u06d8\u06da\u06da\u06d7\u06da\u06dc\u06dc\u06dc\u06e6\u06da\u06da\u06e0\u06e2\u06e6\u06e6\u06d8\u06e5\u06e0\u06e5";
                        requestLoop: while (true) {
                            switch (recycle.hashCode() ^ 0xf3d4eecd) {
                                case -2087247372:
                                    {
                                        String branch = "\u06e4\u06da\u06e6\u06d8\u06d6\u06d9\u06da\u06ec\u06e1\u06e2\u06e1\u06e2\u06e1\u06d8\u06da\u06e2\u06da\u06e7\u06db\u06eb\u06dc\u06eb\u06ec\u06e2\u06d9\u06e1\u06e2\u06e1\u06d8\u06eb\u06eb\u06da";
                                        while (true) {
                                            switch (branch.hashCode() ^ 0xc788838d) {
                                                case -2083704227:
                                                    recycle = "\u06e2\u06ec\u06d6\u06e8\u06df\u06e5\u06d8\u06dc\u06d9\u06d8\u06e7\u06dc\u06db\u06dc\u06df\u06e5\u06d8\u06d8\u06df\u06da\u06e6\u06d8\u06d8\u06d8\u06e8\u06eb\u06e7\u06d8\u06e6\u06e1\u06d8\u06e2\u06e5\u06e6\u06d8\u06db\u06d7\u06d9\u06e6\u06e2\u06da\u06d6\u06e7\u06e6\u06d8\u06ec\u06d9\u06d6\u06e2\u06d8\u06d7\u06e8\u06ec\u06e8\u06d7\u06da\u06d8\u06df\u06e8\u06ec";
                                                    continue requestLoop;
                                                case -1872782876:
                                                    // Tests the working request for null. This separates
                                                    // states in which a copy step has filled it from
                                                    // states in which it was never set or was cleared by
                                                    // case -655964709.
                                                    branch = reportInfoRequest != null
                                                            ? "\u06d7\u06db\u06e2\u06e8\u06e7\u06e4\u06e1\u06da\u06e6\u06d8\u06e2\u06dc\u06df\u06df\u06d7\u06e7\u06d6\u06d9\u06d7\u06e8\u06e2\u06e1\u06df\u06ec\u06e2\u06e4\u06e8\u06d8\u06df\u06d6\u06d9\u06eb\u06e8\u06e5\u06d8\u06e0\u06db\u06e2"
                                                            : "\u06db\u06e6\u06e1\u06d8\u06db\u06e4\u06d9\u06e4\u06e6\u06db\u06dc\u06dc\u06e5\u06dc\u06e0\u06da\u06d8\u06e2\u06df\u06e7\u06e6\u06e6\u06df\u06da\u06db\u06df\u06d8\u06d6\u06e0\u06e5\u06e4\u06df\u06d9\u06d8\u06db\u06d8\u06e6\u06e0\u06db\u06db\u06e0\u06e1\u06d8";
                                                    continue;
                                                case -950497157:
                                                    recycle = "\u06d7\u06e1\u06e7\u06d9\u06d6\u06e1\u06d8\u06e4\u06d7\u06e7\u06d7\u06d8\u06db\u06e2\u06ec\u06d8\u06d9\u06ec\u06e4\u06e2\u06d8\u06d8\u06d8\u06da\u06e1\u06e0\u06d9\u06e8\u06e6\u06d8\u06e2\u06e6\u06e1\u06d8\u06e0\u06e8\u06d6\u06d7\u06da\u06e7\u06ec\u06d7\u06e6\u06d8\u06e7\u06e6\u06e6\u06e8\u06db\u06e5\u06e0\u06e5\u06da";
                                                    continue requestLoop;
                                                case 53893550:
                                                    branch = "\u06e2\u06e6\u06e8\u06d8\u06d6\u06d6\u06dc\u06e5\u06df\u06e1\u06e4\u06ec\u06d8\u06d8\u06ec\u06da\u06e1\u06dc\u06e1\u06e1\u06d8\u06d6\u06d7\u06dc\u06d8\u06e2\u06e1\u06d8\u06e1\u06d8\u06eb\u06e6\u06eb\u06e0\u06e2\u06dc\u06d8\u06d8\u06df\u06e0\u06e7\u06da\u06d6\u06db\u06d6\u06d8";
                                                    continue;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                case -1749705185:
                                    // Sets the same cancel string as the step after reportInfo, so
                                    // both lead to the same next step.
                                    cancel = "\u06eb\u06d9\u06e1\u06d8\u06dc\u06dc\u06d8\u06e0\u06e2\u06d8\u06da\u06e4\u06e8\u06d8\u06d6\u06db\u06e6\u06d8\u06d8\u06e5\u06e2\u06e6\u06e5\u06e0\u06d6\u06e4\u06dc\u06ec\u06e0\u06e6\u06d8\u06d9\u06e1\u06d8\u06d8\u06d9\u06d6\u06e4\u06ec\u06d8\u06e7";
                                    continue mainLoop;
                                case -1546165493:
                                    cancel = "\u06db\u06ec\u06e1\u06d9\u06db\u06d7\u06e0\u06e7\u06e1\u06d7\u06e5\u06d8\u06e7\u06d7\u06d9\u06e0\u06df\u06e1\u06d6\u06e5\u06e5\u06d8\u06df\u06d6\u06d8\u06d8\u06d9\u06e7\u06e7\u06da\u06e6\u06e8\u06d8\u06e2\u06e5\u06dc\u06e8\u06d8\u06e5\u06eb\u06db\u06db\u06eb\u06ec\u06e1";
                                    continue mainLoop;
                                case 1346392907:
                                    recycle = "\u06d8\u06eb\u06dc\u06d8\u06dc\u06e7\u06e6\u06e4\u06ec\u06e8\u06d8\u06db\u06ec\u06da\u06e0\u06df\u06e1\u06dc\u06dc\u06d8\u06e1\u06e6\u06e5\u06d8\u06e4\u06da\u06eb\u06e5\u06df\u06e8\u06e2\u06ec\u06dc";
                                    continue;
                                default:
                                    continue;
                            }
                        }
                    }
                case 385158336:
                    // Writes the model argument into the working request. Because it dereferences
                    // reportInfoRequest, a copy step must have run first with no clearing step
                    // since.
                    reportInfoRequest.effector_model = effector_model;
                    cancel = "\u06e7\u06e4\u06dc\u06eb\u06dc\u06df\u06d7\u06d9\u06e1\u06d9\u06dc\u06e8\u06dc\u06ec\u06dc\u06df\u06e7\u06e8\u06d8\u06ec\u06e1\u06e2\u06e4\u06d8\u06d6\u06d8\u06e6\u06db\u06e7\u06da\u06e7\u06e4\u06e8\u06ec\u06d7\u06d6\u06d9";
                    continue;
                case 810860725:
                    // Only logs; the state it assigns decides what runs next.
                    Logger2.info("reportInfo eft report.");
                    cancel = "\u06d8\u06eb\u06d6\u06d8\u06d8\u06e5\u06d6\u06e2\u06eb\u06db\u06e0\u06d7\u06db\u06eb\u06e8\u06eb\u06d9\u06e8\u06d8\u06e4\u06d6\u06e8\u06df\u06eb\u06d7\u06e0\u06d7\u06e5\u06d8\u06e4\u06e2\u06d6\u06e5\u06d9\u06e4\u06e4\u06e8\u06e6\u06e2\u06da\u06e0\u06e2\u06d6\u06e6\u06d8";
                    continue;
                case 863046851:
                    {
                        // Entry string of the emptiness check. Its loop, like the channel and
                        // model loops, leaves only through continue mainLoop.
                        String recycle = "\u06d9\u06ec\u06e5\u06e6\u06d9\u06e2\u06e7\u06e8\u06da\u06d6\u06d6\u06e1\u06d8\u06e1\u06e1\u06e0\u06e1\u06da\u06da\u06d8\u06da\u06e2\u06eb\u06d6\u06d6\u06d9\u06e5\u06e8\u06e1\u06ec\u06dc\u06d8\u06d8\u06dc\u06e6\u06d8\u06e2\u06d9\u06d9\u06e2\u06e6\u06e0\u06dc\u06d9\u06dc\u06da\u06e7\u06e6\u06e6\u06e6\u06d6\u06d8";
                        emptyLoop: while (true) {
                            switch (recycle.hashCode() ^ 0xab00fbf8) {
                                case -1975207815:
                                    // One of two exits from the emptiness block. Each exit sets a
                                    // different cancel string, which is how the result of isEmpty
                                    // reaches the outer machine.
                                    cancel = "\u06e0\u06e2\u06e4\u06e6\u06e5\u06df\u06d9\u06d6\u06e0\u06e2\u06df\u06dc\u06e1\u06e8\u06d8\u06e1\u06e4\u06d8\u06d8\u06db\u06e1\u06dc\u06d8\u06da\u06ec\u06e1\u06e8\u06e4\u06da\u06e1\u06d8\u06d8\u06dc\u06da\u06e6\u06d8\u06ec\u06e4\u06e1\u06d8\u06d8\u06e5\u06eb\u06e1\u06ec\u06e7\u06e8\u06e4\u06d7\u06d7\u06e1";
                                    continue mainLoop;
                                case -1211489193:
                                    recycle = "\u06d9\u06d7\u06d9\u06e7\u06dc\u06eb\u06e1\u06e1\u06d7\u06e4\u06e8\u06e0\u06e7\u06e6\u06d8\u06e2\u06e8\u06dc\u06df\u06df\u06da\u06e6\u06da\u06d8\u06d8\u06eb\u06d8\u06e5\u06d8\u06db\u06db\u06e8\u06d8\u06d9\u06e2\u06d6\u06d8\u06e4\u06e6\u06ec\u06dc\u06e5\u06d8\u06e5\u06d9\u06e6\u06dc\u06d7\u06df\u06e5\u06dc\u06db";
                                    continue;
                                case 481239705:
                                    cancel = "\u06d8\u06dc\u06da\u06df\u06d7\u06e8\u06d8\u06db\u06e8\u06e2\u06d8\u06e7\u06eb\u06d9\u06e2\u06dc\u06e8\u06e6\u06e5\u06d8\u06d8\u06db\u06e6\u06d8\u06dc\u06da\u06e8\u06d7\u06ec\u06df\u06eb\u06e8\u06e2";
                                    continue mainLoop;
                                case 1808039688:
                                    {
                                        String branch = "\u06e5\u06d8\u06e2\u06e1\u06db\u06e5\u06d8\u06e1\u06da\u06dc\u06ec\u06d8\u06e7\u06d8\u06e6\u06e5\u06e1\u06e2\u06e5\u06eb\u06e1\u06e4\u06e7\u06e4\u06e8\u06e1\u06d8\u06d7\u06d9\u06db\u06db\u06dc\u06e7\u06e5\u06e6\u06e6\u06d8\u06da";
                                        while (true) {
                                            switch (branch.hashCode() ^ 0x5ae07389) {
                                                case -1739650016:
                                                    branch = "\u06dc\u06da\u06d9\u06e5\u06d9\u06d7\u06e2\u06e4\u06e2\u06e8\u06e5\u06dc\u06d8\u06d9\u06e5\u06e5\u06df\u06e0\u06e6\u06e7\u06eb\u06dc\u06dc\u06dc\u06dc\u06da\u06e6\u06e5\u06d8\u06d7\u06db\u06e7\u06e4\u06dc\u06db\u06da\u06e7\u06e4\u06df\u06ec\u06d7\u06e0\u06e0\u06e1\u06e0\u06da\u06d8\u06da\u06e2\u06d9\u06e5\u06e8\u06e7";
                                                    continue;
                                                case -356567903:
                                                    recycle = "\u06df\u06dc\u06db\u06db\u06da\u06e8\u06d8\u06db\u06eb\u06dc\u06d8\u06dc\u06eb\u06e5\u06d8\u06e4\u06e7\u06dc\u06d8\u06e6\u06d8\u06e5\u06d8\u06eb\u06d7\u06d6\u06d8\u06e5\u06d7\u06e0\u06e1\u06eb\u06e5\u06d8\u06db\u06d6\u06e6\u06eb\u06e2\u06e6\u06d8\u06e0\u06db\u06e8\u06d8";
                                                    continue emptyLoop;
                                                case 1462675882:
                                                    recycle = "\u06eb\u06dc\u06e5\u06d8\u06d6\u06eb\u06e5\u06d8\u06d7\u06e5\u06ec\u06e1\u06e4\u06da\u06e4\u06dc\u06eb\u06eb\u06e2\u06d7\u06ec\u06e8\u06e1\u06d8\u06d9\u06e7\u06e7\u06da\u06eb\u06ec\u06e1\u06db\u06db\u06e1\u06e7\u06e1\u06e2\u06ec\u06e2\u06d8\u06d9\u06db\u06e0\u06d8\u06e5\u06ec\u06e6\u06d9\u06d6\u06e5\u06dc\u06db\u06e8\u06d7\u06dc\u06d6\u06db";
                                                    continue emptyLoop;
                                                case 1685411308:
                                                    // Calls isEmpty on the stored effector, so the load
                                                    // step must already have set effector. The two
                                                    // outcomes pick different branch strings, which then
                                                    // lead to different recycle states.
                                                    branch = effector.isEmpty()
                                                            ? "\u06db\u06e5\u06e4\u06d8\u06e8\u06d8\u06d6\u06d8\u06e8\u06db\u06d6\u06e7\u06d8\u06e1\u06dc\u06db\u06d7\u06e0\u06df\u06e6\u06d6\u06d8\u06e6\u06d9\u06d8\u06e5\u06df\u06e4\u06e0\u06dc\u06e1\u06d8\u06d6\u06e7\u06db\u06e8\u06e2\u06dc\u06e6\u06d8\u06e7\u06db\u06d6\u06db"
                                                            : "\u06d7\u06e4\u06d6\u06d8\u06ec\u06df\u06d9\u06d6\u06e4\u06e1\u06d8\u06df\u06df\u06e0\u06d9\u06df\u06e8\u06d8\u06da\u06e2\u06e1\u06d6\u06e0\u06df\u06dc\u06e4\u06eb\u06e7\u06e2\u06d7\u06e6\u06e8\u06d7\u06e2\u06e7\u06da\u06e4\u06e5\u06d8";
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
                case 965456526:
                    // Writes the channel argument into the working request. As with the model
                    // write, reportInfoRequest must already hold a built request.
                    reportInfoRequest.effector_channel = effector_channel;
                    cancel = "\u06df\u06e1\u06e4\u06e4\u06e7\u06eb\u06d8\u06e5\u06d8\u06e1\u06eb\u06e7\u06e4\u06d6\u06dc\u06d8\u06e5\u06e0\u06e4\u06e0\u06db\u06e6\u06d8\u06d6\u06df\u06d6\u06e0\u06e1\u06dc\u06d8\u06dc\u06e1\u06d8\u06d9\u06d9\u06e4\u06e0\u06e8\u06d9\u06d9\u06d6\u06d9\u06e8\u06dc";
                    continue;
                case 970413566:
                    {
                        String recycle = "\u06eb\u06e5\u06e4\u06d9\u06e7\u06d9\u06dc\u06d9\u06e5\u06d8\u06d6\u06e0\u06dc\u06dc\u06d9\u06dc\u06d6\u06df\u06dc\u06db\u06d8\u06d9\u06ec\u06dc\u06d9\u06e4\u06e5\u06db\u06ec\u06e8\u06d8\u06dc\u06d7\u06e5\u06da\u06db\u06e2";
                        // The model check follows the same three-level pattern as the channel
                        // check: branch records the comparison, recycle turns it into one of two
                        // states, and cancel carries that result outward.
                        modelLoop: while (true) {
                            switch (recycle.hashCode() ^ 0x5e364b58) {
                                case -1927404004:
                                    recycle = "\u06db\u06e8\u06e1\u06df\u06d7\u06d8\u06d8\u06eb\u06d9\u06d7\u06e5\u06e7\u06e0\u06d6\u06e8\u06e5\u06e0\u06e5\u06eb\u06e6\u06eb\u06e5\u06d8\u06d7\u06dc\u06e2\u06d9\u06da\u06e1\u06d8\u06dc\u06df";
                                    continue;
                                case -1760359126:
                                    cancel = "\u06e1\u06ec\u06e8\u06dc\u06db\u06d8\u06d8\u06e5\u06d9\u06d9\u06db\u06dc\u06d8\u06d8\u06e6\u06da\u06e8\u06d8\u06ec\u06ec\u06ec\u06e7\u06d6\u06e4\u06d6\u06ec\u06dc\u06d8\u06e5\u06d9\u06e4\u06e4\u06d6\u06e6\u06d8\u06dc\u06e0\u06e1\u06e8\u06e0";
                                    continue mainLoop;
                                case -1658286045:
                                    {
                                        String branch = "\u06db\u06d6\u06e6\u06d8\u06e2\u06d6\u06e0\u06e6\u06eb\u06df\u06dc\u06e7\u06db\u06ec\u06ec\u06e8\u06d8\u06d9\u06e0\u06e5\u06da\u06e2\u06e5\u06db\u06da\u06e0\u06d8\u06da\u06e6\u06ec\u06e8\u06d7";
                                        while (true) {
                                            switch (branch.hashCode() ^ 0x154b4535) {
                                                case -301520511:
                                                    // Negated, so the first string is chosen when the
                                                    // stored model differs from the argument. A null
                                                    // stored model throws, and a null argument counts as
                                                    // different.
                                                    branch = !effector.getModel().equals(effector_model)
                                                            ? "\u06dc\u06d8\u06e2\u06dc\u06dc\u06e8\u06d8\u06e8\u06db\u06e1\u06d8\u06df\u06e4\u06e2\u06db\u06d8\u06d7\u06e6\u06e8\u06e8\u06eb\u06d6\u06d8\u06da\u06d6\u06ec\u06e7\u06d9\u06e7\u06e6\u06eb\u06e1\u06d8\u06e4\u06d8\u06dc\u06db\u06db\u06e7\u06e1\u06e4\u06dc\u06d8\u06d8\u06e6\u06e8\u06d8\u06e0\u06da\u06e1\u06e4\u06dc\u06e5\u06d8"
                                                            : "\u06d6\u06e1\u06e7\u06d8\u06e2\u06d6\u06da\u06e7\u06e5\u06e5\u06eb\u06db\u06e6\u06d8O\u06d9\u06d6\u06ec\u06da\u06eb\u06df\u06d7\u06d8\u06eb\u06e7\u06e1\u06d8";
                                                    continue;
                                                case 1090327126:
                                                    recycle = "\u06d7\u06ec\u06e7\u06e0\u06e6\u06e5\u06d8\u06ec\u06e6\u06e1\u06d8\u06da\u06eb\u06d6\u06e6\u06e7\u06e1\u06e0\u06e7\u06d8\u06d8\u06d8\u06e2\u06e4\u06d9\u06db\u06e6\u06d8\u06e0\u06d8\u06ec\u06d9\u06d6\u06e7\u06d8";
                                                    continue modelLoop;
                                                case 1460959652:
                                                    branch = "\u06d9\u06e5\u06d7\u06d6\u06dc\u06d9\u06df\u06eb\u06d6\u06d8\u06d7\u06e2\u06d6\u06e8\u06e0\u06e5\u06d8\u06e2\u06e2\u06df\u06e6\u06e4\u06d8\u06d8\u06e5\u06e5\u06e8\u06e1\u06e4\u06e1\u06e6\u06e1\u06dc\u06df\u06e7\u06e1\u06d6\u06e1\u06db\u06e5\u06eb\u06dc\u06d8\u06e4\u06d7\u06e0\u06d9\u06e6\u06ec\u06eb";
                                                    continue;
                                                case 1739517479:
                                                    recycle = "\u06dc\u06e8\u06dc\u06d9\u06eb\u06e2\u06d9\u06dc\u06ec\u06e5\u06df\u06eb\u06e2\u06e5\u06d8\u06d6\u06d7\u06e6\u06d9\u06e8\u06e7\u06e1\u06e7\u06e4\u06db\u06df\u06d8\u06e0\u06eb\u06e5";
                                                    continue modelLoop;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                case 1062568692:
                                    // The second exit from the model block; it sets a cancel
                                    // string different from the one in case -1760359126.
                                    cancel = "\u06e7\u06d9\u06eb\u06ec\u06d7\u06d8\u06d8\u06df\u06d7\u06e7\u06e5\u06e1\u06e8\u06d8\u06dc\u06df\u06e6\u06d8\u06e5\u06d7\u06e0\u06e5\u06df\u06d9\u06d8\u06e6\u06e2\u06e8\u06e1\u06e0\u06e4\u06e6\u06e6\u06d8\u06e2\u06e1\u06e6\u06e4\u06dc\u06e6\u06d8\u06e0\u06eb\u06e7\u06ec\u06df\u06dc";
                                    continue mainLoop;
                                default:
                                    continue;
                            }
                        }
                    }
                case 1255656720:
                    // A plain break leaves only the switch. The line after it then sets a fixed
                    // state and the loop continues.
                    break;
                case 1451733984:
                    cancel = "\u06da\u06e1\u06d8\u06e6\u06e8\u06dc\u06e0\u06e0\u06e1\u06ec\u06db\u06e6\u06e7\u06ec\u06e0\u06db\u06e8\u06da\u06d9\u06d7\u06dc\u06e4\u06e4\u06e6\u06d8\u06d6\u06dc\u06db\u06e8\u06ec\u06eb";
                    continue;
                case 1454765207:
                    cancel = "\u06e1\u06eb\u06e5\u06d8\u06e1\u06da\u06df\u06dc\u06e8\u06e1\u06e6\u06e8\u06d8\u06db\u06d7\u06d6\u06eb\u06e2\u06dc\u06da\u06e6\u06db\u06eb\u06e6\u06e1\u06d8\u06d6\u06e7\u06e4\u06e6\u06e5\u06ec";
                    continue;
                case 1473981560:
                    cancel = "\u06e8\u06d6\u06e6\u06d8\u06e8\u06dc\u06d6\u06d8\u06e8\u06e1\u06e5\u06da\u06e5\u06d8\u06d7\u06d6\u06ec\u06e8\u06e2\u06eb\u06ec\u06d7\u06e2\u06eb\u06da\u06d6\u06e1\u06dc\u06db\u06ec\u06e6\u06df";
                    continue;
                case 1493905676:
                    // Reads the effector from the inherited database on every visit, so a repeat
                    // of this step picks up whatever is stored at that moment.
                    effector = database.getEffector();
                    cancel = "\u06da\u06d9\u06e8\u06d8\u06d9\u06e2\u06eb\u06e1\u06e8\u06e8\u06d7\u06e8\u06ec\u06e5\u06ec\u06d7\u06e4\u06eb\u06e8\u06d8\u06eb\u06df\u06e6\u06d8\u06ec\u06eb\u06e1\u06d8\u06e5\u06e8\u06e6\u06d8\u06eb\u06eb\u06d6\u06e6\u06d7\u06dc\u06db\u06e6\u06e1\u06d8\u06eb\u06d6\u06e5\u06d8\u06e1\u06e0\u06e8";
                    continue;
                case 1944272427:
                    cancel = "\u06d6\u06e0\u06e1\u06d8\u06e4\u06ec\u06d8\u06d8\u06e7\u06d8\u06da\u06eb\u06d6\u06e7\u06d8\u06eb\u06e5\u06d7\u06e2\u06d6\u06e1\u06d8\u06e1\u06e5\u06e6\u06e5\u06e1\u06e4\u06eb\u06da\u06e4\u06ec\u06db\u06e0\u06e7\u06d6\u06d6\u06d8\u06d7\u06d7\u06eb\u06ec\u06e8\u06d8\u06e1\u06e5\u06e0";
                    // Makes the request from the second build step the working one, replacing any
                    // request copied in earlier.
                    reportInfoRequest = reportInfoRequest2;
                    continue;
                case 1979628503:
                    // Calls buildReportInfo again, independently of the first build step, and
                    // keeps the result apart until case 1944272427 copies it.
                    reportInfoRequest2 = buildReportInfo();
                    cancel = "\u06dc\u06d7\u06e5\u06d8\u06e1\u06dc\u06e4\u06e4\u06da\u06e6\u06e8\u06d9\u06e8\u06e1\u06eb\u06e0\u06e1\u06e4\u06e0\u06e1\u06d9\u06e0\u06e6\u06d9\u06d7\u06e4\u06db\u06e6\u06d6\u06e7\u06e2\u06eb\u06e5\u06e0\u06d6\u06da\u06d8\u06e4\u06df\u06ec\u06e7\u06e2\u06e5\u06e6\u06dc\u06da\u06d7";
                    continue;
                // An unmatched hash leaves cancel unchanged and dispatches it again, so every
                // string assigned to cancel must hash to a listed case for the flow to advance.
                default:
                    continue;
            }
            // Reached only through break mainSwitch in the channel block or the plain break in
            // case 1255656720, so both continue with this same state.
            cancel = "\u06e1\u06e8\u06e6\u06d7\u06da\u06d6\u06e1\u06e1\u06e6\u06d9\u06df\u06e7\u06d6\u06e1\u06df\u06d8\u06d8\u06d8\u06e4\u06e7\u06e0\u06e4\u06d9\u06ec\u06e8\u06d9\u06d8\u06d8\u06dc\u06d7\u06ec";
        }
    }

    /** Reports the box info with the given effector channel and model in place of the stored one. */
    public void sendEffectorReport(String channel, String model) {
        // buildReportInfo fills in the common fields first. The next two lines then overwrite
        // channel and model, so the arguments replace anything it set, even when they are null.
        ReportInfoRequest request = buildReportInfo();
        request.effector_channel = channel;
        request.effector_model = model;
        // Subscribes with a success callback that only logs and an error callback that prints the
        // stack trace. Failures therefore show up there rather than as an exception from this
        // method, and the response value r is never inspected.
        reportInfo(request).subscribe(r -> Logger2.info("reportInfo eft sent."), Throwable::printStackTrace);
    }
}
