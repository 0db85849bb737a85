/*
 * Wraps a solver result string, marking it inexact when it contains "(+/-" and reading the number
 * after that marker as delta.
 */
package com.selravo.countdownsolver.solver2;

import java.io.Serializable;

public class Solution implements Serializable {
    public String content;
    public boolean exact;
    public int delta;

    public Solution(String content) {
        this.content = content;
        this.exact = !content.contains("(+/-");

        if (!exact) {
            // The number runs up to the first ")", so "... (+/- 3)" gives delta 3, and text that
            // fails to parse gives 0.
            String deltaStr = content.substring(content.indexOf("(+/-") + 4, content.indexOf(")"));
            try {
                delta = Integer.parseInt(deltaStr.trim());
            } catch (Exception e) {
                delta = 0;
            }
        } else {
            delta = 0;
        }
    }
}
