/*
 * Gson adapter that stores a Booking2 as a single JSON integer. Writing emits the result of
 * booking.getValue(), or JSON null for a null booking. Reading consumes either a null token or an
 * int and resolves the int with Booking2.findByAbbr. read and write only forward to readBooking
 * and writeBooking.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BookingTypeAdapter extends TypeAdapter<Booking2>
{
	@Override
	public Booking2 read(JsonReader reader) throws IOException
	{
		return this.readBooking(reader);
	}

	@Override
	public void write(JsonWriter writer, Booking2 value) throws IOException
	{
		this.writeBooking(writer, value);
	}

	public void writeBooking(JsonWriter out, Booking2 booking) throws IOException
	{
		if (booking == null)
			out.nullValue();
		else
			out.value(booking.getValue());
	}

	public Booking2 readBooking(JsonReader in) throws IOException
	{
		Booking2 booking = null;

		final JsonToken token = in.peek();
		// Peeking first lets a JSON null be consumed with nextNull, so the reader moves past it
		// and the method returns null.
		if (token == JsonToken.NULL)
			in.nextNull();
		else
		{
			// Any non-null token must be an int, or a string holding one, or nextInt throws.
			int key = in.nextInt();
			// Whatever findByAbbr returns for an unknown key is handed back unchanged.
			booking = Booking2.findByAbbr(key);
		}

		return booking;
	}
}
