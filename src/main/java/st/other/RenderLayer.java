/*
 * A draw hook that receives a position. ButtonG assigns implementations that draw particle effects
 * at that point.
 */
package st.other;

public interface RenderLayer {
	
	public void draw(float x, float y) ;

}
