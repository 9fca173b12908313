/*
 * Plain data holder for one attribute: a short name, a description, sales channels, a display
 * priority and two boolean flags. It has no logic of its own, and each field is read and written
 * only through its getter and setter pair.
 */
package nz.co.garlerex.android.movie.abc.models;

public class Attribute {

	/**
	 * Fields keep their capitalised names as declared. The accessors expose them in bean style,
	 * which is why one getter is named isIsUsedForConcepts.
	 */
	private String 	ShortName;
	private String 	Description;
	private String 	SalesChannels;
	private int 	DisplayPriority;
	private boolean IsUsedForConcepts;
	private boolean representsAllAttributes;

	public String getShortName() {
		return ShortName;
	}
	public void setShortName(String shortName) {
		ShortName = shortName;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getSalesChannels() {
		return SalesChannels;
	}
	public void setSalesChannels(String salesChannels) {
		SalesChannels = salesChannels;
	}
	public int getDisplayPriority() {
		return DisplayPriority;
	}
	public void setDisplayPriority(int displayPriority) {
		DisplayPriority = displayPriority;
	}
	public boolean isIsUsedForConcepts() {
		return IsUsedForConcepts;
	}
	public void setIsUsedForConcepts(boolean isUsedForConcepts) {
		IsUsedForConcepts = isUsedForConcepts;
	}
	public boolean isRepresentsAllAttributes() {
		return representsAllAttributes;
	}
	public void setRepresentsAllAttributes(boolean representsAllAttributes) {
		this.representsAllAttributes = representsAllAttributes;
	}
	
	
}
