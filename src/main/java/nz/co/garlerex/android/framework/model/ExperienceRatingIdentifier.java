/*
 * Immutable key that names one experience rating by cinema, transaction number, session time and
 * rating type. The constructor rejects a null time or type with a checked exception. That lets
 * equals and hashCode dereference both fields without null checks, so instances can serve as map
 * keys.
 */
package nz.co.garlerex.android.framework.model;

import unnamed.ProductType;
import org.joda.time.DateTime;

public final class ExperienceRatingIdentifier
{
	/*
	Note: new members of this class must also apply to EqualsandHashCode .
	 */
	public final int LoyaltyCinemaId;
	public final int CinemaTransactionNumber;
	public final DateTime SessionTime;
	public final ProductType RatingType;

	public ExperienceRatingIdentifier(final int LoyaltyCinemaId,
	                                  final int CinemaTransactionNumber,
	                                  final DateTime SessionTime,
	                                  final ProductType RatingType)
			throws ExperienceRatingIdentifierInvalidException
	{
		this.LoyaltyCinemaId = LoyaltyCinemaId;
		this.CinemaTransactionNumber = CinemaTransactionNumber;
		this.SessionTime = SessionTime;
		this.RatingType = RatingType;

		// Runs after every field is set, so a failed check throws before the object is ever handed
		// out.
		validateState();
	}

	private void validateState() throws ExperienceRatingIdentifierInvalidException
	{
		if (this.SessionTime == null)
		{
			throw new ExperienceRatingIdentifierInvalidException("SessionTime cannot be null");
		}

		if (this.RatingType == null)
		{
			throw new ExperienceRatingIdentifierInvalidException("RatingType cannot be null");
		}
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		// Uses getClass rather than instanceof, so only exact ExperienceRatingIdentifier instances
		// can be equal.
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}

		final ExperienceRatingIdentifier that = (ExperienceRatingIdentifier) o;

		// RatingType is compared by reference. SessionTime uses DateTime.equals, which also
		// compares the chronology and time zone, not just the instant.
		return this.LoyaltyCinemaId == that.LoyaltyCinemaId
		       && this.CinemaTransactionNumber == that.CinemaTransactionNumber
		       && this.SessionTime.equals(that.SessionTime)
		       && !(this.RatingType != that.RatingType);
	}

	@Override
	public int hashCode()
	{
		int result = this.LoyaltyCinemaId;
		result = 31 * result + this.CinemaTransactionNumber;
		result = 31 * result + (this.SessionTime.hashCode());
		result = 31 * result + (this.RatingType.hashCode());

		return result;
	}

	public static class ExperienceRatingIdentifierInvalidException extends Exception
	{
		public ExperienceRatingIdentifierInvalidException(String message)
		{
			super(message);
		}
	}
}
