/*
 * Value pair of a document type number and a string payload, compared and hashed on both fields.
 */
package unnamed;

public class PrintDetails {
	public int PrintDocType = 0;
	public String PrintStream = null;
	
	
	/**
	 * Example: PrintDocType 2 and a null PrintStream give 31 * (31 * 1 + 2) + 0 = 1023.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + PrintDocType;
		result = prime * result + ((PrintStream == null) ? 0 : PrintStream.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// instanceof lets a subclass instance compare equal.
		if (!(obj instanceof PrintDetails)) {
			return false;
		}
		PrintDetails other = (PrintDetails)obj;
		if (PrintDocType != other.PrintDocType) {
			return false;
		}
		if (PrintStream == null) {
			if (other.PrintStream != null) {
				return false;
			}
		} else if (!PrintStream.equals(other.PrintStream)) {
			return false;
		}
		return true;
	}
}
