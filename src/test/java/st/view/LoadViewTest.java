/*
 * Disposes a LoadView and adds a Masset asset, and passes if setMasset then finds the loader that
 * addAsset registered.
 */
package st.view;

import org.junit.Test;

import DorlaRex.Masset;

/** The loading view's asset manager, made again by addAsset after dispose. */
public class LoadViewTest {
	@Test
	public void addAssetAfterDisposeRegistersTheMassetLoader() {
		LoadView view = new LoadView();
		view.dispose();
		view.addAsset(Masset.class, "mm");
		view.setMasset(null); // sets the Masset loader's action: a missing loader throws here
	}
}
