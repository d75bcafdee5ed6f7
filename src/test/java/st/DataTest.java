/*
 * After a fresh coefficient is set, stored world and map progress must still read back as 0.
 */
package st;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** st.Data keeps its values masked with a random coefficient; they read back as they were. */
public class DataTest {
	@Test
	public void progressReadsBackAfterTheCoefficientIsSet() {
		Data.setCoefficient();
		assertEquals(0, Data.getWorldCp());
		assertEquals(0, Data.getMapCp());
	}
}
