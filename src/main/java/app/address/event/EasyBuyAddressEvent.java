/*
 * Event posted by the easy-buy address interactor, identified by its id string.
 */
package app.address.event;

import com.weltetia.cleanmvp.common.BaseEvent;

public class EasyBuyAddressEvent extends BaseEvent {
	public EasyBuyAddressEvent(String eventId) {
		super(eventId);
	}
}
