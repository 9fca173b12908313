/*
 * Stand-in for the cinema chain's ticketing server (OData, mobile API v1, RESTData, RESTTicketing,
 * RESTLoyalty and the image CDN), which can't be had here. A small working server on loopback: its
 * catalogue (cinemas, films and the day each goes on sale, sessions, ticket types, screens, food
 * with its modifiers, sizes and packages, vouchers, partner-club cards, gift cards, members with
 * their points, rewards, messages and saved cards, earlier bookings; the screens that deliver food
 * to the seats, seats sold already) comes from stubs/ticketserver/catalogue.json; orders, seats
 * taken, bookings, members' changes, messages read and answered, saved cards removed, ratings,
 * member activities, vouchers used, points and balances spent and web payments are kept in memory.
 * Every answer is computed from that data and the request (a card the catalogue lists under
 * declinedCards, a gift card short of the amount, a saved card not in the member's wallet or points
 * the member lacks are refused; gift card balances and points go down as they pay). A web payment
 * opens this server's /payment page, whose Pay link returns to the app's ReturnUrl; order/details
 * then books the order. OData Settings, Attributes and AdvertisingMediaSets answer the rows their
 * $filter selects. Status codes are sent as names ("Result":"OK"), as the app reads them.
 *
 * Start: new TicketingServer(0).start() (0 = a free port), then point the app's settings
 * vista_hostUrl at baseUrl(), vista_odataUrl at baseUrl() + "/odata", vista_cdnUrl at
 * baseUrl() + "/cdn". From the shell: java ... ticketserver.TicketingServer [port]. With the system
 * property ticketserver.log=true it prints each request and its status.
 */
package ticketserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class TicketingServer {
    public static final String DATA_FILE = "stubs/ticketserver/catalogue.json";
    private static final String MA = "/WSVistaWebClient/api/mobile/v1/";
    private static final String RD = "/WSVistaWebClient/RESTData.svc/";
    private static final String RT = "/WSVistaWebClient/RESTTicketing.svc/";
    private static final String RL = "/WSVistaWebClient/RESTLoyalty.svc/";

    private final int requestedPort;
    private final JsonObject data;
    /**
     * Every catalogue date is a count of days from this UTC date, which is taken once when the
     * server is built. A server left running past midnight UTC therefore keeps counting from the
     * day it started, and its sessions, openings and booking dates no longer shift with the
     * calendar.
     */
    private final LocalDate today = LocalDate.now(ZoneOffset.UTC);
    private HttpServer server;

    /** Orders by UserSessionId. */
    private final Map<String, Order> orders = new HashMap<>();
    /** Seats sold or held, by session id: "area:row:column". */
    private final Map<String, Set<String>> takenSeats = new HashMap<>();
    /** The barcodes of the vouchers paid orders used. */
    private final Set<String> redeemedVouchers = new HashSet<>();
    /** Logged-in member by UserSessionId. */
    private final Map<String, JsonObject> sessionMembers = new HashMap<>();
    private final List<JsonObject> members = new ArrayList<>();
    /** Completed bookings, in order. */
    private final List<Booking> bookings = new ArrayList<>();
    /** The bookings the catalogue holds, made before this server started. */
    private final List<Booking> earlierBookings = new ArrayList<>();
    /** Feedback messages posted. */
    public final List<JsonObject> feedback = new ArrayList<>();
    /** The member activities the app tracked (RL member/activity/add), in order. */
    public final List<JsonObject> activities = new ArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    /** Each request received: method, path and query. */
    private final List<String> requests = new ArrayList<>();

    public TicketingServer(int port) throws IOException {
        this(port, Paths.get(DATA_FILE));
    }

    public TicketingServer(int port, Path dataFile) throws IOException {
        this.requestedPort = port;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            this.data = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (JsonElement m : data.getAsJsonArray("members")) {
            members.add(m.getAsJsonObject().deepCopy());
        }
        // seats the catalogue lists as sold already (at the box office, say: "B3" is row B, seat 3)
        for (JsonElement s : data.getAsJsonArray("sessions")) {
            JsonObject session = s.getAsJsonObject();
            if (session.has("soldSeats")) {
                for (JsonElement seat : session.getAsJsonArray("soldSeats")) {
                    takenSeats.computeIfAbsent(session.get("sessionId").getAsString(), k -> new HashSet<>())
                            .add(seatKey(1, seat.getAsString().charAt(0) - 'A', Integer.parseInt(seat.getAsString().substring(1)) - 1));
                }
            }
        }
        for (JsonElement b : data.getAsJsonArray("bookings")) {
            JsonObject entry = b.getAsJsonObject();
            Booking booking = new Booking();
            booking.order = new Order(null, string(entry, "cinemaId"), string(entry, "sessionId"));
            for (JsonElement t : entry.getAsJsonArray("tickets")) {
                Ticket ticket = new Ticket(0, ticketType(string(t.getAsJsonObject(), "TicketTypeCode")));
                String seat = string(t.getAsJsonObject(), "seat");
                ticket.row = seat.charAt(0) - 'A';
                ticket.column = Integer.parseInt(seat.substring(1)) - 1;
                booking.order.tickets.add(ticket);
            }
            booking.bookingId = string(entry, "bookingId");
            booking.bookingNumber = entry.get("bookingNumber").getAsInt();
            booking.transactionNumber = entry.get("transactionNumber").getAsInt();
            booking.memberId = string(entry, "memberId");
            booking.created = today.plusDays(entry.get("createdDayOffset").getAsInt()).atStartOfDay();
            booking.collected = entry.has("collectedDayOffset") ? today.plusDays(entry.get("collectedDayOffset").getAsInt()).atStartOfDay() : null;
            booking.payments = new JsonArray();
            earlierBookings.add(booking);
        }
    }

    public static void main(String[] args) throws IOException {
        TicketingServer s = new TicketingServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("Ticketing server on " + s.baseUrl());
    }

    public synchronized TicketingServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The bookings completed so far, newest last. */
    public synchronized List<Booking> bookings() {
        return new ArrayList<>(bookings);
    }

    /** The requests received so far ("METHOD path?query"), oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** A copy of the member's record as the server keeps it (its messages, cards, ratings among it), or null. */
    public synchronized JsonObject member(String memberId) {
        JsonObject member = memberRecord(memberId);
        return member == null ? null : member.deepCopy();
    }

    /** The member's record of that id, or null. */
    private JsonObject memberRecord(String memberId) {
        for (JsonObject m : members) {
            if (memberId != null && memberId.equals(string(m, "MemberId"))) {
                return m;
            }
        }
        return null;
    }

    /** The id of the member the server's session binds, or null when none is logged in there. */
    public synchronized String memberOfSession(String userSessionId) {
        JsonObject member = sessionMembers.get(userSessionId);
        return member != null ? string(member, "MemberId") : null;
    }

    // ---------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, List<String>> query = parseQuery(ex.getRequestURI().getRawQuery());
            String body = readBody(ex.getRequestBody());
            JsonObject json = body.isEmpty() ? new JsonObject() : parseObject(body);
            String method = ex.getRequestMethod();
            Reply reply;
            synchronized (this) {
                requests.add(method + " " + ex.getRequestURI());
                if (path.startsWith("/odata/")) {
                    reply = odata(path.substring("/odata/".length()), query);
                } else if (path.startsWith(MA)) {
                    reply = mobileApi(method, path.substring(MA.length()), query, json);
                } else if (path.startsWith(RD)) {
                    reply = restData(path.substring(RD.length()), query);
                } else if (path.startsWith(RT)) {
                    reply = restTicketing(method, path.substring(RT.length()), query, json);
                } else if (path.startsWith(RL)) {
                    reply = restLoyalty(path.substring(RL.length()), json);
                } else if (path.equals("/payment") || path.equals("/payment/pay")) {
                    reply = webPayment(path, query);
                } else if (path.startsWith("/cdn/media/entity/get/")) {
                    reply = image(path, query);
                } else {
                    reply = Reply.status(404);
                }
            }
            if (Boolean.getBoolean("ticketserver.log")) {
                System.out.println("ticketserver: " + method + " " + ex.getRequestURI() + " -> " + reply.status);
            }
            ex.getResponseHeaders().add("Content-Type", reply.contentType);
            if (reply.location != null) {
                ex.getResponseHeaders().add("Location", reply.location);
            }
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (RuntimeException e) {
            byte[] msg = ("{\"Result\":\"InvalidRequestData\",\"ErrorDescription\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(400, msg.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(msg);
            }
        } finally {
            ex.close();
        }
    }

    private static JsonObject parseObject(String body) {
        JsonElement e = new JsonParser().parse(body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    // ---------------------------------------------------------------------------------------------
    // OData

    private Reply odata(String rest, Map<String, List<String>> query) {
        // Only the entity set's name is read. A key in parentheses such as Settings('X'), or a
        // path after the set, still answers the whole set wrapped in a value array, where an OData
        // service answers the one entity.
        String set = rest.split("[(/?]")[0];
        switch (set) {
            case "Settings":
                return Reply.json(values(selected(data.getAsJsonArray("settings"), query)));
            case "SiteGroups":
                return Reply.json(values(data.getAsJsonArray("siteGroups")));
            case "Attributes":
                return Reply.json(values(selected(data.getAsJsonArray("attributes"), query)));
            case "CustomerRatingTypes":
                return Reply.json(values(data.getAsJsonArray("customerRatingTypes")));
            case "AdvertisingProfiles":
                return Reply.json(values(data.getAsJsonArray("advertisingProfiles")));
            case "AdvertisingMediaSets":
                return Reply.json(values(selected(data.getAsJsonArray("advertisingMediaSets"), query)));
            case "Clubs":
                return Reply.json(values(data.getAsJsonArray("clubs")));
            case "LoyaltyCinemas":
                return Reply.json(values(data.getAsJsonArray("loyaltyCinemas")));
            case "LoyaltyGenrePreferences":
                return Reply.json(values(data.getAsJsonArray("loyaltyGenrePreferences")));
            case "Preferences":
            case "PreferenceTypes":
                return Reply.json(values(new JsonArray()));
            case "GetLoyaltySettings":
                return Reply.json(data.getAsJsonObject("loyaltySettings"));
            default:
                // GetMemberFieldSettings: 404 means "use the defaults" to the app
                return Reply.status(404);
        }
    }

    private static JsonObject values(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("value", items);
        return o;
    }

    /**
     * The rows the request's $filter selects (all of them without one), in the forms the app sends:
     * clauses joined by " or ", each startswith(tolower(F), 'v'), tolower(F) eq 'v', substringof('v',F)
     * or F eq 'v'.
     */
    private static JsonArray selected(JsonArray rows, Map<String, List<String>> query) {
        // $filter is the only OData query option read here; $top, $skip, $orderby, $select and
        // $expand are ignored, where an OData service applies them.
        String filter = first(query, "$filter");
        if (filter == null) {
            return rows;
        }
        String[] clauses = filter.split(" or ");
        JsonArray out = new JsonArray();
        for (JsonElement r : rows) {
            for (String clause : clauses) {
                if (selects(clause.trim(), r.getAsJsonObject())) {
                    out.add(r);
                    break;
                }
            }
        }
        return out;
    }

    private static final Pattern STARTS_WITH_LOWER = Pattern.compile("startswith\\(tolower\\((\\w+)\\), *'(.*)'\\)");
    private static final Pattern LOWER_EQUALS = Pattern.compile("tolower\\((\\w+)\\) eq '(.*)'");
    private static final Pattern SUBSTRING_OF = Pattern.compile("substringof\\('(.*)', *(\\w+)\\)");
    private static final Pattern EQUALS = Pattern.compile("(\\w+) eq '(.*)'");

    private static boolean selects(String clause, JsonObject row) {
        Matcher m;
        if ((m = STARTS_WITH_LOWER.matcher(clause)).matches()) {
            return string(row, m.group(1)).toLowerCase(Locale.ROOT).startsWith(m.group(2));
        }
        if ((m = LOWER_EQUALS.matcher(clause)).matches()) {
            return string(row, m.group(1)).toLowerCase(Locale.ROOT).equals(m.group(2));
        }
        if ((m = SUBSTRING_OF.matcher(clause)).matches()) {
            return string(row, m.group(2)).contains(m.group(1));
        }
        // A clause in any other form, one joined by and among them, selects no row. EQUALS takes
        // the whole rest of the clause as the value, so A eq 'x' and B eq 'y' compares field A
        // with x' and B eq 'y, which never matches. An OData service would apply both conditions.
        m = EQUALS.matcher(clause);
        return m.matches() && m.group(2).equals(string(row, m.group(1)));
    }

    // ---------------------------------------------------------------------------------------------
    // Mobile API v1 (camelCase)

    private Reply mobileApi(String method, String rest, Map<String, List<String>> query, JsonObject body) {
        if (rest.equals("cinemas")) {
            JsonArray out = new JsonArray();
            for (JsonElement c : data.getAsJsonArray("cinemas")) {
                JsonObject cinema = c.getAsJsonObject().deepCopy();
                cinema.remove("screens");
                out.add(cinema);
            }
            return Reply.json(out);
        }
        if (rest.equals("films")) {
            return Reply.json(films(query.get("cinemaId")));
        }
        if (rest.equals("sessions") || rest.equals("sessions/dates")) {
            JsonArray sessions = sessions(query);
            if (rest.equals("sessions")) {
                return Reply.json(sessions);
            }
            Set<LocalDateTime> dates = new java.util.TreeSet<>();
            for (JsonElement s : data.getAsJsonArray("sessions")) {
                for (JsonElement listed : sessions) {
                    if (listed.getAsJsonObject().get("sessionId").getAsString().equals(s.getAsJsonObject().get("sessionId").getAsString())) {
                        dates.add(showtime(s.getAsJsonObject()).toLocalDate().atStartOfDay());
                    }
                }
            }
            JsonArray out = new JsonArray();
            dates.forEach(d -> out.add(msDate(d)));
            return Reply.json(out);
        }
        if (rest.equals("concessions/grouped-by-tabs")) {
            JsonObject out = new JsonObject();
            JsonObject tabs = data.getAsJsonObject("concessionTabs");
            String cinemaId = first(query, "cinemaId");
            JsonArray cinemaTabs = cinemaId != null && tabs.has(cinemaId) ? tabs.getAsJsonArray(cinemaId) : new JsonArray();
            JsonArray outTabs = new JsonArray();
            for (JsonElement t : cinemaTabs) {
                JsonObject tab = t.getAsJsonObject().deepCopy();
                for (JsonElement i : tab.getAsJsonArray("concessionItems")) {
                    JsonObject item = i.getAsJsonObject();
                    item.addProperty("isAvailableForPickupAtCounter", true);
                    item.addProperty("isAvailableForInSeatDelivery", item.has("isAvailableForInSeatDelivery") && item.get("isAvailableForInSeatDelivery").getAsBoolean());
                    item.addProperty("restrictToLoyalty", false);
                    if (!item.has("recognitionPointsCost")) {
                        item.addProperty("recognitionPointsCost", 0); // no points price: the app reads one for every item
                    }
                    // each size names the item it is a size of, each package choice the package line it fills
                    JsonObject parent = item.deepCopy();
                    parent.remove("alternateItems");
                    array(item, "alternateItems").forEach(a -> a.getAsJsonObject().add("parentSaleItem", parent));
                    for (JsonElement c : array(item, "packageChildItems")) {
                        JsonObject child = c.getAsJsonObject().deepCopy();
                        child.remove("alternateItems");
                        array(c.getAsJsonObject(), "alternateItems").forEach(a -> a.getAsJsonObject().add("parentPackageChildItem", child));
                    }
                }
                outTabs.add(tab);
            }
            out.add("concessionTabs", outTabs);
            out.addProperty("responseCode", 0);
            out.addProperty("errorDescription", "");
            return Reply.json(out);
        }
        if (rest.equals("messages")) {
            return Reply.json(data.getAsJsonArray("inAppMessages"));
        }
        if (rest.equals("feedback")) {
            if ("POST".equals(method)) {
                feedback.add(body);
            }
            return Reply.json(new JsonObject());
        }
        if (rest.equals("bookings") || rest.startsWith("bookings/")) {
            JsonObject member = sessionMembers.get(first(query, "userSessionId"));
            JsonArray out = new JsonArray();
            List<Booking> all = new ArrayList<>(earlierBookings);
            all.addAll(bookings);
            for (Booking b : all) {
                if (member != null && member.get("MemberId").getAsString().equals(b.memberId)) {
                    out.add(b.toEntity(this));
                }
            }
            if (rest.equals("bookings")) {
                return Reply.json(out);
            }
            String id = rest.substring("bookings/".length());
            for (Booking b : all) {
                if (b.bookingId.equals(id)) {
                    return Reply.json(b.toEntity(this));
                }
            }
            return Reply.status(404);
        }
        return Reply.status(404);
    }

    private JsonArray films(List<String> cinemaIds) {
        JsonArray out = new JsonArray();
        for (JsonElement f : data.getAsJsonArray("films")) {
            JsonObject film = f.getAsJsonObject().deepCopy();
            String id = film.get("id").getAsString();
            // the cinemas showing the film, each with the attributes of the film's sessions there still on
            Map<String, Set<String>> showingAt = new java.util.TreeMap<>();
            for (JsonElement s : data.getAsJsonArray("sessions")) {
                JsonObject session = s.getAsJsonObject();
                if (session.get("filmId").getAsString().equals(id) && !past(session)) {
                    Set<String> attributes = showingAt.computeIfAbsent(session.get("cinemaId").getAsString(), k -> new java.util.TreeSet<>());
                    session.getAsJsonArray("attributeShortNames").forEach(a -> attributes.add(a.getAsString()));
                }
            }
            if (cinemaIds != null && !cinemaIds.isEmpty()) {
                showingAt.keySet().retainAll(cinemaIds);
            }
            JsonArray ids = new JsonArray();
            showingAt.keySet().forEach(ids::add);
            film.add("cinemaIds", ids);
            JsonArray links = new JsonArray();
            for (Map.Entry<String, Set<String>> showing : showingAt.entrySet()) {
                JsonObject link = new JsonObject();
                link.addProperty("cinemaId", showing.getKey());
                JsonArray attributes = new JsonArray();
                showing.getValue().forEach(attributes::add);
                link.add("attributeShortNames", attributes);
                links.add(link);
            }
            film.add("cinemaAttributeLinks", links);
            int opening = film.remove("openingDayOffset").getAsInt();
            // tickets on sale from the film's advanceBookingDayOffset where it has one
            JsonElement onSale = film.remove("advanceBookingDayOffset");
            film.addProperty("openingDate", msDate(today.plusDays(opening).atStartOfDay()));
            film.addProperty("advanceBookingDate", msDate(today.plusDays(onSale != null ? onSale.getAsInt() : Math.min(opening, 0)).atStartOfDay()));
            out.add(film);
        }
        return out;
    }

    private JsonArray sessions(Map<String, List<String>> query) {
        List<String> cinemaIds = query.get("cinemaId");
        String filmId = first(query, "filmId");
        LocalDateTime start = parseDate(first(query, "start"));
        LocalDateTime end = parseDate(first(query, "end"));
        if (end != null && first(query, "end").length() <= 10) {
            // a date alone covers the whole day (the app sends start = end = the day)
            end = end.plusDays(1).minusNanos(1);
        }
        JsonArray out = new JsonArray();
        for (JsonElement s : data.getAsJsonArray("sessions")) {
            JsonObject session = s.getAsJsonObject();
            if (cinemaIds != null && !cinemaIds.isEmpty() && !cinemaIds.contains(session.get("cinemaId").getAsString())) {
                continue;
            }
            if ((filmId != null && !filmId.isEmpty() && !filmId.equals(session.get("filmId").getAsString())) || past(session)) {
                continue;
            }
            LocalDateTime showtime = showtime(session);
            if ((start != null && showtime.isBefore(start)) || (end != null && showtime.isAfter(end))) {
                continue;
            }
            out.add(sessionEntity(session));
        }
        return out;
    }

    private JsonObject sessionEntity(JsonObject session) {
        JsonObject screen = screen(session);
        LocalDateTime showtime = showtime(session);
        int runTime = film(session.get("filmId").getAsString()).get("runTime").getAsInt();
        JsonObject e = new JsonObject();
        e.addProperty("cinemaId", session.get("cinemaId").getAsString());
        e.addProperty("filmId", session.get("filmId").getAsString());
        e.addProperty("sessionId", session.get("sessionId").getAsString());
        e.addProperty("showtime", msDate(showtime));
        e.addProperty("endTime", msDate(showtime.plusMinutes(runTime)));
        e.addProperty("isAllocatedSeating", session.get("isAllocatedSeating").getAsBoolean());
        e.addProperty("allowChildAdmits", true);
        e.addProperty("screenName", screen.get("name").getAsString());
        e.addProperty("screenNumber", Integer.parseInt(session.get("screen").getAsString()));
        e.add("attributeShortNames", session.get("attributeShortNames"));
        e.addProperty("hasDeliverableArea", deliverable(session));
        if (deliverable(session)) {
            // food is brought to the seats until the screen's delivery minutes into the session
            e.addProperty("deliveryEndTime", msDate(showtime.plusMinutes(screen.get("inSeatDeliveryMinutes").getAsInt())));
        }
        int seats = screen.get("rows").getAsInt() * screen.get("columns").getAsInt();
        int taken = takenSeats.getOrDefault(session.get("sessionId").getAsString(), new HashSet<>()).size();
        e.addProperty("seatsAvailable", seats - taken);
        e.addProperty("soldoutStatus", seats == taken ? 2 : 0);
        e.addProperty("trailerDuration", 0);
        return e;
    }

    // ---------------------------------------------------------------------------------------------
    // RESTData (PascalCase)

    private Reply restData(String rest, Map<String, List<String>> query) {
        String[] p = rest.split("/");
        if (p.length == 5 && p[0].equals("cinemas") && p[2].equals("sessions")) {
            JsonObject session = session(p[1], p[3]);
            if (session == null) {
                return Reply.json(result("ResponseCode", "SessionUnavailable"));
            }
            if (p[4].equals("tickets")) {
                JsonObject out = result("ResponseCode", "OK");
                JsonArray tickets = new JsonArray();
                for (JsonElement t : data.getAsJsonArray("ticketTypes")) {
                    JsonObject ticket = t.getAsJsonObject().deepCopy();
                    // a voucher's redemption type is sold only through its voucher; a type with
                    // sessionIds is sold only at those sessions
                    JsonElement onlyAt = ticket.remove("sessionIds");
                    if (flag(ticket, "IsRedemptionTicket") || (onlyAt != null && !onlyAt.getAsJsonArray().contains(new JsonPrimitive(p[3])))) {
                        continue;
                    }
                    ticket.addProperty("CinemaId", p[1]);
                    ticket.addProperty("IsAvailableForLoyaltyMembersOnly", flag(ticket, "IsAvailableForLoyaltyMembersOnly"));
                    ticket.addProperty("IsThirdPartyMemberTicket", flag(ticket, "IsThirdPartyMemberTicket"));
                    if (!ticket.has("MaxNumberOfTicketsPerOrder")) {
                        ticket.addProperty("MaxNumberOfTicketsPerOrder", -1);
                    }
                    tickets.add(ticket);
                }
                out.add("Tickets", tickets);
                return Reply.json(out);
            }
            if (p[4].equals("seat-plan")) {
                JsonObject out = result("ResponseCode", "OK");
                out.add("SeatLayoutData", theatre(session, null));
                return Reply.json(out);
            }
        }
        if (p.length == 3 && p[0].equals("gift-cards") && p[1].equals("balance")) {
            JsonObject giftCard = giftCard(p[2]);
            if (giftCard == null) {
                return Reply.json(result("ResponseCode", "InvalidRequestData"));
            }
            JsonObject out = result("ResponseCode", "OK");
            out.addProperty("CardNumber", p[2]);
            out.addProperty("BalanceInCents", giftCard.get("BalanceInCents").getAsInt());
            return Reply.json(out);
        }
        return Reply.status(404);
    }

    /** The catalogue's gift card of that number (its balance drawn down by payments), or null. */
    private JsonObject giftCard(String cardNumber) {
        for (JsonElement g : data.getAsJsonArray("giftCards")) {
            if (g.getAsJsonObject().get("CardNumber").getAsString().equals(cardNumber)) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    /** The seat plan of a session's screen: one area, its seats Sold where taken, the order's own seats held. */
    private JsonObject theatre(JsonObject session, Order order) {
        JsonObject screen = screen(session);
        int rows = screen.get("rows").getAsInt();
        int columns = screen.get("columns").getAsInt();
        String areaCategory = "0000000001";
        Set<String> taken = takenSeats.getOrDefault(session.get("sessionId").getAsString(), new HashSet<>());
        JsonObject theatre = new JsonObject();
        JsonArray categories = new JsonArray();
        JsonObject category = new JsonObject();
        category.addProperty("AreaCategoryCode", areaCategory);
        int toAllocate = order == null || !session.get("isAllocatedSeating").getAsBoolean() ? 0 : order.tickets.size();
        category.addProperty("SeatsToAllocate", toAllocate);
        category.addProperty("SeatsAllocatedCount", order == null ? 0 : order.seatsAllocated());
        category.addProperty("SeatsNotAllocatedCount", toAllocate - (order == null ? 0 : order.seatsAllocated()));
        category.addProperty("IsInSeatDeliveryEnabled", deliverable(session));
        JsonArray selected = new JsonArray();
        if (order != null) {
            for (Ticket t : order.tickets) {
                if (t.row >= 0) {
                    selected.add(position(1, t.row, t.column));
                }
            }
        }
        category.add("SelectedSeats", selected);
        categories.add(category);
        theatre.add("AreaCategories", categories);
        JsonObject area = new JsonObject();
        area.addProperty("Number", 1);
        area.addProperty("AreaCategoryCode", areaCategory);
        area.addProperty("Description", screen.get("name").getAsString());
        area.addProperty("Top", 0);
        area.addProperty("Left", 0);
        area.addProperty("Width", 100);
        area.addProperty("Height", 100);
        area.addProperty("RowCount", rows);
        area.addProperty("ColumnCount", columns);
        area.addProperty("NumberOfSeats", rows * columns);
        area.addProperty("IsAllocatedSeating", session.get("isAllocatedSeating").getAsBoolean());
        area.addProperty("HasSofaSeatingEnabled", false);
        JsonArray rowArray = new JsonArray();
        for (int r = 0; r < rows; r++) {
            JsonObject row = new JsonObject();
            String rowName = String.valueOf((char) ('A' + r));
            row.addProperty("PhysicalName", rowName);
            JsonArray seats = new JsonArray();
            for (int c = 0; c < columns; c++) {
                JsonObject seat = new JsonObject();
                seat.addProperty("Id", String.valueOf(c + 1));
                seat.add("Position", position(1, r, c));
                seat.addProperty("Priority", 0);
                seat.addProperty("SeatStyle", 0);
                boolean mine = order != null && order.holds(r, c);
                seat.addProperty("Status", taken.contains(seatKey(1, r, c)) && !mine ? 1 : 0);
                seat.add("SeatsInGroup", new JsonArray());
                seats.add(seat);
            }
            row.add("Seats", seats);
            rowArray.add(row);
        }
        area.add("Rows", rowArray);
        JsonArray areas = new JsonArray();
        areas.add(area);
        theatre.add("Areas", areas);
        theatre.addProperty("ScreenStart", 0);
        theatre.addProperty("ScreenWidth", 100);
        theatre.addProperty("BoundaryLeft", 0);
        theatre.addProperty("BoundaryRight", 100);
        return theatre;
    }

    private static JsonObject position(int area, int row, int column) {
        JsonObject p = new JsonObject();
        p.addProperty("AreaNumber", area);
        p.addProperty("RowIndex", row);
        p.addProperty("ColumnIndex", column);
        return p;
    }

    private static String seatKey(int area, int row, int column) {
        return area + ":" + row + ":" + column;
    }

    // ---------------------------------------------------------------------------------------------
    // RESTTicketing: one order per UserSessionId

    private Reply restTicketing(String method, String rest, Map<String, List<String>> query, JsonObject body) {
        String userSessionId = body.has("UserSessionId") ? body.get("UserSessionId").getAsString() : first(query, "userSessionId");
        switch (rest) {
            case "order/cancel": {
                Order order = orders.remove(userSessionId);
                if (order != null) {
                    order.releaseSeats(this);
                }
                return Reply.json(result("Result", "OK"));
            }
            case "order/tickets":
                return "DELETE".equals(method) ? removeTickets(userSessionId, body) : addTickets(userSessionId, body);
            case "order/discount":
            case "order/continue": {
                Order order = orders.get(userSessionId);
                if (order == null) {
                    return Reply.json(result("Result", "OrderInitFailed"));
                }
                JsonObject out = result("Result", "OK");
                out.add("Order", order.toJson(this));
                return Reply.json(out);
            }
            case "order/validate/membertickets":
                return validateMemberTickets(body);
            case "order/seats":
                return setSeats(userSessionId, body);
            case "order/concessions":
                return addConcessions(userSessionId, body);
            case "order/payment":
                return pay(userSessionId, body);
            case "order/startexternalpayment": {
                // the payment page on this server (/payment), which returns to the app's ReturnUrl once paid
                Order order = orders.get(userSessionId);
                if (order == null || (order.tickets.isEmpty() && order.concessions.isEmpty())) {
                    return Reply.json(result("Result", "OrderInitFailed"));
                }
                order.externalPayment = body.deepCopy();
                order.externalPayment.addProperty("Paid", false);
                JsonObject out = result("Result", "OK");
                out.addProperty("ExtendedResultCode", "OK");
                out.addProperty("PaymentRedirectUrl", baseUrl() + "/payment?token=" + userSessionId);
                return Reply.json(out);
            }
            case "order/externalwalletpayment": {
                // express checkout with a card of the member's wallet at that provider (its PaymentMethod + "Cards")
                Order order = orders.get(userSessionId);
                if (order == null || (order.tickets.isEmpty() && order.concessions.isEmpty())) {
                    return Reply.json(result("Result", "OrderInitFailed"));
                }
                if (savedCard(array(sessionMembers.get(userSessionId), string(body, "PaymentMethod") + "Cards"), string(body, "CardId")) == null) {
                    return Reply.json(result("Result", "CardWalletAccessTokenInvalid"));
                }
                order.externalPayment = body.deepCopy();
                order.externalPayment.addProperty("Paid", true);
                Booking booking = completeExternalPayment(userSessionId, order);
                if (booking == null) {
                    order.externalPayment = null;
                }
                JsonObject out = result("Result", booking == null ? "SeatsUnavailable" : "OK");
                out.addProperty("IsPaymentCompleted", booking != null);
                out.addProperty("IsOrderCompleted", booking != null);
                out.add("TransientData", new JsonArray());
                return Reply.json(out);
            }
            case "order/details": {
                // an order paid on the payment page is completed now, as paid by its method
                Order order = orders.get(userSessionId);
                if (order != null && order.externalPayment != null && order.externalPayment.get("Paid").getAsBoolean()) {
                    completeExternalPayment(userSessionId, order);
                }
                order = orders.get(userSessionId);
                if (order != null && order.externalPayment != null) {
                    // not paid (or its seats not all chosen): the order stays open, its web payment failed
                    JsonObject out = result("Result", "OK");
                    JsonObject ids = new JsonObject();
                    ids.addProperty("CinemaId", order.cinemaId);
                    ids.addProperty("IsCompletedOrder", false);
                    ids.addProperty("UserSessionId", userSessionId);
                    out.add("OrderIdentifiers", ids);
                    out.add("OrderWebPaymentData", result("PaymentStatus", "F"));
                    return Reply.json(out);
                }
                for (int i = bookings.size() - 1; i >= 0; i--) {
                    Booking b = bookings.get(i);
                    if (b.userSessionId.equals(userSessionId)) {
                        JsonObject out = result("Result", "OK");
                        JsonObject ids = new JsonObject();
                        ids.addProperty("VistaBookingId", b.bookingId);
                        ids.addProperty("VistaBookingNumber", String.valueOf(b.bookingNumber));
                        ids.addProperty("VistaTransNumber", String.valueOf(b.transactionNumber));
                        ids.addProperty("CinemaId", b.order.cinemaId);
                        ids.addProperty("IsCompletedOrder", true);
                        ids.addProperty("UserSessionId", userSessionId);
                        out.add("OrderIdentifiers", ids);
                        return Reply.json(out);
                    }
                }
                return Reply.json(result("Result", "BookingDoesNotExist"));
            }
            case "wallet": {
                // the member's saved cards, or with ExternalWallet its cards at that provider
                JsonObject member = sessionMembers.get(userSessionId);
                JsonObject external = body.has("ExternalWallet") && body.get("ExternalWallet").isJsonObject() ? body.getAsJsonObject("ExternalWallet") : null;
                JsonArray cards = array(member, external == null ? "Cards" : string(external, "PaymentMethod") + "Cards");
                if ("DELETE".equals(method)) {
                    if (member == null) {
                        return Reply.json(result("ResultCode", "NoLoyaltyMember"));
                    }
                    JsonObject card = savedCard(cards, string(body, "AccessToken"));
                    return Reply.json(result("ResultCode", card != null && cards.remove(card) ? "OK" : "CardWalletAccessTokenInvalid"));
                }
                JsonObject out = result("ResultCode", "OK");
                out.add("Cards", cards.deepCopy());
                out.add("TransientData", new JsonArray());
                return Reply.json(out);
            }
            default:
                return Reply.status(404);
        }
    }

    private Reply addTickets(String userSessionId, JsonObject body) {
        String cinemaId = body.get("CinemaId").getAsString();
        String sessionId = body.get("SessionId").getAsString();
        JsonObject session = session(cinemaId, sessionId);
        if (session == null || userSessionId == null) {
            return Reply.json(result("Result", "SessionUnavailable"));
        }
        Order order = orders.get(userSessionId);
        if (order == null || !order.sessionId.equals(sessionId)) {
            if (order != null) {
                order.releaseSeats(this);
            }
            order = new Order(userSessionId, cinemaId, sessionId);
            orders.put(userSessionId, order);
        }
        List<Ticket> tickets = new ArrayList<>();
        for (JsonElement l : array(body, "TicketTypes")) {
            JsonObject line = l.getAsJsonObject();
            String barcode = string(line, "OptionalBarcode");
            JsonObject scheme = line.has("ThirdPartyMemberScheme") && line.get("ThirdPartyMemberScheme").isJsonObject()
                    ? line.getAsJsonObject("ThirdPartyMemberScheme") : null;
            String card = scheme == null ? null : string(scheme, "MemberCard");
            JsonObject type;
            String refused = null;
            int price;
            if (card != null && !card.isEmpty()) {
                // a partner club's member ticket, at the price the club approves for the card
                JsonObject approval = partnerCard(card);
                type = ticketType(string(line, "TicketTypeCode"));
                int onCard = line.get("Qty").getAsInt();
                for (Ticket t : tickets) {
                    onCard += card.equalsIgnoreCase(t.barcode) ? 1 : 0;
                }
                if (approval == null || type == null || !string(type, "TicketTypeCode").equals(string(approval, "TicketTypeCode"))
                        || onCard > approval.get("Quantity").getAsInt()) {
                    refused = "ThirdPartyMemberTicketNotApproved";
                }
                price = approval == null ? 0 : approval.get("PriceInCents").getAsInt();
                barcode = card;
            } else if (barcode != null && !barcode.isEmpty()) {
                // a voucher: its redemption ticket type, if the barcode, its PIN and its use allow
                JsonObject voucher = voucher(barcode);
                String pin = string(line, "OptionalBarcodePin");
                boolean twice = false;
                for (Ticket t : tickets) {
                    twice |= barcode.equalsIgnoreCase(t.barcode);
                }
                refused = voucher == null ? "VoucherNotValid"
                        : twice ? "DuplicateVoucher"
                        : redeemedVouchers.contains(string(voucher, "Barcode")) ? "NumberOfVoucherRedemptionsExceeded"
                        : string(voucher, "Pin") != null && (pin == null || pin.isEmpty()) ? "VoucherPinRequired"
                        : string(voucher, "Pin") != null && !string(voucher, "Pin").equals(pin) ? "VoucherPinIncorrect" : null;
                type = voucher == null ? null : ticketType(string(voucher, "TicketTypeCode"));
                barcode = voucher == null ? barcode : string(voucher, "Barcode");
                price = type == null ? 0 : type.get("PriceInCents").getAsInt();
            } else {
                type = ticketType(string(line, "TicketTypeCode"));
                barcode = null;
                price = type == null ? 0 : type.get("PriceInCents").getAsInt();
            }
            if (refused != null) {
                // the app reads why from ExtendedResultCode
                JsonObject out = result("Result", refused);
                out.addProperty("ExtendedResultCode", refused);
                return Reply.json(out);
            }
            if (type == null) {
                return Reply.json(result("Result", "InvalidRequestData"));
            }
            int qty = line.get("Qty").getAsInt();
            for (int i = 0; i < qty; i++) {
                Ticket ticket = new Ticket(nextId.getAndIncrement(), type);
                ticket.barcode = barcode;
                ticket.partner = card != null && !card.isEmpty();
                ticket.priceCents = price;
                tickets.add(ticket);
            }
        }
        int capacity = screen(session).get("rows").getAsInt() * screen(session).get("columns").getAsInt();
        order.releaseSeats(this);
        if (tickets.size() > capacity - takenSeats.getOrDefault(sessionId, new HashSet<>()).size()) {
            order.tickets.clear();
            return Reply.json(result("Result", "SeatsUnavailable"));
        }
        order.tickets.clear();
        order.tickets.addAll(tickets);
        JsonObject out = result("Result", "OK");
        out.add("Order", order.toJson(this));
        out.add("SeatLayoutData", theatre(session, order));
        return Reply.json(out);
    }

    /**
     * A partner club's approval of its member's tickets: the catalogue's partner card, for its ticket
     * type, up to its quantity, at its price. Result is an int here: 0 approved, else
     * ThirdPartyMemberTicketNotApproved (59) with ExtendedResultCode 59 when the card has no more
     * tickets, 17 (MemberNotFound) when the club does not know the card.
     */
    private Reply validateMemberTickets(JsonObject body) {
        JsonObject out = new JsonObject();
        JsonArray approvals = new JsonArray();
        for (JsonElement l : array(body, "TicketTypes")) {
            JsonObject line = l.getAsJsonObject();
            JsonObject scheme = line.has("ThirdPartyMemberScheme") && line.get("ThirdPartyMemberScheme").isJsonObject()
                    ? line.getAsJsonObject("ThirdPartyMemberScheme") : new JsonObject();
            String card = string(scheme, "MemberCard");
            JsonObject approval = card == null ? null : partnerCard(card);
            if (approval == null || !string(approval, "TicketTypeCode").equals(string(line, "TicketTypeCode"))) {
                out.addProperty("Result", 59);
                out.addProperty("ExtendedResultCode", "17");
                out.addProperty("ErrorDescription", "The card " + card + " is not a member card of this club");
                return Reply.json(out);
            }
            if (line.get("Qty").getAsInt() > approval.get("Quantity").getAsInt()) {
                out.addProperty("Result", 59);
                out.addProperty("ExtendedResultCode", "59");
                out.addProperty("ErrorDescription", "No more tickets for the card " + card + " at this session");
                return Reply.json(out);
            }
            JsonObject approved = new JsonObject();
            approved.addProperty("CardNumber", string(approval, "CardNumber"));
            approved.addProperty("TicketTypeCode", string(approval, "TicketTypeCode"));
            approved.addProperty("ApprovedQty", line.get("Qty").getAsInt());
            approved.addProperty("ApprovedPriceInCents", approval.get("PriceInCents").getAsInt());
            approved.addProperty("MemberProviderName", string(approval, "MemberProviderName"));
            approvals.add(approved);
        }
        out.addProperty("Result", 0);
        out.add("MemberTicketApprovals", approvals);
        return Reply.json(out);
    }

    /** The catalogue's partner club card of that number, or null. */
    private JsonObject partnerCard(String cardNumber) {
        return catalogued("partnerCards", "CardNumber", cardNumber);
    }

    /** The catalogue's voucher of that barcode, or null. */
    private JsonObject voucher(String barcode) {
        return catalogued("vouchers", "Barcode", barcode);
    }

    /** The entry of the catalogue's list whose field holds the number (case and outer spaces aside), or null. */
    private JsonObject catalogued(String list, String field, String number) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (string(e.getAsJsonObject(), field).equalsIgnoreCase(number.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The saved card of the wallet whose AccessToken is the token, or null. */
    private static JsonObject savedCard(JsonArray cards, String token) {
        for (JsonElement c : cards) {
            if (string(c.getAsJsonObject(), "AccessToken").equals(token)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private Reply removeTickets(String userSessionId, JsonObject body) {
        Order order = orders.get(userSessionId);
        if (order == null) {
            return Reply.json(result("Result", "OrderInitFailed"));
        }
        // the tickets named by id (each removal: the SessionId and its Tickets' ids), their seats freed
        Set<Integer> ids = new HashSet<>();
        for (JsonElement r : array(body, "TicketRemovals")) {
            array(r.getAsJsonObject(), "Tickets").forEach(id -> ids.add(id.getAsInt()));
        }
        Set<String> taken = takenSeats.getOrDefault(order.sessionId, new HashSet<>());
        for (Ticket t : order.tickets) {
            if (ids.contains(t.id) && t.row >= 0) {
                taken.remove(seatKey(1, t.row, t.column));
            }
        }
        order.tickets.removeIf(t -> ids.contains(t.id));
        JsonObject out = result("Result", "OK");
        out.add("Order", order.toJson(this));
        return Reply.json(out);
    }

    private Reply setSeats(String userSessionId, JsonObject body) {
        Order order = orders.get(userSessionId);
        if (order == null) {
            return Reply.json(result("Result", "OrderInitFailed"));
        }
        JsonArray selected = body.has("SelectedSeats") ? body.getAsJsonArray("SelectedSeats") : new JsonArray();
        if (selected.size() != order.tickets.size()) {
            return Reply.json(result("Result", "SeatsUnavailable"));
        }
        Set<String> taken = takenSeats.computeIfAbsent(order.sessionId, k -> new HashSet<>());
        order.releaseSeats(this);
        List<int[]> seats = new ArrayList<>();
        for (JsonElement e : selected) {
            JsonObject s = e.getAsJsonObject();
            int area = s.has("AreaNumber") ? s.get("AreaNumber").getAsInt() : 1;
            int row = s.get("RowIndex").getAsInt();
            int column = s.get("ColumnIndex").getAsInt();
            if (taken.contains(seatKey(area, row, column))) {
                return Reply.json(result("Result", "SeatsUnavailable"));
            }
            seats.add(new int[] {row, column});
        }
        for (int i = 0; i < seats.size(); i++) {
            Ticket t = order.tickets.get(i);
            t.row = seats.get(i)[0];
            t.column = seats.get(i)[1];
            taken.add(seatKey(1, t.row, t.column));
        }
        JsonObject out = result("Result", "OK");
        out.add("Order", order.toJson(this));
        return Reply.json(out);
    }

    private Reply addConcessions(String userSessionId, JsonObject body) {
        Order order = orders.get(userSessionId);
        if (order == null) {
            String cinemaId = body.get("CinemaId").getAsString();
            order = new Order(userSessionId, cinemaId, null);
            orders.put(userSessionId, order);
        }
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("Concessions")) {
            JsonObject line = saleLine(order.cinemaId, e.getAsJsonObject());
            if (line == null) {
                return Reply.json(result("Result", "InvalidRequestData"));
            }
            lines.add(line);
        }
        if (!body.has("ReplaceExistingConcessions") || body.get("ReplaceExistingConcessions").getAsBoolean()) {
            order.concessions.clear();
        }
        order.concessions.addAll(lines);
        order.linkedBookingId = string(body, "LinkedBookingId"); // food added to a booking already bought
        JsonObject out = result("Result", "OK");
        out.add("Order", order.toJson(this));
        return Reply.json(out);
    }

    /**
     * The order's line for a requested one, priced from the catalogue: the item, or the size chosen
     * from its parent's alternateItems (ParentSaleItem), with each modifier from the item's
     * modifierGroups at its price, and a package's chosen contents (its packageChildItems, or one of
     * a child's alternateItems), which its price covers; null when the catalogue has no such item.
     */
    private JsonObject saleLine(String cinemaId, JsonObject line) {
        String itemId = string(line, "ItemId");
        JsonObject parentKey = line.has("ParentSaleItem") && line.get("ParentSaleItem").isJsonObject() ? line.getAsJsonObject("ParentSaleItem") : null;
        JsonObject parent = parentKey == null ? null : concessionItem(cinemaId, string(parentKey, "ItemId"));
        JsonObject item = parentKey == null ? concessionItem(cinemaId, itemId) : parent == null ? null : withId(array(parent, "alternateItems"), itemId);
        if (item == null) {
            return null;
        }
        JsonObject sale = new JsonObject();
        sale.addProperty("ItemId", itemId);
        sale.addProperty("HeadOfficeItemCode", string(item, "headOfficeItemCode"));
        sale.addProperty("Description", string(item, "description"));
        sale.addProperty("Quantity", line.get("Quantity").getAsInt());
        sale.addProperty("PriceInCents", item.get("priceInCents").getAsInt());
        if (parentKey != null) {
            sale.add("ParentSaleItem", parentKey);
        }
        JsonArray modifiers = new JsonArray();
        for (JsonElement m : array(line, "Modifiers")) {
            JsonObject modifier = null;
            for (JsonElement group : array(item, "modifierGroups")) {
                JsonObject found = withId(array(group.getAsJsonObject(), "modifiers"), string(m.getAsJsonObject(), "ModifierItemId"));
                modifier = found != null ? found : modifier;
            }
            if (modifier == null) {
                return null;
            }
            JsonObject kept = new JsonObject();
            kept.addProperty("ModifierItemId", string(modifier, "id"));
            kept.addProperty("Description", string(modifier, "description"));
            kept.addProperty("PriceInCents", modifier.get("priceInCents").getAsInt());
            kept.addProperty("Quantity", m.getAsJsonObject().get("Quantity").getAsInt());
            modifiers.add(kept);
        }
        sale.add("Modifiers", modifiers);
        JsonArray contents = new JsonArray();
        for (JsonElement c : array(line, "PackageChildItems")) {
            JsonObject chosen = c.getAsJsonObject();
            JsonObject choiceOf = chosen.has("ParentSaleItem") && chosen.get("ParentSaleItem").isJsonObject()
                    ? withId(array(item, "packageChildItems"), string(chosen.getAsJsonObject("ParentSaleItem"), "ItemId")) : null;
            JsonObject child = choiceOf != null ? withId(array(choiceOf, "alternateItems"), string(chosen, "ItemId"))
                    : withId(array(item, "packageChildItems"), string(chosen, "ItemId"));
            if (child == null) {
                return null;
            }
            JsonObject kept = new JsonObject();
            kept.addProperty("ItemId", string(child, "id"));
            kept.addProperty("Description", string(child, "description"));
            kept.addProperty("Quantity", chosen.get("Quantity").getAsInt());
            contents.add(kept);
        }
        sale.add("PackageChildItems", contents);
        if (line.has("DeliveryOption") && line.get("DeliveryOption").getAsInt() == 1 && line.has("DeliveryInfo")) {
            sale.addProperty("DeliveryOption", 1);
            sale.add("DeliveryInfo", line.getAsJsonObject("DeliveryInfo")); // brought to the seat
        }
        return sale;
    }

    /** What a sale line costs: its item and modifiers, times its quantity. */
    private static int cents(JsonObject sale) {
        int each = sale.get("PriceInCents").getAsInt();
        for (JsonElement m : sale.getAsJsonArray("Modifiers")) {
            each += m.getAsJsonObject().get("PriceInCents").getAsInt() * m.getAsJsonObject().get("Quantity").getAsInt();
        }
        return each * sale.get("Quantity").getAsInt();
    }

    private Reply pay(String userSessionId, JsonObject body) {
        Order order = orders.get(userSessionId);
        if (order == null || (order.tickets.isEmpty() && order.concessions.isEmpty())) {
            return Reply.json(result("Result", "OrderInitFailed"));
        }
        JsonObject session = order.sessionId == null ? null : session(order.cinemaId, order.sessionId);
        if (session != null && session.get("isAllocatedSeating").getAsBoolean() && order.seatsAllocated() < order.tickets.size()) {
            return Reply.json(result("Result", "SeatsUnavailable"));
        }
        int paid = 0;
        boolean fullAmount = false;
        boolean refused = false;
        JsonArray payments = new JsonArray();
        if (body.has("PaymentInfoCollection")) {
            for (JsonElement e : body.getAsJsonArray("PaymentInfoCollection")) {
                JsonObject p = e.getAsJsonObject().deepCopy();
                paid += p.has("PaymentValueCents") ? p.get("PaymentValueCents").getAsInt() : 0;
                fullAmount |= p.has("BillFullOutstandingAmount") && p.get("BillFullOutstandingAmount").getAsBoolean();
                // each payment comes back with its status: P paid, D declined with the reason
                String refusal = refusal(p, sessionMembers.get(userSessionId));
                p.addProperty("PaymentStatus", refusal == null ? "P" : "D");
                if (refusal != null) {
                    p.addProperty("PaymentErrorDescription", refusal);
                    refused = true;
                }
                payments.add(p);
            }
        }
        if (refused || (!fullAmount && paid < order.total())) {
            JsonObject out = result("Result", "PaymentDeclined");
            out.add("PaymentInfoCollection", payments);
            return Reply.json(out);
        }
        for (JsonElement e : payments) {
            JsonObject p = e.getAsJsonObject();
            if ("SVS".equals(string(p, "PaymentTenderCategory"))) {
                JsonObject card = giftCard(string(p, "CardNumber"));
                card.addProperty("BalanceInCents", card.get("BalanceInCents").getAsInt() - p.get("PaymentValueCents").getAsInt());
            }
            if ("LOYALTY".equals(string(p, "PaymentTenderCategory"))) {
                JsonObject member = sessionMembers.get(userSessionId);
                member.addProperty("Points", member.get("Points").getAsInt() - points(p, member));
            }
        }
        Booking booking = complete(userSessionId, order, payments, string(body, "OptionalMemberId"), string(body, "CustomerName"));
        JsonObject out = result("Result", "OK");
        out.addProperty("VistaBookingId", booking.bookingId);
        out.addProperty("VistaBookingNumber", String.valueOf(booking.bookingNumber));
        out.addProperty("VistaTransNumber", String.valueOf(booking.transactionNumber));
        out.addProperty("CinemaID", order.cinemaId);
        out.add("BalanceList", new JsonArray());
        out.add("LoyaltyPointsCost", new JsonArray());
        out.add("PrintStreamCollection", new JsonArray());
        return Reply.json(out);
    }

    /** The order booked: its vouchers used, the order closed. */
    private Booking complete(String userSessionId, Order order, JsonArray payments, String memberId, String customerName) {
        Booking booking = new Booking();
        booking.order = order;
        booking.userSessionId = userSessionId;
        // Numbers count only the bookings of this run: the first booking after a start is 100001,
        // with id B100001 and transaction 500001. Every new server starts again from there rather
        // than continuing one sequence.
        booking.bookingNumber = 100000 + bookings.size() + 1;
        booking.transactionNumber = 500000 + bookings.size() + 1;
        booking.bookingId = "B" + booking.bookingNumber;
        booking.created = today.atStartOfDay();
        JsonObject member = sessionMembers.get(userSessionId);
        booking.memberId = member != null ? member.get("MemberId").getAsString() : memberId;
        booking.customerName = customerName != null ? customerName : "";
        booking.payments = payments;
        bookings.add(booking);
        for (Ticket t : order.tickets) {
            if (t.barcode != null && !t.partner) {
                redeemedVouchers.add(t.barcode);
            }
        }
        orders.remove(userSessionId);
        return booking;
    }

    /**
     * The order paid in full by its external payment (the web page, or a provider's wallet), booked;
     * null while its seats are not all chosen.
     */
    private Booking completeExternalPayment(String userSessionId, Order order) {
        JsonObject session = order.sessionId == null ? null : session(order.cinemaId, order.sessionId);
        if (session != null && session.get("isAllocatedSeating").getAsBoolean() && order.seatsAllocated() < order.tickets.size()) {
            return null;
        }
        JsonObject request = order.externalPayment;
        JsonObject payment = new JsonObject();
        JsonObject info = request.has("ExternalPaymentInfo") ? request.getAsJsonObject("ExternalPaymentInfo") : request;
        payment.addProperty("PaymentTenderCategory", string(info, "PaymentMethod"));
        payment.addProperty("PaymentValueCents", order.total());
        payment.addProperty("PaymentStatus", "P");
        JsonArray payments = new JsonArray();
        payments.add(payment);
        JsonObject completion = request.has("OrderCompletionInfo") && request.get("OrderCompletionInfo").isJsonObject()
                ? request.getAsJsonObject("OrderCompletionInfo") : new JsonObject();
        JsonObject customer = completion.has("CustomerInfo") && completion.get("CustomerInfo").isJsonObject()
                ? completion.getAsJsonObject("CustomerInfo") : new JsonObject();
        return complete(userSessionId, order, payments, string(customer, "OptionalMemberId"), string(customer, "Name"));
    }

    /**
     * The payment page the redirect URL of order/startexternalpayment opens (?token= the order's
     * UserSessionId): the amount and a Pay link; /payment/pay marks the order paid and sends the
     * browser on to the ReturnUrl the app gave, which the app intercepts.
     */
    private Reply webPayment(String path, Map<String, List<String>> query) {
        Order order = orders.get(first(query, "token"));
        if (order == null || order.externalPayment == null) {
            return Reply.status(404);
        }
        JsonObject info = order.externalPayment.getAsJsonObject("ExternalPaymentInfo");
        if (path.equals("/payment/pay")) {
            order.externalPayment.addProperty("Paid", true);
            String back = string(info, "ReturnUrl");
            return Reply.redirect(back + (back.contains("?") ? "&" : "?") + "token=" + first(query, "token"));
        }
        String page = "<html><body><h1>" + string(info, "PaymentMethod") + " payment</h1><p>Amount: " + String.format("%d.%02d", order.total() / 100, order.total() % 100)
                + " " + string(cinema(order.cinemaId), "currencyCode") + "</p><p><a id=\"pay\" href=\"/payment/pay?token=" + first(query, "token") + "\">Pay</a></p></body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Why a payment is refused, or null: a card the catalogue lists under declinedCards (its issuer
     * refuses it), a gift card (tender SVS) that is unknown or holds less than the amount, a saved
     * card (WalletAccessToken) not in the member's wallet, points (tender LOYALTY) the member lacks.
     */
    private String refusal(JsonObject payment, JsonObject member) {
        String card = string(payment, "CardNumber");
        String token = string(payment, "WalletAccessToken");
        if (token != null && !token.isEmpty()) {
            return savedCard(array(member, "Cards"), token) != null ? null : "The saved card is not in the member's wallet";
        }
        if ("LOYALTY".equals(string(payment, "PaymentTenderCategory"))) {
            return member != null && member.get("Points").getAsInt() >= points(payment, member) ? null : "Not enough points";
        }
        if ("SVS".equals(string(payment, "PaymentTenderCategory"))) {
            JsonObject giftCard = giftCard(card);
            int cents = payment.has("PaymentValueCents") ? payment.get("PaymentValueCents").getAsInt() : 0;
            return giftCard == null ? "Gift card " + card + " is not known"
                    : giftCard.get("BalanceInCents").getAsInt() < cents ? "Gift card " + card + " holds less than the amount" : null;
        }
        for (JsonElement declined : data.getAsJsonArray("declinedCards")) {
            if (declined.getAsString().equals(card)) {
                return "The card issuer declined card ending " + card.substring(card.length() - 4);
            }
        }
        return null;
    }

    /** The points a payment with points takes: its amount at the member's RedemptionRate (points a dollar), rounded up. */
    private static int points(JsonObject payment, JsonObject member) {
        double rate = member.has("RedemptionRate") ? member.get("RedemptionRate").getAsDouble() : 0;
        return (int) Math.ceil(payment.get("PaymentValueCents").getAsInt() * rate / 100);
    }

    // ---------------------------------------------------------------------------------------------
    // RESTLoyalty

    private Reply restLoyalty(String rest, JsonObject body) {
        String userSessionId = body.has("UserSessionId") ? body.get("UserSessionId").getAsString() : null;
        switch (rest) {
            case "member/validate": {
                JsonObject member = null;
                String password = string(body, "MemberPassword");
                for (JsonObject m : members) {
                    String login = string(body, "MemberLogin");
                    String email = string(body, "MemberEmail");
                    String id = string(body, "MemberId");
                    String card = string(body, "MemberCardNumber");
                    boolean byLogin = (login != null && login.equalsIgnoreCase(string(m, "UserName")))
                            || (email != null && email.equalsIgnoreCase(string(m, "Email")));
                    boolean byId = (id != null && id.equals(string(m, "MemberId")))
                            || (card != null && card.equals(string(m, "CardNumber")));
                    if (byLogin || (byId && password == null)) {
                        if (byLogin && (password == null || !password.equals(string(m, "Password")))) {
                            return Reply.json(result("Result", "MemberPasswordIncorrect"));
                        }
                        member = m;
                        break;
                    }
                }
                if (member == null) {
                    return Reply.json(result("Result", "MemberNotFound"));
                }
                // the app re-validates its anonymous member by id after each update of it (the push token
                // cleared after a login): that doesn't take the session from the member who logged in
                JsonObject bound = sessionMembers.get(userSessionId);
                if (password != null || bound == null || flag(bound, "IsAnonymous") || !flag(member, "IsAnonymous")) {
                    sessionMembers.put(userSessionId, member);
                }
                JsonObject out = result("Result", "OK");
                if (!body.has("ReturnMember") || body.get("ReturnMember").getAsBoolean()) {
                    out.add("LoyaltyMember", profile(member));
                }
                out.addProperty("IsWebAccountActivated", true);
                return Reply.json(out);
            }
            case "member/create": {
                JsonObject profile = body.has("LoyaltyMember") ? body.getAsJsonObject("LoyaltyMember") : new JsonObject();
                String userName = string(profile, "UserName");
                String email = string(profile, "Email");
                for (JsonObject m : members) {
                    if (userName != null && userName.equalsIgnoreCase(string(m, "UserName"))) {
                        return Reply.json(result("Result", "LoyaltyUserNameAlreadyExists"));
                    }
                    if (email != null && email.equalsIgnoreCase(string(m, "Email"))) {
                        return Reply.json(result("Result", "LoyaltyUserAlreadyRegistered"));
                    }
                }
                JsonObject member = profile.deepCopy();
                member.addProperty("MemberId", "M" + String.format("%04d", 1000 + nextId.getAndIncrement()));
                member.addProperty("CardNumber", "9001" + String.format("%012d", nextId.getAndIncrement()));
                member.addProperty("Points", 0);
                members.add(member);
                sessionMembers.put(userSessionId, member);
                return Reply.json(result("Result", "OK"));
            }
            case "member": {
                JsonObject member = sessionMembers.get(userSessionId);
                if (member == null) {
                    return Reply.json(result("Result", "NoLoyaltyMember"));
                }
                JsonObject out = result("Result", "OK");
                out.add("LoyaltyMember", profile(member));
                return Reply.json(out);
            }
            case "member/update": {
                JsonObject changes = body.has("LoyaltyMember") ? body.getAsJsonObject("LoyaltyMember") : new JsonObject();
                // the member the request names (the anonymous one may be updated while another is logged in)
                JsonObject member = memberRecord(string(changes, "MemberId"));
                member = member != null ? member : sessionMembers.get(userSessionId);
                if (member == null) {
                    return Reply.json(result("Result", "NoLoyaltyMember"));
                }
                for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
                    if (!e.getValue().isJsonNull() && !e.getKey().equals("MemberId") && !e.getKey().equals("CardNumber")) {
                        member.add(e.getKey(), e.getValue());
                    }
                }
                return Reply.json(result("Result", "OK"));
            }
            case "member/VerifyNewMembershipDetails": {
                JsonObject out = result("ResponseCode", "OK");
                boolean card = false, email = false, user = false;
                for (JsonObject m : members) {
                    card |= string(body, "CardNumber") != null && string(body, "CardNumber").equals(string(m, "CardNumber"));
                    email |= string(body, "Email") != null && string(body, "Email").equalsIgnoreCase(string(m, "Email"));
                    user |= string(body, "UserName") != null && string(body, "UserName").equalsIgnoreCase(string(m, "UserName"));
                }
                out.addProperty("CardNumberAlreadyInUse", card);
                out.addProperty("EmailAlreadyInUse", email);
                out.addProperty("UserNameAlreadyInUse", user);
                return Reply.json(out);
            }
            case "member/items":
            case "member/messages": {
                JsonObject member = sessionMembers.get(userSessionId);
                if (member == null) {
                    return Reply.json(result("Result", "NoLoyaltyMember"));
                }
                // the member's rewards (its four item lists), or its messages, each date given as days from today
                JsonObject out = result("Result", "OK");
                String[] lists = rest.equals("member/items") ? new String[] {"TicketTypeList", "DiscountList", "ConcessionList", "AdvanceBookingList"}
                        : new String[] {"MessageList"};
                for (String list : lists) {
                    JsonArray items = new JsonArray();
                    for (JsonElement i : array(member, list)) {
                        items.add(dated(i.getAsJsonObject(), "LatestDateAvail", "MessageCreationDate"));
                    }
                    out.add(list, items);
                }
                return Reply.json(out);
            }
            case "member/messages/markasread":
            case "member/messages/respond": {
                JsonObject member = sessionMembers.get(userSessionId);
                if (member == null) {
                    return Reply.json(result("Result", "NoLoyaltyMember"));
                }
                for (JsonElement m : array(member, "MessageList")) {
                    JsonObject message = m.getAsJsonObject();
                    if (string(message, "MessageId").equals(string(body, "MessageId")) && message.get("RecognitionId").getAsInt() == body.get("RecognitionId").getAsInt()) {
                        if (rest.endsWith("markasread")) {
                            message.addProperty("MessageReadDate", msDate(LocalDateTime.now(ZoneOffset.UTC)));
                        } else {
                            message.addProperty("MessageResponse", string(body, "MessageData")); // the member's reply
                        }
                        return Reply.json(result("Result", "OK"));
                    }
                }
                return Reply.json(result("Result", "InvalidRequestData")); // not a message of this member
            }
            case "member/activity/add":
                array(body, "Items").forEach(a -> activities.add(a.getAsJsonObject()));
                return Reply.json(result("ResponseCode", "OK"));
            default:
                if (rest.startsWith("member/customerratings")) {
                    return ratings(rest.substring("member/customerratings".length()), sessionMembers.get(userSessionId), body);
                }
                return Reply.status(404);
        }
    }

    /**
     * Customer ratings, kept on the member: a film's score and a trailer's like (one a film, the
     * last submitted), and the experience and food ratings of a visit.
     */
    private Reply ratings(String rest, JsonObject member, JsonObject body) {
        if (member == null) {
            return Reply.json(result("ResponseCode", "NoLoyaltyMember"));
        }
        JsonObject out = result("ResponseCode", "OK");
        JsonObject rating = body.has("Rating") ? body.getAsJsonObject("Rating") : null;
        switch (rest) {
            case "":
                // the member's ratings of the films asked for
                JsonArray films = array(body, "FilmIdentifiers");
                for (String list : new String[] {"FilmRatings", "FilmTrailerRatings"}) {
                    JsonArray kept = new JsonArray();
                    for (JsonElement r : array(member, list)) {
                        if (films.size() == 0 || films.contains(r.getAsJsonObject().get("FilmIdentifier"))) {
                            kept.add(r);
                        }
                    }
                    out.add(list, kept);
                }
                return Reply.json(out);
            case "/film/submit":
            case "/filmtrailer/submit": {
                String list = rest.equals("/film/submit") ? "FilmRatings" : "FilmTrailerRatings";
                JsonArray kept = array(member, list);
                for (int i = kept.size() - 1; i >= 0; i--) {
                    if (kept.get(i).getAsJsonObject().get("FilmIdentifier").equals(rating.get("FilmIdentifier"))) {
                        kept.remove(i);
                    }
                }
                kept.add(rating);
                member.add(list, kept);
                return Reply.json(out);
            }
            case "/experience/submit": {
                JsonArray kept = array(member, "ExperienceRatings");
                kept.add(rating);
                member.add("ExperienceRatings", kept);
                return Reply.json(out);
            }
            case "/experience": {
                // the visit's ratings (its cinema and transaction), of the types asked for
                JsonArray visit = new JsonArray();
                for (JsonElement r : array(member, "ExperienceRatings")) {
                    JsonObject kept = r.getAsJsonObject();
                    boolean typeAsked = array(body, "RatingTypes").size() == 0;
                    for (JsonElement type : array(body, "RatingTypes")) {
                        typeAsked |= type.getAsString().equalsIgnoreCase(string(kept, "RatingType"));
                    }
                    if (typeAsked && String.valueOf(string(kept, "LoyaltyCinemaId")).equals(string(body, "LoyaltyCinemaId"))
                            && String.valueOf(string(kept, "CinemaTransactionNumber")).equals(string(body, "CinemaTransactionNumber"))) {
                        visit.add(kept);
                    }
                }
                out.add("Ratings", visit);
                return Reply.json(out);
            }
            default:
                return Reply.status(404);
        }
    }

    /** A copy of the item with each date field given in the catalogue as its days from today (field + "DayOffset") set. */
    private JsonObject dated(JsonObject item, String... fields) {
        JsonObject copy = item.deepCopy();
        for (String field : fields) {
            JsonElement days = copy.remove(field + "DayOffset");
            if (days != null) {
                copy.addProperty(field, msDate(today.plusDays(days.getAsInt()).atStartOfDay()));
            }
        }
        return copy;
    }

    /** What the server keeps on a member that its profile does not carry. */
    private static final String[] KEPT = {"Password", "Points", "RedemptionRate", "TicketTypeList", "DiscountList", "ConcessionList",
            "AdvanceBookingList", "MessageList", "Cards", "MasterPassCards", "FilmRatings", "FilmTrailerRatings", "ExperienceRatings"};

    private JsonObject profile(JsonObject member) {
        JsonObject p = member.deepCopy();
        for (String kept : KEPT) {
            p.remove(kept);
        }
        int points = member.has("Points") ? member.get("Points").getAsInt() : 0;
        String first = string(member, "FirstName");
        String last = string(member, "LastName");
        p.addProperty("FullName", ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim());
        JsonArray balances = new JsonArray();
        JsonObject balance = new JsonObject();
        balance.addProperty("BalanceTypeID", "1");
        balance.addProperty("Name", "Points");
        balance.addProperty("PointsRemaining", points);
        balance.addProperty("LifetimePointsBalanceDisplay", points);
        balance.addProperty("IsDefault", true);
        if (member.has("RedemptionRate")) {
            balance.add("RedemptionRate", member.get("RedemptionRate")); // points to the dollar when paying with points
        }
        balances.add(balance);
        p.add("BalanceList", balances);
        p.add("ExpiryPointsList", new JsonArray());
        // the stored value on the member's card: the catalogue's gift card of that number
        JsonObject storedValue = string(member, "CardNumber") == null ? null : giftCard(string(member, "CardNumber"));
        p.addProperty("GiftCard", storedValue != null);
        p.addProperty("GiftCardBalance", storedValue == null ? 0 : storedValue.get("BalanceInCents").getAsInt() / 100.0);
        if (!p.has("IsAnonymous")) {
            p.addProperty("IsAnonymous", false);
        }
        return p;
    }

    // ---------------------------------------------------------------------------------------------
    // CDN: a plain coloured rectangle per entity, its colour from the entity type and id, at the size
    // asked for (width, height; one not given or not positive is 16 px)

    private Reply image(String path, Map<String, List<String>> query) {
        String[] p = path.substring("/cdn/media/entity/get/".length()).split("/");
        int width = size(first(query, "width"));
        int height = size(first(query, "height"));
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor(((p[0].hashCode() * 31 + (p.length > 1 ? p[1].hashCode() : 0)) & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            return Reply.status(500);
        }
        return new Reply(200, "image/png", out.toByteArray());
    }

    // ---------------------------------------------------------------------------------------------
    // Catalogue look-ups

    private JsonObject film(String id) {
        for (JsonElement f : data.getAsJsonArray("films")) {
            if (f.getAsJsonObject().get("id").getAsString().equals(id)) {
                return f.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject cinema(String id) {
        for (JsonElement c : data.getAsJsonArray("cinemas")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject session(String cinemaId, String sessionId) {
        for (JsonElement s : data.getAsJsonArray("sessions")) {
            JsonObject session = s.getAsJsonObject();
            if (session.get("cinemaId").getAsString().equals(cinemaId) && session.get("sessionId").getAsString().equals(sessionId)) {
                return session;
            }
        }
        return null;
    }

    private JsonObject screen(JsonObject session) {
        return cinema(session.get("cinemaId").getAsString()).getAsJsonObject("screens").getAsJsonObject(session.get("screen").getAsString());
    }

    /** Whether the session's screen has in-seat delivery (the catalogue gives it inSeatDeliveryMinutes). */
    private boolean deliverable(JsonObject session) {
        return screen(session).has("inSeatDeliveryMinutes");
    }

    private JsonObject ticketType(String code) {
        for (JsonElement t : data.getAsJsonArray("ticketTypes")) {
            if (t.getAsJsonObject().get("TicketTypeCode").getAsString().equals(code)) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject concessionItem(String cinemaId, String itemId) {
        JsonObject tabs = data.getAsJsonObject("concessionTabs");
        if (!tabs.has(cinemaId)) {
            return null;
        }
        for (JsonElement tab : tabs.getAsJsonArray(cinemaId)) {
            for (JsonElement i : tab.getAsJsonObject().getAsJsonArray("concessionItems")) {
                if (i.getAsJsonObject().get("id").getAsString().equals(itemId)) {
                    return i.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private LocalDateTime showtime(JsonObject session) {
        return today.plusDays(session.get("dayOffset").getAsInt()).atTime(LocalTime.parse(session.get("time").getAsString()));
    }

    /** Whether the session has started (one of a past booking): it is no longer sold. */
    private boolean past(JsonObject session) {
        return showtime(session).isBefore(LocalDateTime.now(ZoneOffset.UTC));
    }

    /** The "/Date(ms)/" form the app's shared Gson set-up reads, for every service. */
    private static String msDate(LocalDateTime time) {
        return "/Date(" + time.toInstant(ZoneOffset.UTC).toEpochMilli() + ")/";
    }

    private static LocalDateTime parseDate(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return value.length() <= 10 ? LocalDate.parse(value).atStartOfDay() : LocalDateTime.parse(value.substring(0, 19));
        } catch (java.time.format.DateTimeParseException e) {
            return null;
        }
    }

    private static JsonObject result(String field, String code) {
        JsonObject o = new JsonObject();
        o.addProperty(field, code);
        return o;
    }

    /** The field's array, or an empty one where the object or the field is missing. */
    private static JsonArray array(JsonObject o, String field) {
        return o != null && o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    /** The object of the array whose "id" is the given one, or null. */
    private static JsonObject withId(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean flag(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsBoolean();
    }

    private static String string(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static int size(String pixels) {
        int size = pixels != null ? Integer.parseInt(pixels) : 0;
        return size > 0 ? size : 16;
    }

    private static String first(Map<String, List<String>> query, String name) {
        List<String> v = query.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    private static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return out;
    }

    private static String decode(String s) {
        // The plus sign is escaped first so that it stays a plus; URLDecoder on its own follows
        // form decoding and turns + into a space, so a space has to arrive as %20.
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String readBody(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------------------------------------

    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        String location;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(JsonElement e) {
            return new Reply(200, "application/json; charset=utf-8", new Gson().toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Reply status(int status) {
            return new Reply(status, "text/plain", new byte[0]);
        }

        static Reply redirect(String location) {
            Reply reply = status(302);
            reply.location = location;
            return reply;
        }
    }

    private static final class Ticket {
        final int id;
        final JsonObject type;
        int row = -1;
        int column = -1;
        /** The voucher's barcode, or the partner club's card, the ticket was added with; null for a ticket bought outright. */
        String barcode;
        /** A partner club's member ticket. */
        boolean partner;
        int priceCents;

        Ticket(int id, JsonObject type) {
            this.id = id;
            this.type = type;
            this.priceCents = type.get("PriceInCents").getAsInt();
        }
    }

    private static final class Order {
        final String userSessionId;
        final String cinemaId;
        final String sessionId;
        final List<Ticket> tickets = new ArrayList<>();
        /** The request that started its external payment, with Paid: whether it is paid; or null. */
        JsonObject externalPayment;
        /** The food lines, priced, with their options and, for items brought to a seat, their DeliveryInfo. */
        final List<JsonObject> concessions = new ArrayList<>();
        /** The booking this food order was added to, or empty/null. */
        String linkedBookingId;

        Order(String userSessionId, String cinemaId, String sessionId) {
            this.userSessionId = userSessionId;
            this.cinemaId = cinemaId;
            this.sessionId = sessionId;
        }

        int seatsAllocated() {
            int n = 0;
            for (Ticket t : tickets) {
                n += t.row >= 0 ? 1 : 0;
            }
            return n;
        }

        boolean holds(int row, int column) {
            for (Ticket t : tickets) {
                if (t.row == row && t.column == column) {
                    return true;
                }
            }
            return false;
        }

        void releaseSeats(TicketingServer server) {
            Set<String> taken = server.takenSeats.get(sessionId);
            for (Ticket t : tickets) {
                if (taken != null && t.row >= 0) {
                    taken.remove(seatKey(1, t.row, t.column));
                }
                t.row = -1;
                t.column = -1;
            }
        }

        int total() {
            int total = 0;
            for (Ticket t : tickets) {
                total += t.priceCents;
            }
            for (JsonObject line : concessions) {
                total += cents(line);
            }
            return total;
        }

        JsonObject toJson(TicketingServer server) {
            JsonObject o = new JsonObject();
            o.addProperty("UserSessionId", userSessionId);
            o.addProperty("CinemaId", cinemaId);
            o.addProperty("TotalValueCents", total());
            o.addProperty("TotalOrderCount", tickets.size());
            o.addProperty("BookingFeeValueCents", 0);
            JsonArray sessions = new JsonArray();
            if (sessionId != null) {
                JsonObject session = server.session(cinemaId, sessionId);
                JsonObject s = new JsonObject();
                s.addProperty("CinemaId", cinemaId);
                s.addProperty("SessionId", Integer.parseInt(sessionId));
                s.addProperty("FilmTitle", server.film(session.get("filmId").getAsString()).get("title").getAsString());
                s.addProperty("ShowingRealDateTime", msDate(server.showtime(session)));
                s.addProperty("AllocatedSeating", session.get("isAllocatedSeating").getAsBoolean());
                s.addProperty("SeatsAllocated", !tickets.isEmpty() && seatsAllocated() == tickets.size());
                JsonArray ticketArray = new JsonArray();
                for (Ticket t : tickets) {
                    JsonObject ticket = new JsonObject();
                    ticket.addProperty("Id", String.valueOf(t.id));
                    ticket.addProperty("TicketTypeCode", t.type.get("TicketTypeCode").getAsString());
                    ticket.addProperty("PriceCents", t.priceCents);
                    ticket.addProperty("Description", t.type.get("Description").getAsString());
                    // the app tells a partner club's ticket by this AltDescription, a voucher's by its Barcode
                    ticket.addProperty("AltDescription", t.partner ? "ThirdPartyTicket"
                            : t.type.has("DescriptionAlt") ? string(t.type, "DescriptionAlt") : string(t.type, "Description"));
                    if (t.barcode != null) {
                        ticket.addProperty("Barcode", t.barcode);
                    }
                    ticket.addProperty("SeatAreaCatCode", t.type.get("AreaCategoryCode").getAsString());
                    if (t.row >= 0) {
                        ticket.addProperty("SeatRowId", String.valueOf((char) ('A' + t.row)));
                        ticket.addProperty("SeatNumber", String.valueOf(t.column + 1));
                        ticket.addProperty("SeatAreaNumber", 1);
                        ticket.addProperty("SeatRowIndex", t.row);
                        ticket.addProperty("SeatColumnIndex", t.column);
                    }
                    ticket.addProperty("IsDeliverable", server.deliverable(session));
                    ticketArray.add(ticket);
                }
                s.add("Tickets", ticketArray);
                sessions.add(s);
            }
            o.add("Sessions", sessions);
            JsonArray lines = new JsonArray();
            concessions.forEach(line -> lines.add(line.deepCopy()));
            o.add("Concessions", lines);
            return o;
        }
    }

    private static JsonObject bookedFood(String description, int cents, int quantity, JsonObject sale) {
        JsonObject line = new JsonObject();
        line.addProperty("description", description);
        line.addProperty("priceInCents", cents);
        line.addProperty("quantity", quantity);
        if (sale.has("DeliveryInfo")) {
            line.addProperty("deliveryOption", 1);
        }
        return line;
    }

    /** A completed order. */
    public static final class Booking {
        public String bookingId;
        public int bookingNumber;
        public int transactionNumber;
        public String memberId;
        public String customerName;
        String userSessionId;
        Order order;
        LocalDateTime created;
        /** When the tickets were collected at the cinema, or null. */
        LocalDateTime collected;
        /** The payments as sent, each with its PaymentStatus. */
        public JsonArray payments;

        /** What the payments of a tender category (CREDIT, SVS for gift cards, ...) charged. */
        public int paidCents(String tenderCategory) {
            int cents = 0;
            for (JsonElement e : payments) {
                if (tenderCategory.equals(string(e.getAsJsonObject(), "PaymentTenderCategory"))) {
                    cents += e.getAsJsonObject().get("PaymentValueCents").getAsInt();
                }
            }
            return cents;
        }

        public int totalCents() {
            return order.total();
        }

        public int ticketCount() {
            return order.tickets.size();
        }

        /** The seat the food is brought to ("B3": row B, seat 3), or null when it is collected. */
        public String deliverySeat() {
            for (JsonObject line : order.concessions) {
                for (JsonElement seat : array(line.has("DeliveryInfo") ? line.getAsJsonObject("DeliveryInfo") : null, "Seats")) {
                    return string(seat.getAsJsonObject(), "RowId") + string(seat.getAsJsonObject(), "SeatNumber");
                }
            }
            return null;
        }

        /** The booking this food was added to, or empty/null. */
        public String linkedBookingId() {
            return order.linkedBookingId;
        }

        /** The food booked as the user reads it: "1 x Nachos", then a line a modifier, "1 x Cheese". */
        public List<String> food() {
            List<String> lines = new ArrayList<>();
            for (JsonObject sale : order.concessions) {
                int quantity = sale.get("Quantity").getAsInt();
                lines.add(quantity + " x " + string(sale, "Description"));
                for (JsonElement m : sale.getAsJsonArray("Modifiers")) {
                    lines.add(m.getAsJsonObject().get("Quantity").getAsInt() * quantity + " x " + string(m.getAsJsonObject(), "Description"));
                }
            }
            return lines;
        }

        /** The partner club cards its member tickets were booked with, one a ticket. */
        public List<String> partnerCards() {
            List<String> cards = new ArrayList<>();
            for (Ticket t : order.tickets) {
                if (t.partner) {
                    cards.add(t.barcode);
                }
            }
            return cards;
        }

        JsonObject toEntity(TicketingServer server) {
            JsonObject e = new JsonObject();
            e.addProperty("bookingId", bookingId);
            e.addProperty("cinemaId", order.cinemaId);
            e.addProperty("linkedBookingId", order.linkedBookingId);
            e.addProperty("vistaTransactionId", transactionNumber);
            e.addProperty("createdDate", msDate(created));
            if (collected != null) {
                e.addProperty("collectedDate", msDate(collected));
            }
            e.addProperty("totalPurchaseValueInCents", order.total());
            e.addProperty("bookingFeeInCents", 0);
            JsonArray sessions = new JsonArray();
            if (order.sessionId != null) {
                JsonObject session = server.session(order.cinemaId, order.sessionId);
                JsonObject film = server.film(session.get("filmId").getAsString());
                JsonObject s = new JsonObject();
                s.addProperty("sessionId", order.sessionId);
                s.addProperty("screenName", server.screen(session).get("name").getAsString());
                s.addProperty("showtime", msDate(server.showtime(session)));
                s.addProperty("endTime", msDate(server.showtime(session).plusMinutes(film.get("runTime").getAsInt())));
                s.addProperty("isAllocatedSeating", session.get("isAllocatedSeating").getAsBoolean());
                s.addProperty("hasDeliverableSeats", server.deliverable(session));
                JsonObject f = new JsonObject();
                f.addProperty("filmId", film.get("id").getAsString());
                f.addProperty("filmHoCode", film.get("hoCode").getAsString());
                f.addProperty("filmHopk", film.get("hopk").getAsString());
                f.addProperty("title", film.get("title").getAsString());
                f.addProperty("rating", film.get("rating").getAsString());
                f.addProperty("runTime", film.get("runTime").getAsInt());
                s.add("film", f);
                Map<String, Integer> counts = new LinkedHashMap<>();
                Map<String, Integer> prices = new HashMap<>();
                JsonArray seats = new JsonArray();
                for (Ticket t : order.tickets) {
                    String d = t.type.get("Description").getAsString();
                    counts.merge(d, 1, Integer::sum);
                    prices.put(d, t.priceCents);
                    if (t.row >= 0) {
                        JsonObject seat = new JsonObject();
                        seat.addProperty("row", String.valueOf((char) ('A' + t.row)));
                        seat.addProperty("number", String.valueOf(t.column + 1));
                        seat.addProperty("isDeliverable", server.deliverable(session));
                        seats.add(seat);
                    }
                }
                JsonArray tickets = new JsonArray();
                for (Map.Entry<String, Integer> c : counts.entrySet()) {
                    JsonObject t = new JsonObject();
                    t.addProperty("description", c.getKey());
                    t.addProperty("priceInCents", prices.get(c.getKey()));
                    t.addProperty("quantity", c.getValue());
                    tickets.add(t);
                }
                s.add("tickets", tickets);
                s.add("seats", seats);
                sessions.add(s);
            }
            e.add("sessions", sessions);
            JsonArray concessions = new JsonArray();
            for (JsonObject sale : order.concessions) {
                // the item, then its modifiers and a package's contents, each a line of its own
                int quantity = sale.get("Quantity").getAsInt();
                concessions.add(bookedFood(string(sale, "Description"), sale.get("PriceInCents").getAsInt(), quantity, sale));
                for (JsonElement m : sale.getAsJsonArray("Modifiers")) {
                    JsonObject modifier = m.getAsJsonObject();
                    concessions.add(bookedFood(string(modifier, "Description"), modifier.get("PriceInCents").getAsInt(),
                            modifier.get("Quantity").getAsInt() * quantity, sale));
                }
                for (JsonElement c : sale.getAsJsonArray("PackageChildItems")) {
                    concessions.add(bookedFood(string(c.getAsJsonObject(), "Description"), 0, c.getAsJsonObject().get("Quantity").getAsInt() * quantity, sale));
                }
            }
            e.add("concessions", concessions);
            return e;
        }
    }
}
