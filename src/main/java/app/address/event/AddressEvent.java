/*
 * Event posted by the edit and coordinate interactors, identified only by its id string.
 */
package app.address.event;

import com.weltetia.cleanmvp.common.BaseEvent;

public class AddressEvent extends BaseEvent {
	public AddressEvent(String eventId) {
		super(eventId);
	}
}
