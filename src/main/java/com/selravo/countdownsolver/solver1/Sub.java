/*
 * Absolute difference, so 3 and 8 in either order give 5, and equal operands give 0.
 */
package com.selravo.countdownsolver.solver1;

class Sub extends Op {
    int eval(int x, int y) {
        return x < y ? y - x : x - y;
    }

    String symbol() {
        return "-";
    }
}
