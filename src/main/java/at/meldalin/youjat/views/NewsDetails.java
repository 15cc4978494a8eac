/*
 * Builds a scrolling page for one NAC with a header, an optional banner, an optional coupon line,
 * the text wrapped to the screen width and an empty trailing line. Opening the page raises the
 * item's status to 3, and carrying out its call, SMS or URL action raises it to 4; each raise is
 * stored locally and sent to the server. Events -4 and -3 step to the next or previous item in a
 * circular order and replace this view with a new NewsDetails. The order comes from the jat's NACs
 * when jatId is set, otherwise from the news list.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.app.gui.data.TextComponents.TextFormater;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.ListElement;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.CommandBar;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.NGNewsHeader;
import at.meldalin.youjat.elements.NGTextLine;
import at.meldalin.youjat.elements.PlainImage;
import at.meldalin.youjat.model.NAC;
import at.meldalin.youjat.model.NACStatus;
import at.meldalin.youjat.net.requests.UpdateNACStatusRequest;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.session.NACManager;
import at.meldalin.youjat.view.JatViewManager;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.animations.ViewSlide;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The news details view.
 * @decription: Used to view details on the news item.
 */
public class NewsDetails extends YouJatView {

    private NAC news;
    /**
     * -1 means the item was opened from the news list; any other value selects that jat's NAC list
     * for prev/next.
     */
    private int jatId = -1;

    /**
     * jatId is assigned after the main constructor has run, so the constructor body still sees -1.
     */
    public NewsDetails(NAC news, int jatId) {
    	this(news);
    	this.jatId = jatId;
    }
    
    public NewsDetails(NAC news) {
        this.news = news;
        BackGroundList backgroundList = new BackGroundList(this);
        list.addElement(backgroundList);
        backgroundList.addElement(new HeadPanel());
        backgroundList.addElement(new Spacer(5));
        ListElement content = new ListElement(4, 0, 0, 0, 2, false, false, 0, this);
        content.addElement(new Spacer(5));
        content.addElement(new NGNewsHeader(news.getHeader()));
        NGTextLine textLine;
        // Integer division happens first: a 240-pixel width gives 240 / 100 = 2, times 5 is 10; a
        // 176-pixel width gives 5.
        int margin = (GUIManager.getInstance().displayWidth / 100) * 5;
        // Wrap width is the display width minus three spacers and both margins; for 240 pixels, a
        // spacer of 4 and a margin of 10, that is 240 - 8 - 4 - 20 = 208.
        Vector lines = TextFormater.getLines(news.getText(), GUIManager.plainsmall, GUIManager.getInstance().displayWidth - (Theme.spacer << 1) - (Theme.spacer) - (margin << 1));
        if (news.hasBanner()) {
            content.addElement(new PlainImage(1, news.getBanner().getHeight(), this, news.getBanner(), margin, 16777215));
        }
        // The coupon line is added only for a non-null, non-empty coupon.
        if ((news.getCoupon() != null) && (news.getCoupon().length() > 0)) {
            content.addElement(new NGTextLine(this, news.getCoupon(), 16777215, false));
        }
        for (Enumeration enumeration = lines.elements(); enumeration.hasMoreElements();) {
        	content.addElement(new NGTextLine(this, (String) enumeration.nextElement(), 16777215, false));            
        }
        textLine = new NGTextLine(this, "", 16777215, false);
        content.addElement(textLine);
        
        content.setScrollPage(true);
        backgroundList.addElement(content);
        commandBar = new CommandBar(this);
        // Save is offered only for items shown in a jat but not yet in the news list; sendEvent
        // checks the same condition.
        if (!news.showInNewslist() && news.isShownInJat()) {
            commandBar.setLeftText(L.CMD_SAVE);
        }
        // Open action 1 offers a call, 2 an SMS and 3 a URL; any other value leaves the middle
        // command empty.
        if (news.getOpenAction() == 1) { // extra button for msisdn link
            commandBar.setMiddleText(L.CMD_CALL);
        } else if (news.getOpenAction() == 2) {// extra button for msisdn link
            commandBar.setMiddleText(L.CMD_SMS);
        } else if (news.getOpenAction() == 3) {
            commandBar.setMiddleText(L.CMD_URL);
        }
        commandBar.setRightText(L.CMD_BACK);
        setCommandBar(commandBar);

        if (!Configuration.config.lowmemory) setRetained(true);
        // update DB entry
        if (news.getStatus() < 3) {
            // Status only moves upward: below 3 it becomes 3, is sent and stored, and the home
            // view is refreshed so its news state reflects the read item.
            news.setStatus(3);
            YouJat.netHandler.sendRequest(new UpdateNACStatusRequest(new NACStatus(news.getID(), news.getStatus())));
            CommonRMS.setData(news);
            JatViewManager.homeView.updateView();
        }
    }

    public void setVisible(boolean visible) {
    }

    public final void sendEvent(int id) {
        switch (id) {
            case -6: // left command: save
                // After saving, the condition is false, so pressing Save again does nothing,
                // although the label stays.
                if (!news.showInNewslist() && news.isShownInJat()) {
                    news.setshowInNewsList(true);
                    CommonRMS.setData(news);
                    break;
                }
                break;
            case -5: // middle command: open action
                if (news.getOpenAction() == 1) { // extra button for msisdn link
                    YouJat.midlet.initiatePhoneCall(news.getMsisdn());
                    // After the call starts, status is raised to 4 only if it is lower, so
                    // repeating the action sends no further update.
                    if (news.getStatus() < 4) {
                        news.setStatus(4);
                        CommonRMS.setData(news);
                        YouJat.netHandler.sendRequest(new UpdateNACStatusRequest(new NACStatus(news.getID(), news.getStatus())));
                    }
                } else if (news.getOpenAction() == 2) {// extra button for msisdn link
                    ApplicationService.sendSMS(news.getMsisdn(), news.getSmsText());
                    if (news.getStatus() < 4) {
                        news.setStatus(4);
                        CommonRMS.setData(news);
                        YouJat.netHandler.sendRequest(new UpdateNACStatusRequest(new NACStatus(news.getID(), news.getStatus())));
                    }
                } else if (news.getOpenAction() == 3) {
                    YouJat.midlet.openURL(news.getUrl(), false);
                    if (news.getStatus() < 4) {
                        news.setStatus(4);
                        CommonRMS.setData(news);                        
                        YouJat.netHandler.sendRequest(new UpdateNACStatusRequest(new NACStatus(news.getID(), news.getStatus())));
                    }
                }
                break;
            case -7: // back
				// In low-memory mode the view is removed at once; otherwise it slides out.
				if (!Configuration.config.lowmemory) {
					addRemoveAnimation(new ViewSlide(false, false));
				} else {
					removeView();
				}
                break;
            case -4: // switch to the next news item
            case -3: // switch to the previous news item
            	Vector nacs;
                // The navigation order comes from the jat's NACs when this page was opened from a
                // jat, and from the news list otherwise.
                if (jatId != -1) {
                    nacs = NACManager.getNACsforJat(jatId);
                } else {
                    nacs = NACManager.getNewsList();
                }
                // With a single item there is nothing to switch to, so the event is ignored.
                if (nacs.size() > 1) {
					for (int i = 0; i < nacs.size(); i++) {
						NAC testNAC = (NAC) nacs.elementAt(i);
						if (news.getID() == testNAC.getID()) {
							NAC nextNAC = null;
							if (id == -4) {
								// Next wraps around: with 3 items, i = 2 gives (2 + 1) % 3 = 0.
								// Previous adds the size before taking the modulus, so i = 0 gives
								// (0 - 1 + 3) % 3 = 2.
								nextNAC = (NAC) nacs.elementAt((i + 1) % nacs.size());
							}
							if (id == -3) {
								nextNAC = (NAC) nacs.elementAt((i-1 + nacs.size()) % nacs.size());
							}
							// The neighbour opens with the same jatId so further steps stay in the
							// same list, and this view is then animated out or removed.
							NewsDetails newsDetails = new NewsDetails(nextNAC, jatId);
							YouJat.viewManager.addView(newsDetails);
							if (!Configuration.config.lowmemory) {
								newsDetails.addAnimation(new ViewSlide(id == -4, true));
								addRemoveAnimation(new ViewSlide(id == -4, false));
							} else {
								removeView();
							}
						}
					}
                }
                break;
        }
    }

    /**
     * Exposes the id of the displayed item to callers outside this view.
     */
    public final int getNACID() {
        return news.getID();
    }
}
