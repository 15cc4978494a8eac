package at.meldalin.app.gui.data.Library;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This class provides functions to round the edges of an image
 */
public class  GraphicLibrary {

    /**
     * This method adds a border around an image
     *
     * @param original The original picture
     * @param arcw     The width of the arc
     * @param arch     The height of the arc
     * @param bgcolor  The color of the border
     * @return The new image
     */
    public final static Image addRoundBorder(Image original, int bgcolor, int arcw, int arch) {


        // The width and height of the original image
        int width = original.getWidth();
        int height = original.getHeight();

        // Create the mask object
        Image mask = Image.createImage(width, height);
        // A new mutable image starts all white, so every pixel the outline does not touch reads
        // back as 0xFFFFFFFF.
        Graphics g2 = mask.getGraphics();
        // set bg
        g2.setColor(0x0);

        // Draw the arc for the box
        g2.drawRoundRect(0, 0, width - 1, height - 1, arcw, arch);

        // Get the pixels in an array
        int[] pixel = new int[width * height];
        int[] pixel2 = new int[width * height];
        // Both arrays use the same width-stride layout, so one index addresses the same pixel in
        // mask and original.
        mask.getRGB(pixel, 0, width, 0, 0, width, height);
        original.getRGB(pixel2, 0, width, 0, 0, width, height);

        // Going through the pixels
        for (int row = 0; row < width; row++) {
            // row * height + col covers 0 to width * height - 1 exactly once; since both arrays
            // use that index alike, every pixel is checked once whichever pair maps to it.
            for (int col = 0; col < height; col++) {
                // The pixel
                int j = pixel[row * height + col];

                // The new color
                if (j != 0xffffffff) { //Not white: part of the drawn border
                    // reset the image pixel to border color
                    pixel2[row * height + col] = bgcolor | 0xff000000;
                }
            }
        }

        // Create the new image
        return Image.createRGBImage(pixel2, width, height, true);
    }


    /**
     * This method will cut the edges of the image
     *
     * @param original The original picture
     * @param arcw     The width of the arc
     * @param arch     The height of the arc
     * @return The new image
     */
    public final static Image cutEdges(Image original, int arcw, int arch) {

        // check whether the image ir right
        if (original == null) {
            // A null original gives null.
            return null;
        }

        // The width and height of the original image
        int width = original.getWidth();
        int height = original.getHeight();

        // Create the mask object
        Image mask = Image.createImage(width, height);
        // Pixels the filled round rect misses stay white and become fully transparent below;
        // everything inside keeps the original colour and alpha.
        Graphics g2 = mask.getGraphics();
        // set bg
        g2.setColor(0x000000);

        // Draw the arc for the box
        g2.fillRoundRect(0, 0, width, height, arcw, arch);

        // Get the pixels in an array
        int[] pixel = new int[width * height];
        int[] pixel2 = new int[width * height];
        mask.getRGB(pixel, 0, width, 0, 0, width, height);
        original.getRGB(pixel2, 0, width, 0, 0, width, height);

        // Going through the pixels
        for (int row = 0; row < width; row++) {
            // Same single-pass index as in addRoundBorder.
            for (int col = 0; col < height; col++) {
                // The pixel
                int j = pixel[row * height + col];

                // The new color
                if (j == 0xffffffff) { //This is white (outside of the mask)
                    // make the image pixel transparent
                    pixel2[row * height + col] = 0x00000000;
                }
            }
        }

        // Create the new image
        return Image.createRGBImage(pixel2, width, height, true);
    }

    /**
     * This method will cut the top edges of the image
     *
     * @param original The original picture
     * @param arcw     The width of the arc
     * @param arch     The height of the arc
     * @return The new image
     */
    public final static Image cutTopEdge(Image original, int arcw, int arch) {

        // The width and height of the original image
        int width = original.getWidth();
        int height = original.getHeight();

        // Create the mask object
        Image mask = Image.createImage(width, height);
        // The round rect is twice the image height, so its lower corners fall outside the mask and
        // only the top corners get rounded.
        Graphics g2 = mask.getGraphics();
        // set bg
        g2.setColor(0x000000);

        // Draw the arc for the box
        g2.fillRoundRect(0, 0, width, height * 2, arcw, arch);

        // Get the pixels in an array
        int[] pixel = new int[width * height];
        int[] pixel2 = new int[width * height];
        mask.getRGB(pixel, 0, width, 0, 0, width, height);
        original.getRGB(pixel2, 0, width, 0, 0, width, height);

        // Going through the pixels
        for (int row = 0; row < width; row++) {
            for (int col = 0; col < height; col++) {
                // The pixel
                int j = pixel[row * height + col];

                // The new color
                if (j == 0xffffffff) { //This is white (outside of the mask)
                    // make the image pixel transparent
                    pixel2[row * height + col] = 0x00000000;
                }
            }
        }

        // Create the new image
        return Image.createRGBImage(pixel2, width, height, true);
    }

    /**
     * This method will cut the bottom edges of the image
     *
     * @param original The original picture
     * @param arcw     The width of the arc
     * @param arch     The height of the arc
     * @return The new image
     */
    public final static Image cutBottomEdge(Image original, int arcw, int arch) {

        // The width and height of the original image
        int width = original.getWidth();
        int height = original.getHeight();

        // Create the mask object
        Image mask = Image.createImage(width, height);
        Graphics g2 = mask.getGraphics();
        // set bg
        g2.setColor(0x000000);

        // Draw the arc for the box
        g2.fillRect(0, 0, width, height / 2);
        // The plain rect already covers the top half, so only the bottom corners of the round rect
        // stay rounded.
        g2.fillRoundRect(0, 0, width, height, arcw, arch);

        // Get the pixels in an array
        int[] pixel = new int[width * height];
        int[] pixel2 = new int[width * height];
        mask.getRGB(pixel, 0, width, 0, 0, width, height);
        original.getRGB(pixel2, 0, width, 0, 0, width, height);

        // Going through the pixels
        for (int row = 0; row < width; row++) {
            for (int col = 0; col < height; col++) {
                // The pixel
                int j = pixel[row * height + col];

                // The new color
                if (j == 0xffffffff) { //This is white (outside of the mask)
                    // make the image pixel transparent
                    pixel2[row * height + col] = 0x00000000;
                }
            }
        }

        // Create the new image
        return Image.createRGBImage(pixel2, width, height, true);
    }

    /**
     * This method will create an array of colors to get a
     * gradiant effect
     */
    public final static int[] getGradiant(int sc, int ec, int ht) {
        // stores the color values
        int grad_beg_r = 125;
        int grad_beg_g = 125;
        int grad_beg_b = 125;
        int grad_end_r = 255;
        int grad_end_g = 255;
        int grad_end_b = 255;

        // get the begin and end color  of the gradiant
        grad_beg_r = (sc >>> 16) & 0xff;
        // Channels come from 0xRRGGBB; the top byte of sc and ec is ignored.
        grad_beg_g = (sc >>> 8) & 0xff;
        grad_beg_b = sc & 0xff;

        grad_end_r = (ec >>> 16) & 0xff;
        grad_end_g = (ec >>> 8) & 0xff;
        grad_end_b = ec & 0xff;

        // get the color step per line of the gradiant
        float grad_increase_r = (grad_end_r - grad_beg_r) / (float) ht;
        float grad_increase_g = (grad_end_g - grad_beg_g) / (float) ht;
        float grad_increase_b = (grad_end_b - grad_beg_b) / (float) ht;

        // Create an array that holds all colors
        int[] r_array_pixels = new int[ht];

        // Create the main gradiant
        for (int rrr = 0; rrr < ht; rrr++) {
            // The colors through the height
            int color_incr_r = grad_beg_r + (int) (rrr * grad_increase_r);
            int color_incr_g = grad_beg_g + (int) (rrr * grad_increase_g);
            int color_incr_b = grad_beg_b + (int) (rrr * grad_increase_b);

            // There can be an issue, that the colors are noch between 0 and 255
            color_incr_r = (color_incr_r < 0) ? 256 + color_incr_r : color_incr_r;
            color_incr_g = (color_incr_g < 0) ? 256 + color_incr_g : color_incr_g;
            color_incr_b = (color_incr_b < 0) ? 256 + color_incr_b : color_incr_b;

            // The gradiant color for the box
            r_array_pixels[rrr] = (int) (((color_incr_r << 16) + (color_incr_g << 8) + color_incr_b));
        }

        // return the array
        return r_array_pixels;
    }

    /**
     * This method will return a gradiant image with alpha channel 255
     *
     * @param sc    The start color
     * @param ec    The end color
     * @param r_wht The width of the gradiant
     * @param r_hht The height of the gradiant
     * @return The created transparency image that contains a gradiant
     */
    public final static Image getGradiantImage(int sc, int ec, int r_wht, int r_hht) {
        // 255 gives fully opaque pixels.
        return getGradiantImage(sc, ec, r_wht, r_hht, 255);
    }

    /**
     * This method will return a gradiant image
     *
     * @param sc      The start color
     * @param ec      The end color
     * @param r_wht   The width of the gradiant
     * @param r_hht   The height of the gradiant
     * @param opacity The opacityof the gradiant as int (0x ff=255)
     * @return The created transparency image that contains a gradiant
     */
    public final static Image getGradiantImage(int sc, int ec, int r_wht, int r_hht, int opacity) {
        // The pixels
        int[] r_array_pixels_all = new int[r_wht * r_hht];
        int[] r_array_pixels = null;

        // Create the gradiant
        r_array_pixels = getGradiant(sc, ec, r_hht);

        // put the gradiant in the image
        for (int rrr = 0; rrr < r_hht; rrr++) {
            for (int iii = 0; iii < r_wht; iii++) {
                // Shift binds tighter than |, so opacity lands in the top byte and only its low 8
                // bits survive. Each line is one colour across the full width.
                r_array_pixels_all[(rrr * r_wht + iii)] = r_array_pixels[rrr]
                        | opacity << 24;
            }
        }

        // there can be an issue that the image is too small
        if (r_wht > 0 && r_hht > 0) {
            // A width or height of 0 yields null.
            return Image.createRGBImage(r_array_pixels_all, r_wht, r_hht, true);
        } else {
            return null;
        }
    }

    /**
     * This method creates a transparent image filled with a color.
     *
     * @param width     The width of the image
     * @param height    The height of the image
     * @param bgcolor   The fill color
     * @param areacolor The mask applied to every pixel (including alpha)
     * @return The transparent image or null
     */
    public final static Image createTransparentImage(int width, int height, int bgcolor, int areacolor) {

        // Create the image
        if (width > 0 && height > 0) {
            // Mutable images are opaque, so getRGB below returns 0xFF in the alpha byte of every
            // pixel.
            Image img = Image.createImage(width, height);

            // get the graphics object
            Graphics g = img.getGraphics();
            g.setColor(bgcolor);
            g.fillRect(0, 0, width, height);

            // Store the pixels that are shown in the image
            int[] pixel = new int[width * height];
            img.getRGB(pixel, 0, width, 0, 0, width, height);

            // Now mask all the stored pixels with the area color
            for (int i = pixel.length - 1; i >= 0; i--) {
                // The AND sets alpha and masks the colour. With the two-argument defaults,
                // 0xFF808080 & 0x48FFFFFF = 0x48808080: mid gray at alpha 0x48.
                pixel[i] &= areacolor;
            }

            // create a new transparent image
            return Image.createRGBImage(pixel, width, height, true);
        } else {
            return null;
        }
    }

    /**
     * This method creates a transparent gray image.
     *
     * @param width  The width of the image
     * @param height The height of the image
     * @return The transparent image or null
     */
    public final static Image createTransparentImage(int width, int height) {
        // Gray 0x808080 at alpha 0x48.
        return createTransparentImage(width, height, 0x808080, 0x48FFFFFF);
    }
}
