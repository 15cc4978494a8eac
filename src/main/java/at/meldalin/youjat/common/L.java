/*
 * Supplies the user-visible texts of the program as public static String fields of one class,
 * filled once by a static initializer when the class is first used. The initializer reads the
 * language number from Configuration.config and assigns either the German set (value 0) or the
 * English set (any other value) to the same fields, so callers read L.SOMETHING without knowing
 * the language. Several texts are fragments that start or end with a space or ": ", so a name,
 * number or count can be joined on. Because the choice happens at class initialization,
 * Configuration.config must already hold its language value before any code touches L.
 */
package at.meldalin.youjat.common;

import at.meldalin.youjat.core.Configuration;

/**
 * Holds no instance state; all members are static, so the texts are shared by the whole program
 * and reached as L.NAME. The fields are not final, so any code can overwrite a text at run time. A
 * later change to the language number does not re-run the initializer: the language chosen on
 * first access stays for the life of the class.
 */
public class L {
  /**
   * Labels for commands and menu choices. Declaring many names in one statement leaves each null
   * until the static block assigns it. A name added here has to be assigned in both language
   * branches, or it stays null for the language whose branch skips it, and string concatenation
   * would then show the word "null".
   */
  public static String CMD_OK, CMD_SELECT, CMD_OPTIONS, CMD_ENTER, CMD_WRITE, CMD_SEND, CMD_YES, CMD_NO, CMD_NEXT, CMD_BACK, CMD_CANCEL, CMD_DELETE,
      CMD_EXIT, CMD_LEAVE, CMD_SAVE, CMD_REMOVE, CMD_CONTINUE, CMD_ACCEPT, CMD_DENY, CMD_OPEN, CMD_CALL, CMD_SMS, CMD_REQUEST, CMD_URL, CMD_LATER, CMD_INFO, CMD_INSERT, CMD_PREVIEW;
  /**
   * Startup texts; ME is the word for the current user. ERR_SHORT_NICK states a minimum of 4
   * characters, but this class does not enforce it: the limit lives only in the wording, and
   * changing it needs the text changed in both branches.
   */
  public static String LBL_STUP_LOADING, ME, INF_ENTER_NAME, ERR_SHORT_NICK, POP_NICK_LOADING, POP_NICK_ERROR;
  public static String MENU_JATS, MENU_INVITATIONS, MENU_NEW_JAT, MENU_NEWS, MENU_ACTIVATION;
  /**
   * Empty-state texts. INFO_NOINV and INFO_NOJAT end in a question, so they read as yes/no prompts
   * offering to start the action whose list is empty.
   */
  public static String INFO_NONEWS, INFO_NOINV, INFO_NOJAT;
  /**
   * POP_EXIT asks for confirmation before quitting, and POP_EXIT_WAITING describes the shutdown
   * while it is in progress.
   */
  public static String POP_EXIT, POP_EXIT_WAITING;
  public static String OPT_HELP, OPT_SETIINGS;
  public static String MENU_INTRO, MENU_ICONS, MENU_INFO, MENU_IMPRESSUM, MENU_FEEDBACK;
  /**
   * Texts for the help-line request and the activation explanation. INF_FB_DESCRIPTION and
   * INF_ACT_DESC are multi-sentence bodies with embedded \n breaks, while LOADING_FB and ERR_FB
   * are the progress and failure lines for the same request.
   */
  public static String INF_FB_DESCRIPTION, INF_ACT_DESC, LOADING_FB, ERR_FB;
  /**
   * Legend for the status icons. ONLMSG, MSG, ONL and NOTH cover all four combinations of two
   * yes/no states, someone online and new messages: online plus new gives ONLMSG, new only gives
   * MSG, online only gives ONL, and neither gives NOTH. LABEL_ICON_JAT and LABEL_ICON_HEAD are the
   * headings for the two icon groups.
   */
  public static String LABEL_ICON_JAT, LABEL_ICON_HEAD, LABEL_ICON_ONLMSG, LABEL_ICON_MSG, LABEL_ICON_ONL, LABEL_ICON_NOTH, LABEL_ICON_MOTTO,
      LABEL_ICON_NEWMSG, LABEL_ICON_CONN;
  /**
   * INTRO_TEXT is one long text. The German version puts an explicit blank line, built from "\n"
   * and " \n", between its two paragraphs.
   */
  public static String INTRO_TEXT;
  /**
   * Invitation flow texts, several of them fragments. CTX_NR_CHOSEN_JATTER and the three step
   * titles end with ": " so a count or value can follow. POP_SEND_SMS ends with a space for the
   * recipient. LABEL_MANYMSISDN starts with a space so it follows a number: 3 + " Nummern
   * gefunden..." gives "3 Nummern gefunden...".
   */
  public static String POP_INVITATION_ACC, POP_INVITATION_DENY, TTL_NEW_JAT_STEP1, TTL_NEW_JAT_STEP2, TTL_NEW_JAT_STEP3, CTX_NR_CHOSEN_JATTER, INF_INV_PART1, INF_INV_PART2, INVITATIONTEXT, INF_OPEN_CONTACTS, INF_OPEN_CONTACTS_TIPP1, INF_CHECK_INV,
      POP_SMS_FAILED, POP_NOSELECT_CONTACT, POP_NOCONTACT, POP_MSISDNSELECT_INFO, POP_DENY_INV, POP_SEND_SMS, POP_SMS_SENT, POP_INVSMS_ABORT, POP_ALLOW_INFO, LABEL_MANYMSISDN;
  /**
   * Per-jat options. OPT_GETAWAY pairs with POP_GETAWAY and POP_GETAWAY_LOADING, while OPT_DELJAT
   * matches THROW_OPT_ALL and POP_THROW_JAT. The German wording marks the first group as leaving a
   * jat and the second as dissolving it, so the two groups must not be swapped.
   */
  public static String OPT_MOTTO, OPT_NUDGE, OPT_GETAWAY, OPT_DELJAT, OPT_COLOR, OPT_THROW, POP_GETAWAY, POP_GETAWAY_LOADING;
  public static String MSG_RELOAD, MSG_ENTERMSG, INF_NOMSG;
  /**
   * Motto, color and theme texts. Each *_WAITING or *_LOADING string describes work in progress.
   * CHG_MOTTO_SHORT holds the motto length rule only as wording.
   */
  public static String CHG_MOTTO_TITLE, CHG_MOTTO_WAITING, CHG_MOTTO_SHORT, CHG_COLOR_TITLE, CHG_COLOR_WAITING, CHG_THEME_TITLE, CHG_THEME_SPONSOR_TITLE, CHG_THEME_LOADING;
  public static String PREMIUMLIST_TITLE;
  /**
   * Nudge texts. NUDGE_ALL_ONLINE covers the case where no jatter is left to nudge.
   * NUDGE_OPT_INVITATION offers adding people from the phone book instead.
   */
  public static String NUDGE_INFO, POP_NOSELECT_JATTER, POP_NUDGE_LOADING, POP_NUDGE_FAILED, NUDGE_OPT_INVITATION, NUDGE_ALL_ONLINE;
  /**
   * Throw-out texts. POP_THROW_JATTER1 and POP_THROW_JATTER2 wrap a nickname: "Willst Du " + name
   * + " wirklich aus dem Jat rauswerfen?" in German, and "Are you sure you want to remove " + name
   * + " from your jat?" in English. THROW_OPT_ALL is the entry that removes everyone, which its
   * text equates with dissolving the jat.
   */
  public static String THROW_TITLE, THROW_INFO, THROW_OPT_ALL, THROW_LOADING, THROW_JAT_LOADING, POP_THROW_JATTER1, POP_THROW_JATTER2, POP_THROW_JAT;
  /**
   * Settings texts. SETTINGS_ON and SETTINGS_OFF are generic state words not tied to one setting,
   * unlike the named entries such as T9 and tones.
   */
  public static String SETTINGS_TITLE, SETTINGS_NAME, SETTINGS_AUTO_NATIVE_TEXTBOX, SETTINGS_TONE, SETTINGS_ON, SETTINGS_OFF, SETTINGS_LOADING, SETTINGS_OK, SETTINGS_NOTOK;
  /**
   * The three ad choices form a descending scale: ads and coupons, coupons only, neither.
   * SETTINGS_ADSCONTROL is the heading over them. Both branches assign the three choices before
   * the heading, even though the declaration lists the heading first. The order of assignment has
   * no effect, because none of these values depends on another.
   */
  public static String SETTINGS_ADSCONTROL, SETTINGS_ADSANDCOUPONS, SETTINGS_COUPONONLY, SETTINGS_NOADSANDCOUPONS;
  public static String THEME_DOWNLOAD_TITLE, THEME_DOWNLOAD_START;
  /**
   * Upgrade and billing texts. PAYMENTLIST_PREMCALLFAILED ends with ": " in both languages, so a
   * number can be appended after it, while PAYMENTLIST_PREMSMSFAILED is a complete sentence.
   */
  public static String PAYMENTLIST_TITLE, PAYMENTLIST_WITHAD, PAYMENTLIST_NOAD, PAYMENTLIST_INFO, PAYMENTLIST_FREE, PAYMENTLIST_SPONSOR, PAYMENTLIST_PREMIUM, PAYMENTLIST_LOADING, PAYMENTLIST_PERFORM_BILLING,
      PAYMENTLIST_PREMSMSFAILED, PAYMENTLIST_PREMCALLFAILED;
  /**
   * About-screen labels. INFO_URL is the only one here left untranslated, with the same value in
   * both branches.
   */
  public static String INFO_VERSION, INFO_PIN, INFO_WEB, INFO_URL, INFO_AGB;
  /**
   * Connection and activation texts. POP_CONNLOST reports a broken link and says reconnecting
   * happens automatically, while POP_NOCONNECTION asks the user to try later.
   * POP_NATIVE_TEXTBOX_INFO and POP_ACCEPT_THEME_CHANGE are yes/no questions.
   */
  public static String POP_SERVERSMS_ABORT, POP_SMS_SERVER, POP_NOCONNECTION, WAITING_START, POP_CONNLOST, POP_NATIVE_TEXTBOX_INFO, POP_ACCEPT_THEME_CHANGE;
  /**
   * Event notices. INFOPOP_ONLINE starts with a space and has no subject, so it reads as name + "
   * kam online!" or name + " is now online!".
   */
  public static String INFOPOP_INV, INFOPOP_MSG, INFOPOP_ONLINE, INFOPOP_AUTH_OK, ERROR_GENERAL;
  /**
   * POP_PREMIUMTOFREE and POP_SPONSORTOFREE report the end of a paid or sponsored period.
   * POP_ISPREMIUM, POP_SKINISPREMIUM and POP_ACCEPT_SPONSOR are questions that expect a yes/no
   * answer.
   */
  public static String POP_PREMIUMTOFREE, POP_SPONSORTOFREE, POP_ISPREMIUM, POP_SKINISPREMIUM, POP_ACCEPT_SPONSOR;
  /**
   * Pieces for online counts and activity times, kept lower case as named. ONLINE1 and ONLINE2
   * frame two numbers: 2 + " of " + 5 + " Online" gives "2 of 5 Online", and in German "2 von 5
   * Online". The field named and joins two items with spaces on both sides. yesterday and
   * beforeyesterday are whole words that stand in place of a time span.
   */
  public static String ONLINE1, ONLINE2, last_activity, and, yesterday, beforeyesterday;

  /**
   * ONLINE is a prefix ending in ": " so a list or count can follow, with the same value in both
   * languages.
   */
  public static String ONLINE;

  /** Texts of the newer screens: profile, Twitter, invite sources, pictures. */
  public static String CMD_INVITE, CMD_SEARCH, CMD_CAPTURE, CMD_REPORT, ERR_NO_BMONTH, ERR_NO_BYEAR, ERR_NO_GENDER, PROFILE_NAME;
  /**
   * Profile field labels. PROFILE_MALESHORT and PROFILE_FEMALESHORT are one-letter forms that
   * differ by language ("w" in German, "f" in English for female). They are display text, not a
   * stable code to compare stored values against.
   */
  public static String PROFILE_PIC, PROFILE_JATTER, PROFILE_BIRTHMONTH, PROFILE_BIRTHYEAR, PROFILE_SEX, PROFILE_MALE, PROFILE_FEMALE, PROFILE_MALESHORT;
  public static String PROFILE_FEMALESHORT, PROFILE_ABOUTME, PROFILE_LOCATION, PROFILE_COUNTRY, PROFILE_LOADING, PROFILE_OK, PROFILE_NOK, PROFILE_POP_OK;
  /**
   * TWITTER_SHORTPWD states a 6-character minimum and TWITTER_SHORTNAME asks for a non-empty name.
   * As with the nickname, these limits exist here only as wording.
   */
  public static String PROFILE_POP_NOK, TWITTER_NAME, TWITTER_PASSWORD, TWITTER_FOLLOWLABEL, TWITTER_FOLLOW, TWITTER_SHORTNAME, TWITTER_SHORTPWD, TWITTER_LOADING;
  /**
   * POP_ALLOW_SMS asks the user to permit the outgoing invitation SMS, and POP_INV_FINISHED closes
   * the invite flow. TTL_NEW_JAT_STEP1B is an extra title beside the three step titles declared
   * above.
   */
  public static String TWITTER_OK, TWITTER_NOK, TWITTER_EMPTY, TTL_NEW_JAT_STEP1B, POP_INV_FINISHED, POP_ALLOW_SMS, SOURCE_TITLE, SOURCE_CONTACTS;
  /**
   * SOURCE_* are the four ways to pick invitees: phone book, recently active, name search and
   * manual number entry. SOURCE_TITLE is the question above them.
   */
  public static String SOURCE_ONLINEJATTER, SOURCE_SEARCHJATTER, SOURCE_NUMBER, INVITE_NUMBERTITLE, INVITE_NUMBERNAME, INVITE_NUMBERNUMBER, INVITE_NUMBERSHORT, INVITE_SEARCHTITLE;
  /**
   * INVITE_SEARCHSHORT states a minimum of 3 characters for a name search in both languages.
   */
  public static String INVITE_SEARCHLOADING, INVITE_SEARCHSHORT, INVITE_ONLINETITLE, INVITE_ONLINELOADING, INVITE_SEARCHNOJATTER, OPT_REPLY, OPT_RETWEET, OPT_DM;
  /**
   * POP_1TO11 and POP_1TO12 wrap a nickname the same way the throw-out pair does: "Would you like
   * to invite " + name + " to a 1-to-1 jat?".
   */
  public static String OPT_PROFILE, OPT_1TO1, OPT_SECURITY, OPT_OPENPIC, POP_1TO11, POP_1TO12, POP_SECURITY, SETTINGS_PROFILE;
  /**
   * ERROR_CAMERA carries a blank line ("\n\n") between the error and the hint about security
   * prompts.
   */
  public static String SETTINGS_TWITTER, POP_NEWSSAVED, ERROR_CAMERA, ERROR_PICLOADING, ERROR_UPLOAD, ADDPIC, CHGPIC, UPLOADPIC;
  /**
   * HINT_JAT describes navigation with keys, and HINT_JAT_TOUCH describes the same moves as
   * swipes.
   */
  public static String DOWNLOADPIC, PICADVICE, ERROR_PICNOTACC, HINT_JAT, HINT_JAT_TOUCH, REGISTER_TWITTER, REGISTER_TWITTERBUTTON, TWITTER_WEB_DESC;
  /**
   * TWITTER_LOGINBUTTON and TWITTER_WEB_ERROR belong to the web login screen whose description is
   * TWITTER_WEB_DESC.
   */
  public static String TWITTER_LOGINBUTTON, TWITTER_WEB_ERROR;

  static {
    // The single switch between languages. Only the exact value 0 selects German; every other
    // value, including negative or unexpected ones, falls through to English. Because config is
    // read here, it must be non-null when L is first touched. Otherwise the NullPointerException
    // surfaces as ExceptionInInitializerError, and later uses of L fail with NoClassDefFoundError.
    if (Configuration.config.iLang == 0) {
      // GROUP: GENERIC
      CMD_OK = "OK";
      // Starts the German set. Its assignments can appear in any order, since each value is a
      // literal that depends on no other field. CMD_EXIT and CMD_LEAVE both read "Beenden" here,
      // while English uses different words, so code cannot tell the two commands apart by their
      // label text.
      CMD_SELECT = "Wählen";
      CMD_OPTIONS = "Optionen";
      CMD_ENTER = "Betreten";
      CMD_WRITE = "Schreiben";
      CMD_SEND = "Senden";
      CMD_YES = "Ja";
      CMD_NO = "Nein";
      CMD_NEXT = "Weiter";
      CMD_BACK = "Zurück";
      CMD_CANCEL = "Abbrechen";
      CMD_DELETE = "Löschen";
      CMD_EXIT = "Beenden";
      CMD_LEAVE = "Beenden";
      CMD_SAVE = "Speichern";
      CMD_REMOVE = "Rauswerfen";
      CMD_CONTINUE = "Fortfahren";
      CMD_ACCEPT = "Annehmen";
      CMD_DENY = "Ablehnen";
      CMD_OPEN = "Öffnen";
      CMD_CALL = "Anrufen";
      CMD_SMS = "SMS senden";
      CMD_REQUEST = "Anfordern";
      CMD_URL = "URL";
      CMD_LATER = "Später";
      CMD_INFO = "Info";
      CMD_INSERT = "Einfügen";
      CMD_PREVIEW = "Vorschau";

      // GROUP: LOADING
      LBL_STUP_LOADING = "Lade ...";

      // GROUP: STARTUP
      ME = "Ich";
      // The umlauts in these literals need the source to be compiled with the encoding it is saved
      // in. A mismatch turns them into wrong characters on screen.
      INF_ENTER_NAME = "Gib den Namen ein, den Du im youjat verwenden möchtest!";
      ERR_SHORT_NICK = "Dein Name muss mindestens 4 Zeichen lang sein!";
      POP_NICK_LOADING = "Der Name wird übernommen...";
      POP_NICK_ERROR = "Es gab einen Fehler beim Festlegen des Names! Bitte probiere es später noch einmal.";

      // GROUP: LABELS
      MENU_JATS = "Meine Jats";
      MENU_INVITATIONS = "Einladungen";
      MENU_NEW_JAT = "Neuen Jat starten";
      MENU_NEWS = "News";
      MENU_ACTIVATION = "Aktivierung";

      // GROUP: INFO
      INFO_NONEWS = "Derzeit gibt es keine News.";
      INFO_NOINV = "Du hast keine Einladungen. Möchtest Du selbst eine verschicken?";
      INFO_NOJAT = "Du hast noch keine Jats. Möchtest Du einen neuen Jat erstellen?";

      // GROUP: POPUP
      POP_EXIT = "Willst Du youjat wirklich beenden?";
      POP_EXIT_WAITING = "Youjat wird beendet...";

      // GROUP: OPTIONS
      OPT_HELP = "Hilfe";
      OPT_SETIINGS = "Einstellungen";

      // GROUP: INFO MENU
      MENU_INTRO = "Über youjat";
      MENU_ICONS = "Icons";
      MENU_INFO = "Info";
      MENU_IMPRESSUM = "Impressum";
      MENU_FEEDBACK = "Youjat Helpline";

      // GROUP: FEEDBACK
      INF_FB_DESCRIPTION =
          "Du hast Fragen zur Verwendung von Youjat? Dann bist du hier richtig. Mit \"Anfordern\" kannst du einen neuen Jat öffnen, in dem du deine Frage(n) deponieren kannst. \n"
              + "Die Antwort findest du - in der Regel innerhalb von 24h - wieder in diesem Jat. \n"
              + "Du kannst den Helpline Jat später zu jeder Zeit über \"Meine Jats\" oder über das Menü \"Options\" betreten. Bitte formuliere deine Fragen so genau wie möglich, sonst kann sich die Beantwortung verzögern.";
      // Multi-line texts are built with + on literals only, which Java folds into one constant at
      // compile time. The \n sequences are the only line breaks in the text; the breaks in the
      // source add none.
      INF_ACT_DESC =
          "Mit der einmaligen, kostenlosen Aktivierung per SMS wird dein Handy am youjat Server angemeldet - es werden dabei keinerlei persönliche Daten gespeichert (SMS-Standardkosten lt. deinem Tarif). \n"
              + "Wenn du youjat nicht aktivierst, können Einladungen deiner Freunde nicht zugestellt werden und du verlierst bei einem Update oder einer Neuinstallation alle Daten! \n"
              + "Für weitere Fragen stehen wir dir gerne über die youjat Helpline zur Verfügung (Optionen – Hilfe – Helpline).";
      LOADING_FB = "YouJat Helpline wird angefordert...";
      ERR_FB = "Die YouJat Helpline konnte im Moment leider nicht erstellt werden, bitte probiere es später noch einmal!";

      // GROUP: ICONS
      LABEL_ICON_JAT = "Icons in \"Meine Jats\"";
      LABEL_ICON_HEAD = "Icons in der Kopfzeile";
      LABEL_ICON_ONLMSG = "Jemand ist online und es gibt neue Nachrichten.";
      LABEL_ICON_MSG = "Neue Nachrichten, niemand ist online.";
      LABEL_ICON_ONL = "Jemand ist online, keine neue Nachricht.";
      LABEL_ICON_NOTH = "Niemand ist online, keine neue Nachricht.";
      LABEL_ICON_MOTTO = "Motto des Jats.";
      LABEL_ICON_NEWMSG = "In deinen Jats gibt es neue Nachrichten.";
      LABEL_ICON_CONN = "Keine Verbindung zum youjat Server.";

      // GROUP: INTRO
      INTRO_TEXT =
          "Youjat erweitert die Messaging Funktionen deines Handys. Endlich kannst Du kostenlos deinen Freunden, deiner ganzen Clique oder, via Twitter, auch der ganzen Welt Nachrichten senden. \n" +
              " \n" + "Du brauchst Dich nicht zu registrieren und deine Freunde brauchen kein youjat, um die kostenlosen Nachrichten zu empfangen – Worauf wartest Du also noch?";

      // GROUP: INVITATION
      POP_INVITATION_ACC = "Einladung wird angenommen...";
      POP_INVITATION_DENY = "Einladung wird gelöscht...";
      TTL_NEW_JAT_STEP1 = "Jatter wählen: ";
      TTL_NEW_JAT_STEP2 = "Einladungstext: ";
      TTL_NEW_JAT_STEP3 = "Einladung senden: ";
      CTX_NR_CHOSEN_JATTER = "Jatter gewählt: ";
      // INF_INV_PART1 and INF_INV_PART2 surround the invitees because German puts the verb last:
      // "Du möchtest " + names + "einladen:".
      INF_INV_PART1 = "Du möchtest ";
      INF_INV_PART2 = "einladen:";
      INVITATIONTEXT = "Hi, ich möchte Dich in meinen Jat einladen.";
      INF_OPEN_CONTACTS = "Youjat liest Kontakte vom Telefonbuch...";
      INF_OPEN_CONTACTS_TIPP1 = "Tipp: Durch Drücken der Zahlentasten gelangst Du zum jeweiligem Anfangsbuchstaben in der Liste.";
      INF_CHECK_INV = "Einladungen werden überprüft...";
      POP_SMS_FAILED = "Es gab Probleme beim Versenden der SMS. Erneut versuchen?";
      POP_NOSELECT_CONTACT = "Du musst zuerst einen Kontakt auswählen!";
      POP_NOCONTACT = "Es konnten leider keine Kontakte gefunden werden!";
      POP_MSISDNSELECT_INFO = "Dieser Kontakt hat mehrere Nummern, bitte wähle eine Nummer aus: ";
      POP_DENY_INV = "Möchtest Du diese Einladung wirklich ablehnen?";
      // POP_SEND_SMS ends with "an " so the recipient follows it: "Sende SMS zum Standardtarif an
      // " + recipient.
      POP_SEND_SMS = "Sende SMS zum Standardtarif an ";
      POP_SMS_SENT = "SMS erfolgreich versandt";
      POP_INVSMS_ABORT = "Du hast den Versand der Einladungen abgebrochen. Erneut versuchen?";
      POP_ALLOW_INFO = "Um Freunde einzuladen, muss youjat auf Dein Telefonbuch zugreifen.";
      LABEL_MANYMSISDN = " Nummern gefunden...";

      // GROUP: JATMENU
      OPT_MOTTO = "Motto festlegen";
      OPT_NUDGE = "Jatter holen";
      OPT_GETAWAY = "Jat löschen";
      OPT_DELJAT = "Jat auflösen";
      OPT_COLOR = "Farbe ändern";
      OPT_THROW = "Jatter rauswerfen";
      POP_GETAWAY = "Möchtest Du diesen Jat wirklich verlassen?";
      POP_GETAWAY_LOADING = "Jat wird verlassen...";

      // GROUP: MESSAGE
      MSG_RELOAD = "Nachricht wird nachgeladen";
      MSG_ENTERMSG = "Nachricht schreiben";
      INF_NOMSG = "Bitte eine Nachricht eingeben!";

      // GROUP: CHANGE MOTTO
      CHG_MOTTO_TITLE = "Motto festlegen";
      CHG_MOTTO_WAITING = "Motto wird geändert...";
      CHG_MOTTO_SHORT = "Das Motto muss länger als 3 Zeichen sein!";

      // GROUP: CHANGE COLOR
      CHG_COLOR_TITLE = "Farbe ändern";
      CHG_COLOR_WAITING = "Farbe wird geändert...";

      // GROUP: CHANGE THEME
      CHG_THEME_TITLE = "Design ändern";
      CHG_THEME_SPONSOR_TITLE = "Wähle einen Sponsor";
      CHG_THEME_LOADING = "Design wird geladen...";

      // GROUP: PREMIUM
      PREMIUMLIST_TITLE = "Wähle eine Premium Version";

      // GROUP: NUDGE
      NUDGE_INFO = "Hole deine Freude per SMS in den youjat.";
      POP_NOSELECT_JATTER = "Du musst zuerst einen Jatter auswählen!";
      POP_NUDGE_LOADING = "Hole Jatter...";
      POP_NUDGE_FAILED = "Es gab leider ein Problem beim Jatter Holen.";
      NUDGE_OPT_INVITATION = "Weitere aus Telefonbuch";
      NUDGE_ALL_ONLINE = "Alle Jatter sind online!";

      // GROUP: THROW
      THROW_TITLE = "Rauswerfen";
      THROW_INFO = "Wen willst Du aus dem Jat rauswerfen?";
      THROW_OPT_ALL = "Alle (Jat auflösen)";
      THROW_LOADING = "Jatter werden rausgeworfen...";
      THROW_JAT_LOADING = "Jat wird aufgelöst...";
      POP_THROW_JATTER1 = "Willst Du ";
      POP_THROW_JATTER2 = " wirklich aus dem Jat rauswerfen?";
      POP_THROW_JAT = "Willst Du diesen Jat wirklich auflösen?";

      // GROUP: SETTINGS
      SETTINGS_TITLE = "Einstellungen";
      SETTINGS_NAME = "Dein Name";
      SETTINGS_AUTO_NATIVE_TEXTBOX = "T9 Worterkennung";
      SETTINGS_TONE = "Benachrichtigungs Töne";
      SETTINGS_ON = "Ein";
      SETTINGS_OFF = "Aus";
      SETTINGS_LOADING = "Die Einstellungen werden übernommen...";
      SETTINGS_OK = "Die Einstellungen wurden übernommen";
      SETTINGS_NOTOK = "Die Einstellungen wurden nicht übernommen";
      SETTINGS_ADSANDCOUPONS = "Werbung und Kupon anzeigen";
      SETTINGS_COUPONONLY = "nur Kupons anzeigen";
      SETTINGS_NOADSANDCOUPONS = "keine Werbung und Kupon";
      SETTINGS_ADSCONTROL = "Werbungkontrolle";

      // GROUP: THEME
      THEME_DOWNLOAD_TITLE = "Design wird heruntergeladen...";
      THEME_DOWNLOAD_START = "Starte Download...";

      // GROUP: PAYMENT
      PAYMENTLIST_TITLE = "Upgrade";
      PAYMENTLIST_WITHAD = "Mit Werbung";
      PAYMENTLIST_NOAD = "Ohne Werbung";
      PAYMENTLIST_INFO = "Info";
      PAYMENTLIST_FREE = "Gratis";
      PAYMENTLIST_SPONSOR = "Sponsor Version";
      PAYMENTLIST_PREMIUM = "Premium Version";
      PAYMENTLIST_LOADING = "Upgrade Möglichkeiten werden geladen...";
      PAYMENTLIST_PERFORM_BILLING = "Bezahlung wird durchgeführt...";
      PAYMENTLIST_PREMSMSFAILED = "Es gab leider einen Fehler beim Senden der Premium SMS! Bitte probiere es später noch einmal.";
      PAYMENTLIST_PREMCALLFAILED = "Es gab leider einen Fehler beim Rufaufbau zur Premiumnummer! Bitte probiere es später noch einmal oder rufe: ";

      // GROUP: INFO
      INFO_VERSION = "Version";
      INFO_PIN = "PIN";
      INFO_WEB = "Webseite";
      INFO_URL = "messenger.example";
      INFO_AGB = "Nutzungsbedingungen";

      // GROUP: MISC
      POP_SERVERSMS_ABORT = "Du hast den Versand der Aktivierungs-SMS abgebrochen. Erneut versuchen?";
      POP_SMS_SERVER = "SMS wird zum Server gesendet und auf Antwort wird gewartet...";
      POP_NOCONNECTION = "Youjat ist im Moment nicht mit dem Server verbunden. Bitte probiere es später noch einmal.";
      WAITING_START = "Warte auf Server ...";
      POP_CONNLOST = "Die Verbindung mit dem Server wurde getrennt. Es wird versucht die Verbindung wieder herzustellen.";
      // The long literal is only wrapped onto a second source line; the text itself stays one
      // line.
      POP_NATIVE_TEXTBOX_INFO =
          "Du wechselst gerade in den Standard Eingabe Modus von deinem Handy, wo Du auch das Wörterbuch verwenden kannst, möchtest Du diesen dauerhaft verwenden? (Du kannst diese Option auch später in den Einstellungen änderen)";
      POP_ACCEPT_THEME_CHANGE = "Dieses Design beibehalten?";

      // GROUP: INFOPOPUP
      INFOPOP_INV = "Du hast eine neue Einladung!";
      INFOPOP_MSG = "Du hast eine neue Nachricht!";
      INFOPOP_ONLINE = " kam online!";
      INFOPOP_AUTH_OK = "Die Aktivierung war erfolgreich! Du kannst jetzt einen neuen Jat starten.";
      ERROR_GENERAL = "Es gab leider ein Problem am Server, bitte probiere es später noch einmal.";
      POP_PREMIUMTOFREE = "Deine Premium Zeit ist abgelaufen, du kannst youjat weiterhin kostenlos mit eingeschränkten Funktionen nutzen.";
      POP_SPONSORTOFREE = "Deine Sponsor Zeit ist abgelaufen, du kannst youjat weiterhin kostenlos mit eingeschränkten Funktionen nutzen.";
      POP_ISPREMIUM = "Dieses Feature steht nur in der Premium oder Sponsor Version zur Verfügung. Mehr Informationen?";
      POP_SKINISPREMIUM = "Dieses Design ist nur in der Premium Version verfügbar. Möchtest du auf die Premium Version wechseln?";
      POP_ACCEPT_SPONSOR = "Sponsor behalten und auf Sponsor Version upgraden?";

      // GROUP: MESSAGE DETAILS
      ONLINE1 = " von ";
      ONLINE2 = " Online";
      // last_activity goes in front of a time span, matching German word order where "vor" comes
      // first.
      last_activity = "vor ";
      and = " und ";
      yesterday = "gestern";
      beforeyesterday = "vorgestern";

      ONLINE = "Online: ";

      // GROUP: NEWER SCREENS
      CMD_INVITE = "Einladen";
      CMD_SEARCH = "Suchen";
      CMD_CAPTURE = "Aufnehmen";
      CMD_REPORT = "Profil melden";
      // ERR_NO_BMONTH and ERR_NO_BYEAR are the validation texts for the two birth fields, and
      // ERR_NO_GENDER the one for the gender choice.
      ERR_NO_BMONTH = "Bitte ein korrektes Geburtsmonat eingeben!";
      ERR_NO_BYEAR = "Bitte ein korrektes Geburtsjahr eingeben!";
      ERR_NO_GENDER = "Bitte ein Geschlecht auswählen!";
      PROFILE_NAME = "Nickname";
      PROFILE_PIC = "Profilbild";
      PROFILE_JATTER = "Jatter";
      PROFILE_BIRTHMONTH = "Geburtsmonat";
      PROFILE_BIRTHYEAR = "Geburtsjahr";
      PROFILE_SEX = "Geschlecht";
      PROFILE_MALE = "männlich";
      PROFILE_FEMALE = "weiblich";
      PROFILE_MALESHORT = "m";
      PROFILE_FEMALESHORT = "w";
      PROFILE_ABOUTME = "Über mich";
      PROFILE_LOCATION = "Wohnort";
      PROFILE_COUNTRY = "Land";
      PROFILE_LOADING = "Die Profildaten werden übernommen...";
      PROFILE_OK = "Die Profildaten wurden übernommen.";
      PROFILE_NOK = "Die Profildaten konnten nicht übernommen werden.";
      PROFILE_POP_OK = "Das Profil wurde erfolgreich gemeldet!";
      PROFILE_POP_NOK = "Es gab leider einen Fehler beim Melden des Profiles!";
      TWITTER_NAME = "Benutzername";
      TWITTER_PASSWORD = "Passwort";
      TWITTER_FOLLOWLABEL = "youjat auf Twitter folgen.";
      TWITTER_FOLLOW = "Folgen";
      TWITTER_SHORTNAME = "Bitte einen Benutzernamen eingeben!";
      TWITTER_SHORTPWD = "Das Passwort muss mindestens 6 Zeichen lang sein!";
      TWITTER_LOADING = "Die Twitterdaten werden übernommen...";
      TWITTER_OK = "Die Twitterdaten wurden übernommen.";
      TWITTER_NOK = "Die Twitterdaten konnten nicht übernommen werden. Bitte kontrolliere deine Daten.";
      TWITTER_EMPTY = "Bitte Daten eingeben";
      TTL_NEW_JAT_STEP1B = "Freund einladen";
      POP_INV_FINISHED = "Die Einladung ist abgeschlossen!";
      POP_ALLOW_SMS = "Bitte erlaube youjat nachfolgend die eingeladenen Freunde per SMS zu verständigen.";
      SOURCE_TITLE = "Wie möchtest du einen oder mehrere Jatter einladen?";
      SOURCE_CONTACTS = "Aus Telefonbuch";
      SOURCE_ONLINEJATTER = "Zuletzt aktiv";
      SOURCE_SEARCHJATTER = "Namenssuche";
      SOURCE_NUMBER = "Manuelle Eingabe";
      // INVITE_NUMBERTITLE spells out the expected number format, international with a leading
      // plus. INVITE_NUMBERSHORT is its too-short counterpart.
      INVITE_NUMBERTITLE = "Bitte gib die Rufnummer des Freundes an und vergib einen Nicknamen. Die Rufnummer im internationalen Format z.B. +4366412345678";
      INVITE_NUMBERNAME = "Gewünschter Nickname";
      INVITE_NUMBERNUMBER = "Mobile Rufnummer";
      INVITE_NUMBERSHORT = "Die Rufnummer ist zu kurz!";
      INVITE_SEARCHTITLE = "Bitte gebe die ersten Buchstaben (mind. 3) vom Nicknamen des gesuchten Jatters an:";
      INVITE_SEARCHLOADING = "Suche nach Jatter...";
      INVITE_SEARCHSHORT = "Bitte mindestens 3 Zeichen für die Suche eingeben!";
      INVITE_ONLINETITLE = "Folgende Jatter waren zuletzt aktiv:";
      INVITE_ONLINELOADING = "Suche zuletzt aktive Jatter...";
      INVITE_SEARCHNOJATTER = "Keine Jatter gefunden.";
      OPT_REPLY = "Antworten";
      OPT_RETWEET = "Retweeten";
      OPT_DM = "Direktnachricht";
      OPT_PROFILE = "Profil";
      OPT_1TO1 = "1-to-1 Jat";
      OPT_SECURITY = "Sicherheit";
      OPT_OPENPIC = "Bild vergrößern";
      POP_1TO11 = "Möchtest du ";
      POP_1TO12 = " in einen 1-to-1 Jat einladen?";
      POP_SECURITY = "Dürfen dich fremde Jatter per SMS anstupsen, damit du in den Chat kommst? Deine Nummer könnte dabei für diesen Jatter einsehbar sein.";
      SETTINGS_PROFILE = "Dein Profil";
      SETTINGS_TWITTER = "Deine Twitterdaten";
      POP_NEWSSAVED = "Das Banner wurde in deinem News Bereich gespeichert.";
      ERROR_CAMERA = "Es konnte keine Kamera gefunden werden oder Aufnahme wird nicht unterstützt.\n\nHinweis: Sicherheitsabfragen müssen mit 'JA' aktzeptiert werden.";
      ERROR_PICLOADING = "Das Bild konnte nicht geladen werden!";
      ERROR_UPLOAD = "Es gab leider ein Problem beim Upload!";
      ADDPIC = "Bild hinzufügen";
      CHGPIC = "Bild ändern";
      UPLOADPIC = "Dein Bild wird hochgeladen...";
      DOWNLOADPIC = "Das Bild wird geladen...";
      PICADVICE = "Hinweis: In öffentlichen Räume dürfen keine sittenwidrigen Bilder geladen werden. Bei Verstoß kann der Benutzer ausgeschlossen werden.";
      ERROR_PICNOTACC = "Dein Bild wurde abgelehnt!";
      HINT_JAT = "Mit RECHTS und LINKS wechselst du schnell zwischen den Jaträumen. Mit OBEN und UNTEN kannst du innerhalb der Nachrichten des aktuellen Raumes scrollen.";
      HINT_JAT_TOUCH = "Wenn du nach RECHTS oder LINKS über den Bildschirm wischt wechselst du schnell zwischen den Jaträumen. Wenn du nach oben oder unten wischt kannst du innerhalb der Nachrichten des aktuellen Raumes scrollen.";
      REGISTER_TWITTER = "Noch kein Twitter Account vorhanden?";
      REGISTER_TWITTERBUTTON = "Registrieren";
      TWITTER_WEB_DESC = "Hier kannst du eine Verbindung mit deinem Twitter Account herstellen.";
      TWITTER_LOGINBUTTON = "Login";
      TWITTER_WEB_ERROR = "Es gab leider einen Fehler beim Twitter Login. Bitte probiere es später noch einmal.";
    } else {
      // GROUP: GENERIC
      CMD_OK = "OK";
      // Starts the English set, the fallback for any language number other than 0. A field set in
      // the German branch but missing here would be null for English users.
      CMD_OK = "OK";
      CMD_SELECT = "Select";
      CMD_OPTIONS = "Options";
      CMD_ENTER = "Enter";
      CMD_WRITE = "Write";
      CMD_SEND = "Send";
      CMD_YES = "Yes";
      CMD_NO = "No";
      CMD_NEXT = "Next";
      CMD_BACK = "Back";
      CMD_CANCEL = "Cancel";
      CMD_DELETE = "Delete";
      // CMD_EXIT and CMD_LEAVE get distinct words in English ("Quit" and "Leave").
      CMD_EXIT = "Quit";
      CMD_LEAVE = "Leave";
      CMD_SAVE = "Save";
      CMD_REMOVE = "Remove";
      CMD_CONTINUE = "Continue";
      CMD_ACCEPT = "Accept";
      CMD_DENY = "Refuse";
      CMD_OPEN = "Open";
      CMD_CALL = "Call";
      CMD_SMS = "Send SMS";
      CMD_REQUEST = "Request";
      CMD_URL = "URL";
      CMD_LATER = "Later";
      CMD_INFO = "Info";
      CMD_INSERT = "Insert";
      CMD_PREVIEW = "Preview";

      // GROUP: LOADING
      LBL_STUP_LOADING = "Loading...";

      // GROUP: STARTUP
      ME = "Me";
      // The English text of the nickname rule also says 4 characters, matching the German one.
      INF_ENTER_NAME = "Please choose a nickname you want to use within youjat!";
      ERR_SHORT_NICK = "Please enter at least 4 characters!";
      POP_NICK_LOADING = "Your nickname is being created...";
      POP_NICK_ERROR = "An error has occurred while creating your nickname - please try again later!";

      // GROUP: LABELS
      MENU_JATS = "My jats";
      MENU_INVITATIONS = "Invitations";
      MENU_NEW_JAT = "Create new jat";
      MENU_NEWS = "News";
      MENU_ACTIVATION = "Activate";

      // GROUP: INFO
      INFO_NONEWS = "Currently no news available.";
      INFO_NOINV = "You don't have any invitations. Do you want to send one?";
      INFO_NOJAT = "You don't have any jats. Do you want to create one?";

      // GROUP: POPUP
      POP_EXIT = "Do you really want to quit youjat?";
      POP_EXIT_WAITING = "Youjat is shutting down...";

      // GROUP: OPTIONS
      OPT_HELP = "Help";
      OPT_SETIINGS = "Settings";

      // GROUP: INFO MENU
      MENU_INTRO = "About youjat";
      MENU_ICONS = "Icons";
      MENU_INFO = "Info";
      // MENU_FEEDBACK and MENU_IMPRESSUM are assigned in the opposite order from the German
      // branch; the order has no effect here.
      MENU_FEEDBACK = "Youjat helpline";
      MENU_IMPRESSUM = "Legal notice";

      // GROUP: FEEDBACK
      INF_FB_DESCRIPTION =
          "You have a question? Create a new jat with the youjat helpline by clicking on \"Request\". "
              + "Ask your questions and we will post our answers in the jat within 24 hours. You can access the jat in the \"My jats\" or the  \"Options\" menu. Please try to be as specific as possible!";
      INF_ACT_DESC =
          "The free activation via SMS connects your mobile phone with the youjat server: no personal data is stored, only standard SMS rates apply. \n"
              + "If you do not activate youjat you are not able to receive inviations from your friends and you will lose all data after upgrading or reinstalling the application! \n"
              + "For further information contact us throw the youjat Helpline (Options – Help – Helpline).";
      LOADING_FB = "Youjat helpline jat is being created...";
      ERR_FB = "An error has occurred while creating the youjat helpline jat - please try again later!";

      // GROUP: ICONS
      LABEL_ICON_JAT = "Icons shown in \"My jats\"";
      LABEL_ICON_HEAD = "Icons shown in header";
      LABEL_ICON_ONLMSG = "Someone is online and there are new messages";
      LABEL_ICON_MSG = "New messages but no one is online";
      LABEL_ICON_ONL = "Someone is online, no new messages";
      LABEL_ICON_NOTH = "No one is online, no new messages";
      LABEL_ICON_MOTTO = "Motto of the jat";
      LABEL_ICON_NEWMSG = "There are new messages in your jats";
      LABEL_ICON_CONN = "No connection to the server";

      // GROUP: INTRO
      INTRO_TEXT =
          "Youjat enhances the messaging features of your mobile phone. Finally, you can send free messages to your friends. "
              + "You don't need to sign up and your friends don't need youjat on their phones to receive messages. So what are you waiting for?";

      // GROUP: INVITATION
      POP_INVITATION_ACC = "Accepting invitation...";
      POP_INVITATION_DENY = "Deleting invitation...";
      TTL_NEW_JAT_STEP1 = "Select jatters: ";
      TTL_NEW_JAT_STEP2 = "Invitation message: ";
      TTL_NEW_JAT_STEP3 = "Send invitation: ";
      CTX_NR_CHOSEN_JATTER = "Jatters selected: ";
      // English frames the invitees as "You want to invite " + names + ":", so INF_INV_PART2 holds
      // only the colon.
      INF_INV_PART1 = "You want to invite ";
      INF_INV_PART2 = ":";
      INVITATIONTEXT = "Hi, I want to invite you to join my jat.";
      INF_OPEN_CONTACTS = "Youjat is opening your contact list...";
      INF_OPEN_CONTACTS_TIPP1 = "Hint: By pressing the keys 2-9 you are able to navigate within your contacts.";
      INF_CHECK_INV = "Creating invitations...";
      POP_SMS_FAILED = "An error has occurred while sending SMS - Try again?";
      POP_NOSELECT_CONTACT = "Please select at least one contact!";
      POP_NOCONTACT = "Your contact list seems to be empty!";
      POP_MSISDNSELECT_INFO = "This contact has more than one phone number, please select one: ";
      POP_DENY_INV = "Do you really want to refuse this invitation?";
      POP_SEND_SMS = "Sending SMS (standard rates apply) to ";
      POP_SMS_SENT = "SMS successfully sent";
      POP_INVSMS_ABORT = "You have cancelled the invitation process - Try again?";
      POP_ALLOW_INFO = "To create invitations, youjat needs access to your contact list.";
      LABEL_MANYMSISDN = " numbers found...";

      // GROUP: JATMENU
      OPT_MOTTO = "Define motto";
      OPT_NUDGE = "Nudge jatter";
      OPT_GETAWAY = "Remove jat";
      OPT_DELJAT = "Delete jat";
      OPT_COLOR = "Switch color";
      OPT_THROW = "Throw jatter out";
      POP_GETAWAY = "Do you want to remove this jat?";
      POP_GETAWAY_LOADING = "Removing jat...";

      // GROUP: MESSAGE
      MSG_RELOAD = "Loading older messages";
      MSG_ENTERMSG = "Enter message";
      INF_NOMSG = "Please enter a message!";

      // GROUP: CHANGE MOTTO
      CHG_MOTTO_TITLE = "Define motto";
      CHG_MOTTO_WAITING = "Saving motto...";
      CHG_MOTTO_SHORT = "The motto has to have at least 3 characters!";

      // GROUP: CHANGE COLOR
      CHG_COLOR_TITLE = "Switch color";
      CHG_COLOR_WAITING = "Switching color...";

      // GROUP: CHANGE THEME
      CHG_THEME_TITLE = "Change design";
      CHG_THEME_SPONSOR_TITLE = "Choose a sponsor";
      CHG_THEME_LOADING = "Design is loading...";

      // GROUP: PREMIUM
      PREMIUMLIST_TITLE = "Choose a premium version";

      // GROUP: NUDGE
      NUDGE_INFO = "You can nudge jatters who are currently offline via SMS.";
      POP_NOSELECT_JATTER = "Please select at least one jatter!";
      POP_NUDGE_LOADING = "Nudging jatters...";
      POP_NUDGE_FAILED = "An error occured nudging jatters.";
      NUDGE_OPT_INVITATION = "Add from contacts";
      NUDGE_ALL_ONLINE = "All jatters are online!";

      // GROUP: THROW
      THROW_TITLE = "Throw jatter out";
      THROW_INFO = "Who should be removed from your jat?";
      THROW_OPT_ALL = "All (delete jat)";
      THROW_LOADING = "Jatters are being removed...";
      THROW_JAT_LOADING = "Jat is being deleted...";
      POP_THROW_JATTER1 = "Are you sure you want to remove ";
      POP_THROW_JATTER2 = " from your jat?";
      POP_THROW_JAT = "Do you want to delete this jat?";

      // GROUP: SETTINGS
      SETTINGS_TITLE = "Settings";
      SETTINGS_NAME = "Your name";
      SETTINGS_AUTO_NATIVE_TEXTBOX = "T9 (predictive text)";
      SETTINGS_TONE = "Acoustic signals";
      SETTINGS_ON = "On";
      SETTINGS_OFF = "Off";
      SETTINGS_LOADING = "Saving settings...";
      SETTINGS_OK = "Settings successfully saved!";
      SETTINGS_NOTOK = "Settings have not been saved.";
      SETTINGS_ADSANDCOUPONS = "show Ads and Coupons";
      SETTINGS_COUPONONLY = "Coupons only";
      SETTINGS_NOADSANDCOUPONS = "no Ads or Coupons";
      SETTINGS_ADSCONTROL = "Ads-Control";

      // GROUP: THEME
      THEME_DOWNLOAD_TITLE = "Downloading design...";
      THEME_DOWNLOAD_START = "start download...";

      // GROUP: PAYMENT
      PAYMENTLIST_TITLE = "Upgrade";
      PAYMENTLIST_WITHAD = "With ads";
      PAYMENTLIST_NOAD = "Without ads";
      PAYMENTLIST_INFO = "Info";
      PAYMENTLIST_FREE = "Free";
      PAYMENTLIST_SPONSOR = "Sponsor version";
      PAYMENTLIST_PREMIUM = "Premium version";
      PAYMENTLIST_LOADING = "Loading upgrade options...";
      PAYMENTLIST_PERFORM_BILLING = "Perform billing...";
      PAYMENTLIST_PREMSMSFAILED = "There was a problem during sending the Premium SMS! Please try again later.";
      PAYMENTLIST_PREMCALLFAILED = "There was a problem during calling the Premium Number! Please try again later or call: ";

      // GROUP: INFO
      INFO_VERSION = "Version";
      INFO_PIN = "PIN";
      INFO_WEB = "Website";
      INFO_URL = "messenger.example";
      INFO_AGB = "Terms of use";

      // GROUP: MISC
      POP_SERVERSMS_ABORT = "You have cancelled the sending of the ACTIVATION SMS. Try again?";
      POP_SMS_SERVER = "Sending ACTIVATION SMS and awaiting answer from the server...";
      POP_NOCONNECTION = "There is currently no connection to the server. Please try again later.";
      WAITING_START = "Waiting for server...";
      POP_CONNLOST = "The connection with the server has been interrupted - youjat is trying to re-establish the connection automatically!";
      POP_NATIVE_TEXTBOX_INFO =
          "You are switching to the standard input mode of your phone where you are able to use the T9 predictive text feature. Do you want to set this input mode as default? (You may change this option anytime in the settings menu.)";
      POP_ACCEPT_THEME_CHANGE = "Keep this design?";

      // GROUP: INFOPOPUP
      INFOPOP_INV = "You've received a new invitation!";
      INFOPOP_MSG = "You've received a new message!";
      INFOPOP_ONLINE = " is now online!";
      INFOPOP_AUTH_OK = "Activation was successful! You can start a new jat now.";
      ERROR_GENERAL = "There was an error on the server, please try again later.";
      POP_PREMIUMTOFREE = "Your premium time ends now, you can use youjat now for free with limited functions.";
      POP_SPONSORTOFREE = "Your sponsored time ends now, you can use youjat now for free with limited functions.";
      POP_ISPREMIUM = "This feature is only in the premium version available. Would you like to switch to the premium version?";
      POP_SKINISPREMIUM = "This design is only in the premium version available. Would you like to switch to the premium version?";
      POP_ACCEPT_SPONSOR = "Keep sponsor and upgrade to sponsor version?";

      // GROUP: MESSAGE DETAILS
      ONLINE1 = " of ";
      ONLINE2 = " Online";
      last_activity = "";
      and = " and ";
      yesterday = "yesterday";
      beforeyesterday = "two days ago";

      ONLINE = "Online: ";

      // GROUP: NEWER SCREENS
      CMD_INVITE = "Invite";
      CMD_SEARCH = "Search";
      CMD_CAPTURE = "Capture";
      CMD_REPORT = "Report profile";
      ERR_NO_BMONTH = "Please enter a correct month of birth!";
      ERR_NO_BYEAR = "Please enter a correct year of birth!";
      ERR_NO_GENDER = "Please select a gender!";
      PROFILE_NAME = "Nickname";
      PROFILE_PIC = "Photo";
      PROFILE_JATTER = "Jatter";
      PROFILE_BIRTHMONTH = "Month of Birth";
      PROFILE_BIRTHYEAR = "Year of Birth";
      PROFILE_SEX = "Gender";
      PROFILE_MALE = "male";
      PROFILE_FEMALE = "female";
      PROFILE_MALESHORT = "m";
      PROFILE_FEMALESHORT = "f";
      PROFILE_ABOUTME = "About me";
      PROFILE_LOCATION = "City";
      PROFILE_COUNTRY = "Country";
      PROFILE_LOADING = "Saving profile data...";
      PROFILE_OK = "Profile data successfully saved!";
      PROFILE_NOK = "Profile data have not been saved.";
      PROFILE_POP_OK = "The profile report was successful!";
      PROFILE_POP_NOK = "The was an error, please try again later!";
      TWITTER_NAME = "Username";
      TWITTER_PASSWORD = "Password";
      TWITTER_FOLLOWLABEL = "Follow youjat on Twitter.";
      TWITTER_FOLLOW = "Follow";
      TWITTER_SHORTNAME = "Please enter a username!";
      TWITTER_SHORTPWD = "Please enter at least 6 characters for your password!";
      TWITTER_LOADING = "Saving Twitter data...";
      TWITTER_OK = "Twitter data successfully saved!";
      TWITTER_NOK = "Twitter data has not been saved. Please check your data.";
      TWITTER_EMPTY = "Please enter data";
      TTL_NEW_JAT_STEP1B = "Invite friend";
      POP_INV_FINISHED = "The invitation is completed!";
      POP_ALLOW_SMS = "Please allow youjat now sending SMS to your invited friends.";
      SOURCE_TITLE = "Select one ore more jatters...";
      SOURCE_CONTACTS = "From the phonebook";
      SOURCE_ONLINEJATTER = "Recently active";
      SOURCE_SEARCHJATTER = "Search by name";
      SOURCE_NUMBER = "Enter phone number";
      INVITE_NUMBERTITLE = "Please enter the phone number of your friend in international format e.g. +4366412345678";
      INVITE_NUMBERNAME = "Nickname";
      INVITE_NUMBERNUMBER = "Mobile phone number";
      INVITE_NUMBERSHORT = "The phone number is too short!";
      INVITE_SEARCHTITLE = "Search jatters by their nickname:";
      INVITE_SEARCHLOADING = "Searching for jatter...";
      INVITE_SEARCHSHORT = "Please enter at least 3 characters for the search!";
      INVITE_ONLINETITLE = "The following jatters were recently active:";
      INVITE_ONLINELOADING = "Looking for jatters recently active...";
      INVITE_SEARCHNOJATTER = "No jatter were found.";
      OPT_REPLY = "Reply";
      OPT_RETWEET = "Retweet";
      OPT_DM = "Direct message";
      OPT_PROFILE = "Profile";
      OPT_1TO1 = "1-to-1 jat";
      OPT_SECURITY = "Security";
      OPT_OPENPIC = "Open photo";
      POP_1TO11 = "Would you like to invite ";
      POP_1TO12 = " to a 1-to-1 jat?";
      POP_SECURITY = "Do you allow foreign jatters to send you an SMS for inviations? Your number could be visible.";
      SETTINGS_PROFILE = "Your profile";
      SETTINGS_TWITTER = "Your Twitter data";
      POP_NEWSSAVED = "The banner sucessfully saved in your news area.";
      ERROR_CAMERA = "No camera was found or the phone doesn't allow to take pictures.\n\nNote: You need to answer 'Yes' on any security question.";
      ERROR_PICLOADING = "There was an error during loading the picture!";
      ERROR_UPLOAD = "There was an error during the upload!";
      ADDPIC = "Add picture";
      CHGPIC = "Change picture";
      UPLOADPIC = "Your picture is uploading...";
      DOWNLOADPIC = "The picture is downloading...";
      PICADVICE = "Note: We do not allow explicit pictures within public jats. Breach of this rule may lead to immediate closure of your account.";
      ERROR_PICNOTACC = "Your picture has not been accepted!";
      HINT_JAT = "Press RIGHT or LEFT to change the jat room. Press UP and DOWN to scroll through the jat messages.";
      HINT_JAT_TOUCH = "Swipe to the right or left to change the jat room. Swipe up and down to scroll through the jat messages.";
      REGISTER_TWITTER = "No twitter account?";
      REGISTER_TWITTERBUTTON = "Register";
      TWITTER_WEB_DESC = "You can create a connection to your twitter account.";
      TWITTER_LOGINBUTTON = "Login";
      TWITTER_WEB_ERROR = "There was an error during your twitter login. Please try again later.";
    }
  }
}
