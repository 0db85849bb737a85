/*
 * Multiplication returning 0 unless the product exceeds both operands, so factors of 0 or 1 are
 * rejected.
 */
package com.selravo.countdownsolver.solver1;

class Mul extends Op {
    int eval(int x, int y) {
        int result = x * y;
        return (result > x && result > y) ? result : 0;
    }

    String symbol() {
        return "x";
    }
}
