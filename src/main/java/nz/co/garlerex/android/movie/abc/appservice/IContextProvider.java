/*
 * Supplies an application Context and an activity Context; KeyboardService casts the activity one
 * to Activity and allows it to be null.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import android.content.Context;

public interface IContextProvider {
    Context getApplicationContext();
    Context getActivityContext();
}
