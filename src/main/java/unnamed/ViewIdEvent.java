/*
 * Card event carrying a string event id and the View it concerns; every instance reports the same
 * name, ID_EVENT.
 */
package unnamed;

import android.view.View;

import com.huawei.quickcard.framework.event.CardEvent;

public class ViewIdEvent implements CardEvent {
    public static final String ID_EVENT = "idEvent";

    private final String eventId;

    private final View view;

    public ViewIdEvent(String eventId, View view) {
        this.eventId = eventId;
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public String getEventId() {
        return eventId;
    }

    @Override
    public String name() {
        return ID_EVENT;
    }
}
