/*
 * Linear progress over a fixed duration, with the clock starting at construction. _update sets x
 * to distance times elapsed seconds divided by allTime. end() reports when elapsed seconds reach
 * allTime. Pause and resume shift the start by the paused span.
 */
package st.other;

public class MoveLine {
	
	protected float allTime ;
	protected float distance ;
	protected long pauseTime ;
	protected long startTime ;
	
	protected float x = 0f ;
	
	public MoveLine (float allTime , float distance){
		startTime = System.currentTimeMillis() ;
		this.allTime = allTime ;
		this.distance = distance ;
	}
	
	public void _update(){
		// For example, with allTime 2 and distance 100, 500 ms after the start x = 100 * 0.5 / 2 =
		// 25. x is not clamped, so it exceeds distance if updates continue past the end.
		x = distance*((System.currentTimeMillis() - startTime )/1000f)/allTime ;
	}
	
	public void _pause(){
		pauseTime = System.currentTimeMillis() ;
	}
	
	public void _resume(){
		startTime += System.currentTimeMillis() - pauseTime ;
	}
	
	public boolean end(){
		return ((System.currentTimeMillis() - startTime )/1000f) >= allTime ;
	}

	public float getX() {
		return x;
	}

	public float getDistance() {
		return distance;
	}
}
