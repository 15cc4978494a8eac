/*
 * Contract to send requests and receive responses as MessageIO messages.
 */
package at.meldalin.youjat.core.interfaces;

import at.meldalin.netio.common.MessageIO;

public interface NetworkProtocol {

    void sendRequest(MessageIO message);

    void getResponse(MessageIO message);
}
