/*
 * Implements AlertManager by sending every overload into the nine-argument buildAlertDialog; the
 * showAlertDialog variants call it and then show(). A dialog built with a type other than
 * NO_BUCKET is recorded in a shared multimap keyed by type. Its dismiss listener removes it from
 * the multimap and then dismisses the rest of that type.
 */
package nz.co.garlerex.android.movie.abc.alerts;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Iterator;

import android.support.v7.app.AlertDialog;
import unnamed.Logger2;
import com.google.common.collect.Multimap;
import com.google.common.collect.HashMultimap;
import unnamed.StringUtils;

public class AlertManagerImpl implements AlertManager {
	/**
	 * Holds the open dialogs for each bucket. A HashMultimap keeps each (type, dialog) pair only
	 * once, and the singleton binding shares this one instance.
	 */
	final Multimap<AlertType, DialogInterface> multimap = HashMultimap.create();

	@Override
	public AlertDialog buildAlertDialog(final Context ctx, final int resId) {
		// The resource text goes in the title slot, which the builder sets as the body, with a
		// single OK button and no listener.
		return buildAlertDialog(ctx, AlertType.NO_BUCKET, 0, null, ctx.getString(resId), getOKMessage(ctx), null, null,
				null);
	}

	@Override
	public AlertDialog buildAlertDialog(final Context ctx, final int title, final int resId) {
		// The title resource goes in the message slot and so becomes the dialog title, with resId
		// as the body.
		return buildAlertDialog(ctx, AlertType.NO_BUCKET, 0, ctx.getString(title), ctx.getString(resId),
				getOKMessage(ctx), null, null, null);
	}

	@Override
	public AlertDialog buildAlertDialog(final Context ctx, final AlertType type, final int theme,
										final String message,
										final String title,
										final DialogInterface.OnClickListener listener) {
		return buildAlertDialog(ctx, type, theme, message, title, getOKMessage(ctx), listener, null, null);
	}

	@Override
	public AlertDialog showAlertDialog(final Context ctx, final AlertType type, final int theme, final String message,
									   final String title,
									   final String positiveLabel, final DialogInterface.OnClickListener positive,
									   final String negativeLabel, final DialogInterface.OnClickListener negative) {

		final AlertDialog alert = buildAlertDialog(ctx, type, theme, message, title, positiveLabel, positive, negativeLabel, negative);

		alert.show();
		return alert;
	}

	@Override
	public AlertDialog buildAlertDialog(final Context ctx, final AlertType type, final int theme,
										final String message,
										final String title,
										final String positiveLabel, final DialogInterface.OnClickListener positive,
										final String negativeLabel, final DialogInterface.OnClickListener negative) {
		final AlertDialog.Builder builder;

		// A theme of 0 selects the builder's default theme for the context.
		if (theme != 0) {
			builder = new AlertDialog.Builder(ctx, theme);
		} else {
			builder = new AlertDialog.Builder(ctx);
		}

		// The message parameter sets the dialog title and the title parameter sets the body; each
		// is skipped when empty.
		if (!StringUtils.isEmpty(message)) {
			builder.setTitle(message);
		}

		if (!StringUtils.isEmpty(title)) {
			builder.setMessage(title);
		}

		// A button appears only for a non-empty label, so a null label leaves the button out even
		// when a listener is given.
		if (!StringUtils.isEmpty(positiveLabel)) {
			builder.setPositiveButton(positiveLabel, positive);
		}

		if (!StringUtils.isEmpty(negativeLabel)) {
			builder.setNegativeButton(negativeLabel, negative);
		}

		// Back presses and outside touches cannot close the dialog. A dialog with no button labels
		// can therefore only be closed from code, for example by removeAllAlertDialogsOfType.
		builder.setCancelable(false);

		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface di) {
				// For a tracked bucket, the dismissed dialog is dropped first, then every
				// remaining dialog of the same type is dismissed. Closing one BUCKET_A alert
				// therefore closes all of them.
				if (type != AlertType.NO_BUCKET) {
					multimap.remove(type, di);
					removeAllAlertDialogsOfType(type);
				}
			}
		});

		final AlertDialog alert = builder.create();

		// Registered at build time, before show, so a dialog that was built but never shown is
		// still dismissed by removeAllAlertDialogsOfType.
		if (type != AlertType.NO_BUCKET) {
			multimap.put(type, alert);
		}

		return alert;
	}

	@Override
	public AlertDialog showCustomMessageAndAction(final Context ctx, final String message, final String description,
												  final String buttonTitle,
												  final DialogInterface.OnClickListener listener,
												  final DialogInterface.OnClickListener cancelListener) {

		return showAlertDialog(ctx, AlertType.NO_BUCKET, 0, null, message, description, listener, buttonTitle, cancelListener);
	}

	@Override
	public AlertDialog showOKCancelWithMessageAndAction(final Context ctx, final int message, final int positiveLabel,
														final int cancelTitle,
														final DialogInterface.OnClickListener listener,
														final DialogInterface.OnClickListener cancelListener) {
		return showAlertDialog(ctx, AlertType.NO_BUCKET, 0, null, ctx.getString(message), ctx.getString(positiveLabel), listener, ctx.getString(cancelTitle), cancelListener);
	}

	@Override
	public AlertDialog showAlertDialog(final Context ctx, final int resId) {
		return showAlertDialog(ctx, AlertType.NO_BUCKET, 0, null, ctx.getString(resId), getOKMessage(ctx), null, null, null);
	}

	@Override
	public AlertDialog showAlertDialog(final Context ctx, final int resId, final DialogInterface.OnClickListener listener) {
		return showAlertDialog(ctx, AlertType.NO_BUCKET, 0, null, ctx.getString(resId), getOKMessage(ctx), listener, null, null);
	}

	@Override
	public AlertDialog showAlertDialog(final Context ctx, final String title, final DialogInterface.OnClickListener listener) {
		return showAlertDialog(ctx, AlertType.NO_BUCKET, 0, null, title, getOKMessage(ctx), listener, null, null);
	}


	@Override
	public AlertDialog showAlertDialog(final Context ctx, final int title, final int resId) {
		return showAlertDialog(ctx, AlertType.NO_BUCKET, 0, ctx.getString(title), ctx.getString(resId), getOKMessage(ctx), null, null, null);
	}

	@Override
	public AlertDialog showAlertDialog(final Context ctx, final int title, final Integer resId, final DialogInterface.OnClickListener listener) {
		// A null resId gives an empty body string instead of a resource lookup.
		return showAlertDialog(ctx, AlertType.NO_BUCKET, 0, ctx.getString(title), resId == null ? "" : ctx.getString(resId), getOKMessage(ctx), listener, null, null);
	}

	@Override
	public AlertDialog showAlertDialog(final Context ctx, final AlertType type, final int resId) {
		// Example: for BUCKET_A, the resource text goes in the message slot and becomes the title,
		// with no body and an OK button. The dialog is recorded under BUCKET_A.
		return showAlertDialog(ctx, type, 0, ctx.getString(resId), null, getOKMessage(ctx), null, null, null);
	}

	private String getOKMessage(final Context ctx) {
		// string resource for the OK button label
		return ctx.getString(2131689473);
	}

	@Override
	public void removeAllAlertDialogsOfType(final AlertType type) {
		Logger2.debug("Multimap.size(): %d", multimap.size());
		if (type != AlertType.NO_BUCKET) {
			// Iterates the live view returned by multimap.get, so iterator.remove deletes entries
			// from the multimap itself.
			for (Iterator<DialogInterface> iterator = multimap.get(type).iterator(); iterator.hasNext(); ) {
				final DialogInterface di = iterator.next();
				// The dismiss and the removal are each caught and logged separately, so one
				// failure does not stop the loop over the remaining dialogs.
				try {
					di.dismiss();
				}
				catch(Exception ex) {
					Logger2.error(ex, "");
				}
				try {
					iterator.remove();
				}
				catch(Exception ex) {
					Logger2.error(ex, "");
				}
			}
		}
	}
}
