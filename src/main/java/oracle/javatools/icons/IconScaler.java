package oracle.javatools.icons;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * IconScaler is an utility class that scales the icons.
 */
public final class IconScaler {

    /**
     * Caches the scaled icons of each original icon, keyed by the height
     * they were scaled to.
     */
    private static final Map<Icon, Map<Integer, SoftReference<Icon>>> cache =
        new HashMap<Icon, Map<Integer, SoftReference<Icon>>>();

    /**
     * Dummy component passed to the original icon when painting it.
     */
    private static final JComponent dummyComponent = new JPanel();

    /**
     * Returns the scaled icon given the original icon and the max height the
     * icon has to be scaled. In the case, originalIcon is not taller than
     * <code>maxHeight</code>, <code>originalIcon</code> returned.
     *
     * @param originalIcon Icon to be scaled
     * @param maxHeight Given height the icon to be scaled
     * @return the scaled icon
     */
    public static Icon scaleIcon(Icon originalIcon, int maxHeight) {
        // Icons no taller than maxHeight come back unchanged, so this method only ever shrinks
        // icons and never enlarges them.
        if (originalIcon.getIconHeight() <= maxHeight) {
            return originalIcon;
        }
        // Each original icon gets its own map of scaled versions, one entry per requested height.
        Map<Integer, SoftReference<Icon>> sizeMap = cache.get(originalIcon);
        if (sizeMap == null) {
            sizeMap = new HashMap<Integer, SoftReference<Icon>>();
            cache.put(originalIcon, sizeMap);
        }
        SoftReference<Icon> iconRef = sizeMap.get(maxHeight);
        Icon scaledIcon = null;
        if (iconRef != null) {
            // A soft reference can be cleared under memory pressure, so a null result means the
            // scaled icon must be rebuilt.
            scaledIcon = iconRef.get();
        }
        if (scaledIcon == null) {
            scaledIcon = createScaledIcon(originalIcon, maxHeight);
            sizeMap.put(maxHeight, new SoftReference<Icon>(scaledIcon));
        }
        return scaledIcon;
    }

    /**
     * Creates the scaled icon given the height the original icon has to 
     * be scaled. In this method, the original icon paints itself in the
     * image and that image is scaled by maintaining the image aspect ratio.
     *
     * @param originalIcon Icon to be scaled
     * @param height Given height the icon to be scaled
     * @return the scaled icon
     */
    private static Icon createScaledIcon(Icon originalIcon, int height) {
        //paint the icon in the buffered original image. 
        BufferedImage originalImage =
            new BufferedImage(originalIcon.getIconWidth(), originalIcon
                .getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = originalImage.createGraphics();
        // Painting onto a fresh ARGB image keeps the unpainted pixels transparent.
        originalIcon.paintIcon(dummyComponent, g, 0, 0);
        g.dispose();

        //compute the width by maintaining the aspect ratio.
        float scale = ((float)height) / originalIcon.getIconHeight();
        // The width is truncated, so a 50x32 icon scaled to height 20 gives a scale of 0.625 and a
        // width of 31; it is kept at least one pixel wide.
        int width = Math.max(1, (int) (originalIcon.getIconWidth() * scale));

        //scale the icon by changing the resolution of the original icon.
        BufferedImage scaledImage =
            new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = scaledImage.createGraphics();
        // Bicubic interpolation smooths the reduced image instead of dropping pixels.
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                            RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g2.drawImage(originalImage, 0, 0, width, height, null);
        g2.dispose();
        return new ImageIcon(scaledImage);
    }
}
