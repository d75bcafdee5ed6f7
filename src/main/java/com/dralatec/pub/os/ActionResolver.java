/*
 * Defines the platform services that shared game code can call: short and long toasts, alert and
 * confirm dialogs answered through callbacks, and opening a URI.
 */
package com.dralatec.pub.os;

public interface ActionResolver
{
	public static final int VIEW_TEST=1;
	void showShortToast(CharSequence toastMessage);
	void showShortToast(CharSequence toastMessage,int x,int y);
	void showLongToast(CharSequence toastMessage);
	void showAlertBox(String title, String msg, String txt, IAlterBox b);
	void showConfirmBox(String title, String msg, String confirmTxt, String cancelTxt,IConfirmBox b);

	void openUri(String uri);
}
