package com.selravo.countdownsolver.solver2;

import com.selravo.countdownsolver.model.Op;

import java.util.ArrayList;
import java.util.List;

/**
 * Exhaustive search for the value nearest to the target, for when solver1 finds no exact one.
 * Each number is used at most once, and only steps that model.Op allows with a positive result are
 * taken.
 */
public class Solver {

    private final int target;
    private final List<String> steps = new ArrayList<>();
    private List<String> bestSteps = new ArrayList<>();
    private int bestValue;
    private int bestDelta = Integer.MAX_VALUE;

    private Solver(int target) {
        this.target = target;
    }

    /**
     * Returns the steps, one a line in solver1's form ("75 + 50 = 125"), to the reachable value
     * nearest to target; when it differs by d, the last line ends with " (+/- d)".
     */
    public static String solve(int[] numbers, int target) {
        Solver solver = new Solver(target);
        for (int n : numbers) {
            solver.keepIfBetter(n);
        }
        solver.search(numbers.clone(), numbers.length);

        StringBuilder builder = new StringBuilder();
        if (solver.bestSteps.isEmpty()) {
            builder.append(solver.bestValue);
        }
        for (int i = 0; i < solver.bestSteps.size(); i++) {
            if (i > 0) {
                builder.append("\n");
            }
            builder.append(solver.bestSteps.get(i));
        }
        if (solver.bestDelta != 0) {
            builder.append(" (+/- ").append(solver.bestDelta).append(")");
        }
        return builder.append("\n").toString();
    }

    /**
     * Combines each pair of the first d numbers, as solver1's Ceb does, through every order.
     */
    private void search(int[] n, int d) {
        for (int i = 0; i < d; i++) {
            for (int j = i + 1; j < d; j++) {
                int big = Math.max(n[i], n[j]);
                int small = Math.min(n[i], n[j]);
                for (Op op : Op.values()) {
                    int res = op.eval(big, small);
                    if (res <= 0) {
                        continue;
                    }
                    int k = n[i], l = n[j];
                    n[i] = res;
                    n[j] = n[d - 1];
                    steps.add(big + " " + op.sign + " " + small + " = " + res);

                    keepIfBetter(res);
                    search(n, d - 1);

                    steps.remove(steps.size() - 1);
                    n[i] = k;
                    n[j] = l;
                }
            }
        }
    }

    /**
     * Nearer values win, and of two as near, the one with fewer steps.
     */
    private void keepIfBetter(int value) {
        int delta = Math.abs(value - target);
        if (delta < bestDelta || (delta == bestDelta && steps.size() < bestSteps.size())) {
            bestDelta = delta;
            bestValue = value;
            bestSteps = new ArrayList<>(steps);
        }
    }
}
