package at.meldalin.app.gui.data.Library;

import at.meldalin.framework.debug.Debug;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

/**
 * This class handles the calculations for images
 */
public class Calculation {

    /**
     * Scales an image to the size specified by newWidth and newHeight.
     * If one parameter is 0, null is returned
     *
     * @param original  The original image
     * @param newWidth  The new width
     * @param newHeight The new height
     * @return The scaled Image
     */
    public static Image scale(Image original, int newWidth, int newHeight) {
        // check if the image is right
        if (original == null || newWidth == 0 || newHeight == 0) {
            // Zero in either target size gives null; a null original also gives null instead of an
            // exception.
            return null;
        }

        // The stored dimensions
        int originalWidth = original.getWidth();
        int originalHeight = original.getHeight();
        // Holds the whole source row by row (index y * originalWidth + x), so memory grows with
        // originalWidth * originalHeight.
        int[] inputArray = new int[originalWidth * originalHeight];

        // get the original pixels
        original.getRGB(inputArray, 0, originalWidth, 0, 0,
                originalWidth, originalHeight);

        // Definition of the variables.
        int[] outputArray = new int[newWidth * newHeight];
        int inputRow = 0;
        int outputRow = 0;
        int originalRow = 0;

        // Modify the image
        for (int i = 0; i < newHeight; i++) {
            // Nearest-neighbour row pick. The division runs before the multiply by originalWidth,
            // so the offset always lands on the start of a whole source row: halving 100 rows to
            // 50, i = 10 reads source row 20.
            originalRow = i * originalHeight / newHeight * originalWidth;
            outputRow = i * newWidth;
            for (int j = 0; j < newWidth; j++) {
                // Same truncating pick for the column, e.g. 80 wide to 40 wide maps j = 7 to
                // source column 14. Indices stay inside the source because i < newHeight and j <
                // newWidth.
                inputRow = originalRow + j * originalWidth / newWidth;
                outputArray[outputRow + j] = inputArray[inputRow];
            }
        }

        // Create the new image
        Image newImage = Image.createRGBImage(outputArray, newWidth, newHeight, true);

        // return the image
        return newImage;
    }


    /**
     * Rotates by 90 (clockwise) or 270 (counter-clockwise); every other value, 0 included, is
     * handled as 180. A null src throws.
     */
    public static Image rotateImage(Image src, int degrees) {
        int w = src.getWidth();    // Size of the image to manipulate
        int h = src.getHeight();
        // Only one source row is buffered at a time; the destination buffer holds all w * h
        // pixels.
        int[] rgb = new int[w];    // Array for pixel values of one line
        int[] trgb = new int[w * h];  // Array for transformed destination

// Loop over all pixels of img
        for (int y = 0; y < h; y++) {
            src.getRGB(rgb, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                int tx, ty;
                if (degrees == 90) {
                    // Source (x, y) goes to destination row x, column h - y - 1 in an image h
                    // wide. With w = 3, h = 2, pixel (0, 0) lands at index 1, the top right.
                    ty = h - y - 1 + x * h;
                } else if (degrees == 270) {
                    tx = w - x - 1;
                    // Destination row w - x - 1, column y. With w = 3, h = 2, pixel (0, 0) lands
                    // at index 4, the bottom left.
                    ty = y + h * tx;
                } else {
                    // any other angle is treated as 180
                    ty = w * h - (y * w + x) - 1;
                }
                trgb[ty] = rgb[x];
            }
        }
        // Create new image with transformed RGB data
        if (degrees == 90 || degrees == 270) {
            // A quarter turn swaps the dimensions, so the result is h wide and w high.
            return Image.createRGBImage(trgb, h, w, true);
        } else {
            return Image.createRGBImage(trgb, w, h, true);
        }
    }

    /**
     * This method returns the thumb nail image of a JPEG
     *
     * @param input The image file as Stream
     * @return The thumb nail as image or null
     */
    public final static Image getThumbFromFile(InputStream input) {
        // check the incomming input stream
        if (input == null) {
            return null;
        }

        // Definition of constants
        final int THUMB_BUFFER_SIZE = 25 * 1024;

        // store the input stream
        byte[] thumb_buffer = new byte[THUMB_BUFFER_SIZE];

        // Definition of the variables
        int thumb_buffer_count = 0;
        // Bytes scanned while hunting for 0xFF; once this passes THUMB_BUFFER_SIZE the search
        // gives up and null is returned.
        int current_head = 0;
        byte[] singlebyte = {0};
        byte a = singlebyte[0];
        byte b = 0;

        try {
            // Load header data
            input.read(singlebyte);
            // A JPEG file starts with 0xFF 0xD8 (SOI); any other start skips the search and
            // returns null.
            a = singlebyte[0];
            input.read(singlebyte);
            b = singlebyte[0];

            // It' a real image file
            if (((a & 0xff) == 255) && ((b & 0xff) == 216)) {
                // Find the thumb element
                thumb_notfound:
                do {
                    // find the first header
                    while (a != -1) {
                        // read the byte
                        input.read(singlebyte);
                        // A byte is signed here, so 0xFF compares as -1.
                        a = singlebyte[0];
                        // increase the counter
                        current_head++;
                        // check the buffer count
                        if (current_head > THUMB_BUFFER_SIZE) {
                            // close the input stream
                            input.close();
                            break thumb_notfound;
                        }
                    }

                    // read the marker byte
                    input.read(singlebyte);
                    // The byte after 0xFF is the marker. Only a second SOI, the start of the
                    // embedded thumbnail, is acted on; every other marker resumes the scan.
                    a = singlebyte[0];

                    // depending on the marker
                    switch (a & 0xff) {
                        // SOI marker: start of the embedded thumb nail
                        case 216: {
                            // The copied thumbnail begins with its own FF D8 so it decodes as a
                            // standalone JPEG.
                            thumb_buffer[thumb_buffer_count++] = -1;
                            thumb_buffer[thumb_buffer_count++] = a;

                            // Clearing a makes the inner loop read on to the next 0xFF instead of
                            // stopping at once.
                            a = 0;
                            b = 0;

                            // Read in the Thumbs data
                            do {
                                // find the first header and check again
                                // for  the End Of Image Marker after THUMB
                                // DATA
                                while (a != -1) {
                                    // read the byte
                                    input.read(singlebyte);
                                    a = singlebyte[0];
                                    // An embedded image longer than THUMB_BUFFER_SIZE leaves the
                                    // array bounds; that exception ends in the catch below with
                                    // null.
                                    thumb_buffer[thumb_buffer_count++] = a;
                                }

                                input.read(singlebyte);
                                a = singlebyte[0];
                                // Copying stops after the FF D9 (EOI) pair, so the buffer holds
                                // exactly one complete image.
                                thumb_buffer[thumb_buffer_count++] = a;
                            } while ((a & 0xff) != 217);

                            // Trimmed to the bytes actually read.
                            byte[] final_buffer = new byte[thumb_buffer_count];
                            thumb_buffer[thumb_buffer_count] = -1;
                            System.arraycopy(thumb_buffer, 0, final_buffer, 0, thumb_buffer_count);

                            // Store the thumb nail
                            Image thumb_nail = null;

                            // Try to create the thumb nail picture
                            try {
                                thumb_nail = Image.createImage(final_buffer, 0, final_buffer.length);
                            } catch (Exception e) {
                                // A thumbnail that fails to decode is logged and null returned;
                                // getImage then tries the full file.
                                Debug.appenderror(" createImg " + e.toString());
                            }

                            // close the stream
                            input.close();

                            // return the thumg nail
                            return thumb_nail;
                        }
                    }
                } while (true);
            }// It' a real image file
        } catch (Exception e) {
            Debug.appenderror(" getThumbFromFile " + e.toString());
            // Any read or parse failure gives null instead of passing the exception on.
            return null;
        } finally {
            // Check whether the input stream should be closed
            if (input != null) {
                try {
                    // This method owns input: it is closed on every path before returning.
                    input.close();
                } catch (IOException ioe) {
                    Debug.appenderror(" getThumbFromFile close stream " + ioe.toString());
                }
            }
        }

        // image not found
        return null;
    }//-- getThumbFromFile

    /**
     * This method loads an image from a file. At first, the method will try
     * to load the thumb nail of the image, because it will be faster than
     * creating the image anew.
     *
     * @param path The path to the source
     * @return The loaded image
     */

    public final static Image getImage(String path) {
        // reference to the inpur stream and the file connection
        FileConnection inputFC = null;
        Image retImage;

        InputStream inputStream = null;

        // The stream given to getThumbFromFile is closed by that method; a second stream is opened
        // for the full decode.
        try {
            // get the file connection
            inputFC = (FileConnection) Connector.open(path, Connector.READ);

            // first try to get a thumb nail
            retImage = getThumbFromFile(inputFC.openInputStream());

            // check the thumb nail
            if (retImage != null) {
                // return the thumb nail
                return retImage;
            } else {
                // maybe the image is too large
                if (inputFC.fileSize() > 200 * 1024) {
                    // Without a thumbnail, files above 200 KB (204800 bytes) give null instead of
                    // a full decode.
                    return null;
                } else {
                    // open the input stream
                    inputStream = inputFC.openInputStream();

                    // create the new image
                    retImage = Image.createImage(inputStream);

                    // close the input and output streams
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (inputFC != null) {
                        inputFC.close();
                    }

                    // return the image
                    return retImage;
                }
            }
        } catch (IOException e) {
            // Only IOException is caught, after which null is returned. Other exceptions, such as
            // a ClassCastException when path opens something other than a FileConnection,
            // propagate.
            System.out.println("getImage IO error in Calculation.java (" + path + "): " + e.getMessage());
        } finally {
            // close the input and output streams
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (inputFC != null) {
                    inputFC.close();
                }
            } catch (IOException ie) {
                System.out.println("getImage IO error in close stream Calculation.java " + ie.getMessage());
            }
        }

        // Reached only after an IOException.
        return null;
    }

    /**
     * True only for exactly version 1.0; an absent property or any other version gives false.
     */
    public final static boolean hasAMMS() {
        if (System.getProperty("microedition.amms.version") != null &&
                System.getProperty("microedition.amms.version").equals("1.0")) {
            return true;
        } else {
            return false;
        }
    }
}
