/*
 * Callbacks the presenter uses to change checkbox rows, get the all-experiences label and read the
 * attributes currently listed.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.experience;

import java.util.List;

import nz.co.garlerex.android.movie.abc.models.Attribute;

public interface ExperienceFilterView {
    void uncheckAllSpecificAttributes();

    void setCheckedAllAttributeTypesOption(Boolean isChecked);

    String getAllExperiencesOptionName();

    List<Attribute> getAttributes();
}
