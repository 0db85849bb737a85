/*
 * Four arithmetic operators, each pairing a display sign with an eval that returns the integer
 * result, or -1 as a rejection marker.
 */
package com.selravo.countdownsolver.model;

import java.io.Serializable;

public enum Op implements Serializable {
    ADD("+") {
        public int eval(int a, int b) {
            return a + b;
        }
    },
    MINUS("-") {
        public int eval(int a, int b) {
            int result = a - b;
            return result >= 0 ? result : -1;
        }
    },
    MULTIPLY("x") {
        public int eval(int a, int b) {
            return a * b;
        }
    },
    DIVIDE("/") {
        public int eval(int a, int b) {
            // Only exact division is accepted, so 8 / 2 gives 4 while 7 / 2 gives -1.
            return (b != 0 && a % b == 0) ? a / b : -1;
        }
    };

    Op(String sign) {
        this.sign = sign;
    }

    public String sign;
    public abstract int eval(int a, int b);
}
