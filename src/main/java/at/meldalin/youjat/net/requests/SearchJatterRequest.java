/*
 * Sends request type 1032 with the query string. On code 100 it parses a count-prefixed list of
 * ResponseJatter entries, and process hands them to the optional listener before the base
 * processing and result display.
 */
package at.meldalin.youjat.net.requests;

import at.meldalin.netio.common.MessageIO;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.model.ResponseJatter;
import at.meldalin.youjat.net.requests.common.YJBasicRequest;

import java.io.IOException;

public class SearchJatterRequest extends YJBasicRequest implements Constants {
	private ResponseJatter[] results;
	private String query;
	private SearchJatterRequest.FoundListener foundListener;
	
	public SearchJatterRequest(String p, SearchJatterRequest.FoundListener l) {
		super();
		reqtype = 1032;
		
		foundListener = l;
		query = p;
	}
	
	public void sendData(MessageIO out) throws IOException {
		super.sendData(out);
		out.writeStringUTF8(query);
	}
	
	public void receiveData(MessageIO in) {
		if (respcode == 100) {
			int size = in.readInt();
			results = new ResponseJatter[size];
			for (int i = 0; i < results.length; i++) {
				// Java evaluates these arguments left to right, so one int and then two strings
				// are read in the order they arrive on the stream.
				results[i] = new ResponseJatter(in.readInt(), in.readStringUTF8(), in.readStringUTF8());
			}
			
			super.readUpdate(in);
			super.readBilling(in);
		} else {
			super.readErrorMessage(in);
		}
	}
	
	public void process() {
		if (foundListener != null) {
			// results is still null when the response code was not 100, so a listener must accept
			// null.
			foundListener.showFoundJatter(results);
		}
		super.process();
		super.showResult();
	}

	public interface FoundListener {
		public void showFoundJatter(ResponseJatter[] results);
	}
}
