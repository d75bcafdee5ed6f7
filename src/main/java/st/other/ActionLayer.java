/*
 * A one-method callback: ButtonG calls act() on the entry whose index matches the chosen icon.
 */
package st.other;

public interface ActionLayer {
	
	public void act() ;

}
