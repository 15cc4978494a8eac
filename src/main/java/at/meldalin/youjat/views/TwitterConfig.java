/*
 * Settings view that links the user's Twitter account, built in one of two forms chosen by
 * Configuration.config.twitterLogintype. Type 0 shows name and password inputs and a follow
 * checkbox, and saves them with a ConfigTwitterRequest while a LoadingPopup is shown. Any other
 * type shows buttons that open a web login URL and, once a name is stored, send a follow request.
 * Key events arrive through sendEvent, and the request result arrives through dataStatus, which
 * stores the name, removes Settings views and shows a confirmation popup. Dismissing that popup in
 * popupPressed also closes this view.
 */
package at.meldalin.youjat.views;

import at.meldalin.app.gui.data.Spacer;
import at.meldalin.app.gui.data.TextComponents.TextInput;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Element;
import at.meldalin.youjat.common.Constants;
import at.meldalin.youjat.common.L;
import at.meldalin.youjat.common.Theme;
import at.meldalin.youjat.core.Configuration;
import at.meldalin.youjat.core.YouJat;
import at.meldalin.youjat.core.interfaces.SyncDataStatus;
import at.meldalin.youjat.elements.BackGroundList;
import at.meldalin.youjat.elements.Button;
import at.meldalin.youjat.elements.ButtonInput;
import at.meldalin.youjat.elements.HeadPanel;
import at.meldalin.youjat.elements.SettingsButton;
import at.meldalin.youjat.elements.StringElement;
import at.meldalin.youjat.model.Jatter;
import at.meldalin.youjat.net.requests.ConfigTwitterRequest;
import at.meldalin.youjat.rms.CommonRMS;
import at.meldalin.youjat.service.ApplicationService;
import at.meldalin.youjat.session.SessionManager;
import at.meldalin.youjat.view.YouJatView;
import at.meldalin.youjat.views.animations.ViewSlide;

public class TwitterConfig extends YouJatView implements Constants, SyncDataStatus, LoadingPopup.LoadingListener, Popup.PopupListener {

    /**
     * These stay null unless the login type is 0, which is why updateSaveButton and dataStatus
     * test them before use.
     */
    private ButtonInput nameInput = null;
    private ButtonInput passwordInput = null;
    private SettingsButton followCheckbox;
    private Popup popup;
    /**
     * Kept so dataStatus and cancelLoading can close it; dataStatus also resets it to null.
     */
    private LoadingPopup loadingPopup;
    /**
     * The login and follow buttons exist only in the web-login form, and the follow button only
     * when a name is stored; the select handler matches the focused element against these fields.
     */
    private Button loginButton;
    private Button registerButton;
    private Button followButton;

    public TwitterConfig() {

        BackGroundList backGroundList = new BackGroundList(this);

        backGroundList.addElement(new HeadPanel());
        backGroundList.addElement(new Spacer(3));

        // Read once for building the inputs; the command bar and focus handling read the same
        // config key again rather than reusing this flag.
        boolean nativeTextBox = CommonRMS.readconfig("auto_native_textbox_enabled").equals("true");

        Jatter me = SessionManager.clientstatus.me;

        if (Configuration.config.twitterLogintype == 0) {
            nameInput = new ButtonInput(null, null, null, "", true, false, -1, 20, nativeTextBox);
            // Prefilled with the stored name, so updateSaveButton sees no change until the text
            // differs from it.
            nameInput.setText(me.twitterName);

            backGroundList.addElement(new StringElement(L.TWITTER_NAME, GUIManager.plainmedium, 0));
            backGroundList.addElement(new Spacer(3));
            backGroundList.addElement(nameInput);
            backGroundList.addElement(new Spacer(4));


            passwordInput = new ButtonInput(null, null, null, "", true, false, -1, 140, nativeTextBox, 4005);

            backGroundList.addElement(new StringElement(L.TWITTER_PASSWORD, GUIManager.plainmedium, 0));
            backGroundList.addElement(new Spacer(3));
            backGroundList.addElement(passwordInput);

            backGroundList.addElement(new Spacer(4));
            backGroundList.addElement(new StringElement(L.TWITTER_FOLLOWLABEL, GUIManager.plainmedium, 0));
            backGroundList.addElement(new Spacer(3));

            followCheckbox = new SettingsButton(L.TWITTER_FOLLOW, this, true);
            // The checkbox starts marked, so a save sends follow as true unless the user unmarks
            // it.
            followCheckbox.setMarked(true);
            backGroundList.addElement(followCheckbox);

        }
        else {

            backGroundList.addElement(new StringElement(L.TWITTER_WEB_DESC, GUIManager.plainmedium, 0));
            backGroundList.addElement(new Spacer(3));
            backGroundList.addElement(loginButton = new Button(null, null, null, L.TWITTER_LOGINBUTTON, null,
                true, 0));

            // The follow option appears only for a non-empty stored name, since the follow request
            // it triggers sends an empty name and password.
            if (me.twitterName != null && me.twitterName.length() > 0) {
                backGroundList.addElement(new Spacer(4));

                backGroundList.addElement(new StringElement(L.TWITTER_FOLLOWLABEL, GUIManager.plainmedium, 0));
                backGroundList.addElement(new Spacer(3));
                backGroundList.addElement(followButton = new Button(null, null, null, L.TWITTER_FOLLOW, null, true, 0));
             }

        }

        backGroundList.addElement(new Spacer(4));
        backGroundList.addElement(new StringElement(L.REGISTER_TWITTER, GUIManager.plainmedium, 0));
        backGroundList.addElement(new Spacer(3));
        backGroundList.addElement(registerButton = new Button(null, null, null, L.REGISTER_TWITTERBUTTON, null, true, 0));


        list.addElement(backGroundList);

        if (Configuration.config.twitterLogintype == 0) {
            // In the input form the Save label is shown from the start; updateSaveButton later
            // clears it when nothing has changed.
            commandBar.setLeftText(L.CMD_SAVE);

            if (!CommonRMS.readconfig("auto_native_textbox_enabled").equals("true"))
                commandBar.setMiddleText(L.CMD_DELETE);
            else
                commandBar.setMiddleText(L.CMD_WRITE);
        }
        else
            commandBar.setMiddleText(L.CMD_SELECT);

        commandBar.setRightText(L.CMD_CANCEL);

        setCommandBar(commandBar);
    }

    public void setVisible(boolean visible) {
    }

    public void sendEvent(int eventType) {
        switch (eventType) {

            case -6:
                // An empty left label means there is nothing to save, so the key is ignored;
                // updateSaveButton keeps this label in step with the inputs.
                if (this.commandBar.getLeftText().length() == 0)
                    return;

                // Checks run in order: an empty name first, then a password of 6 characters or
                // fewer (six characters is rejected, seven is accepted); the request is sent only
                // when both pass.
                if (nameInput.getText().length() == 0) {
                    YouJat.viewManager.addView(new Popup(L.TWITTER_SHORTNAME, Theme.fehler_w, null, null, L.CMD_OK, 0, null));

                } else if (passwordInput.getText().length() <= 6) {
                    YouJat.viewManager.addView(new Popup(L.TWITTER_SHORTPWD, Theme.fehler_w, null, null, L.CMD_OK, 0, null));

                } else {
                    // The popup is stored so that dataStatus can close it when the result arrives
                    // and cancelLoading can close it on cancel.
                    YouJat.viewManager.addView(loadingPopup = new LoadingPopup(L.TWITTER_LOADING, this));
                    ApplicationService.sendControlledRequests(new ConfigTwitterRequest(nameInput.getText(), passwordInput.getText(), followCheckbox.isMarked(), this));
                }
                break;

            case -5:
                // On a text input the select key is passed on to the input as event COMMAND_DEL;
                // otherwise it acts on the focused button.
                Element e = GUIManager.getInstance().getFocusElement();

                if (e instanceof ButtonInput) {
                    ((ButtonInput) e).doEvent(TextInput.COMMAND_DEL);
                } else {
                    // The register button exists in both forms, while the login and follow buttons
                    // exist only in the web form.
                    if (e.equals(registerButton)) {
                        YouJat.midlet.openURL(Configuration.config.twitterReqURL, false);
                    }
                    else if (e.equals(loginButton)) {
                        YouJat.midlet.openURL(Configuration.config.twitterLoginURL, false);
                    }
                    else if (e.equals(followButton)) {
                        // The follow request carries an empty name and password with follow set to
                        // true; its result returns through dataStatus like a save.
                        ApplicationService.sendControlledRequests(new ConfigTwitterRequest("", "", true, this));
                    }
                }
                break;

            case SettingsButton.SETTINGBUTTON_CHANGE:
            // A checkbox change and event 57885 both recheck whether the Save label should be
            // shown.
            case 57885:
                updateSaveButton();
                break;

            case 1000:
                // On a focus change the middle label follows the focused element: Delete or Write
                // for a text input, depending on the native textbox setting, and Select for a
                // checkbox; other elements keep the current label.
                Element el = GUIManager.getInstance().getFocusElement();

                if (el instanceof ButtonInput) {
                    if (!CommonRMS.readconfig("auto_native_textbox_enabled").equals("true"))
                        commandBar.setMiddleText(L.CMD_DELETE);
                    else
                        commandBar.setMiddleText(L.CMD_WRITE);
                }
                else if (el instanceof SettingsButton) {
                    commandBar.setMiddleText(L.CMD_SELECT);
                }
                updateSaveButton();
                break;

            case -7:
                YouJat.viewManager.removeViewWithAnimation(this, new ViewSlide(false, false), new ViewSlide(false, true));

                break;
        }
    }

    public void popupPressed(int id, int buttonpressed) {
        // popup holds only the success popup from dataStatus; the validation popups pass a null
        // listener, so they never reach this method.
        popup.removeView();

        // 12348 is the id given to the success popup, so dismissing it also closes this view.
        if (12348 == id)
            YouJat.viewManager.removeViewWithAnimation(this, new ViewSlide(false, false), new ViewSlide(false, true));
    }

    /**
     * Class of the Settings view, looked up by name on the first success and reused after that.
     */
    private static Class settingsClass;

    public void dataStatus(int id) {
        // The loading popup is closed for every result id, but only id 100 counts as success; any
        // other id leaves the view open.
        if (loadingPopup != null) {
            loadingPopup.removeView();
            loadingPopup = null;
        }
        if (id == 100) {
            // Only the input form saves the name locally; in the web form nameInput is null and
            // the stored name is left unchanged.
            if (nameInput != null) {
                Jatter me = SessionManager.clientstatus.me;
                me.twitterName = nameInput.getText();
                Configuration.config.saveMe(me);
            }
            // Open Settings views are removed before the confirmation popup is added.
            YouJat.viewManager.removeViewType(settingsClass == null ? settingsClass = loadClass("at.meldalin.youjat.views.Settings") : settingsClass);
            YouJat.viewManager.addView(popup = new Popup(L.TWITTER_OK, Theme.haken_w, null, null, L.CMD_OK, 12348, this));
        }
    }

    public void cancelLoading() {
        // Cancels pending network requests of type 1025 before the loading popup is closed.
        YouJat.netHandler.cancelRequestByType(1025);

        loadingPopup.removeView();
    }

    /**
     * Updates the save button on the left side of the command bar
     */
    private final void updateSaveButton() {

        // Save shows when the typed name differs from the stored one (a null stored name compares
        // as empty) or any password text is entered; for example, a stored name "abc", typed "abc"
        // and an empty password give an empty label.
        boolean data = false;

        Jatter me = SessionManager.clientstatus.me;

        if (nameInput != null && !(me.twitterName == null ? "" : me.twitterName).equals(nameInput.getText()))
            data = true;

        if (passwordInput != null && passwordInput.getText().length() > 0)
            data = true;

        if (data)
            commandBar.setLeftText(L.CMD_SAVE);
        else
            commandBar.setLeftText("");	    
    }

    /**
     * Loads the given <code>className</code>.
     *
     * @param className fully qualified class name
     * @return class object
     * @throws NoClassDefFoundError if the class could not be
     *                              loaded
     */
    private static Class loadClass(String className) {
        try {
            // Class.forName throws the checked ClassNotFoundException, which is rethrown as the
            // unchecked NoClassDefFoundError so callers need no try block.
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
