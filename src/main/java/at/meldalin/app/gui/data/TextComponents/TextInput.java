/*
 * Abstract text editor element that keeps its text in a StringBuffer with an absolute cursor index
 * and turns key codes into inserts, deletes and cursor moves. Keypad keys go to a KeyEventHandler.
 * sendPreviewKey inserts a pending multi-tap char once and then overwrites it in place, and
 * sendKey commits it. A native TextBox mirrors the text for full-screen editing, and a
 * CursorBlinkAnimation toggles cursorVisible. Subclasses do layout and line handling through the
 * abstract hooks and moveUp/moveDown, which insertChar, deleteChar and the cursor moves call after
 * changing text or cursor.
 */
package at.meldalin.app.gui.data.TextComponents;

import at.meldalin.app.gui.data.TextComponents.Validation.CustomValidator;
import at.meldalin.framework.gui.core.ActionListener;
import at.meldalin.framework.gui.core.GUIManager;
import at.meldalin.framework.gui.data.Animation;
import at.meldalin.framework.gui.data.Element;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public abstract class TextInput extends Element implements KeyEventListener{
    //Font
    public Font font;

	//Text
    StringBuffer text;
    /**
     * Zero means unlimited for insertChar and sendPreviewKey; a positive value truncates setText
     * input and is capped to the native box's size.
     */
    private int maxLength;

    //Cursor
    int cursor;
    /**
     * Both line fields are reset to 0 by setText before the text is rebuilt.
     */
    int lineNumber;
    int lineOffset;
    boolean cursorVisible;

    /**
     * Event id handled by doEvent as a delete of the char before the cursor.
     */
    public static final int COMMAND_DEL = 57779;

    /**
     * visible text width: element width minus the screen width offset
     */
    private int screenWidth;

    //Keyhandler
    private int mode;
    private CaseListener caseListener;
    private KeyEventHandler keyHandler;
    /**
     * True while the char before the cursor is a multi-tap preview that later presses overwrite
     * instead of inserting.
     */
    boolean keyPending;
    /**
     * previewChar, previewIndex and previewText are refreshed by sendPreviewKey and drawn by
     * drawPreview.
     */
    private char previewChar;
    private int previewIndex;
    String previewText;
    private TextBox nativeTextBox;
    private int screenWidthOffset;
    private CustomValidator customValidator;
    
    /**
     * In this mode keypad presses open the native TextBox instead of feeding the multi-tap
     * handler.
     */
    public static int MODE_T9 = 3000011;
    
    /**
     * Set by key code -555 and cleared by -5; isNativeActive reads focused, not this flag.
     */
    private boolean nativeActive = false;

    public interface CaseListener {
        public void currentCase(int mode);

    }

    /**
     * Holds a line number and an absolute pixel position; the constructor sets neither field.
     */
    public static class Cursor {

        public int line; // Number of text line
        public int cursorPixel; //Absolute pixel where cursor is locate

        public Cursor(TextInput textInput){
           
        }
    }
	
	/**
	 * Starts in LOWER mode with a 1024-char limit, lowered to the maximum the native TextBox
	 * reports.
	 */
	public TextInput(int x, int y, int w, int h, ActionListener actionListener) {
		super(x, y, w, h, actionListener);
        this.mode = KeyEventMapper.LOWER;
        this.font = GUIManager.plainmedium;
		text = new StringBuffer();
		keyHandler = new KeyEventHandler(this);
        maxLength = 1024;
        nativeTextBox = new TextBox("","",maxLength, TextField.ANY);
        nativeTextBox.setMaxSize(nativeTextBox.getMaxSize());        
        // If the device grants the TextBox fewer chars, maxLength drops to match so the text
        // cannot outgrow the native box.
        if (maxLength > nativeTextBox.getMaxSize()){
        	maxLength = nativeTextBox.getMaxSize();
        }
        // The Ok command is routed to TextBoxCommandListener, which copies the native text back
        // and shows the GUI again.
        nativeTextBox.addCommand(new Command("Ok",Command.EXIT,1));
        nativeTextBox.setCommandListener(new TextBoxCommandListener(this));   
		//Cursorblink
		Animation cursorBlink = new CursorBlinkAnimation(this);
		// The blink animation has a 500 ms time and repeats indefinitely; CursorBlinkAnimation
		// toggles visibility each time its status wraps.
		cursorBlink.setAnimationTimeInMs(500);
		cursorBlink.setInfinit(true);
		this.addAnimation(cursorBlink);


	}
	
	/**
	 * Only while keyPending: a black strip as wide as previewText, a grey highlight under
	 * previewChar, then previewText in white. Example: previewText "abc2" with previewIndex 1 puts
	 * the highlight at the width of "a", spanning the width of "b".
	 */
	protected void drawPreview(Graphics g, int absoluteX, int absoluteY){
			if( keyPending ) {
				g.setColor(0x000000);
				g.fillRect(absoluteX, absoluteY,
						font.stringWidth(previewText),font.getHeight());
				g.setColor(0xAAAAAA);
				g.fillRect(absoluteX+
						font.stringWidth(
								previewText.substring(0, previewIndex)),
						absoluteY,
							font.stringWidth(previewChar+""),
							font.getHeight());
				g.setColor(0xFFFFFF);
				g.drawString(previewText, absoluteX,
						absoluteY, Graphics.TOP |
						Graphics.LEFT);
			}
	}

	/**
	 * Only the four direction codes repeat, each replayed as a press and release; the result is
	 * false whatever the key.
	 */
	public boolean keyRepeated(int keyCode){
        if (keyCode == -3 || keyCode == -4 || keyCode == -2 || keyCode == -1){
            keyPressed(keyCode);
            keyReleased(keyCode);
        }
		return false;
	}
    /**
     * Handle keyevents.
     * @param keyCode
     * @return true if the key was handled
     */
	public boolean keyReleased(int keyCode) {
        boolean handled = true;

        // Keymap 2 uses star (42) and keymap 1 uses hash (35) as the mode key; keyPressed swallows
        // the same keys, so the mode changes only on release.
        if (KeyEventMaps.KEYMAP_CURRENT == 2 && keyCode == 42){
            cycleMode();
        }else if (keyCode == 35 && KeyEventMaps.KEYMAP_CURRENT == 1){
            String modifierStr = "";
            try {
                    modifierStr = System.getProperty("com.nokia.key.modifier");
                } catch (Exception e) {
            }
            // When the Nokia modifier property reads "12288", hash types '#' instead of cycling
            // the mode.
            if (modifierStr != null && modifierStr.equals("12288")){
                insertChar('#');
            }else{
                cycleMode();
            }
        }
        else if( KeyEventMapper.isMappable( keyCode ) ) {
            if( mode != MODE_T9)
                keyHandler.keyReleased( keyCode );
        }
        else {

            // Any key that is not mappable commits a pending multi-tap char first, so moves and
            // deletes act on committed text.
            keyHandler.finish();

            keyPending = false;

            switch(keyCode) {
                case -2:
                    handled = moveDown();
                break;
                case -1:
                    handled = moveUp();
                break;
                case -3:
                    handled = moveCursorLeft();
                break;
                case -4:
                    // At the end of the text the move is refused and handled is false.
                    if (getAbsoluteCursor() == text.length())
                            handled = false;
                    else{
                        setAbsoluteCursor(getAbsoluteCursor() + 1);
                        onCursorMovedRight();
                    }
                break;
                // Codes -11, -8 and 8 all delete the char before the cursor.
                case -11:
                case -8:
                case 8:
                    keyHandler.finish();
                    deleteChar();
                    break;
                // -5 is reported as handled only while nativeActive is set, and it clears the
                // flag.
                case -5:
                    if (nativeActive){
                        nativeActive = false;
                        handled = true;
                    }
                    else
                        handled = false;
                    break;
                case -555:
                    nativeActive = true;
                    activateNativeTextbox();
                    handled = true;
                    break;
                default:
                    handled = false;
            }
        }
		return handled;

	}

	public boolean keyPressed(int keyCode) {

		//check siemens star and hash

        if (KeyEventMaps.KEYMAP_CURRENT == 2 && keyCode == 42){
            return true;
        }else if (KeyEventMaps.KEYMAP_CURRENT == 1 && keyCode == 35){
            return true;
        }
        //check mapvalues
        String modifierStr = "";
        try {
                modifierStr = System.getProperty("com.nokia.key.modifier");
            } catch (Exception e) {
        }
		// With modifier "12288", mappable keys skip multi-tap and fall to the printable branch,
		// where they are inserted directly.
		if( KeyEventMapper.isMappable( keyCode ) && (modifierStr == null || !modifierStr.equals("12288")) ) {
            if (mode == MODE_T9){
                activateNativeTextbox();
            }else{
                keyHandler.keyPressed( keyCode );
            }
			return true;
		}
		else if(keyCode >= 32 && keyCode <= 252) {
            // Key code 123 ('{') is inserted as 64 ('@').
            if (keyCode == 123){
                keyCode = 64;
            }
            if (modifierStr != null && modifierStr.equals("13568")){
                if (keyCode == 246){
                    //ö
                    keyCode = 214;
                }else if (keyCode == 228){
                    //ä
                    keyCode = 196;
                }
            }
            insertChar((char) keyCode);
        }

        // Printable keys also return false after inserting.
        return false;
	}
	
	/**
	 * The box is loaded with the current text; TextBoxCommandListener later writes its contents
	 * back through setText.
	 */
	public void activateNativeTextbox(){
        if (nativeTextBox != null){
            nativeTextBox.setString(this.getText());
            GUIManager.getInstance().display.setCurrent(nativeTextBox);
        }
	}
	
	public void setNativTextboxName(String name){
		if (nativeTextBox != null)
			nativeTextBox.setTitle(name);
	}

	/**
	 * The first preview inserts previewChar at the cursor and sets keyPending only if the text
	 * actually grew, since maxLength or the validator may refuse it; later previews overwrite the
	 * char before the cursor. Example: "ab" with cursor 2, one press gives pending "aba", and a
	 * second press overwrites that to "abb".
	 */
	public void sendPreviewKey(KeyEvent event) {
        previewChar = KeyEventMapper.getCharacter(event, mode);
        previewIndex = KeyEventMapper.getCharacterIndex(event, mode);
        previewText = KeyEventMapper.getCharacterMap(event.keyCode, mode);

        if( ! keyPending && ( text.length() < maxLength || maxLength == 0)) {
            int length = text.length();
            insertChar( previewChar );
            keyPending = text.length() > length;
        }
        else if( keyPending ) {
            overwriteChar( previewChar );
        }

	}

	/**
	 * Commits the final choice over the pending char and clears keyPending; with nothing pending,
	 * the event changes no text.
	 */
	public void sendKey(KeyEvent event) {
        if( keyPending )
            overwriteChar( KeyEventMapper.getCharacter(event, mode) );
        keyPending = false;
	}

    //Eventhandling
    public boolean doEvent(int eventId) {
        boolean handled = true;
        switch(eventId) {
            case COMMAND_DEL :
                deleteChar();
                break;
            default:
                handled = false;
        }
        return handled;
    }
    
    public void setNumeric(){
    	this.setMode(KeyEventMapper.NUMERIC);
    }

    /**
     * Commits any pending char first. Cycles LOWER to UPPER to MODE_T9 and back to LOWER. Mode
     * NUMERIC set by setNumeric is never left this way.
     */
    private void cycleMode() {


        if( keyPending ) {
            keyPending = false;
            keyHandler.finish();
        }
        if (mode == KeyEventMapper.NUMERIC){
            //do nothing
        }else if(mode == KeyEventMapper.LOWER) {
            setMode(KeyEventMapper.UPPER);
        }
        else if(mode == KeyEventMapper.UPPER) {
        	setMode(MODE_T9);
        }
        else if(mode == MODE_T9){
        	setMode(KeyEventMapper.LOWER);
        }
    }
    
    /** Sets the width that is subtracted from the element width for the visible text.
     * This is necesssary if the visible width for the text is substracted by a scrollbar
     * @param w
     */
    public void setScreenWidthOffset(int w){
    	screenWidthOffset = w;
    	
    }

	/**
	 * Recomputes the visible width, then rebuilds the text through setText so subclasses lay it
	 * out again; this also puts the cursor at the end.
	 */
	protected void onLayoutChanged() {
        screenWidth = this.width - screenWidthOffset; //screenWidthOffset is normally 0
        setText(text.toString());
    }

    public final void addCustomValidator(CustomValidator customValidator){
        this.customValidator = customValidator;
    }
    
    /**
     * Requires cursor > 0. The candidate with the char before the cursor replaced is validated. If
     * accepted, deleteChar then insertChar do the change, so the hooks fire as for a delete and an
     * insert. keyPending bypasses the length test because the delete frees a slot first.
     */
    private void overwriteChar(char insertChar){     
        StringBuffer t = new StringBuffer(text.toString());
        t.setCharAt(getAbsoluteCursor() - 1, insertChar);
        if( ( text.length() < maxLength || maxLength == 0 || keyPending) && (customValidator == null || (customValidator != null && customValidator.validate(t.toString()))) ) {
            deleteChar();
            insertChar(insertChar);  
        }
    }
    

    /**
     * The candidate text is built first so the validator judges the result. If it is refused, text
     * and cursor stay unchanged, but onCursorChanged still runs. onTextChanged runs before the
     * cursor advances, so it sees the old index.
     */
    private void insertChar(char insertChar) {
        if (text.length() < maxLength || maxLength == 0){
            StringBuffer t = new StringBuffer(text.toString());
            t.insert(getAbsoluteCursor(), insertChar);

            if (customValidator == null || (customValidator != null && customValidator.validate(t.toString()))){
                text.insert(getAbsoluteCursor(), insertChar);
                onTextChanged();
                setAbsoluteCursor(getAbsoluteCursor() + 1);
            }            
        }

            onCursorChanged();
    }

    /**
     * The cursor moves back first, then the char at the new index, the one left of the old cursor,
     * is removed; at position 0 nothing happens.
     */
    private void deleteChar() {
        if (cursor != 0){
               setAbsoluteCursor(getAbsoluteCursor() - 1);
               text.deleteCharAt(cursor);
               onTextChanged();
               onCharDeleted();
        }

    }

    /**
     * Returns false at the start of the text so the caller can report the key unhandled.
     */
    private boolean moveCursorLeft() {
        if(getAbsoluteCursor() == 0)
            return false;
        setAbsoluteCursor(getAbsoluteCursor() - 1);
        onCursorMovedLeft();
        return true;


    }

    abstract void onTextChanged();



    abstract void onCursorChanged();


    abstract void onCharDeleted();

    abstract void onCursorMovedLeft();

    abstract void onCursorMovedRight();

    abstract boolean moveUp();

    abstract boolean moveDown();

    /**
     * A limit of 0 leaves insertion unlimited here but gives the native box 1024; a positive limit
     * above what the box accepts is clipped. Existing text is not truncated.
     */
    public void setMaxLength(int l){
        this.maxLength = l;
        if (nativeTextBox != null){
            nativeTextBox.setMaxSize(maxLength == 0?1024:maxLength);        
            if (maxLength > nativeTextBox.getMaxSize()){
                maxLength = nativeTextBox.getMaxSize();
            }
        }

    }
    
    public int getMaxLength(){
    	return maxLength;
    }

    public int getScreenWidth(){
        return this.screenWidth;
    }

    public int getAbsoluteCursor(){
        return this.cursor;
    }

    public void setAbsoluteCursor(int c){
        cursor = c;
    }

    /**
     * Rebuilds the text by inserting char by char, so maxLength and the validator apply to each
     * char and the hooks fire each time. The cursor ends after the last accepted char. Empty text
     * fires onTextChanged once because the loop does not run. toFirst steps the cursor left once
     * per char.
     */
    public void setText(String text, boolean toFirst){
        if (text == null)
            text = "";
        if (text.length() > maxLength && maxLength > 0)
            text = text.substring(0,maxLength);
        lineOffset = 0;
        lineNumber = 0;
        this.text = new StringBuffer();
        setAbsoluteCursor(0);
        for (int i=0; i < text.length(); i++)
            insertChar(text.charAt(i));
        if (text.equals(""))
            onTextChanged();
        if (nativeTextBox != null)
            nativeTextBox.setString(text);
        if (toFirst){
            for (int i=0; i < text.length(); i++)
                moveCursorLeft();
        }
    }

    public void setText(String text){
        setText(text, false);
    }

    public String getText(){
        return text.toString();
    }

    public void setCaseListener(CaseListener caseListener){
        this.caseListener = caseListener;
    }

    /**
     * The case listener is told the new mode before it is stored.
     */
    public void setMode(int mode){
        if (caseListener != null)
            caseListener.currentCase(mode);
        this.mode = mode;
    }

    public int getMode(){
        return this.mode;
    }

    static TextBox getNativeTextBox(TextInput input){
        return input.nativeTextBox;
    }

    /**
     * Returns the element's focused flag, which CursorBlinkAnimation uses to decide between
     * blinking and hiding the cursor.
     */
    static boolean isNativeActive(TextInput input){
        return input.focused;
    }
}
