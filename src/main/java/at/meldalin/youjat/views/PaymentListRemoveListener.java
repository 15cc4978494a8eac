/*
 * When the animation reports removal, builds a PaymentListRequest for the stored PaymentList and
 * hands it to ApplicationService.sendControlledRequests.
 */
package at.meldalin.youjat.views;

import at.meldalin.framework.gui.data.Animation.RemoveListener;
import at.meldalin.youjat.net.requests.PaymentListRequest;
import at.meldalin.youjat.service.ApplicationService;

final class PaymentListRemoveListener implements RemoveListener
{
	
	private final PaymentList paymentList;
	
	PaymentListRemoveListener(final PaymentList paymentList)
	{
		this.paymentList = paymentList;
	}
	
	public final void removed()
	{
		PaymentListRequest i = new PaymentListRequest( paymentList );
		ApplicationService.sendControlledRequests(i);
	}
	
}
