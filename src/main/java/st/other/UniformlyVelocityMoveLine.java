/*
 * Moves x over distance in allTime seconds with constant acceleration, either speeding up from
 * rest or, after setMaxToMin(true), slowing from 2*distance/allTime to rest.
 */
package st.other;

public class UniformlyVelocityMoveLine extends MoveLine {
	private float velocity = 0;
	private float deltVelocity = 1;
	private boolean maxtomin = false;

	public UniformlyVelocityMoveLine(float alltime, float distance) {
		super(alltime, distance);
		// a = 2d/T² lands x on distance at T; for example T 2 and d 8 give a 4, so x is 8 at t 2.
		deltVelocity = 2 * distance / (alltime * alltime);
	}

	public void setMaxToMin(boolean b) {
		maxtomin = b;
		velocity = b ? (distance * 2 / allTime) : 0;
	}

	@Override
	public void _update() {
		if (!end()) {
			float t = (System.currentTimeMillis() - startTime) / 1000f;
			if (maxtomin) {
				this.x = (velocity - (deltVelocity * t / 2)) * t;
			} else {
				this.x = deltVelocity * t * t / 2;

			}
		}
	}

	public float getDeltVelocity() {
		return deltVelocity;
	}

	public void setDeltVelocity(float deltVelocity) {
		this.deltVelocity = deltVelocity;
	}
}
