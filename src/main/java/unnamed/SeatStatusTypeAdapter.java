/*
 * Gson adapter that stores a SeatStatus as a JSON integer. Writing emits getValue(), or null.
 * Reading consumes null or an int and resolves the int with SeatStatus.findByAbbr. read and write
 * forward to readSeatStatus and writeSeatStatus.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SeatStatusTypeAdapter extends TypeAdapter<SeatStatus>
{
	@Override
	public SeatStatus read(JsonReader reader) throws IOException
	{
		return this.readSeatStatus(reader);
	}

	@Override
	public void write(JsonWriter writer, SeatStatus value) throws IOException
	{
		this.writeSeatStatus(writer, value);
	}

	public void writeSeatStatus(JsonWriter out, SeatStatus seatStatus) throws IOException
	{
		if (seatStatus == null)
			out.nullValue();
		else
			out.value(seatStatus.getValue());
	}

	public SeatStatus readSeatStatus(JsonReader in) throws IOException
	{
		SeatStatus seatStatus = null;

		final JsonToken token = in.peek();
		// nextNull consumes the null token so the reader advances, and the result stays null.
		if (token == JsonToken.NULL)
			in.nextNull();
		else
		{
			// A non-null token must be an int or a numeric string, or nextInt throws.
			int key = in.nextInt();
			// An unknown key yields whatever findByAbbr returns.
			seatStatus = SeatStatus.findByAbbr(key);
		}

		return seatStatus;
	}
}
