/*
 * Removal callback that sends a SearchJatterRequest built from the InviteSearch input text, with
 * that view receiving the result in showFoundJatter.
 */
package at.meldalin.youjat.views.createjat;

import at.meldalin.framework.gui.data.Animation;
import at.meldalin.youjat.net.requests.SearchJatterRequest;
import at.meldalin.youjat.service.ApplicationService;

/**
 * Starts the jatter search once the loading popup's animation has finished.
 */
final class SearchStarter implements Animation.RemoveListener {

	private final InviteSearch search;
	

	SearchStarter(InviteSearch search) {
		super();
		this.search = search;
	}

	public final void removed() {
		// The text is read when the animation ends, not when search was pressed, so it is whatever
		// the field holds at that moment.
		ApplicationService.sendControlledRequests(new SearchJatterRequest(InviteSearch.getSearchInput(search).getText(), search));	
	}

}
