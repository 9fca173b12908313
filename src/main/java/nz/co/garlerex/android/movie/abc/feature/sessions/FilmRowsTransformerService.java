/*
 * Turns a flat session list into one FilmRowModel per film, each holding that film's sessions
 * grouped by attributes. A first pass buckets sessions by film id in first-seen order and creates
 * each film's row when the film first appears. A second pass sorts each bucket, groups it and
 * sorts the groups. Finally the rows are ordered with the film comparator chosen from the current
 * filter's sort order. Films are looked up through filmData both when rows are built and when they
 * are ordered.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.appservice.IAdvanceSalesService;
import nz.co.garlerex.android.movie.abc.comparators.IComparatorFactory;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilmData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.FilterData;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.AttrsSessionsModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.FilmRowModel;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;

import com.google.inject.Inject;

public class FilmRowsTransformerService implements ISessionsTransformerService<FilmRowModel>
{
	private final IAdvanceSalesService advanceSalesService;
	final FilmData filmData;
	private final FilterData filterData;
	private final ISessionsGroupService sessionsGroupService;
	private final ICdnUrlFactory cdnUrlFactory;
	private final IComparatorFactory comparatorFactory;
	
	@Inject
    public FilmRowsTransformerService(IAdvanceSalesService advanceSalesService, FilmData filmData, FilterData filterData,
									  ISessionsGroupService sessionsGroupService, ICdnUrlFactory cdnUrlFactory,
									  IComparatorFactory comparatorFactory)
	{
		this.advanceSalesService = advanceSalesService;
		this.filmData = filmData;
		this.filterData = filterData;
		this.sessionsGroupService = sessionsGroupService;
		this.cdnUrlFactory = cdnUrlFactory;
		this.comparatorFactory = comparatorFactory;
	}

	/**
	 * An empty input gives an empty list.
	 */
	@Override
	public List<FilmRowModel> sessionsToRows(List<Session> filteredSessions)
	{
		final List<FilmRowModel> filmRows = new ArrayList<FilmRowModel>();
		final Map<String, List<Session>> preSortedSessionsMap = new HashMap<String, List<Session>>();
		for (Session session : filteredSessions)
		{
			String filmId = session.getFilmId();

			List<Session> preSortedSessions = preSortedSessionsMap.get(filmId);
			// The first session of a film creates both its bucket and its row, so each film id
			// gets one row even when its sessions are interleaved. For sessions A1, B1, A2 the
			// rows are A then B, with buckets A:[A1, A2] and B:[B1].
			if (preSortedSessions == null)
			{
				preSortedSessions = new ArrayList<Session>();
				preSortedSessionsMap.put(filmId, preSortedSessions);

				Film film = filmData.getFilmForId(filmId);
				// Left empty here; the row keeps this reference and it is filled in the second
				// pass, once all sessions are bucketed.
				List<AttrsSessionsModel> sessionsByAttrsModels = new ArrayList<AttrsSessionsModel>();
                // The advance sale message is fetched only when advanceSalesService reports an
                // advance sale for the film; otherwise the message is "".
                FilmRowModel filmRowModel = new FilmRowModel(
                        filmId,
                        cdnUrlFactory.createUrlForFilmImage(filmId),
                        film.getTitle(),
                        film.getRating(),
                        film.getRunTime(),
                        advanceSalesService.isAdvanceSale(film.getId()) ? advanceSalesService.getAdvanceSalesMessage(filmId) : "",
                        sessionsByAttrsModels);

                filmRows.add(filmRowModel);
			}
			preSortedSessions.add(session);
		}

		for (FilmRowModel filmRowModel : filmRows)
		{
			List<Session> preSortedSessions = preSortedSessionsMap.get(filmRowModel.getFilmId());
			// Sessions are put in their natural order before grouping, so the grouping step
			// receives them already sorted.
			Collections.sort(preSortedSessions);
			HashMap<String, AttrsSessionsModel> attributeGroupHashMap = sessionsGroupService.groupSessions(preSortedSessions);
			// HashMap values have no defined order, which is why the groups are sorted by their
			// natural ordering right after being added.
			filmRowModel.getAttrsSessionsModels().addAll(attributeGroupHashMap.values());
			Collections.sort(filmRowModel.getAttrsSessionsModels());
		}

		// The comparator is fetched once per call, from the filter's current sort order, rather
		// than on each comparison.
		final Comparator<Film> filmComparatorForWizardFilmList = comparatorFactory.getFilmComparatorForWizardFilmList(filterData
			.getCurrent().getFilmSortOrder());

		Collections.sort(filmRows, new Comparator<FilmRowModel>() {
			@Override
			public int compare(FilmRowModel f1, FilmRowModel f2)
			{
				// Each comparison looks both films up by id again through filmData.
				Film film1 = filmData.getFilmForId(f1.getFilmId());
				Film film2 = filmData.getFilmForId(f2.getFilmId());
				return filmComparatorForWizardFilmList.compare(film1, film2);
			}
		});

		return filmRows;
	}
}
