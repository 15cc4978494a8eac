package at.meldalin.youjat.common;

import at.meldalin.youjat.core.Configuration;

/**
 * User-visible texts, German by default, replaced with English in the static block at the end when
 * the configured language is not German. The fields must stay static but non-final. A final field
 * set from a string literal is a compile-time constant: callers would get the German text copied
 * in, and the block below could not reassign it. Every new text needs both a German initializer
 * here and an English assignment in the block, or English users see German.
 */
public class L {

	/* Commands */
	public static String CMD_OK = "OK";
	public static String CMD_SELECT = "W\u00E4hlen";
	public static String CMD_OPTIONS = "Optionen";
	public static String CMD_ENTER = "Betreten";
	public static String CMD_WRITE = "Schreiben";
	public static String CMD_SEND = "Senden";
	public static String CMD_YES = "Ja";
	public static String CMD_NO = "Nein";
	public static String CMD_NEXT = "Weiter";
	public static String CMD_BACK = "Zur\u00FCck";
	public static String CMD_CANCEL = "Abbrechen";
	public static String CMD_DELETE = "L\u00F6schen";
	public static String CMD_EXIT = "Beenden";
	/**
	 * This has the same German word as CMD_EXIT but is a separate field because the English texts
	 * differ ("Quit" and "Leave"). Keep both fields when editing the German side.
	 */
	public static String CMD_LEAVE = "Beenden";
	public static String CMD_SAVE = "Speichern";
	public static String CMD_REMOVE = "Rauswerfen";
	public static String CMD_CONTINUE = "Fortfahren";
	public static String CMD_ACCEPT = "Annehmen";
	public static String CMD_DENY = "Ablehnen";
	public static String CMD_OPEN = "\u00D6ffnen";
	public static String CMD_CALL = "Anrufen";
	public static String CMD_SMS = "SMS senden";
	public static String CMD_REQUEST = "Anfordern";	
	public static String CMD_LATER = "Sp\u00E4ter";
	public static String CMD_INFO = "Info";
	public static String CMD_INSERT = "Einf\u00FCgen";
	public static String CMD_PREVIEW = "Vorschau";
	public static String CMD_INVITE = "Einladen";
	public static String CMD_SEARCH = "Suchen";
	public static String CMD_CAPTURE = "Aufnehmen";
	public static String CMD_REPORT = "Profil melden";


	/* Loading state */
	public static String LBL_STUP_LOADING = "Lade ...";

	
	/* Profile state */
	public static String ME = "Ich";
	public static String INF_ENTER_NAME = "Willkommen bei youjat: Bitte gib einen Nicknamen, dein Alter und Geschlecht an.";
	/**
	 * The minimum of 4 in this text is not tied to any check in this class. If the nickname rule
	 * changes, update the text in both languages.
	 */
	public static String ERR_SHORT_NICK = "Der Nickname muss mindestens 4 Zeichen lang sein!";
	public static String ERR_NO_BMONTH = "Bitte ein korrektes Geburtsmonat eingeben!";
	public static String ERR_NO_BYEAR = "Bitte ein korrektes Geburtsjahr eingeben!";
	public static String ERR_NO_GENDER = "Bitte ein Geschlecht ausw\u00E4hlen!";  
	public static String POP_NICK_LOADING = "Der Nickname wird \u00FCbernommen...";
	public static String POP_NICK_ERROR = "Es gab einen Fehler beim Festlegen des Nicknames! Bitte probiere es sp\u00E4ter noch einmal.";
	
	public static String PROFILE_NAME = "Nickname";
	public static String PROFILE_PIC = "Profilbild";
	public static String PROFILE_JATTER = "Jatter";
	public static String PROFILE_BIRTHMONTH = "Geburtsmonat";
	public static String PROFILE_BIRTHYEAR = "Geburtsjahr";
	public static String PROFILE_SEX = "Geschlecht";
	public static String PROFILE_MALE = "m\u00E4nnlich";
	public static String PROFILE_FEMALE = "weiblich";
	public static String PROFILE_MALESHORT = "m";
	public static String PROFILE_FEMALESHORT = "w";
	public static String PROFILE_ABOUTME = "\u00DCber mich";
	public static String PROFILE_LOCATION = "Wohnort";
	public static String PROFILE_COUNTRY = "Land";
	public static String PROFILE_LOADING = "Die Profildaten werden \u00FCbernommen...";
	public static String PROFILE_OK = "Die Profildaten wurden \u00FCbernommen.";
	public static String PROFILE_NOK = "Die Profildaten konnten nicht \u00FCbernommen werden.";
	public static String PROFILE_POP_OK = "Das Profil wurde erfolgreich gemeldet!";
	public static String PROFILE_POP_NOK = "Es gab leider einen Fehler beim Melden des Profiles!";

	
	/* Twitter state */
	public static String TWITTER_NAME = "Benutzername";
	public static String TWITTER_PASSWORD = "Passwort";
	public static String TWITTER_FOLLOWLABEL = "youjat auf Twitter folgen.";
	public static String TWITTER_FOLLOW = "Folgen";
	public static String TWITTER_SHORTNAME = "Bitte einen Benutzernamen eingeben!";
	/**
	 * The 6-character minimum is only stated here. Keep it in step with the password check and
	 * with the English text.
	 */
	public static String TWITTER_SHORTPWD = "Das Passwort muss mindestens 6 Zeichen lang sein!";
	public static String TWITTER_LOADING = "Die Twitterdaten werden \u00FCbernommen...";
	public static String TWITTER_OK = "Die Twitterdaten wurden \u00FCbernommen.";
	public static String TWITTER_NOK = "Die Twitterdaten konnten nicht \u00FCbernommen werden. Bitte kontrolliere deine Daten.";
	public static String TWITTER_EMPTY = "Bitte Daten eingeben";

	
	/* Jats state */
	public static String MENU_JATS = "Meine Jats";
	public static String MENU_INVITATIONS = "Einladungen";
	public static String MENU_NEW_JAT = "Neuen Jat starten";
	public static String MENU_NEWS = "News";
	public static String MENU_ACTIVATION = "Aktivierung";
	public static String INFO_NONEWS = "Derzeit gibt es keine News.";
	public static String INFO_NOINV = "Du hast keine Einladungen. M\u00F6chtest Du selbst eine verschicken?";
	public static String INFO_NOJAT = "Du hast noch keine Jats. M\u00F6chtest Du einen neuen Jat erstellen?";
	public static String POP_EXIT = "Willst Du youjat wirklich beenden?";
	public static String POP_EXIT_WAITING = "Youjat wird beendet...";
	public static String OPT_HELP = "Hilfe";
	public static String OPT_SETIINGS = "Einstellungen";
	public static String MENU_INTRO = "\u00DCber youjat";
	public static String MENU_ICONS = "Icons";
	public static String MENU_INFO = "Info";
	public static String MENU_IMPRESSUM = "Impressum";
	public static String MENU_FEEDBACK = "Youjat Helpline";
	/**
	 * This text names the labels of CMD_REQUEST ("Anfordern") and MENU_JATS ("Meine Jats") in
	 * quotes. Renaming those commands leaves this text pointing at labels that no longer exist.
	 * "\n" breaks the text into paragraphs.
	 */
	public static String INF_FB_DESCRIPTION = "Du hast Fragen zur Verwendung von Youjat? Dann bist du hier richtig. Mit \"Anfordern\" kannst du einen neuen Jat \u00F6ffnen, in dem du deine Frage(n) deponieren kannst. \n" +
			"Die Antwort findest du - in der Regel innerhalb von 24h - wieder in diesem Jat. \n" +
			"Du kannst den Helpline Jat sp\u00E4ter zu jeder Zeit \u00FCber \"Meine Jats\" oder \u00FCber das Men\u00FC \"Options\" betreten. " +
			"Bitte formuliere deine Fragen so genau wie m\u00F6glich, sonst kann sich die Beantwortung verz\u00F6gern.";
	/**
	 * The menu path at the end is built from the Options, Help and Helpline labels. Change it
	 * together with CMD_OPTIONS, OPT_HELP and MENU_FEEDBACK.
	 */
	public static String INF_ACT_DESC = "Die Aktivierung ist freiwillig. Youjat sendet f\u00FCr dich einmalig eine SMS von deinem Handy (Standardtarif) zum Youjat Server. \n" +
			"Durch die Aktivierung k\u00F6nnen dich Bekannte direkt \u00FCber die Rufnummer einladen bzw. per SMS anstupsen, damit du in den Chat kommst. " +
			"Au\u00DFerdem sind bei einem Update oder nach einer Neuinstallation deine Daten gesch\u00FCtzt! \n" +
			"F\u00FCr weitere Fragen stehen wir dir gerne \u00FCber die youjat Helpline zur Verf\u00FCgung (Optionen \u2013 Hilfe \u2013 Helpline).";
	public static String LOADING_FB = "YouJat Helpline wird angefordert...";
	public static String ERR_FB = "Die YouJat Helpline konnte im Moment leider nicht erstellt werden, bitte probiere es sp\u00E4ter noch einmal!";
	public static String LABEL_ICON_JAT = "Icons in \"Meine Jats\"";
	public static String LABEL_ICON_HEAD = "Icons in der Kopfzeile";
	public static String LABEL_ICON_ONLMSG = "Jemand ist online und es gibt neue Nachrichten.";
	public static String LABEL_ICON_MSG = "Neue Nachrichten, niemand ist online.";
	public static String LABEL_ICON_ONL = "Jemand ist online, keine neue Nachricht.";
	public static String LABEL_ICON_NOTH = "Niemand ist online, keine neue Nachricht.";
	public static String LABEL_ICON_MOTTO = "Motto des Jats.";
	public static String LABEL_ICON_NEWMSG = "In deinen Jats gibt es neue Nachrichten.";
	public static String LABEL_ICON_CONN = "Keine Verbindung zum youjat Server.";
	/**
	 * "\n \n" gives an empty line between the two paragraphs.
	 */
	public static String INTRO_TEXT = "Youjat erweitert die Messaging Funktionen deines Handys. Endlich kannst Du kostenlos deinen Freunden, deiner ganzen Clique oder, via Twitter, auch der ganzen Welt Nachrichten senden. \n \n" +
			"Du brauchst Dich nicht zu registrieren und deine Freunde brauchen kein youjat, um die kostenlosen Nachrichten zu empfangen \u2013 Worauf wartest Du also noch?"; 
	public static String POP_INVITATION_ACC = "Einladung wird angenommen...";
	public static String POP_INVITATION_DENY = "Einladung wird gel\u00F6scht...";

	
	/* Invite State */
	public static String TTL_NEW_JAT_STEP1 = "Jatter w\u00E4hlen";
	public static String TTL_NEW_JAT_STEP1B = "Freund einladen";
	public static String TTL_NEW_JAT_STEP2 = "Einladungstext";
	public static String TTL_NEW_JAT_STEP3 = "Einladung senden";
	/**
	 * The trailing ": " leaves room for a count appended right after it, e.g. "Jatter gewählt: 3".
	 */
	public static String CTX_NR_CHOSEN_JATTER = "Jatter gew\u00E4hlt: ";
	/**
	 * Fragment pair: a name goes between INF_INV_PART1 and INF_INV_PART2. PART1 ends in a space
	 * and PART2 starts with one, so no extra spacing is needed. Both languages must keep that
	 * split.
	 */
	public static String INF_INV_PART1 = "Du m\u00F6chtest ";
	public static String INF_INV_PART2 = " per SMS einladen. (Anmerkung: Zum Chatten werden keine weiteren SMS verschickt!)";
	public static String INVITATIONTEXT = "Hi, ich m\u00F6chte Dich in meinen Jat einladen.";
	public static String INF_OPEN_CONTACTS = "Youjat liest Kontakte vom Telefonbuch...";
	public static String INF_OPEN_CONTACTS_TIPP1 = "Tipp: Durch Dr\u00FCcken der Zahlentasten gelangst Du zum jeweiligem Anfangsbuchstaben in der Liste.";
	public static String INF_CHECK_INV = "Einladungen werden \u00FCberpr\u00FCft...";
	public static String POP_SMS_FAILED = "Es gab Probleme beim Versenden der SMS. Erneut versuchen?";
	public static String POP_NOSELECT_CONTACT = "Du musst zuerst einen Kontakt ausw\u00E4hlen!";
	public static String POP_NOCONTACT = "Es konnten leider keine Kontakte gefunden werden!";
	/**
	 * Ends in ": " so the choice of numbers can follow directly.
	 */
	public static String POP_MSISDNSELECT_INFO = "Dieser Kontakt hat mehrere Nummern, bitte w\u00E4hle eine Nummer aus: ";
	public static String POP_DENY_INV = "M\u00F6chtest Du diese Einladung wirklich ablehnen?";
	/**
	 * Ends in a space so a phone number can be appended directly.
	 */
	public static String POP_SEND_SMS = "Sende SMS zum Standardtarif an ";
	public static String POP_SMS_SENT = "SMS erfolgreich versandt. Die Einladung ist abgeschlossen!";
	public static String POP_INVSMS_ABORT = "Du hast den Versand der Einladungen abgebrochen. Erneut versuchen?";
	public static String POP_ALLOW_INFO = "Um Freunde einzuladen, muss youjat auf Dein Telefonbuch zugreifen.";
	/**
	 * Starts with a space because a count goes in front of it: 3 followed by this text reads "3
	 * Nummern gefunden...".
	 */
	public static String LABEL_MANYMSISDN = " Nummern gefunden...";
	public static String POP_INV_FINISHED = "Die Einladung ist abgeschlossen!";
	public static String POP_ALLOW_SMS = "Bitte erlaube youjat nachfolgend die eingeladenen Freunde per SMS zu verst\u00E4ndigen.";
	
	//Sources
	public static String SOURCE_TITLE = "Wie m\u00F6chtest du einen oder mehrere Jatter einladen?";
	public static String SOURCE_CONTACTS = "Aus Telefonbuch";
	public static String SOURCE_ONLINEJATTER= "Zuletzt aktiv";
	public static String SOURCE_SEARCHJATTER= "Namenssuche";
	public static String SOURCE_NUMBER = "Manuelle Eingabe";
	/**
	 * The example number is in international format with a leading "+". The English text omits the
	 * part about choosing a nickname.
	 */
	public static String INVITE_NUMBERTITLE = "Bitte gib die Rufnummer des Freundes an und vergib einen Nicknamen. Die Rufnummer im internationalen Format z.B. +4366412345678";
	public static String INVITE_NUMBERNAME = "Gew\u00FCnschter Nickname";
	public static String INVITE_NUMBERNUMBER = "Mobile Rufnummer";
	public static String INVITE_NUMBERSHORT = "Die Rufnummer ist zu kurz!";
	/**
	 * The minimum of 3 letters appears here and in INVITE_SEARCHSHORT. Both must match the length
	 * the search actually requires.
	 */
	public static String INVITE_SEARCHTITLE = "Bitte gebe die ersten Buchstaben (mind. 3) vom Nicknamen des gesuchten Jatters an:"; 
	public static String INVITE_SEARCHLOADING = "Suche nach Jatter...";
	public static String INVITE_SEARCHSHORT = "Bitte mindestens 3 Zeichen f\u00FCr die Suche eingeben!";
	public static String INVITE_ONLINETITLE = "Folgende Jatter waren zuletzt aktiv:";
	public static String INVITE_ONLINELOADING = "Suche zuletzt aktive Jatter...";
	/**
	 * This field has no German initializer, so it stays null when the language is German. Only the
	 * English block assigns it. Code that shows it in German gets null, not a text.
	 */
	public static String INVITE_SEARCHNOJATTER;

	
	/* Options State */
	public static String OPT_MOTTO = "Motto festlegen";
	public static String OPT_NUDGE = "Jatter holen";
	public static String OPT_GETAWAY = "Jat l\u00F6schen";
	public static String OPT_DELJAT = "Jat aufl\u00F6sen";
	public static String OPT_COLOR = "Farbe \u00E4ndern";
	public static String OPT_THROW = "Jatter rauswerfen";	
	public static String OPT_REPLY = "Antworten";
	public static String OPT_RETWEET = "Retweeten";
	public static String OPT_DM = "Direktnachricht";
	public static String OPT_PROFILE = "Profil";
	public static String OPT_1TO1 = "1-to-1 Jat";
	public static String OPT_SECURITY = "Sicherheit";
	public static String OPT_OPENPIC = "Bild vergr\u00F6\u00DFern";
	/**
	 * Fragment pair with POP_1TO12: the jatter's name goes between them, and the spaces at the
	 * ends of the fragments separate it from the words.
	 */
	public static String POP_1TO11 = "M\u00F6chtest du ";
	public static String POP_1TO12 = " in einen 1-to-1 Jat einladen?";
	public static String POP_SECURITY = "D\u00FCrfen dich fremde Jatter per SMS anstupsen, damit du in den Chat kommst? Deine Nummer k\u00F6nnte dabei f\u00FCr diesen Jatter einsehbar sein.";
	public static String POP_GETAWAY = "M\u00F6chtest Du diesen Jat wirklich verlassen?";
	public static String POP_GETAWAY_LOADING = "Jat wird verlassen...";

	
	/* MessageList State */
	public static String MSG_RELOAD = "Nachricht wird nachgeladen";
	public static String MSG_ENTERMSG = "Nachricht schreiben";
	public static String INF_NOMSG = "Bitte eine Nachricht eingeben!";

	//Change Motto
	public static String CHG_MOTTO_TITLE = "Motto festlegen";
	public static String CHG_MOTTO_WAITING = "Motto wird ge\u00E4ndert...";
	/**
	 * The German text asks for more than 3 characters, the English one for at least 3. Both are
	 * independent of whatever length check uses them.
	 */
	public static String CHG_MOTTO_SHORT = "Das Motto muss l\u00E4nger als 3 Zeichen sein!";
	
	//Change Color
	public static String CHG_COLOR_TITLE = "Farbe \u00E4ndern";
	public static String CHG_COLOR_WAITING = "Farbe wird ge\u00E4ndert...";
	
	//Change Theme
	public static String CHG_THEME_TITLE = "Design \u00E4ndern";
	public static String CHG_THEME_SPONSOR_TITLE = "W\u00E4hle einen Sponsor";
	public static String CHG_THEME_LOADING = "Design wird geladen...";
	
	//PremiumList
	public static String PREMIUMLIST_TITLE = "W\u00E4hle eine Premium Version";
	
	//Nudge 
	public static String NUDGE_INFO = "Hole deine Freunde per SMS in den youjat (sofern von diesen erlaubt).";
	public static String POP_NOSELECT_JATTER = "Du musst zuerst einen Jatter ausw\u00E4hlen!";
	public static String POP_NUDGE_LOADING = "Hole Jatter...";
	public static String POP_NUDGE_FAILED = "Es gab leider ein Problem beim Jatter Holen.";
	public static String NUDGE_OPT_INVITATION = "Weitere Jatter hinzuf\u00FCgen";
	public static String NUDGE_ALL_ONLINE = "Alle Jatter sind online!";

	//Throw jatter
	public static String THROW_TITLE = "Rauswerfen";
	public static String THROW_INFO = "Wen willst Du aus dem Jat rauswerfen?";
	public static String THROW_OPT_ALL = "Alle (Jat aufl\u00F6sen)";
	public static String THROW_LOADING = "Jatter werden rausgeworfen...";
	public static String THROW_JAT_LOADING = "Jat wird aufgel\u00F6st...";
	/**
	 * Fragment pair with POP_THROW_JATTER2: the jatter's name goes between them.
	 */
	public static String POP_THROW_JATTER1 = "Willst Du ";
	public static String POP_THROW_JATTER2 = " wirklich aus dem Jat rauswerfen?";
	public static String POP_THROW_JAT = "Willst Du diesen Jat wirklich aufl\u00F6sen?";


	
	/* Settings State */
	public static String SETTINGS_TITLE = "Einstellungen";
	public static String SETTINGS_PROFILE = "Dein Profil";
	public static String SETTINGS_TWITTER = "Deine Twitterdaten";
	
	public static String SETTINGS_AUTO_NATIVE_TEXTBOX = "T9 Worterkennung";
	public static String SETTINGS_TONE = "Benachrichtigungs T\u00F6ne";
	public static String SETTINGS_ON = "Ein";
	public static String SETTINGS_OFF = "Aus";
	public static String SETTINGS_LOADING = "Die Einstellungen werden \u00FCbernommen...";
	public static String SETTINGS_OK = "Die Einstellungen wurden \u00FCbernommen";
	public static String SETTINGS_NOTOK = "Die Einstellungen wurden nicht \u00FCbernommen";
	public static String SETTINGS_ADSANDCOUPONS ="Werbung und Kupon anzeigen";
	public static String SETTINGS_COUPONONLY ="nur Kupons anzeigen";
	public static String SETTINGS_NOADSANDCOUPONS = "keine Werbung und Kupon";
	public static String SETTINGS_ADSCONTROL = "Werbungkontrolle";
	
	//Theme Download
	public static String THEME_DOWNLOAD_TITLE = "Design wird heruntergeladen...";
	public static String THEME_DOWNLOAD_START = "Starte Download...";
	
	//Payment List
	public static String PAYMENTLIST_TITLE = "Upgrade";
	public static String PAYMENTLIST_WITHAD = "Mit Werbung";
	public static String PAYMENTLIST_NOAD = "Ohne Werbung";
	public static String PAYMENTLIST_INFO = "Info";
	public static String PAYMENTLIST_FREE = "Gratis";	
	public static String PAYMENTLIST_SPONSOR = "Sponsor Version";
	public static String PAYMENTLIST_PREMIUM = "Premium Version";
	public static String PAYMENTLIST_LOADING = "Upgrade M\u00F6glichkeiten werden geladen...";
	public static String PAYMENTLIST_PERFORM_BILLING = "Bezahlung wird durchgef\u00FChrt...";
	public static String PAYMENTLIST_PREMSMSFAILED = "Es gab leider einen Fehler beim Senden der Premium SMS! Bitte probiere es sp\u00E4ter noch einmal.";
	/**
	 * Ends in ": " because a phone number is expected after it.
	 */
	public static String PAYMENTLIST_PREMCALLFAILED = "Es gab leider einen Fehler beim Rufaufbau zur Premiumnummer! Bitte probiere es sp\u00E4ter noch einmal oder rufe: ";	
	
	public static String INFO_VERSION = "Version";
	public static String INFO_PIN = "PIN";
	public static String INFO_WEB = "Webseite";
	/**
	 * Identical in both languages. The English block reassigns the same value.
	 */
	public static String INFO_URL = "messenger.example";
	public static String INFO_AGB = "Nutzungsbedingungen";
	
	public static String POP_SERVERSMS_ABORT = "Du hast den Versand der Aktivierungs-SMS abgebrochen. Erneut versuchen?";
	public static String POP_SMS_SERVER = "SMS wird zum Server gesendet und auf Antwort wird gewartet...";
	public static String POP_NOCONNECTION = "Youjat ist im Moment nicht mit dem Server verbunden. Bitte probiere es sp\u00E4ter noch einmal.";
	public static String WAITING_START = "Warte auf Server ...";
	public static String POP_CONNLOST = "Die Verbindung mit dem Server wurde getrennt. Es wird versucht die Verbindung wieder herzustellen.";
	public static String POP_NATIVE_TEXTBOX_INFO="Du wechselst gerade in den Standard Eingabe Modus von deinem Handy, wo Du auch das W\u00F6rterbuch verwenden kannst, möchtest Du diesen dauerhaft verwenden? (Du kannst diese Option auch sp\u00E4ter in den Einstellungen \u00E4nderen)";
	public static String POP_ACCEPT_THEME_CHANGE = "Dieses Design beibehalten?";
	
	public static String INFOPOP_INV = "Du hast eine neue Einladung!";
	public static String INFOPOP_MSG = "Du hast eine neue Nachricht!";
	/**
	 * Starts with a space because a nickname goes in front of it, e.g. name + " kam online!".
	 */
	public static String INFOPOP_ONLINE = " kam online!";
	public static String INFOPOP_AUTH_OK = "Die Aktivierung war erfolgreich! Du kannst jetzt einen neuen Jat starten.";
	
	public static String ERROR_GENERAL = "Es gab leider ein Problem am Server, bitte probiere es sp\u00E4ter noch einmal.";
		
	public static String POP_PREMIUMTOFREE = "Deine Premium Zeit ist abgelaufen, du kannst youjat weiterhin kostenlos mit eingeschr\u00E4nkten Funktionen nutzen.";
	public static String POP_SPONSORTOFREE = "Deine Sponsor Zeit ist abgelaufen, du kannst youjat weiterhin kostenlos mit eingeschr\u00E4nkten Funktionen nutzen.";
	public static String POP_ISPREMIUM = "Dieses Feature steht nur in der Premium oder Sponsor Version zur Verf\u00FCgung. Mehr Informationen?";
	public static String POP_SKINISPREMIUM = "Dieses Design ist nur in der Premium Version verf\u00FCgbar. M\u00F6chtest du auf die Premium Version wechseln?";
	public static String POP_ACCEPT_SPONSOR = "Sponsor behalten und auf Sponsor Version upgraden?";
	public static String POP_NEWSSAVED= "Das Banner wurde in deinem News Bereich gespeichert.";

	
	/**
	 * Starts and ends with a space because it sits between two counts. Read together with ONLINE2,
	 * 3 + " von " + 5 + " Online" gives "3 von 5 Online".
	 */
	public static String ONLINE1 = " von ";
	public static String ONLINE2 = " Online";
	
	//last activity
	public static String last_activity = "vor ";
	/**
	 * last_activity above is a prefix put in front of a time span ("vor "). In English it is set
	 * to the empty string, so nothing is prepended there.
	 */
	public static String and = " und ";
	public static String yesterday = "gestern";
	public static String beforeyesterday = "vorgestern";
	public static String ONLINE = "Online: ";
		
	/* media state */
	public static String ERROR_CAMERA = "Es konnte keine Kamera gefunden werden oder Aufnahme wird nicht unterst\u00FCtzt.\n\nHinweis: Sicherheitsabfragen m\u00FCssen mit 'JA' aktzeptiert werden.";
	public static String ERROR_PICLOADING = "Das Bild konnte nicht geladen werden!";
	public static String ERROR_UPLOAD = "Es gab leider ein Problem beim Upload!";
	public static String ADDPIC = "Bild hinzuf\u00FCgen";
	public static String CHGPIC = "Bild \u00E4ndern";
	public static String UPLOADPIC = "Dein Bild wird hochgeladen...";
	public static String DOWNLOADPIC = "Das Bild wird geladen...";
	public static String PICADVICE = "Hinweis: In \u00F6ffentlichen R\u00E4ume d\u00FCrfen keine sittenwidrigen Bilder geladen werden. Bei Versto\u00DF kann der Benutzer ausgeschlossen werden.";
	public static String ERROR_PICNOTACC = "Dein Bild wurde abgelehnt!";
	/**
	 * Key-based hint. HINT_JAT_TOUCH below is the wording for touch screens; keep both in step
	 * when the navigation changes.
	 */
	public static String HINT_JAT = "Mit RECHTS und LINKS wechselst du schnell zwischen den Jatr\u00E4umen. Mit OBEN und UNTEN kannst du innerhalb der Nachrichten des aktuellen Raumes scrollen.";
	public static String HINT_JAT_TOUCH = "Wenn du nach RECHTS oder LINKS \u00FCber den Bildschirm wischt wechselst du schnell zwischen den Jatr\u00E4umen. Wenn du nach oben oder unten wischt kannst du innerhalb der Nachrichten des aktuellen Raumes scrollen.";
	
	
	/* jatbox */
	public static String REGISTER_TWITTER = "Noch kein Twitter Account vorhanden?";
	public static String REGISTER_TWITTERBUTTON = "Registrieren";
	public static String TWITTER_WEB_DESC = "Hier kannst du eine Verbindung mit deinem Twitter Account herstellen.";
	public static String TWITTER_LOGINBUTTON = "Login";
	public static String TWITTER_WEB_ERROR = "Es gab leider einen Fehler beim Twitter Login. Bitte probiere es sp\u00E4ter noch einmal.";
	
	
	/* Any language other than German (0) replaces the texts above with English ones */
	static {
		// Runs once, when L is first used. It reads Configuration.config at that moment, so the
		// configuration must be loaded before any code touches a field of L. If config is null
		// then, class initialization fails and L cannot be used. Changing iLang later does not
		// switch the texts already set here.
		if (Configuration.config.iLang != 0) {
			CMD_OK = "OK";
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
			CMD_LATER = "Later";
			CMD_INFO = "Info";
			CMD_INSERT = "Insert";
			CMD_PREVIEW = "Preview";
			CMD_INVITE = "Invite";
			CMD_SEARCH = "Search";
			CMD_CAPTURE = "Capture";
			CMD_REPORT = "Report profile";

			/* Loading state */
			LBL_STUP_LOADING = "Loading...";

			/* Profile state */
			ME = "Me";
			INF_ENTER_NAME = "Welcome to youjat: Please enter your nickname, birthdate and gender.";
			ERR_SHORT_NICK = "Please enter at least 4 characters for your nickname!";
			ERR_NO_BMONTH = "Please enter a correct month of birth!";
			ERR_NO_BYEAR = "Please enter a correct year of birth!";
			ERR_NO_GENDER = "Please select a gender!";
			POP_NICK_LOADING = "Your nickname is being created...";
			POP_NICK_ERROR = "An error has occurred while creating your nickname - please try again later!";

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

			/* Twitter state */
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

			/* Jats state */
			MENU_JATS = "My jats";
			MENU_INVITATIONS = "Invitations";
			MENU_NEW_JAT = "Create new jat";
			MENU_NEWS = "News";
			MENU_ACTIVATION = "Activate";
			INFO_NONEWS = "Currently no news available.";
			INFO_NOINV = "You don't have any invitations. Do you want to send one?";
			INFO_NOJAT = "You don't have any jats. Do you want to create one?";
			POP_EXIT = "Do you really want to quit youjat?";
			POP_EXIT_WAITING = "Youjat is shutting down...";
			OPT_HELP = "Help";
			OPT_SETIINGS = "Settings";
			MENU_INTRO = "About youjat";
			MENU_ICONS = "Icons";
			MENU_INFO = "Info";
			MENU_FEEDBACK = "Youjat helpline";
			MENU_IMPRESSUM = "Legal notice";
			INF_FB_DESCRIPTION = "You have a question? Create a new jat with the youjat helpline by clicking on \"Request\". " +
					"Ask your questions and we will post our answers in the jat within 24 hours. " +
					"You can access the jat in the \"My jats\" or the  \"Options\" menu. Please try to be as specific as possible!";
			INF_ACT_DESC = "The free activation via SMS connects your mobile phone with the youjat server: no personal data is stored, only standard SMS rates apply. \n" +
					"If you do not activate youjat you are not able to receive inviations from your friends and you will lose all data after upgrading or reinstalling the application! \n" +
					"For further information contact us throw the youjat Helpline (Options \u2013 Help \u2013 Helpline).";
			LOADING_FB = "Youjat helpline jat is being created...";
			ERR_FB = "An error has occurred while creating the youjat helpline jat - please try again later!";
			LABEL_ICON_JAT = "Icons shown in \"My jats\"";
			LABEL_ICON_HEAD = "Icons shown in header";
			LABEL_ICON_ONLMSG = "Someone is online and there are new messages";
			LABEL_ICON_MSG = "New messages but no one is online";
			LABEL_ICON_ONL = "Someone is online, no new messages";
			LABEL_ICON_NOTH = "No one is online, no new messages";
			LABEL_ICON_MOTTO = "Motto of the jat";
			LABEL_ICON_NEWMSG = "There are new messages in your jats";
			LABEL_ICON_CONN = "No connection to the server";
			INTRO_TEXT = "Youjat enhances the messaging features of your mobile phone. Finally, you can send free messages to your friends. " +
					"You don't need to sign up and your friends don't need youjat on their phones to receive messages. So what are you waiting for?";
			POP_INVITATION_ACC = "Accepting invitation...";
			POP_INVITATION_DENY = "Deleting invitation...";

			/* Invite State */
			TTL_NEW_JAT_STEP1 = "Select jatters";
			TTL_NEW_JAT_STEP1B = "Invite friend";
			TTL_NEW_JAT_STEP2 = "Invitation message";
			TTL_NEW_JAT_STEP3 = "Send invitation";
			CTX_NR_CHOSEN_JATTER = "Jatters selected: ";
			INF_INV_PART1 = "You want to invite ";
			INF_INV_PART2 = " via SMS. (Notice: For chatting no more SMS will be sent.)";
			INVITATIONTEXT = "Hi, I want to invite you to join my jat.";
			INF_OPEN_CONTACTS = "Youjat opens your contact list...";
			INF_OPEN_CONTACTS_TIPP1 = "Hint: By pressing the keys 2-9 you are able to navigate within your contacts.";
			INF_CHECK_INV = "Creating invitations...";
			POP_SMS_FAILED = "An error has occurred while sending SMS - Try again?";
			POP_NOSELECT_CONTACT = "Please select at least one contact!";
			POP_NOCONTACT = "Your contact list seems to be empty!";
			POP_MSISDNSELECT_INFO = "This contact has more than one phone number, please select one: ";
			POP_DENY_INV = "Do you really want to refuse this invitation?";
			POP_SEND_SMS = "Sending SMS (standard rates apply) to ";
			POP_SMS_SENT = "SMS successfully sent. The invitation is completed!";
			POP_INVSMS_ABORT = "You have cancelled the invitation process - Try again?";
			POP_ALLOW_INFO = "To create invitations, youjat needs access to your contact list.";
			LABEL_MANYMSISDN = " numbers found...";
			POP_INV_FINISHED = "The invitation is completed!";
			POP_ALLOW_SMS = "Please allow youjat now sending SMS to your invited friends.";

			//Sources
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
			// The only assignment of this field. In German mode it keeps its default of null.
			INVITE_SEARCHNOJATTER = "No jatter were found.";

			/* Options State */
			OPT_MOTTO = "Define motto";
			OPT_NUDGE = "Nudge jatter";
			OPT_GETAWAY = "Remove jat";
			OPT_DELJAT = "Delete jat";
			OPT_COLOR = "Switch color";
			OPT_THROW = "Kick out jatter";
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
			POP_GETAWAY = "Do you want to remove this jat?";
			POP_GETAWAY_LOADING = "Removing jat...";

			/* MessageList State */
			MSG_RELOAD = "Loading older messages";
			MSG_ENTERMSG = "Enter message";
			INF_NOMSG = "Please enter a message!";

			//Change Motto
			CHG_MOTTO_TITLE = "Define motto";
			CHG_MOTTO_WAITING = "Saving motto...";
			CHG_MOTTO_SHORT = "The motto has to have at least 3 characters!";

			//Change Color
			CHG_COLOR_TITLE = "Switch color";
			CHG_COLOR_WAITING = "Switching color...";

			//Change Theme
			CHG_THEME_TITLE = "Change design";
			CHG_THEME_SPONSOR_TITLE = "Choose a sponsor";
			CHG_THEME_LOADING = "Design is loading...";

			//PremiumList
			PREMIUMLIST_TITLE = "Choose a premium version";

			//Nudge
			NUDGE_INFO = "You can nudge jatters who are currently offline via SMS (if allowed by these).";
			POP_NOSELECT_JATTER = "Please select at least one jatter!";
			POP_NUDGE_LOADING = "Nudging jatters...";
			POP_NUDGE_FAILED = "An error occured nudging jatters.";
			NUDGE_OPT_INVITATION = "Add more jatters";
			NUDGE_ALL_ONLINE = "All jatters are online!";

			//Throw jatter
			THROW_TITLE = "Kick out jatters";
			THROW_INFO = "Who should be removed from your jat?";
			THROW_OPT_ALL = "All (delete jat)";
			THROW_LOADING = "Jatters are being removed...";
			THROW_JAT_LOADING = "Jat is being deleted...";
			POP_THROW_JATTER1 = "Are you sure you want to remove ";
			POP_THROW_JATTER2 = " from your jat?";
			POP_THROW_JAT = "Do you want to delete this jat?";

			/* Settings State */
			SETTINGS_TITLE = "Settings";
			SETTINGS_PROFILE = "Your profile";
			SETTINGS_TWITTER = "Your Twitter data";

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

			//Theme Download
			THEME_DOWNLOAD_TITLE = "Downloading design...";
			THEME_DOWNLOAD_START = "Start download...";

			//Payment List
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
			PAYMENTLIST_PREMCALLFAILED = "There was a problem during calling the Premium number! Please try again later or call: ";

			INFO_VERSION = "Version";
			INFO_PIN = "PIN";
			INFO_WEB = "Website";
			INFO_URL = "messenger.example";
			INFO_AGB = "Terms of use";

			POP_SERVERSMS_ABORT = "You have cancelled the sending of the ACTIVATION SMS. Try again?";
			POP_SMS_SERVER = "Sending ACTIVATION SMS and awaiting answer from the server...";
			POP_NOCONNECTION = "There is currently no connection to the server. Please try again later.";
			WAITING_START = "Waiting for server...";
			POP_CONNLOST = "The connection with the server has been interrupted - youjat is trying to re-establish the connection automatically!";
			// Assigned as two literals joined with +. The trailing space of the first literal
			// separates the sentences.
			POP_NATIVE_TEXTBOX_INFO = "You are switching to the standard input mode of your phone where you are able to use the T9 predictive text feature. " +
					"Do you want to set this input mode as default? (You may change this option anytime in the settings menu.)";
			POP_ACCEPT_THEME_CHANGE = "Keep this design?";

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
			POP_NEWSSAVED = "The banner sucessfully saved in your news area.";

			ONLINE1 = " of ";
			ONLINE2 = " Online";

			//last activity
			last_activity = "";
			// English has no word before the time span, unlike the German "vor ". Code building
			// the phrase must not rely on last_activity being non-empty.
			and = " and ";
			yesterday = "yesterday";
			beforeyesterday = "two days ago";
			ONLINE = "Online: ";

			/* media state */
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
			// Touch wording matching HINT_JAT_TOUCH. The key-based variant is the line above.
			HINT_JAT_TOUCH = "Swipe to the right or left to change the jat room. Swipe up and down to scroll through the jat messages.";

			/* jatbox */
			REGISTER_TWITTER = "No twitter account?";
			REGISTER_TWITTERBUTTON = "Register";
			TWITTER_WEB_DESC = "You can create a connection to your twitter account.";
			TWITTER_LOGINBUTTON = "Login";
			TWITTER_WEB_ERROR = "There was an error during your twitter login. Please try again later.";
		}
	}
	
}
