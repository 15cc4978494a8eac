/*
 * Runs a loop while the handler is running: it connects if needed, then sends one request,
 * blocking for work and send budget. An IOException is printed and the loop goes on, which
 * reconnects once connLost has cleared the transport. When the loop ends, the handler's
 * reader-thread reference is cleared.
 */
package at.meldalin.netio.client;

import java.io.IOException;

final class ReaderThread implements Runnable
{

    private final NetHandler handler;

    public ReaderThread(NetHandler handler)
        {
        this.handler=handler;
        Thread t=new Thread(this);
        t.start();
        }

    public void run()
        {
        while (NetHandler.isRunning(handler))
            {
            try
                {
                NetHandler.connect(handler);
                NetHandler.sendNextRequestFor(handler,true);
                }
            catch (IOException ex)
                {
              ex.printStackTrace();
                }
            }
        NetHandler.clearReaderThread(handler,null);
        }

}
