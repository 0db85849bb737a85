/*
 * Base for the recursive solver's operators, where eval returns 0 to reject.
 */
package com.selravo.countdownsolver.solver1;

abstract class Op {
    abstract int eval(int x, int y);

    abstract String symbol();
}
