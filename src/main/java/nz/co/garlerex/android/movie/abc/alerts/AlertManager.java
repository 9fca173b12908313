/*
 * Declares the app's dialog service: build methods return a configured AlertDialog without showing
 * it, while show methods build it and then display it. Overloads that take int arguments resolve
 * them as string resources from the given Context. An AlertType other than NO_BUCKET groups
 * dialogs, so removeAllAlertDialogsOfType can dismiss a whole group at once.
 */
package nz.co.garlerex.android.movie.abc.alerts;

import android.content.Context;
import android.content.DialogInterface;

import android.support.v7.app.AlertDialog;

public interface AlertManager {
	AlertDialog buildAlertDialog(Context ctx, final int resId);

	AlertDialog buildAlertDialog(Context ctx, final int title, final int resId);

	AlertDialog buildAlertDialog(Context ctx, final AlertType type, final int theme,
								 final String message,
								 final String title,
								 final DialogInterface.OnClickListener listener);

	/**
	 * In the implementation, the message argument becomes the dialog title and the title argument
	 * becomes its body text. A button is added only when its label is non-empty.
	 */
	AlertDialog buildAlertDialog(Context ctx, final AlertType type, final int theme,
								 final String message,
								 final String title,
								 final String positiveLabel, final DialogInterface.OnClickListener positive,
								 final String negativeLabel, final DialogInterface.OnClickListener negative);

	AlertDialog showAlertDialog(Context ctx, final int resId);

	AlertDialog showAlertDialog(Context ctx, final int title, final int resId);

	AlertDialog showAlertDialog(Context ctx, final int resId, final DialogInterface.OnClickListener listener);

	AlertDialog showAlertDialog(Context ctx, final String title, final DialogInterface.OnClickListener listener);

	AlertDialog showAlertDialog(Context ctx, final int title, final Integer resId, final DialogInterface.OnClickListener listener);

	/**
	 * Has no effect for NO_BUCKET, because dialogs of that type are never recorded.
	 */
	void removeAllAlertDialogsOfType(final AlertType type);

	AlertDialog showAlertDialog(Context ctx, AlertType type, final int resId);

	AlertDialog showAlertDialog(Context ctx, final AlertType type, final int theme, final String message,
								final String title,
								final String positiveLabel, final DialogInterface.OnClickListener positive,
								final String negativeLabel, final DialogInterface.OnClickListener negative);

	/**
	 * In the implementation, description labels the positive button and buttonTitle labels the
	 * negative one.
	 */
	AlertDialog showCustomMessageAndAction(final Context ctx, final String message, final String description , final String buttonTitle, final DialogInterface.OnClickListener listener, final DialogInterface.OnClickListener cancelListener);

	AlertDialog showOKCancelWithMessageAndAction(final Context ctx, final int message, final int positiveLabel,
												 final int cancelTitle,
												 final DialogInterface.OnClickListener listener,
												 final DialogInterface.OnClickListener cancelListener);
}
