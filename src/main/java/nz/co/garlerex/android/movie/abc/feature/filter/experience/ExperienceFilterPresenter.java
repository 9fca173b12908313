/*
 * Contract the experience filter fragment uses to get attribute lists, toggle or clear selections,
 * and decide each row's checkbox state. The implementation reads the view while building lists, so
 * setView comes first.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.experience;

import com.android.volley.VolleyError;

import java.util.List;

import nz.co.garlerex.android.movie.abc.models.Attribute;

import org.jdeferred.Promise;

public interface ExperienceFilterPresenter {
    void setView(ExperienceFilterView view);

    List<Attribute> getAttributes();

    Promise<List<Attribute>, VolleyError, String> getScheduledAttributes();

    void toggleAttribute(Attribute attribute);

    void clearAttributes();

    List<String> getSelectedAttributes();

    boolean isAttributeSelected(Attribute attribute);

    String getAttributeDisplayName(Attribute attribute);

    boolean determineFilterOptionState(Attribute attribute);
}
