/*
 * Gson adapter that stores a SeatStyle as a JSON integer. Writing emits getValue(), or null.
 * Reading consumes null or an int and resolves the int with SeatStyle.findByAbbr. read and write
 * forward to readSeatStyle and writeSeatStyle.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SeatStyleTypeAdapter extends TypeAdapter<SeatStyle>
{
	@Override
	public SeatStyle read(JsonReader reader) throws IOException
	{
		return this.readSeatStyle(reader);
	}

	@Override
	public void write(JsonWriter writer, SeatStyle value) throws IOException
	{
		this.writeSeatStyle(writer, value);
	}

	public void writeSeatStyle(JsonWriter out, SeatStyle seatStyle) throws IOException
	{
		if (seatStyle == null)
			out.nullValue();
		else
			out.value(seatStyle.getValue());
	}

	public SeatStyle readSeatStyle(JsonReader in) throws IOException
	{
		SeatStyle seatStyle = null;

		final JsonToken token = in.peek();
		// nextNull consumes the null token so the reader advances past it.
		if (token == JsonToken.NULL)
			in.nextNull();
		else
		{
			// Non-numeric input makes nextInt throw.
			int key = in.nextInt();
			// An unmatched key yields whatever findByAbbr returns.
			seatStyle = SeatStyle.findByAbbr(key);
		}

		return seatStyle;
	}
}
