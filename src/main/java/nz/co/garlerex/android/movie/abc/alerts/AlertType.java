/*
 * Dialog groups: NO_BUCKET dialogs are never recorded, while BUCKET_A dialogs are tracked and
 * dismissed together.
 */
package nz.co.garlerex.android.movie.abc.alerts;

public enum AlertType {
	NO_BUCKET,
	BUCKET_A
}
