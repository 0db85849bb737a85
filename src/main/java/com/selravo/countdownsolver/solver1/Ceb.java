package com.selravo.countdownsolver.solver1;

public class Ceb {

	public static StringBuilder r = new StringBuilder();

	private static final int dmax = 0;

	public static final Op[] ops = { new Add(), new Sub(), new Mul(), new Div()};

	/**
	 * Prints the first d numbers to stderr.
	 */
	public static void debug(int[] n, int d) { 
		System.err.print("[");
		for (int i = 0; i < d; i++)
			System.err.print(" " + n[i]);
		System.err.println(" ]");
	}

	/**
	 * Recursively combines pairs of the first d numbers until one equals goal,
	 * recording the steps in reverse order.
	 */
	public static boolean cb(int[] n, int d, int goal) {
		for (int i = 0; i < d; i++)
			if (n[i] == goal)
				return true; 
		for (int i = 0; i < d; i++) {
			for (int j = i + 1; j < d; j++) {
				for (int op = 0; op < ops.length; op++) {
					int res = ops[op].eval(n[i], n[j]);
					// 0 means the operation rejected this pair.
					if (res != 0) {
						int k = n[i], l = n[j];

						// The result takes slot i and the last live number fills slot j, so the
						// first d - 1 slots hold the remaining numbers.
						n[i] = res; 
						n[j] = n[d - 1];

						if (cb(n, d - 1, goal)) {
							// The step is appended as the recursion unwinds, so the deepest step
							// comes first; solution() reverses the order.
							r.append(Math.max(k, l) + " " + ops[op].symbol() + " " + Math.min(k, l) + " = " + res + "\n"); 
							return true;
						}
						// Restores the pair before trying the next operation. On success the array
						// is left combined.
						n[i] = k; n[j] = l;
					}
				}
			}            
		}
		return false;
	}

	public static boolean process(int[] n, int d, int goal) {
		// Clears steps left over from an earlier call.
		r.setLength(0);
		return cb(n, d, goal);
	}

	/**
	 * Returns the steps to arrive at a solution.
	 * @return steps reversed
	 */
	public static String solution() {
		StringBuilder solution = new StringBuilder();
		String[] parts = r.toString().split("\n");
		for (int i=parts.length-1; i>=0; i--) {
			solution.append(parts[i]);
			solution.append("\n");
		}
		return solution.toString();
	}

}
