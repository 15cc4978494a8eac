package at.meldalin.app.gui.data.Library;

import java.util.Vector;

/**
 * This class handles the calculations for the video class
 * 
 */
public class VideoLibrary {

    /**
     * This method returns all encodings as string that are stored in a
     * vector.
     * @return The Vector of strings
     */
    public static Vector getAllSnapshotEncodings(){
        // positions of the encoding currently read in
        int start=0;
        int end=0;
        
        // The vector holding all encoding strings
        Vector encodings = new Vector();

        // The encodings as string
        final String encodingStr=System.getProperty("video.snapshot.encodings");
        
        // begin looping
        for(int i=0; encodingStr!=null&&i<encodingStr.length(); i++){
            // Splits the space-separated property; an absent property yields an empty Vector. For
            // "a b", i = 1 adds "a" and i = 2, the last character, adds "b".
            if(encodingStr.charAt(i)==' '|| i==encodingStr.length()-1){
                // end takes the start of the current token before start moves to the delimiter.
                end=start;
                start=i;
                if(i==encodingStr.length()-1){
                    // At the last character the token includes it, so the end index moves one
                    // past.
                    start++;
                }
                encodings.addElement(encodingStr.substring(end, start));
                // Skips the space. Two spaces in a row add an empty string.
                start++;
            }            
        }        
        
        // return list of all encodings
        return encodings;
    }
    
    /**
     * This method returns the possible jpeg encoding for a video
     * @return The vector with encoding strings
     */
    public static Vector getJpegEncodings(){
        // The vector holdig the jpeg encodings
        Vector jpegEnc=new Vector();
        Vector all = getAllSnapshotEncodings();

        // loop and look for jpg
        for(int i=0; i<all.size(); i++){
            String one = (String)all.elementAt(i);
            // Case-sensitive substring match, so "JPEG" is not picked up.
            if(one.indexOf("jpeg")!=-1 || one.indexOf("jpg")!=-1){
                jpegEnc.addElement(one);
            }
        }
    
        return jpegEnc;
    }
    
    /**
     * This method will return the mime type of an encoding that is used
     * during the snapshot generation.
     * @param encoding The encoding 
     * @return The mime type
     */
    public static String getMimeTypeOfEncoding(String encoding){
        // use the standard mime type
        String retMime="image/";
        
        // get the encoding type
        retMime = encoding.substring(9);
       
        // add the mime prefix if it is missing
        if(retMime.indexOf("image/")==-1){
            // encoding has lost its first nine characters, the length of "encoding="; an encoding
            // shorter than nine characters throws. Values already holding "image/" keep their
            // text.
            retMime = "image/" + retMime;
        }
        
        // quality part in the string
        int posQuality = retMime.indexOf("&");
        // Everything from the first & on is dropped: "encoding=jpeg&quality=80" ends as
        // "image/jpeg".
        if(posQuality!=-1){
            retMime = retMime.substring(0, posQuality);
        }
        return retMime;
    }
}
