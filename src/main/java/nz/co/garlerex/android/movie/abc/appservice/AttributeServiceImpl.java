/*
 * Filters the stored attributes down to those sold through the mobile channel and used by at least
 * one film, and builds display models for a session's attributes. getScheduledAttributes applies
 * the channel filter at once, then waits on the film service's promise. It gathers every film's
 * attribute short names, keeps the matching attributes, sorts them by short name and resolves its
 * own deferred; a failed film load rejects it instead. buildSessionAttributeModels takes display
 * priorities from the attribute data and image URLs from the CDN factory. Reads and writes of the
 * stored list pass straight through to the attribute data.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.comparators.AttributeShortNameComparator;
import nz.co.garlerex.android.movie.abc.dataprovider.data.AttributeData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.SessionAttributeModel;
import nz.co.garlerex.android.movie.abc.models.Attribute;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.service.cdn.CdnUrl;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.utils.FilmUtils;

import org.jdeferred.Deferred;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import com.google.common.collect.Collections2;
import com.google.inject.Inject;
import unnamed.Logger2;
import com.google.common.base.Predicate;

public class AttributeServiceImpl implements AttributeService {
    /**
     * Token that must appear as a whole entry among an attribute's pipe-separated sales channels.
     */
    public static final String MOBILE_SALES_CHANNEL = "CELL";

    private final AttributeData attributeData;
    private final FilmService filmService;
    private final ICdnUrlFactory cdnUrlFactory;

    @Inject
    public AttributeServiceImpl(
            AttributeData attributeData,
            FilmService filmService,
            ICdnUrlFactory cdnUrlFactory) {
        this.attributeData = attributeData;
        this.filmService = filmService;
        this.cdnUrlFactory = cdnUrlFactory;
    }

    @Override
    public Promise<List<Attribute>, VolleyError, String> getScheduledAttributes() {

        // Collections2.filter returns a live view over the source list. Copying it into an
        // ArrayList fixes the channel-filtered result at call time, before the asynchronous
        // callback reads it.
        final List<Attribute> filteredAttributes =
                new ArrayList<>(Collections2.filter(getData(), new Predicate<Attribute>() {
            @Override
            public boolean apply(Attribute item) {
                return isSalesChannelForMobile(item);
            }
        }));

        // A separate deferred converts the film promise, whose progress type is TaskSuccessState,
        // into this method's String progress type. Progress from the film load is not forwarded.
        final Deferred<List<Attribute>, VolleyError, String> deferred =
                new DeferredObject<>();

        Promise<List<Film>, VolleyError, TaskSuccessState> shows = filmService.getFilms();
        shows.done(new DoneCallback<List<Film>>() {
            @Override
            public void onDone(List<Film> result) {
                // A set counts each short name once, even when many films share it. The filter
                // below then matches attributes by exact short name.
                final Set<String> attributesForScheduledProducts = new HashSet<>();
                for (Film film : result) {
                    attributesForScheduledProducts.addAll(FilmUtils.getAttributeShortNamesForFilm(film));
                }

                final List<Attribute> scheduledAttributes =
                        new ArrayList<>(Collections2.filter(filteredAttributes, new Predicate<Attribute>() {
                            @Override
                            public boolean apply(Attribute item) {
                                return attributesForScheduledProducts.contains(item.getShortName());
                            }
                        }));

                // Sorting happens only on the success path, in the order defined by
                // AttributeShortNameComparator.
                Collections.sort(scheduledAttributes, new AttributeShortNameComparator());

                deferred.resolve(scheduledAttributes);
            }
        }).fail(new FailCallback<VolleyError>() {
            @Override
            public void onFail(VolleyError result) {
                // The film-loading error is passed on to callers unchanged.
                deferred.reject(result);
            }
        });

        return deferred.promise();
    }

    final boolean isSalesChannelForMobile(Attribute attribute) {
        // The pipe is escaped because split takes a regex, and a bare | would split between every
        // character. For example, "WEB|CELL" yields two tokens and matches, while "CELLULAR" does
        // not, because whole tokens are compared.
        final List<String> splitChannels =
                Arrays.asList(attribute.getSalesChannels().split("\\|"));
        return splitChannels.contains(MOBILE_SALES_CHANNEL);
    }

    @Override
    public List<Attribute> getData() {
        return attributeData.getData();
    }

    @Override
    public void setData(List<Attribute> attributes) {
        attributeData.setData(attributes);
    }

    @Override
    public List<SessionAttributeModel> buildSessionAttributeModels(final Session session) {
        final List<SessionAttributeModel> attributeInfos = new ArrayList<>();

        // A null or empty array returns a new empty list, never null.
        if (session.getAttributeShortNames() == null || session.getAttributeShortNames().length <= 0) {
            return attributeInfos;
        }

        for (final String attributeShortName : session.getAttributeShortNames()) {
            // If the attribute lookup returns null or throws, the model keeps this largest
            // possible int as its priority.
            int priority = Integer.MAX_VALUE;

            try {
                final Attribute attribute = attributeData.getAttributeForShortName(attributeShortName);
                if(attribute != null) {
                    priority = attribute.getDisplayPriority();
                }
            }
            catch (NoDataAvailableException e) {
                // The error is only logged and the loop carries on, so every short name still
                // yields exactly one model.
                Logger2.logError(e, "No attribute found!");
            }

            // The image URL is built from the short name alone, whether or not the attribute was
            // found.
            final CdnUrl attributeUrl = cdnUrlFactory.createUrlForAttributeImage(attributeShortName);
            final SessionAttributeModel attributeInfo = new SessionAttributeModel(attributeUrl, attributeShortName, priority);
            attributeInfos.add(attributeInfo);
        }

        // The order comes from SessionAttributeModel's own natural ordering.
        Collections.sort(attributeInfos);

        return attributeInfos;
    }
}
