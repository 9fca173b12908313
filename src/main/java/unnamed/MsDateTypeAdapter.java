/*
 * Converts Joda DateTime values to and from the "/Date(millis±hhmm)/" string form. writeDate uses
 * formatDate, which appends an offset suffix only when the zone offset is non-zero. readDate
 * strips the wrapper, splits off an optional offset, and parses it through parseOffset into an
 * OffsetHoursMinutes. The millis then become a DateTime in that fixed-offset zone, or in UTC when
 * there is no offset.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class MsDateTypeAdapter extends TypeAdapter<DateTime>
{
	@Override
	public DateTime read(JsonReader reader) throws IOException
	{
		return this.readDate(reader);
	}

	@Override
	public void write(JsonWriter writer, DateTime value) throws IOException
	{
		this.writeDate(writer, value);
	}

	private OffsetHoursMinutes parseOffset(String offset)
	{
		// Dropping the "+" leaves four characters for a positive offset, while a negative one
		// keeps its sign and has five.
		offset = offset.startsWith("+") ? offset.substring(1) : offset;
		OffsetHoursMinutes oho = new OffsetHoursMinutes(this);
		int hhSplit = 2;
		// Example: "0130" splits at 2 into 1 hour and 30 minutes. "-0130" splits at 3 into -1 and
		// 30, which Joda's forOffsetHoursMinutes reads as minus one hour thirty.
		if(offset.length() == 5) hhSplit = 3;
		oho.hours = Integer.parseInt(offset.substring(0, hhSplit));
		oho.minutes = Integer.parseInt(offset.substring(hhSplit));
		return oho;
	}

	private String formatDate(DateTime date)
	{
		StringBuilder buffer = new StringBuilder();

		buffer.append("/Date(");
		// The millis are the instant itself, and the offset appended below only records the zone.
		buffer.append(date.getMillis());

		// An offset of zero, as in UTC, leaves no suffix, so 1000 millis gives "/Date(1000)/".
		int offset = date.getZone().getOffsetFromLocal(date.getMillis());
		if (offset != 0)
		{
			int offsetMinutes = Math.abs(offset) / 60000; // This is converting the milleseconds to minutes by the way!
			// Example: +5:30 is 19800000 ms, which is 330 minutes, written as "+", then "05" and
			// "30".
			buffer.append(offset > 0 ? "+" : "-");
			buffer.append(String.format("%02d", offsetMinutes / 60));
			buffer.append(String.format("%02d", offsetMinutes % 60));
		}

		buffer.append(")/");

		return buffer.toString();
	}

	public void writeDate(JsonWriter out, DateTime dateValue) throws IOException
	{
		if (dateValue == null)
			out.nullValue();
		else
			out.value(formatDate(dateValue));
	}

	public DateTime readDate(JsonReader in) throws IOException
	{
		DateTime dateValue = null;

		final JsonToken token = in.peek();
		if (token == JsonToken.NULL)
			in.nextNull();
		else
		{
			String potentialDate = in.nextString();
			// A null or empty string leaves the result null.
			if (!StringUtils2.isNullOrEmpty(potentialDate))
			{
				// For example, "/Date(1000+0130)/" becomes "1000+0130".
				potentialDate = potentialDate.replace("/Date(", "");
				potentialDate = potentialDate.replace(")/", "");
				int positiveOffsetIndex = potentialDate.indexOf('+');
				// Taking the last '-' keeps a leading sign on negative millis from being taken for
				// the offset, so "-5000-0100" splits at index 5.
				int negativeOffsetIndex = potentialDate.lastIndexOf('-');
				// A '+' is used whenever one is present, and otherwise the last '-'.
				int offsetIndex = positiveOffsetIndex != -1 ? positiveOffsetIndex : negativeOffsetIndex;
				if (offsetIndex != -1 && offsetIndex != 0) // Important to check if offsetIndex is 0.  If it is then it means the date does not have an offset.
				{
					// The text before the offset is the instant in millis, and the offset sets
					// only the zone of the result.
					long millis = Long.parseLong(potentialDate.substring(0, offsetIndex));
					OffsetHoursMinutes offset = parseOffset(potentialDate.substring(offsetIndex));
					DateTimeZone dateTimeZone = DateTimeZone.forOffsetHoursMinutes(offset.hours, offset.minutes);
					dateValue = new DateTime(millis, dateTimeZone);
				}
				else
				{
					// With no offset, the whole text must be a long, or parseLong throws
					// NumberFormatException, and the result is in UTC.
					long millis = Long.parseLong(potentialDate);
					dateValue = new DateTime(millis, DateTimeZone.UTC);
				}
			}
		}

		return dateValue;
	}
}
