/*
 * Stand-in for the eGame billing SDK (the SDK jar is not served), written for this project from
 * its callers in st.STA. No payment service is reached: every purchase answers unpaid, unless a
 * test's own call has set the answer with answerPaidForTest.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

public class EgamePay {
	/** The error code of an unpaid answer: no payment service here. */
	public static final int NO_SERVICE = -1;

	private static boolean paid = false;

	/** For tests only: the next purchases answer paid (true) or unpaid (false). */
	public static void answerPaidForTest(boolean answerPaid) {
		paid = answerPaid;
	}

	public static void pay(Activity activity, String alias, EgamePayListener listener) {
		if (paid) {
			listener.paySuccess(alias);
		} else {
			listener.payFailed(alias, NO_SERVICE);
		}
	}
}
