/*
 * Hands a loaded thumbnail to its JatMessageElement through the element's static accessors, makes
 * the element recompute its size, then caches the image in SessionManager under the element's
 * thumb content ID.
 */
package at.meldalin.youjat.elements;

import at.meldalin.youjat.model.CachedThumb;
import at.meldalin.youjat.net.requests.GetThumbRequest;
import at.meldalin.youjat.session.SessionManager;

import javax.microedition.lcdui.Image;

/**
 * Übergibt das geladene Thumbnail an das JatMessageElement und legt es im Cache ab.
 * 
 */
final class ThumbPictureListener implements GetThumbRequest.PictureListener {

	private final JatMessageElement element;

	ThumbPictureListener(JatMessageElement element) {
		this.element = element;
	}

	public final void setPic(Image inputThumb) {
		JatMessageElement.setThumbLoaded(element, 2);
		JatMessageElement.setThumbImage(element, inputThumb);
		JatMessageElement.resetLastWidth(element, 0);
		// Thumb height is image height plus the element's padding, e.g. a 40-pixel image with
		// padding 2 gives 42.
		JatMessageElement.setThumbHeight(element, JatMessageElement.getThumbImage(element).getHeight()
				+ JatMessageElement.getPadding(element));
		// This runs after the image, width and height are set, so resizing sees the new thumbnail.
		element.reInitSize();
		SessionManager.addThumb(new CachedThumb(
				JatMessageElement.getThumbContentID(element),
				JatMessageElement.getThumbImage(element)));
	}

}
