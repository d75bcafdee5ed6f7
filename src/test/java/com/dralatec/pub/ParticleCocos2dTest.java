/*
 * Passes if a particle loaded from a plist draws without throwing while no images exist.
 */
package com.dralatec.pub;

import org.junit.Test;

public class ParticleCocos2dTest {
	@Test
	public void aParticleWithoutImagesDrawsNothing() {
		// the image slots are all empty (id -1)
		ParticleCocos2d.init();
		new ParticleCocos2d("particle/p.plist").draw();
	}
}
