/*
 * Keeps the experience filter's selection in FilterData as a list of attribute short names and
 * turns user toggles into view updates. Attribute lists start with a synthetic all-experiences
 * entry, followed by the service's attributes sorted by description or short name as AppSettings
 * directs. An empty selection means the all-experiences option is checked. The view given to
 * setView is read while lists are built and written on toggles, so it must be set before other
 * calls.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.experience;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nz.co.garlerex.android.movie.abc.appservice.AttributeService;
import nz.co.garlerex.android.movie.abc.comparators.AttributeDescriptionComparator;
import nz.co.garlerex.android.movie.abc.comparators.AttributeShortNameComparator;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.models.Attribute;

import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import com.google.inject.Inject;
import unnamed.Logger2;

public class ExperienceFilterPresenterImpl implements ExperienceFilterPresenter {

   final AppSettings mSettings;
   private final FilterData mFilterData;
   private final AttributeService mAttributeService;
   private ExperienceFilterView mView;

   @Inject
   public ExperienceFilterPresenterImpl(AppSettings settings, FilterData filterData, AttributeService attributeService) {
      mSettings = settings;
      mFilterData = filterData;
      mAttributeService = attributeService;
   }

   @Override
   public void setView(ExperienceFilterView view) {
      mView = view;
   }

   @Override
   public List<Attribute> getAttributes() {
      // The synthetic entry takes the view's label for both names; its flag, not its name, marks
      // it in the toggle and state checks.
      final Attribute allExperiencesAttribute = new Attribute();
      allExperiencesAttribute.setDescription(mView.getAllExperiencesOptionName());
      allExperiencesAttribute.setShortName(mView.getAllExperiencesOptionName());
      allExperiencesAttribute.setRepresentsAllAttributes(true);

      final List<Attribute> attributeList = new ArrayList<>();
      attributeList.add(allExperiencesAttribute);

      // If the service reports no data, the error is logged and only the all-experiences entry is
      // returned.
      try {
         final List<Attribute> filterData = mAttributeService.getData();

         // The same setting chooses the display name, so the sort order follows the text shown in
         // each row.
         if (mSettings.getUseAttributeDescriptionForFilterList()) {
            Collections.sort(filterData, new AttributeDescriptionComparator());
         }
         else {
            Collections.sort(filterData, new AttributeShortNameComparator());
         }
         attributeList.addAll(filterData);
      }
      catch (NoDataAvailableException ex) {
         Logger2.logError(ex, "getAttributes");
      }

      return attributeList;
   }

   @Override
   public Promise<List<Attribute>, VolleyError, String> getScheduledAttributes() {
      final Attribute allExperiencesAttribute = new Attribute();
      allExperiencesAttribute.setDescription(mView.getAllExperiencesOptionName());
      allExperiencesAttribute.setShortName(mView.getAllExperiencesOptionName());
      allExperiencesAttribute.setRepresentsAllAttributes(true);

      final List<Attribute> attributeList = new ArrayList<>();
      attributeList.add(allExperiencesAttribute);
      // Resolved on every path below (success, failure and a thrown NoDataAvailableException), so
      // callers never see a rejection and always get the all-experiences entry first.
      final Deferred<List<Attribute>, VolleyError, String> deferred = new DeferredObject<>();

      try {
         mAttributeService.getScheduledAttributes().done(new DoneCallback<List<Attribute>>() {
            @Override
            public void onDone(final List<Attribute> filterData) {
               // The service's list is sorted in place before it is appended after the
               // all-experiences entry.
               if (mSettings.getUseAttributeDescriptionForFilterList()) {
                  Collections.sort(filterData, new AttributeDescriptionComparator());
               }
               else {
                  Collections.sort(filterData, new AttributeShortNameComparator());
               }
               attributeList.addAll(filterData);
               deferred.resolve(attributeList);
            }
         }).fail(new FailCallback<VolleyError>() {
            @Override
            public void onFail(VolleyError error) {
               Logger2.logError(error, "getScheduledAttributes");
               // On a failure the caller still receives a list holding only the all-experiences
               // entry.
               deferred.resolve(attributeList);
            }
         });
      }
      catch (NoDataAvailableException ex) {
         Logger2.logError(ex, "getScheduledAttributes");
         deferred.resolve(attributeList);
      }

      return deferred.promise();

   }

   @Override
   public void toggleAttribute(Attribute attribute) {
      // Example: with selection [IMAX], toggling IMAX removes it and leaves the list empty, so the
      // all-experiences row is checked and an empty list is stored. Toggling 3D instead gives
      // [IMAX, 3D] and leaves the all-experiences row unchecked.
      final List<String> selectedAttributes = getSelectedAttributes();

      if (attribute.isRepresentsAllAttributes()) {
         // Picking "all experiences" clears every specific selection; the stored list is the
         // local list, so it is emptied too.
         clearAttributes();
      }
      else {
         if (selectedAttributes.contains(attribute.getShortName())) {
            selectedAttributes.remove(attribute.getShortName());
         }
         else {
            selectedAttributes.add(attribute.getShortName());
         }
      }

      mView.setCheckedAllAttributeTypesOption(selectedAttributes.isEmpty());
      setSelectedAttributes(selectedAttributes);
   }

   @Override
   public void clearAttributes() {
      // The stored selection is cleared first, then the visible specific rows are unchecked to
      // match.
      mFilterData.clearSelectedAttributes();
      mView.uncheckAllSpecificAttributes();
   }

   @Override
   public List<String> getSelectedAttributes() {
      return mFilterData.getSelectedAttributes();
   }

   public void setSelectedAttributes(List<String> attributes) {
      mFilterData.setSelectedAttributes(attributes);
   }

   @Override
   public boolean isAttributeSelected(Attribute attribute) {
      // Exact, case-sensitive match on the short name.
      return getSelectedAttributes().contains(attribute.getShortName());
   }

   @Override
   public String getAttributeDisplayName(Attribute attr) {
      return mSettings.getUseAttributeDescriptionForFilterList()
            ? attr.getDescription()
            : attr.getShortName();
   }

   @Override
   public boolean determineFilterOptionState(Attribute attribute) {
      if (attribute.isRepresentsAllAttributes()) {
         if (getSelectedAttributes().isEmpty()) {
            return true;
         }
         else {
            // Checks the selection against the attributes the view lists now. Example: stored
            // [4DX] while only IMAX is listed gives false, so the stale selection is cleared and
            // the all-experiences row shows checked.
            final boolean selectedAttributesAreAvailable = areSelectedAttributesAvailable(getSelectedAttributes(),
                  mView.getAttributes());

            if (!selectedAttributesAreAvailable) {
               clearAttributes();
               return true;
            }
         }
      }

      // Specific rows, and the all-experiences row when part of the selection is still listed,
      // depend on whether their short name is in the selection.
      return isAttributeSelected(attribute);
   }

   // true when at least one selected attribute is among the available ones
   private boolean areSelectedAttributesAvailable(List<String> selectedAttributes, List<Attribute> availableAttributes) {
      // The match ignores case, unlike isAttributeSelected. An empty selection or an empty list
      // gives false.
      for (String selectedAttribute : selectedAttributes) {
         for (Attribute attr : availableAttributes) {
            if (attr.getShortName().equalsIgnoreCase(selectedAttribute)) {
               return true;
            }
         }
      }
      return false;
   }
}
