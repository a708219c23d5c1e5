import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.javatools.icons.IconScaler;

/**
 * Scales an image to a height with {@link IconScaler} and writes the
 * result as a PNG.
 */
public class ScaleIconExample {

    /**
     * Runs the example.
     *
     * @param args IMAGE MAX_HEIGHT OUT.png
     * @throws Exception if the PNG cannot be written
     */
    public static void main(String[] args) throws Exception {
        Icon icon = new ImageIcon(args[0]);
        Icon scaled = IconScaler.scaleIcon(icon, Integer.parseInt(args[1]));
        System.out.println(icon.getIconWidth() + "x" + icon.getIconHeight()
            + " -> " + scaled.getIconWidth() + "x" + scaled.getIconHeight());
        BufferedImage image = new BufferedImage(scaled.getIconWidth(),
            scaled.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        scaled.paintIcon(null, g, 0, 0);
        g.dispose();
        ImageIO.write(image, "png", new File(args[2]));
    }
}
