/*
 * Implements ActionResolver on Android for a libGDX AndroidApplication. Each toast and dialog
 * method posts its work to a Handler, so the caller can be any thread. The toast and dialog fields
 * are read and written only inside those posted tasks. The alert and confirm boxes share one
 * dialog field, which allows only one of them at a time. openUri is the exception: it starts the
 * activity on the calling thread.
 */
package com.dralatec.pub.os;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;

public class ActionResolverAndroid implements ActionResolver
{
	/**
	 * Holds the latest short toast from the one-argument overload so that the next such call can
	 * cancel it first. Rapid calls therefore replace the message instead of queueing it.
	 */
	private Toast toast = null;
	private AlertDialog dlg = null;
	private AndroidApplication appContext = null;

	/**
	 * A Handler built with no arguments binds to the looper of the thread that creates this
	 * object. This object must therefore be constructed on the UI thread for the posted tasks to
	 * run there.
	 */
	private Handler uiThread = new Handler();
	public ActionResolverAndroid(AndroidApplication app)
	{
		appContext = app;
	}

	@Override
	public void showShortToast(final CharSequence toastMessage)
	{
		uiThread.post(new Runnable()
		{
			public void run()
			{
				// On the first call the field is null, so there is nothing to cancel.
				if (toast != null)
					toast.cancel();
				toast = Toast.makeText(appContext, toastMessage, Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}
	/**
	 * This toast is anchored at top-centre, offset by x and y pixels. It is kept in a local
	 * variable, so no later call cancels it.
	 */
	@Override
	public void showShortToast(final CharSequence toastMessage,final int x,final int y)
	{
		uiThread.post(new Runnable()
		{
			public void run()
			{
				Toast t= Toast.makeText(appContext, toastMessage, Toast.LENGTH_SHORT);
				t.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, x, y);
				t.show();
			}
		});
	}

	@Override
	public void showLongToast(final CharSequence toastMessage)
	{
		uiThread.post(new Runnable()
		{
			public void run()
			{
				// Long toasts are not tracked, so they neither cancel nor get cancelled by the
				// short toasts.
				Toast.makeText(appContext, toastMessage, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void showAlertBox(final String alertBoxTitle, final String alertBoxMessage, final String alertBoxButtonText, final IAlterBox box)
	{
		uiThread.post(new Runnable()
		{
			public void run()
			{
				// A new alert shows only when no dialog from this object is showing, checked when
				// the posted task runs, so one alert or confirm box is up at a time.
				if ((dlg == null || !dlg.isShowing()))
				{
					// The neutral button calls box.alter() when pressed. The builder's default
					// behaviour then closes the dialog.
					dlg = new AlertDialog.Builder(appContext).setTitle(alertBoxTitle).setMessage(alertBoxMessage).setNeutralButton(alertBoxButtonText, new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int whichButton)
								{
									box.alter();
								}
							}).create();
					dlg.show();
				}
			}

		});
	}

	@Override
	public void showConfirmBox(final String confirmBoxTitle, final String confirmBoxMessage, final String confirmTxt, final String cancelTxt, final IConfirmBox box)
	{
		uiThread.post(new Runnable()
		{
			public void run()
			{
				// Uses the same guard and the same dlg field as showAlertBox. A confirm request
				// that arrives while an alert is showing is dropped, and the reverse is also true.
				if ((dlg == null || !dlg.isShowing()))
				{
					dlg = new AlertDialog.Builder(appContext).setTitle(confirmBoxTitle).setMessage(confirmBoxMessage).setPositiveButton(confirmTxt, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							// The dialog is dismissed before the callback runs. If the callback
							// opens a new box, isShowing() is then already false for this one.
							dialog.dismiss();
							box.confirm();
						}
					}).setNegativeButton(cancelTxt, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							box.cancel();
						}
					}).create();
					dlg.show();
				}
			}

		});

	}

	@Override
	public void openUri(String uri)
	{
		// Runs directly on the caller's thread, without being posted. The parsed URI is opened
		// with ACTION_VIEW.
		Uri myUri = Uri.parse(uri);
		Intent intent =new Intent(Intent.ACTION_VIEW, myUri);
		appContext.startActivity(intent);
	}
}
