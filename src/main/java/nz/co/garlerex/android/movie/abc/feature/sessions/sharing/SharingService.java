/*
 * Builds share text for films, bookings and session invitations and opens Android's share chooser
 * with it. Film and booking shares go straight to a text-only chooser. Invitations first download
 * the film's CDN image into a temp file, then share image and text, or text alone if the download
 * fails. Each chooser queries the apps that accept the send intent and builds one intent per app
 * package, so apps whose package or activity name contains "mail" can get different extras. The
 * text uses orderState for the selected cinema, film and date, and every call needs
 * contextProvider to also be a Context.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions.sharing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;

import com.android.volley.VolleyError;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.CinemaService;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.TicketingSettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.sessions.cinemasessions.models.CinemaRowModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.AttrsSessionsModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.FilmRowModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.SessionItemModel;
import nz.co.garlerex.android.movie.abc.formatting.SeatDisplayFormatting;
import nz.co.garlerex.android.movie.abc.formatting.TicketDisplayFormatting;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.BookingConcession;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Seat;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.models.Ticket;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.utils.Now;
import nz.co.garlerex.android.movie.mobileApi.models.GetDownloadImageToFile;
import nz.co.garlerex.android.movie.mobileApi.service.MobileApi;

import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.impl.DeferredObject;

import unnamed.StringUtils;
import com.google.inject.Inject;
import unnamed.DateFormatter;
import org.joda.time.DateTime;
import unnamed.Logger2;

public class SharingService implements ISharingService {

    /**
     * Injected collaborators: the film and cinema services look up models by id, and orderState
     * holds the cinema, film and date the user has selected. contextProvider is cast to Context
     * wherever resources, the package manager or startActivity are needed, so the injected
     * instance must also be a Context.
     */
    private final FilmService filmService;
    private final LoyaltySettings loyaltySettings;
    private final TicketingSettings ticketingSettings;
    private final CinemaService cinemaService;
    private final StringResources stringResources;
    private final IContextProvider contextProvider;
    private final OrderState orderState;
    private final MobileApi mobileApi;
    private final ICdnUrlFactory cdnUrlFactory;

    /**
     * Guice supplies every dependency; the constructor only stores them and does no other work.
     */
    @Inject
    public SharingService(FilmService filmService,
                          LoyaltySettings loyaltySettings,
                          TicketingSettings ticketingSettings, CinemaService cinemaService,
                          StringResources stringResources, IContextProvider contextProvider,
                          OrderState orderState, MobileApi mobileApi, ICdnUrlFactory cdnUrlFactory) {

        this.filmService = filmService;
        this.loyaltySettings = loyaltySettings;
        this.ticketingSettings = ticketingSettings;
        this.cinemaService = cinemaService;
        this.stringResources = stringResources;
        this.contextProvider = contextProvider;
        this.orderState = orderState;
        this.mobileApi = mobileApi;
        this.cdnUrlFactory = cdnUrlFactory;
    }

    /**
     * Share a film's title together with its rating
     */
    @Override
    public void shareFilm(String filmId) {

        // Get film from service
        Film film = filmService.getFilmForId(filmId);
        String filmName = film.getTitle();

        // Add rating if applicable
        if (!StringUtils.isEmpty(film.getRating())) {
            // The rating is joined with a comma, so a title "Up" rated "PG" becomes "Up, PG"; an
            // empty rating leaves the bare title.
            filmName += ", " + film.getRating();
        }

        // Build text
        String text = stringResources.getString(R.string.sharing_film_friendly, filmName);

        // The film is passed along only so that email apps can get its title as the subject.
        sendIntent(text, film);
    }

    /**
     * Share booking information with details in it
     */
    @Override
    public void shareBooking(Booking booking, Session session) {

        Film film = session.getFilm();

        String movieTitleName = film.getTitle();
        if (!StringUtils.isEmpty(film.getRating())) {
            movieTitleName += ", " + film.getRating();
        }

        // Uses the end time rather than the showtime, so a session still running counts as not yet
        // watched; a missing end time also counts as not expired.
        DateTime sessionTime = session.getEndTime();
        boolean sessionExpired = false;

        // Test for nulls
        if (sessionTime != null) {
            // Example: a session ending at 21:00, checked at 21:05, has end millis below now, so
            // the "watched" wording is chosen.
            if (sessionTime.getMillis() < Now.get().getMillis()) {
                sessionExpired = true;
            }
        }

        // Build text
        int stringKey = sessionExpired ? R.string.footer_content_share_watched : R.string.footer_content_share;
        // Both strings take the same five arguments in order: title with rating, cinema name,
        // medium date of the showtime, its time, and the film's website link.
        String text = stringResources.getString(stringKey,
                movieTitleName,
                session.getCinema().getName(),
                DateFormatter.formatMediumDate((Context) contextProvider, session.getShowtime()),
                DateFormatter.formatTime((Context) contextProvider, session.getShowtime()),
                session.getFilm().getWebsiteUrl());


        sendIntent(text, film);
    }


    /**
     * Opens the system chooser with plain text. Activities that accept a text/plain send are
     * queried, and each gets its own intent pinned to its package, so email apps can also receive
     * the film title as subject. When no app matches, nothing is shown.
     */
    private void sendIntent(String setText, Film film) {

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        shareIntent.putExtra(Intent.EXTRA_TEXT, setText);
        shareIntent.setType("text/plain");

        // Only the action and type decide which activities match; intent resolution ignores
        // extras.
        final PackageManager pm = ((Context) contextProvider).getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(shareIntent, 0);

        List<Intent> targetedShareIntents = new ArrayList<>();

        if (!matches.isEmpty()) {
            for (final ResolveInfo info : matches) {
                Intent targetedShare = new Intent(Intent.ACTION_SEND);
                targetedShare.setType("text/plain");

                //Check for email
                if (isEmail(info.activityInfo)) {
                    // Email clients get the title as subject on top of the same body text.
                    targetedShare.putExtra(Intent.EXTRA_SUBJECT, film.getTitle());
                    targetedShare.putExtra(Intent.EXTRA_TEXT, setText);
                }
                else {
                    targetedShare.putExtra(Intent.EXTRA_TEXT, setText);
                }

                // setPackage pins the intent to one app, so the chooser lists each app once with
                // its own extras.
                targetedShare.setPackage(info.activityInfo.packageName);
                targetedShareIntents.add(targetedShare);
            }
            // matches is non-empty here, so there is at least one intent to remove. The first
            // becomes the chooser's base target and the rest are offered as extra initial entries.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), stringResources.getString(R.string.action_share));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
            // NEW_TASK lets startActivity run from a Context that is not an Activity.
            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Context) contextProvider).startActivity(chooserIntent);
        }
    }


    /**
     * Builds a share intent for an image of the movie
     * in conjunction with the cinema, date and showtime details
     * if an image is supplied it is attached
     */
    final void sendIntent(File imageFile, Film mFilm, Cinema mCinema, List<SessionItemModel> sessionItemModels) {

        String mimeType = imageFile != null ? "image/*" : "text/plain";

        final Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // This text and stream only shape the query intent; each targeted intent below sets its
        // own extras.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getCinemaDetailsTextForEmail(mFilm, mCinema, null));
        if (imageFile != null) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
        }

        shareIntent.setType(mimeType);

        final PackageManager pm = ((Context) contextProvider).getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(shareIntent, 0);

        List<Intent> targetedShareIntents = new ArrayList<>();

        if (!matches.isEmpty()) {
            for (final ResolveInfo info : matches) {
                Intent targetedShare = new Intent(Intent.ACTION_SEND);
                targetedShare.setType(mimeType);

                //Check for email
                if (isEmail(info.activityInfo)) {
                    // Only email apps get the longer text listing every session time; other apps
                    // get the wording with no sessions.
                    targetedShare.putExtra(Intent.EXTRA_TEXT, getCinemaDetailsTextForEmail(mFilm, mCinema, sessionItemModels));
                }
                else {
                    targetedShare.putExtra(Intent.EXTRA_TEXT, getCinemaDetailsTextForEmail(mFilm, mCinema, null));
                }

                // Every target gets the film title as subject here, unlike the text-only path,
                // where only email apps do.
                targetedShare.putExtra(Intent.EXTRA_SUBJECT, mFilm.getTitle());
                if (imageFile != null) {
                    targetedShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                }
                targetedShare.setPackage(info.activityInfo.packageName);
                targetedShareIntents.add(targetedShare);
            }
            // Same chooser assembly as the text path: the first targeted intent is the base and
            // the remainder are initial intents.
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), stringResources.getString(R.string.action_share));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
            chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ((Context) contextProvider).startActivity(chooserIntent);
        }
    }

    @Override
    public void shareInvitationToMovie(FilmRowModel filmRowModel, int sessionClickedId) {
        // The cinema comes from the selection held in orderState and the film from the clicked
        // row, the reverse of the CinemaRowModel overload.
        final Cinema cinema = cinemaService.getCinemaForId(orderState.getCinemaId().getValue());
        final Film film = filmService.getFilmForId(filmRowModel.getFilmId());

        // Get session
        AttrsSessionsModel sessionSelected = null;
        // Scans all sessions without breaking, so if ids repeat, the last match wins.
        for (AttrsSessionsModel session : filmRowModel.getAttrsSessionsModels()) {
            if (session.getId() == sessionClickedId) {
                sessionSelected = session;
            }
        }

        // Download image then share it
        downloadImage(film, cinema, sessionSelected.getSessionItemModels());

    }

    @Override
    public void shareInvitationToMovie(CinemaRowModel cinemaRowModel, int sessionClickedId) {
        // Here the row supplies the cinema and orderState supplies the film.
        final Cinema cinema = cinemaService.getCinemaForId(cinemaRowModel.getCinemaId());
        final Film film = filmService.getFilmForId(orderState.getFilmId().getValue());

        // Get session
        AttrsSessionsModel sessionSelected = null;
        for (AttrsSessionsModel session : cinemaRowModel.getAttrsSessionsModels()) {
            if (session.getId() == sessionClickedId) {
                sessionSelected = session;
            }
        }

        // Download image then share it
        downloadImage(film, cinema, sessionSelected.getSessionItemModels());
    }


    private void downloadImage(final Film mFilm, final Cinema mCinema, final List<SessionItemModel> sessionItemModels) {

        // The film's CDN image URL serves both as the download source and as the basis for the
        // temp file name.
        final String imageUrl = cdnUrlFactory.createUrlForFilmImage(mFilm.getId()).toString();
        // The target file is created in the cache before the request is sent, and the request
        // writes into it.
        final File imageFile = getTempFile((Context) contextProvider, imageUrl);

        GetDownloadImageToFile getDownloadImageToFile = new GetDownloadImageToFile();
        getDownloadImageToFile.setImageUrl(imageUrl);
        getDownloadImageToFile.setFile(imageFile);

        // Deferred object used to report the download progress
        final Deferred<String, VolleyError, TaskSuccessState> deferred = new DeferredObject<>();

        Logger2.debug("Image downloading has started");
        // Progress goes only to this local deferred: Started before the request, then Running and
        // Finished once the download succeeds. Nothing is notified on failure.
        deferred.notify(TaskSuccessState.Started);

        mobileApi.getDownloadImageToFile(getDownloadImageToFile).done(new DoneCallback<File>() {
            @Override
            public void onDone(File imageFile) {
                deferred.notify(TaskSuccessState.Running);
                Logger2.debug("Image is downloaded");

                deferred.notify(TaskSuccessState.Finished);

                // Shares the file the API hands back, which shadows the outer imageFile.
                sendIntent(imageFile, mFilm, mCinema, sessionItemModels);
            }
        }).fail(new FailCallback<VolleyError>() {
            @Override
            public void onFail(VolleyError volleyError) {
                Logger2.debug("Error downloading image");

                // Still send the intent but without an image attached
                File imageFile = null;
                // A null file makes sendIntent use text/plain and skip the stream extra, so the
                // invitation is still shared as text.
                sendIntent(imageFile, mFilm, mCinema, sessionItemModels);
            }
        });

    }


    //region Getting Cinema Details
    /**
     * Creates a temp file in the external cache dir, named after the url's last path segment
     */
    public File getTempFile(Context context, String url) {
        File file = null;
        try {
            // The URL's last path segment becomes the prefix, for example "poster" from a URL
            // ending in /poster; createTempFile adds a unique number between it and the .jpg
            // suffix.
            String fileName = Uri.parse(url).getLastPathSegment();
            file = File.createTempFile(fileName, ".jpg", context.getExternalCacheDir());
        }
        catch (IOException e) {
            // Suppress exception
        }

        // Returns null when createTempFile throws IOException.
        return file;
    }


    /**
     * Determines if an application package is for an email app
     */
    private boolean isEmail(ActivityInfo activityInfo) {
        // Case-insensitive substring test on either the package or the activity class name, so a
        // package like org.example.mailclient or an activity named ComposeMailActivity both count
        // as email.
        return  activityInfo.packageName.toLowerCase().contains("mail") ||
                activityInfo.name.toLowerCase().contains("mail");
    }


    /**
     * Return the cinema details to be shared by email, or other options
     */
    private String getCinemaDetailsTextForEmail(Film film, final Cinema cinema, List<SessionItemModel> sessionItemModels) {
        final Film mFilm = film;

        final String resource;
        // Here the rating is wrapped in brackets, so "Up" rated "PG" reads "Up (PG)".
        String filmName = mFilm.getTitle();
        if (!StringUtils.isEmpty(mFilm.getRating())) {
            filmName +=  " (" + mFilm.getRating() + ")";
        }
        final String name = filmName;
        // The date is the selected day, not read from the sessions, and is written day/month
        // without padding or year, so 5 March becomes 5/3.
        final String date = orderState.getCurrentlySelectedDate().getValue().getDayOfMonth() + "/"
                + orderState.getCurrentlySelectedDate().getValue().getMonthOfYear();

        String text;
        // A null list selects the shorter wording with no session times; any list, even an empty
        // one, uses the plural resource.
        if(sessionItemModels != null) {

            String sessions = "";
            // Times are joined with " | " and no trailing separator: 10:00, 13:30 and 18:00 give
            // "10:00 | 13:30 | 18:00".
            for(int i = 0; i < sessionItemModels.size(); i++) {
                sessions += sessionItemModels.get(i).getTimeFormatted();
                if (i < sessionItemModels.size() - 1) {
                    sessions += " | ";
                }
            }

            // The plural form is picked from the number of sessions, so one time and several times
            // can be worded differently. The format arguments are film name, cinema name, date and
            // the joined times.
            resource = ((Context) contextProvider).getResources().getQuantityString(R.plurals.film_session_sharing_details, sessionItemModels.size());
            text = String.format(resource, name, cinema.getName(), date, sessions);
        }
        else {
            text = stringResources.getString(R.string.film_header_share_details_no_session, name, cinema.getName(), date);
        }

        return text;
    }
    //endregion



    @Override
    public String getBookingDetailsTextForEmail(final Booking booking, final Session session) {
        final String output;

        // A null session yields an empty string. Otherwise booking must also be non-null, because
        // its fields are read below.
        if (session == null) {
            output = "";
        }
        else {
            final Cinema cinema = session.getCinema();
            final List<Ticket> tickets = session.getTickets();
            final List<Seat> seats = session.getSeats();
            final Film film = session.getFilm();

            final StringBuilder builder = new StringBuilder();

            // Builds one line per part: title with rating, formatted showtime, optional screen
            // name before the cinema, then optional tickets, concessions, booking reference and
            // loyalty lines.
            builder.append(film.getTitle());
            if (!StringUtils.isEmpty(film.getRating())) {
                builder.append(", ");
                builder.append(film.getRating());
            }
            builder.append('\n');

            builder.append(DateFormatter.formatDateTime((Context) contextProvider, session.getShowtime()));
            builder.append('\n');

            // The screen name goes before the cinema with a comma, e.g. "Screen 3, Cinema A".
            if (!StringUtils.isEmpty(session.getScreenName())) {
                builder.append(session.getScreenName());
                builder.append(", ");
            }
            builder.append(cinema.getName());
            builder.append('\n');

            // Ticket and seat details are written only when the session has at least one ticket,
            // so seats never appear on their own.
            if (tickets != null && tickets.size() > 0) {

                final String ticketInformation = getTicketInformation(tickets, seats);
                builder.append(ticketInformation);
                builder.append('\n');
            }

            // Concessions come from the booking, not the session, and get one line only when there
            // is at least one.
            final List<BookingConcession> concessions = booking.concessions;
            if (concessions != null && concessions.size() > 0) {

                final String concessionInformation = getConcessionInformation(concessions);
                builder.append(concessionInformation);
                builder.append('\n');
            }

            // The label's wording is filled from ticketingSettings, and the reference follows it
            // after a single space.
            if (!StringUtils.isEmpty(booking.getBookingReference())) {
                //"Booking ID" label comes from settings
                final String bookingId = stringResources.getString(R.string.bookingId, ticketingSettings.getBookingIdentifier());
                builder.append(bookingId);
                builder.append(' ');
                builder.append(booking.getBookingReference());
                builder.append('\n');
            }

            // Each loyalty line appears only for a positive amount, so zero values are left out.
            // The label is followed by a space and a tab, then the points formatted by
            // loyaltySettings.
            if (booking.loyaltyPointsEarned > 0) {
                builder.append(stringResources.getString(R.string.loyalty_points_booking_earned_label)).append(" \t");
                builder.append(loyaltySettings.getFormattedPoints(booking.loyaltyPointsEarned)).append('\n');
            }

            if (booking.loyaltyPointsRedeemed > 0) {
                builder.append(stringResources.getString(R.string.loyalty_points_booking_redeemed_label)).append(" \t");
                builder.append(loyaltySettings.getFormattedPoints(booking.loyaltyPointsRedeemed)).append('\n');
            }

            if (booking.loyaltyPointsBalance > 0) {
                builder.append(stringResources.getString(R.string.loyalty_points_booking_balance_label)).append(" \t");
                builder.append(loyaltySettings.getFormattedPoints(booking.loyaltyPointsBalance)).append('\n');
            }

            output = builder.toString();
        }

        return output;
    }

    private String getTicketInformation(final List<Ticket> tickets, final List<Seat> seats) {

        final StringBuilder ticketInformation = new StringBuilder();

        ticketInformation.append(TicketDisplayFormatting.getTicketListForDisplay((Context) contextProvider, tickets));

        // Seats are written only when the list is non-null, as the seats label directly followed
        // by the formatted seat list; otherwise only the tickets are returned.
        if (seats != null) {

            ticketInformation.append(stringResources.getString(R.string.seats_label));
            ticketInformation.append(SeatDisplayFormatting.getSeatListForDisplay(stringResources, seats));
        }

        return ticketInformation.toString();
    }

    private String getConcessionInformation(final List<BookingConcession> concessions) {

        final StringBuilder concessionInformation = new StringBuilder();

        for (final BookingConcession concession : concessions) {

            // Each concession renders as quantity, " x ", description; for example, 2 and Popcorn
            // give "2 x Popcorn".
            concessionInformation.append(concession.quantityBooked);
            concessionInformation.append(" x ");
            concessionInformation.append(concession.description);
        }

        return concessionInformation.toString();
    }
}
