/*
 * Holds one solving step: two operands, an operator and the integer values lBtn and rBtn, with str
 * rendering the step as text by recomputing the result through the operator.
 */
package com.selravo.countdownsolver.model;

import java.io.Serializable;

public class Operation implements Serializable {

    public int left;
    public int right;
    public Op op;
    public int lBtn;
    public int rBtn;

    public Operation(int left, int right, Op op, int lBtn, int rBtn) {
        this.left = left;
        this.right = right;
        this.op = op;
        this.lBtn = lBtn;
        this.rBtn = rBtn;
    }

    public String str() {
        return left + " " + op.sign + " " + right + " = " + op.eval(left, right);
    }
}
