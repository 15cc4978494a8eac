package at.meldalin.app.gui.data.TextComponents;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Diese Klasse kümmert sich um alles, was mit der Formatierung der
 * Variablen text zu tun hat und umbricht den String.
 */

public class TextFormater {
    public TextFormater(){

    }


    /**
     * Shortens text to fit maxWidth and ends it with "..."; returns null for null or empty text,
     * and returns text unchanged when it already fits.
     */
    public final static String cutText(String text, Font font, int maxWidth){
		if (text == null || text.equals("")){
			return null;
		}
		if (maxWidth < font.stringWidth(text)) {
			int charCount=0;

			// Stops at the first prefix whose width reaches maxWidth. The whole text is wider than
			// maxWidth, so this ends within the text length. Example: with 6px chars and maxWidth
			// 30 it stops at 5 chars, and the result is 2 chars plus "...".
			while (maxWidth > font.substringWidth(text,0,charCount)) {
				charCount++;
			}

			if (charCount > 3) {
				text = text.substring(0, charCount - 3);
				return text + "...";
			}
			else
				return text.substring(0, charCount);
		}
		return text;

	}


	/**
	 * Shortens a name with a dot by dropping characters just before the last dot. Returns "" for
	 * null or empty text, and falls back to cutText when no dot follows the first char.
	 */
	public final static String cutText2(String text, Font font, int maxWidth){
		if (text == null || text.equals("")){
			return "";
		}
        StringBuffer s = new StringBuffer();
		s.append(text);
		if (maxWidth < font.stringWidth(text)) {
			int pointIndex = text.lastIndexOf('.');
			if (pointIndex <= 0){
				return cutText(text,font,maxWidth);
			}
			// Each pass removes the char in front of the dot, so the dot and what follows stay
			// intact, e.g. "report.txt" shrinks towards "rep.txt".
			while (maxWidth < font.stringWidth(s.toString()) && pointIndex > 0) {
				//cut the char before the last .
                s.deleteCharAt(pointIndex-1);
				pointIndex = s.toString().lastIndexOf('.');
			}
			// Turns up to two chars before the dot into dots, so "rep.txt" becomes "r...txt". The
			// width is not measured again after this.
			if (pointIndex > 0){
				for (int x=pointIndex-1; x >= pointIndex-2  && x >= 0; x--){
					s.setCharAt(x,'.');
				}
			}
		}

		return s.toString();
	}

    /**
     * this method devides a string in words. A blank is added to each word.
     */

	public final static Vector getWords(String text){
		Vector words = new Vector();
		String word = "";
		char c;

		for(int i=0;i<text.length();i++){
			c = text.charAt(i);
			if( c == ' ' ){
				words.addElement(word+c);
				word="";
			}
			else if(c == '\n' || c == '\r'){
				if (word.length() > 0){
					words.addElement(word);
				}
				words.addElement(c+"");
				word="";
			}
			else {
				word += c;
			}
		}
		words.addElement(word);
		return words;
	}

	/** Takes a vector of words, and cut them so that they fit in the text frame.
	 *  Needed for words that are longer than a single line
	 */
	public final static Vector getFitingWords(Vector words, Font font, int width){
		Vector newWords = new Vector();
		String myWord = "";
		int textLen =0;

		for(int i=0; i < words.size(); i++){
			myWord = words.elementAt(i).toString();
			if (font.stringWidth(myWord) > width){
				String temp = "";
				textLen =0;
				for(int k=0; k< myWord.length(); k++){
					textLen += font.stringWidth(myWord.charAt(k)+"");
					if (textLen > width ){
						newWords.addElement(temp);
						temp="";
						textLen = font.stringWidth(myWord.charAt(k)+"");
					}
					temp+=myWord.charAt(k);
				}
				newWords.addElement(temp);
			}
			else {
				newWords.addElement(myWord);
			}
		}
		return newWords;
	}

	/** Returns all lines in a vector, regard to font, and screen width.
	 */
	public final static Vector getLinesOLD(String text, Font font, int width){
		Vector lines = new Vector();
		String line = "";

		if (text == null){
			return lines;
		}
		if (text.equals("")){
			lines.addElement("");
			return lines;
		}

		//get all words
		Vector words = getWords(text);
		words = getFitingWords(words,font,width);
		for(int i=0; i<words.size(); i++){

			if( ! words.elementAt(i).equals("\n") &&
				! words.elementAt(i).equals("\r") ){
				// Trailing blanks kept by getWords count towards the line width.
				if ( font.stringWidth(line +
					(String) words.elementAt(i)) <= width ){
					line += (String) words.elementAt(i);
				}
				else {
					lines.addElement(line);
					line = (String) words.elementAt(i);
				}
			}
			else {
				lines.addElement(line);
				line = "";
			}
		}
		lines.addElement(line);
		return lines;
	}

	/**
	 * Line j is wrapped to platformWidth[j]. Once every width is used, the remaining text is
	 * dropped. Text must not be null.
	 */
	public final static Vector getLines(String text, Font font, int platformWidth[]){
		Vector lines = new Vector();
		String line="";
		int charWidth = 0;
		int j=0;
		for (int i=0;i<text.length();i++){
			charWidth += font.stringWidth(text.charAt(i)+"");
			if ( charWidth > platformWidth[j]){
				//line break
				String lastWord = getTrailingWord(line);
				lines.addElement(line.substring(0,line.length()-lastWord.length()));
				//nextLine starts with lastWord + charat(i)
				charWidth = font.stringWidth(lastWord + text.charAt(i));
				line = lastWord;
				j++;
				if (j == platformWidth.length)
					break;
			}
			line += text.charAt(i);
		}

		if (j != platformWidth.length)
			lines.addElement(line);

		return lines;
	}

	/**
	 * Returns the text after the last blank or comma. Returns "" if there is none or the text ends
	 * with one.
	 */
	private final static String getTrailingWord(String text){
		for(int i=text.length()-1; i>=0;i--){
			if (text.charAt(i) == ' ' || text.charAt(i) == ',')
				return text.substring(i+1,text.length());
		}
		return "";
	}








    /**
     * Formats a time given in microseconds as "mm:ss".
     */
    public final static String timeString(long time){
        String str = "";
        int s = (int) (time / 1000000);
        int minutes = s % 60;
        int hours = ((int) s) / 60;
        if (hours < 10)
            str += "0" + hours + ":";
        else
            str += hours + ":";

        if (minutes < 10)
            str += "0" + minutes;
        else
            str+=minutes;
        return str;
    }



    /**
	 * Returns a Vector of Strings for multiple display lines
	 */
	public final static Vector getLines(String origText, Font font, int width) {
		// Returns null for null input, unlike getLinesOLD.
		if(origText == null)
			return null;
		Vector lines = new Vector();
		int currLineWidth = 0;
		String breakedText = "";
		int lastBlankPos = 0;

		// lastBlankPos is an index into breakedText, and 0 means no break point. A blank at
		// position 0 therefore never serves as a break. Example: width 30, 6px chars, "ab cdef"
		// gives "ab" and "cdef".
		for(int i = 0; i < origText.length(); i++) {
			// remember blank
			if(origText.charAt(i) == ' ')
				lastBlankPos = breakedText.length();

			else if(origText.charAt(i) == '\n') {
				// The newline itself is never added to a line.
				currLineWidth = 0;
				// remove leading blank of textString
				if(breakedText.length() > 0 && breakedText.charAt(0) == ' ')
					breakedText = breakedText.substring(1);

				lines.addElement(breakedText);
				breakedText = "";
				lastBlankPos = 0;
				continue;

			}
			
			// Width is summed per char, so it can differ slightly from stringWidth of the whole
			// line.
			currLineWidth += font.charWidth(origText.charAt(i));

			// is the too long....
			if(currLineWidth > width) {
				// ... and no blank to break?... sad ...
				if(lastBlankPos == 0) {
					// ... produce break...
					lines.addElement(breakedText);
					breakedText = "";
					currLineWidth = font.charWidth(origText.charAt(i));
				} else { //..and there is a blank to cut off.
					String temp = breakedText.substring(0,lastBlankPos);
					if(temp.length() > 0 && temp.charAt(0) == ' ')
						temp = temp.substring(1);
					lines.addElement(temp);

					//rest of string
					temp = breakedText.substring(lastBlankPos,breakedText.length());
					if(temp.length() > 0 && temp.charAt(0) == ' ')
						temp = temp.substring(1);

					// set temp as new breakedText
					breakedText = temp;

					// new last whitespace position
					lastBlankPos = 0;

					// update current line width
					currLineWidth = font.stringWidth(breakedText+origText.charAt(i));
				}
			}

			// add char to breaked text
			breakedText += origText.charAt(i);
		}

		// add remaining text

		if(breakedText.length() > 0 && breakedText.charAt(0) == ' ')
			breakedText = breakedText.substring(1);
		lines.addElement(breakedText);
		return lines;
	}

}
