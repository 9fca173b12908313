package unnamed;

import java.io.Serializable;

/**
 * Type-safe immutable Value Object containing group identifier.</br>
 * <p/>
 * Please break immutability only under good reason.
 * 
 */
public final class GroupId implements Serializable
{
	private static final long serialVersionUID = -6191946058040067084L;

	private final String mId;

	public static GroupId create(String id)
	{
		return new GroupId(id);
	}

	private GroupId(String id)
	{
		if (id == null)
			throw new NullPointerException("id");

		if (id.equals(""))
			throw new IllegalArgumentException("id");

		this.mId = id;
	}

	public String getGroupId()
	{
		return mId;
	}

	// Needed, since equals and hashCode should be inter-relational (if one is overridden so should the other).
	@Override
	public int hashCode()
	{
		return getGroupId().hashCode();
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + "{" + getGroupId() + "}";
	}

	/**
	 * Custom implementation that uses object Id to compare equality.
	 */
	@Override
	public boolean equals(Object object)
	{
		return (object instanceof GroupId) ? ((GroupId) object).getGroupId().equals(getGroupId()) : false;
	}
}
