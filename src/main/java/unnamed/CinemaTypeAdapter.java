/*
 * Gson adapter that stores a CinemaType as a JSON integer. Writing emits cinema.getValue(), or
 * null for a null cinema. Reading consumes a null token or an int and resolves the int with
 * CinemaType.findByAbbr. read and write only forward to readCinema and writeCinema.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class CinemaTypeAdapter extends TypeAdapter<CinemaType>
{
	@Override
	public CinemaType read(JsonReader reader) throws IOException
	{
		return this.readCinema(reader);
	}

	@Override
	public void write(JsonWriter writer, CinemaType value) throws IOException
	{
		this.writeCinema(writer, value);
	}

	public void writeCinema(JsonWriter out, CinemaType cinema) throws IOException
	{
		if (cinema == null)
			out.nullValue();
		else
			out.value(cinema.getValue());
	}

	public CinemaType readCinema(JsonReader in) throws IOException
	{
		CinemaType cinema = null;

		final JsonToken token = in.peek();
		// A JSON null is consumed with nextNull, so the reader advances and the result stays null.
		if (token == JsonToken.NULL)
			in.nextNull();
		else
		{
			// A non-null token must be an int or a numeric string, or nextInt throws.
			int key = in.nextInt();
			// An unmatched key yields whatever findByAbbr returns.
			cinema = CinemaType.findByAbbr(key);
		}

		return cinema;
	}
}
