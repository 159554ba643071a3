/*
 * Event posted by the address list interactor, identified by its id string.
 */
package app.address.event;

import com.weltetia.cleanmvp.common.BaseEvent;

public class AddressListEvent extends BaseEvent {
	public AddressListEvent(String eventId) {
		super(eventId);
	}}
