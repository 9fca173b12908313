/*
 * Groups sessions by their combination of attribute short names and turns each session into an
 * item model holding its formatted start time and booking flags. The result maps each combined key
 * to a group model that records the order in which that key first appeared, the attribute models
 * built from that group's first session, and the items of all its sessions in input order.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nz.co.garlerex.android.movie.abc.appservice.AttributeService;
import nz.co.garlerex.android.movie.abc.appservice.IDateFormatProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.AttrsSessionsModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.SessionAttributeModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.SessionItemModel;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.models.SoldOutStatus;

import com.google.inject.Inject;
import unnamed.StringUtils2;

public class SessionsGroupService implements ISessionsGroupService {
    private final AttributeService attributeService;
    private final IDateFormatProvider dateFormatProvider;
    private final IOrderStateReader orderState;

    @Inject
    public SessionsGroupService(
        AttributeService attributeService,
        IDateFormatProvider dateFormatProvider,
        IOrderStateReader orderState) {
        this.attributeService = attributeService;
        this.dateFormatProvider = dateFormatProvider;
        this.orderState = orderState;
    }

    @Override
    public HashMap<String, AttrsSessionsModel> groupSessions(List<Session> sessions) {

        final HashMap<String, AttrsSessionsModel> sessionModelHashMap = new HashMap<>();

        for (Session session : sessions) {
            // Sessions with the same short names in the same order share a key; the same names in
            // a different order form a separate group.
            String key = StringUtils2.join(",", session.getAttributeShortNames());

            AttrsSessionsModel attrsSessionsModel = sessionModelHashMap.get(key);

            if (attrsSessionsModel == null) {
                List<SessionAttributeModel> sessionAttributeModels = attributeService.buildSessionAttributeModels(session);
                // The group index is the map size at creation, so groups get 0, 1, 2 in order of
                // first appearance, an order the HashMap's own iteration does not keep.
                attrsSessionsModel = new AttrsSessionsModel(sessionModelHashMap.size(), sessionAttributeModels, new ArrayList<SessionItemModel>());
                sessionModelHashMap.put(key, attrsSessionsModel);
            }

            // Going through LocalDateTime keeps the showtime's wall-clock fields in the resulting
            // Date, read in the default time zone.
            String sessionTime = dateFormatProvider.getTimeFormat().format(session.getShowtime().toLocalDateTime().toDate());
            // In the food and drink flow each item is given SoldOutStatus.No, whatever the session
            // reports.
            SessionItemModel sessionItemModel = new SessionItemModel(
                    session.getID(),
                    session.getSessionId(),
                    sessionTime,
                    session.getHasDeliverableArea(),
                    session.getIsAllocatedSeating(),
                    session.getDeliveryEndTime(),
                    session.isDeliverable(),
                    orderState.isFoodAndDrinkFlow() ? SoldOutStatus.No : session.getSoldOutStatus());
            attrsSessionsModel.getSessionItemModels().add(sessionItemModel);
        }

        return sessionModelHashMap;
    }
}
