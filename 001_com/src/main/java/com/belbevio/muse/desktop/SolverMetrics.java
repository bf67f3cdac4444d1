/*
 * Holds a set of public counters and renders them as a multi-line text report. Callers read and
 * write the fields directly; the class itself never updates, resets or synchronizes them, and
 * toString only reads them.
 */
package com.belbevio.muse.desktop;

import java.util.ArrayList;

public class SolverMetrics {
    /**
     * Each long counter starts at zero and is changed only by code outside this class.
     */
    public long additionalMeasures;
    public long barrierConnectionResolved;
    public long bfs;
    public long centerConnectionResolved;
    public long chainConnectionResolved;
    public long constraints;
    public long errors;
    public long extraVariables;
    public long fullySolved;
    public long graphOptimizer;
    public long iterations;
    public long matchConnectionResolved;
    public long maxRows;
    public long maxTableSize;
    public long measures;
    public long minimize;
    public long minimizeGoal;
    public long nonresolvedWidgets;
    public long optimize;
    public long oldResolvedWidgets;
    /**
     * pendingWidgets is the one counter that toString leaves out of the report.
     */
    public long pendingWidgets;
    public long pivots;
    public long resolutionPasses;
    public long resolvedWidgets;
    public long simpleConstraints;
    public long slackVariables;
    public long tableIncreases;
    public long variables;
    public long maxVariables;
    /**
     * Null until a caller assigns a list; toString then prints null, and otherwise the list's
     * bracketed form, such as [a, b].
     */
    public ArrayList<String> problematicsLayouts;

    @Override
    public String toString() {
        return "\n*** Metrics ***\n" +
                "measures: " + this.measures + "\n" +
                "additionalMeasures: " + this.additionalMeasures + "\n" +
                "resolutions passes: " + this.resolutionPasses + "\n" +
                "table increases: " + this.tableIncreases + "\n" +
                "maxTableSize: " + this.maxTableSize + "\n" +
                "maxVariables: " + this.maxVariables + "\n" +
                "maxRows: " + this.maxRows + "\n" +
                "\nminimize: " + this.minimize + "\n" +
                "minimizeGoal: " + this.minimizeGoal + "\n" +
                "constraints: " + this.constraints + "\n" +
                "simpleconstraints: " + this.simpleConstraints + "\n" +
                "optimize: " + this.optimize + "\n" +
                "iterations: " + this.iterations + "\n" +
                "pivots: " + this.pivots + "\n" +
                "bfs: " + this.bfs + "\n" +
                "variables: " + this.variables + "\n" +
                "errors: " + this.errors + "\n" +
                "slackvariables: " + this.slackVariables + "\n" +
                "extravariables: " + this.extraVariables + "\n" +
                "fullySolved: " + this.fullySolved + "\n" +
                "graphOptimizer: " + this.graphOptimizer + "\n" +
                "resolvedWidgets: " + this.resolvedWidgets + "\n" +
                "oldresolvedWidgets: " + this.oldResolvedWidgets + "\n" +
                "nonresolvedWidgets: " + this.nonresolvedWidgets + "\n" +
                "centerConnectionResolved: " + this.centerConnectionResolved + "\n" +
                "matchConnectionResolved: " + this.matchConnectionResolved + "\n" +
                "chainConnectionResolved: " + this.chainConnectionResolved + "\n" +
                "barrierConnectionResolved: " + this.barrierConnectionResolved + "\n" +
                "problematicsLayouts: " + this.problematicsLayouts + "\n";
    }
}
