/*
 * Stand-in for the eGame billing SDK's listener (the SDK jar is not served), written for this
 * project from its callers in st.STA.
 */
package cn.egame.terminal.paysdk;

public interface EgamePayListener {
	public void paySuccess(String alias);

	public void payFailed(String alias, int errorInt);

	public void payCancel(String alias);
}
