/*
 * Builds a download screen with a header, a centred label, a spacer and a loading indicator, and
 * sends a GetContentRequest for the given content ID through ApplicationService as soon as it is
 * constructed. Progress goes to a PicLoadStatusListener that is given this view and the background
 * list, and that listener can read the request through the static accessor at the end. Event -7
 * cancels both the request and the big-object transfer, then slides the view out.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.LoadingElement;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.net.requests.GetContentRequest;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.animations.ViewSlide;

public class ContentView extends YouJatView implements Constants
{

    private GetContentRequest contentRequest;

    /**
     * Shared by all instances and incremented before each request, so the first view sends number
     * 1 and the second sends 2; the cancel path reads its current value.
     */
    private static int requestCounter = 0;

    public ContentView(int contentID)
    {
        list.addElement(new HeadPanel());

        BackGroundList bgl = new BackGroundList(this);
        list.addElement(bgl);
        bgl.addElement(new Spacer(10));

        StringElement downloadtext = new StringElement(L.DOWNLOADPIC,
            GUIManager.boldmedium, 0, 0);
        downloadtext.setCenterText(true);
        bgl.addElement(downloadtext);

        bgl.addElement(new Spacer(4));

        bgl.addElement(new LoadingElement());

        commandBar.setRightText(L.CMD_CANCEL);

        setCommandBar(commandBar);

        contentRequest = new GetContentRequest(contentID, ++requestCounter,
            new PicLoadStatusListener(this, bgl));
        ApplicationService.sendControlledRequests(contentRequest);
    }

    /**
     * Left empty because the request is already sent in the constructor, so showing or hiding
     * changes nothing here.
     */
    public void setVisible(boolean flag)
    {

    }

    public void sendEvent(int ID)
    {
        switch (ID)
        {
            case -7:
                // Any exception while cancelling is swallowed, so the view is still removed with
                // the slide animation.
                try
                {
                    YouJat.netHandler.cancelRequest(contentRequest);
                    YouJat.netHandler.cancelBigObjectReceiving(requestCounter);
                }
                catch (Exception easdf)
                {

                }
                YouJat.viewManager.removeViewWithAnimation(
                        this,
                        new ViewSlide(false, false),
                        new ViewSlide(false, true));
                break;
            default:
                break;
        }
    }

    // Zugriff für den PicLoadStatusListener
    static GetContentRequest getContentRequest(ContentView view) {
        return view.contentRequest;
    }
}
