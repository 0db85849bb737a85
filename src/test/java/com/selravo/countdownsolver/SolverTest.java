package com.selravo.countdownsolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selravo.countdownsolver.model.Op;
import com.selravo.countdownsolver.solver1.Ceb;
import com.selravo.countdownsolver.solver2.Solution;
import com.selravo.countdownsolver.solver2.Solver;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules that the game and the solver screen rest on: the steps model.Op allows, and the
 * nearest-answer search.
 */
public class SolverTest {

    @Test
    public void opRefusesNegativeAndInexactSteps() {
        assertEquals(-1, Op.MINUS.eval(3, 7));
        assertEquals(-1, Op.DIVIDE.eval(7, 2));
        assertEquals(4, Op.DIVIDE.eval(12, 3));
        assertEquals(4, Op.MINUS.eval(7, 3));
    }

    @Test
    public void nearestValueWithOnlyAllowedSteps() {
        String six1 = Solver.solve(new int[] {1, 1, 1, 1, 1, 1}, 999);
        assertTrue(six1.endsWith("= 9 (+/- 990)\n"));
        Solution nearest = new Solution(six1);
        assertFalse(nearest.exact);
        assertEquals(990, nearest.delta);

        assertEquals(0, replay(new int[] {25, 50, 75, 100, 3, 6}, 952));
        assertEquals(325 - 81, replay(new int[] {1, 1, 2, 2, 3, 3}, 325));
    }

    @Test
    public void firstSolverGivesNoStepForATargetAmongTheNumbers() {
        assertTrue(Ceb.process(new int[] {10, 9, 8, 7, 6, 5}, 6, 7));
        assertTrue(Ceb.solution().trim().isEmpty());
    }

    /**
     * Plays the solver's steps, each from numbers still unused and allowed by Op, and returns how
     * far the last result is from the target, checked against the delta that the text gives.
     */
    private static int replay(int[] numbers, int target) {
        String answer = Solver.solve(numbers, target);
        List<Integer> left = new ArrayList<>();
        for (int n : numbers) {
            left.add(n);
        }
        int result = 0;
        for (String line : answer.split("\n")) {
            String[] parts = line.split(" ");
            int a = Integer.parseInt(parts[0]);
            int b = Integer.parseInt(parts[2]);
            result = Integer.parseInt(parts[4]);
            Op op = null;
            for (Op candidate : Op.values()) {
                if (candidate.sign.equals(parts[1])) {
                    op = candidate;
                }
            }
            assertEquals(result, op.eval(a, b));
            assertTrue(result > 0);
            assertTrue(left.remove((Integer) a));
            assertTrue(left.remove((Integer) b));
            left.add(result);
        }
        int delta = Math.abs(target - result);
        assertEquals(delta, new Solution(answer).delta);
        return delta;
    }
}
