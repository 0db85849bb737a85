/*
 * Addition for the recursive solver, returning 0 instead of any sum that does not exceed both
 * operands.
 */
package com.selravo.countdownsolver.solver1;

class Add extends Op {
    int eval(int x, int y) {
        int result = x + y;
        return result > x && result > y ? result : 0;
    }

    String symbol() {
        return "+";
    }
}
