/*
 * Division that swaps the operands so the larger is divided, returning 0 unless exact, so 3 and 12
 * give 4.
 */
package com.selravo.countdownsolver.solver1;

class Div extends Op {
    int eval(int x, int y) {
        if (x < y) { 
            int t = x; x = y; y = t; 
        }
        return x % y == 0 ? x / y : 0;
    }

    String symbol() {
        return "/";
    }
}
