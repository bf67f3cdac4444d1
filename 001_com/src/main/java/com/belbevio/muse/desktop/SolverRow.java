/*
 * One linear equation for LinearSystem, read as "pivot = constant + sum of coefficient ×
 * variable", or "0 = constant + sum" while no pivot is set. The builder methods fill RowVariables
 * with coefficients for relations between positions: offsets with a margin, span ratios, biased
 * centering, weighted mixes and fixed values. pivotOn solves the row for one variable by dividing
 * through by that variable's coefficient. scaleByType and setErrorVariables attach
 * strength-weighted error terms, and buildString renders the equation as text.
 */
package com.belbevio.muse.desktop;

public class SolverRow implements LinearSystem.Row {
    /**
     * The variable this row is solved for; it stays null until pivotOn or setSingle sets it.
     */
    SolverVariable pivot = null;
    /**
     * Right-hand constant of the equation; several builders keep it non-negative by flipping every
     * coefficient's sign instead.
     */
    float constant = 0.0F;
    boolean isSimple = false;
    /**
     * Set by setSingle and by updateFromSystem once no terms remain; reset clears it, clear does
     * not.
     */
    boolean rowEmptied = false;
    public final RowVariables variables;

    /**
     * When totalWeights is 0 or the weights are equal, the row forces endA - startA = endB -
     * startB. Otherwise span A is ratio times span B, where ratio equals weight / nextWeight. For
     * example, weight 1, nextWeight 2 and total 3 give (1/3)/(2/3) = 0.5, so span A is half of
     * span B.
     */
    public SolverRow setRatio(float weight, float totalWeights, float nextWeight, SolverVariable startA, SolverVariable endA, SolverVariable startB, SolverVariable endB) {
        float ratio;
        if (totalWeights == 0.0F || weight == nextWeight) {
            this.constant = 0.0F;
            this.variables.put(startA, 1.0F);
            this.variables.put(endA, -1.0F);
            this.variables.put(endB, 1.0F);
            this.variables.put(startB, -1.0F);
        } else if (nextWeight == 0.0F) {
            // A zero next weight holds the second span at zero length.
            this.constant = 0.0F;
            this.variables.put(endB, 1.0F);
            this.variables.put(startB, -1.0F);
        } else {
            ratio = weight / totalWeights / (nextWeight / totalWeights);
            this.constant = 0.0F;
            this.variables.put(startA, 1.0F);
            this.variables.put(endA, -1.0F);
            this.variables.put(endB, ratio);
            this.variables.put(startB, -ratio);
        }

        return this;
    }

    /**
     * Adds two new error variables at the given strength, one with coefficient +1 and one with -1,
     * so their difference can absorb any violation of the equation.
     */
    public SolverRow setErrorVariables(LinearSystem system, int strength) {
        this.variables.put(system.createErrorVariable(strength, "ep"), 1.0F);
        this.variables.put(system.createErrorVariable(strength, "em"), -1.0F);
        return this;
    }

    /**
     * Produces "variable = value" directly, records the value on the variable and marks the row as
     * emptied without touching the coefficient map.
     */
    SolverRow setSingle(SolverVariable variable, int value) {
        this.pivot = variable;
        this.constant = (float)value;
        variable.computedValue = value;
        this.rowEmptied = true;
        return this;
    }

    /**
     * In both branches the row means first = second + margin, while the stored constant stays
     * non-negative. For example, margin -5 sets constant 5 with coefficients +first and -second,
     * giving first = second - 5.
     */
    public SolverRow setEquality(SolverVariable first, SolverVariable second, int margin) {
        boolean inverted = false;
        if (margin != 0) {
            if (margin < 0) {
                margin = -1 * margin;
                inverted = true;
            }

            this.constant = (float)margin;
        }

        if (!inverted) {
            this.variables.put(first, -1.0F);
            this.variables.put(second, 1.0F);
        } else {
            this.variables.put(first, 1.0F);
            this.variables.put(second, -1.0F);
        }

        return this;
    }

    /**
     * When variableB is variableC, the row makes variableB the midpoint of variableA and variableD
     * and ignores margins and bias. Otherwise the row weights (A - B) by 1 - bias and (D - C) by
     * bias. For example, bias 0.25 gives 0.75·(A - B) + 0.25·(D - C) = 0.75·marginA -
     * 0.25·marginB, with the constant written only when a margin is positive.
     */
    SolverRow initMix(SolverVariable variableA, SolverVariable variableB, int marginA, float bias, SolverVariable variableC, SolverVariable variableD, int marginB) {
        if (variableB == variableC) {
            this.variables.put(variableA, 1.0F);
            this.variables.put(variableD, 1.0F);
            this.variables.put(variableB, -2.0F);
        } else if (bias == 0.5F) {
            this.variables.put(variableA, 1.0F);
            this.variables.put(variableB, -1.0F);
            this.variables.put(variableC, -1.0F);
            this.variables.put(variableD, 1.0F);
            if (marginA > 0 || marginB > 0) {
                this.constant = (float)(-marginA + marginB);
            }
        } else if (bias <= 0.0F) {
            // At bias 0 or below only the first pair counts: A = B + marginA.
            this.variables.put(variableA, -1.0F);
            this.variables.put(variableB, 1.0F);
            this.constant = (float)marginA;
        } else if (bias >= 1.0F) {
            // At bias 1 or above only the second pair counts: D = C - marginB.
            this.variables.put(variableC, -1.0F);
            this.variables.put(variableD, 1.0F);
            this.constant = (float)marginB;
        } else {
            float complement = (1.0F - bias) * 1.0F;
            this.variables.put(variableA, complement);
            this.variables.put(variableB, -1.0F * complement);
            this.variables.put(variableC, -1.0F * bias);
            this.variables.put(variableD, 1.0F * bias);
            if (marginA > 0 || marginB > 0) {
                this.constant = (float)(-marginA) * complement + (float)marginB * bias;
            }
        }

        return this;
    }

    /**
     * Makes target the interpolation (1 - ratio)·first + ratio·second; for example, ratio 0.25
     * gives 0.75·first + 0.25·second.
     */
    SolverRow setMixed(SolverVariable target, SolverVariable first, SolverVariable second, float ratio) {
        this.variables.put(target, -1.0F);
        this.variables.put(first, 1.0F - ratio);
        this.variables.put(second, ratio);
        return this;
    }

    /**
     * Means first = second + third + margin whatever the sign of margin; a negative margin flips
     * every coefficient so the constant stays positive.
     */
    public SolverRow setThreeVariables(SolverVariable first, SolverVariable second, SolverVariable third, int margin) {
        boolean inverted = false;
        if (margin != 0) {
            if (margin < 0) {
                margin = -1 * margin;
                inverted = true;
            }

            this.constant = (float)margin;
        }

        if (!inverted) {
            this.variables.put(first, -1.0F);
            this.variables.put(second, 1.0F);
            this.variables.put(third, 1.0F);
        } else {
            this.variables.put(first, 1.0F);
            this.variables.put(second, -1.0F);
            this.variables.put(third, -1.0F);
        }

        return this;
    }

    /**
     * Means first - second = factor × (third - fourth) and leaves the constant unchanged.
     */
    public SolverRow setFourVariables(SolverVariable first, SolverVariable second, SolverVariable third, SolverVariable fourth, float factor) {
        this.variables.put(first, -1.0F);
        this.variables.put(second, 1.0F);
        this.variables.put(third, factor);
        this.variables.put(fourth, -factor);
        return this;
    }

    @Override
    public SolverVariable pickPivot(LinearSystem system, boolean[] avoid) {
        return this.variables.getPivotCandidate(avoid, null);
    }

    // Weights the variable by its strength level
    @Override
    public void scaleByType(SolverVariable variable) {
        // Strength 1 gives weight 1, 2 through 5 give 1e3, 1e6, 1e9 and 1e12, and any other value
        // falls back to 1. Each level therefore outweighs the one below it by a factor of 1000.
        int strength = variable.strength;
        float factor = 1.0F;
        if (strength != 1) {
            if (strength == 2) {
                factor = 1000.0F;
            } else if (strength == 3) {
                factor = 1000000.0F;
            } else if (strength == 4) {
                factor = 1.0E9F;
            } else if (strength == 5) {
                factor = 1.0E12F;
            }
        }

        this.variables.put(variable, factor);
    }

    @Override
    public void copyFrom(LinearSystem.Row row) {
        // Only another SolverRow is copied. Its coefficients replace this row's and the pivot is
        // cleared, but this row's constant is left as it was.
        if (row instanceof SolverRow) {
            SolverRow other = (SolverRow)row;
            this.pivot = null;
            this.variables.clear();

            for(int index = 0; index < other.variables.currentSize; ++index) {
                SolverVariable variable = other.variables.getVariable(index);
                float value = other.variables.getVariableValue(index);
                this.variables.add(variable, value, true);
            }
        }

    }

    /**
     * Negating the constant together with every coefficient keeps "0 = constant + sum" equivalent
     * while making the constant non-negative.
     */
    void ensurePositiveConstant() {
        if (this.constant < 0.0F) {
            this.constant *= -1.0F;
            this.variables.invert();
        }

    }

    /**
     * Returns true when chooseSubject finds no variable; otherwise it pivots on the chosen
     * variable and returns false.
     */
    boolean updateFromSystem(LinearSystem system) {
        SolverVariable subject = this.variables.chooseSubject(system);
        boolean result;
        if (subject == null) {
            result = true;
        } else {
            this.pivotOn(subject);
            result = false;
        }

        if (this.variables.currentSize == 0) {
            this.rowEmptied = true;
        }

        return result;
    }

    SolverRow addVariable(SolverVariable variable, int value) {
        this.variables.put(variable, value);
        return this;
    }

    boolean hasVariable(SolverVariable variable) {
        return this.variables.containsKey(variable);
    }

    @Override
    public SolverVariable getPivot() {
        return this.pivot;
    }

    public void reset() {
        this.pivot = null;
        this.variables.clear();
        this.constant = 0.0F;
        this.rowEmptied = false;
    }

    /**
     * For pivot x, constant 5 and coefficients y = -1 and z = 2, the result is "x = 5.0 - y + 2.0
     * z". Zero coefficients are skipped, and a row with no constant and no terms ends in "0.0".
     */
    String buildString() {
        String prefix = this.pivot == null ? "0" : "" + this.pivot;
        String text = prefix + " = ";
        int written = 0;
        if (this.constant != 0.0F) {
            text = text + this.constant;
            written = 1;
        }

        int count = this.variables.currentSize;

        for(int index = 0; index < count; ++index) {
            SolverVariable variable = this.variables.getVariable(index);
            if (variable != null) {
                float value = this.variables.getVariableValue(index);
                if (value != 0.0F) {
                    String name = variable.toString();
                    if (written == 0) {
                        if (value < 0.0F) {
                            text = text + "- ";
                            value *= -1.0F;
                        }
                    } else if (value > 0.0F) {
                        text = text + " + ";
                    } else {
                        text = text + " - ";
                        value *= -1.0F;
                    }

                    if (value == 1.0F) {
                        text = text + name;
                    } else {
                        text = text + value + " " + name;
                    }

                    written = 1;
                }
            }
        }

        if (written == 0) {
            text = text + "0.0";
        }

        return text;
    }

    @Override
    public String toString() {
        return this.buildString();
    }

    /**
     * Any existing pivot is first moved back into the terms with coefficient -1, turning "p = c +
     * sum" into "0 = c + sum - p". For example, 0 = 4 + 2x - y pivoted on x takes amount -2 and
     * becomes x = -2 + 0.5y.
     */
    void pivotOn(SolverVariable variable) {
        if (this.pivot != null) {
            this.variables.put(this.pivot, -1.0F);
            this.pivot = null;
        }

        float amount = this.variables.remove(variable, true) * -1.0F;
        this.pivot = variable;
        if (amount != 1.0F) {
            this.constant /= amount;
            this.variables.divideByAmount(amount);
        }

    }

    /**
     * True only for the trivial equation 0 = 0: no pivot, a zero constant and no terms.
     */
    public boolean isEmptyRow() {
        return this.pivot == null && this.constant == 0.0F && this.variables.currentSize == 0;
    }

    SolverVariable removeVariable(SolverVariable exclude) {
        return this.variables.getPivotCandidate(null, exclude);
    }

    /**
     * A row is valid only with a pivot, and an unrestricted pivot may have a negative constant
     * while any other pivot needs a constant of 0 or more.
     */
    boolean isValid() {
        return this.pivot != null && (this.pivot.type == SolverVariable.VariableType.UNRESTRICTED || !(this.constant < 0.0F));
    }

    @Override
    public void clear() {
        // Unlike reset, this leaves rowEmptied unchanged.
        this.variables.clear();
        this.pivot = null;
        this.constant = 0.0F;
    }

    /**
     * Means variable = value in both branches; for value -3 the row stores constant 3 with
     * +variable, giving variable = -3.
     */
    public SolverRow setConstant(SolverVariable variable, int value) {
        if (value < 0) {
            this.constant = (float)(value * -1);
            this.variables.put(variable, 1.0F);
        } else {
            this.constant = (float)value;
            this.variables.put(variable, -1.0F);
        }

        return this;
    }

    /**
     * Means first = second - third + margin whatever the sign of margin, with the constant kept
     * non-negative.
     */
    public SolverRow setThreeWithConstant(SolverVariable first, SolverVariable second, SolverVariable third, int margin) {
        boolean inverted = false;
        if (margin != 0) {
            if (margin < 0) {
                margin = -1 * margin;
                inverted = true;
            }

            this.constant = (float)margin;
        }

        if (!inverted) {
            this.variables.put(first, -1.0F);
            this.variables.put(second, 1.0F);
            this.variables.put(third, -1.0F);
        } else {
            this.variables.put(first, 1.0F);
            this.variables.put(second, -1.0F);
            this.variables.put(third, 1.0F);
        }

        return this;
    }

    /**
     * Means the midpoint of third and fourth lies value above the midpoint of first and second:
     * 0.5·(third + fourth) - 0.5·(first + second) = value.
     */
    public SolverRow setFourHalf(SolverVariable first, SolverVariable second, SolverVariable third, SolverVariable fourth, float value) {
        this.variables.put(third, 0.5F);
        this.variables.put(fourth, 0.5F);
        this.variables.put(first, -0.5F);
        this.variables.put(second, -0.5F);
        this.constant = -value;
        return this;
    }

    public SolverRow(Cache cache) {
        this.variables = new RowVariables(this, cache);
    }
}
