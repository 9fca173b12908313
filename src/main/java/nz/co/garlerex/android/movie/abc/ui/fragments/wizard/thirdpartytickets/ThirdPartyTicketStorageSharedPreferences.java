/*
 * Persists string arrays as JSON under caller-chosen keys in one private SharedPreferences file,
 * opened on first use. retrieve returns an empty array for a key that was never stored, and clear
 * wipes every key in that file.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.inject.Inject;

import unnamed.GsonParser;
import unnamed.GsonSerializer;

public class ThirdPartyTicketStorageSharedPreferences implements IThirdPartyTicketStorage {

    private Context context;
    private SharedPreferences sharedPreferences;
    private static final String storageFileName = "ThirdPartyTicketStorageSharedPreferences";

    @Inject
    public ThirdPartyTicketStorageSharedPreferences(Context context) {
        this.context = context;
    }

    /**
     * Loads the preferences through the application context on first call, under a lock on this
     * instance, so later calls reuse the same object.
     */
    protected SharedPreferences getPrefs() {
        if(sharedPreferences == null) {
            synchronized (this) {
                if(sharedPreferences != null) {
                    return sharedPreferences;
                }
                sharedPreferences = context.getApplicationContext().getSharedPreferences(storageFileName, Context.MODE_PRIVATE);
            }
        }

        return sharedPreferences;
    }

    @Override
    public String[] retrieve(String key) {
        // A null default separates a key that is absent from a stored value, and lets absence fall
        // through to the empty array.
        String ticketsString = getPrefs().getString(key, null);
        if (ticketsString != null) {
            String[] tickets = GsonParser.fromJson(ticketsString, String[].class);
            return tickets;
        }
        return new String[]{};

    }

    @Override
    public void store(String key, String[] tickets) {
        String value = GsonSerializer.toJson(tickets);
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a following retrieve sees the new array.
        getPrefs().edit().putString(key, value).apply();
    }


    @Override
    public void clear() {
        getPrefs().edit().clear().apply();
    }
}
