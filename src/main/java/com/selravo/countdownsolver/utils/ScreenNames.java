/*
 * String constants naming five screens: main, game, solver, statistics and preferences.
 */
package com.selravo.countdownsolver.utils;

public class ScreenNames {

    public static final String MAIN = "Main";
    public static final String GAME = "Game";
    public static final String SOLVER = "Solver";
    public static final String STATS = "Stats";
    public final static String PREFS = "Prefs";
}
