/*
 * Callback run on a button release, receiving that button's key code.
 */
package component;

public interface ButtonAction {
	public void action(int k);
}
