/*
 * Pins fixed outcomes of Drift: start values 0 and 1 give one-entry rows, 0.5 with second argument
 * 2 must reach 0 or 1 in under 1000 entries, and with 10000 a 30-step trace stays full.
 */
package com.valvavik.driftfx;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DriftTest {

	@Test
	void rules() {
		Drift d = new Drift(new double[] {0, 1, 0.5, 0.5}, 2, 1000);
		double[][] r = d.run();
		assertArrayEquals(new double[] {0}, r[0]);
		assertArrayEquals(new double[] {1}, r[1]);
		for (int i = 2; i < 4; i++) {
			double last = r[i][r[i].length - 1];
			assertTrue(r[i].length < 1000 && (last == 0 || last == 1));
		}
		assertEquals(30, new Drift(null, 10000, 30).runDriftOneAllele(0.5).length);
		// Edge values of getBinomial, with 20 as the first argument.
		assertEquals(0, Drift.getBinomial(20, 0));
		assertEquals(1, Drift.getBinomial(20, 1));
	}

}
