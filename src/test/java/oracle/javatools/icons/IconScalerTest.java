package oracle.javatools.icons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.junit.Test;

/**
 * Tests {@link IconScaler}.
 */
public class IconScalerTest {

    /**
     * Makes an icon whose left half is opaque red and right half transparent.
     *
     * @param width width of the icon
     * @param height height of the icon
     * @return the icon
     */
    private static Icon halfOpaqueIcon(int width, int height) {
        BufferedImage image =
            new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.RED);
        g.fillRect(0, 0, width / 2, height);
        g.dispose();
        return new ImageIcon(image);
    }

    /**
     * A taller icon is shrunk to the height, its width truncated, and keeps
     * its colours and its transparent pixels.
     */
    @Test
    public void scalesToHeightKeepingAspectRatioAndTransparency() {
        Icon scaled = IconScaler.scaleIcon(halfOpaqueIcon(50, 32), 20);
        assertEquals(31, scaled.getIconWidth());
        assertEquals(20, scaled.getIconHeight());
        BufferedImage image =
            (BufferedImage) ((ImageIcon) scaled).getImage();
        assertEquals(Color.RED.getRGB(), image.getRGB(2, 10));
        assertEquals(0, image.getRGB(28, 10));
    }

    /**
     * Icons exactly as tall as the height, or shorter, come back unchanged.
     */
    @Test
    public void returnsIconsNoTallerThanMaxHeightUnchanged() {
        Icon icon = halfOpaqueIcon(50, 32);
        assertSame(icon, IconScaler.scaleIcon(icon, 32));
        assertSame(icon, IconScaler.scaleIcon(icon, 40));
    }

    /**
     * Each height is cached on its own, and an icon whose soft reference was
     * cleared is rebuilt and cached again.
     *
     * @throws Exception if the cache cannot be reached
     */
    @Test
    @SuppressWarnings("unchecked")
    public void cachesEachHeightAndCachesARebuiltIconAgain() throws Exception {
        Icon icon = halfOpaqueIcon(40, 40);
        Icon scaled = IconScaler.scaleIcon(icon, 10);
        assertSame(scaled, IconScaler.scaleIcon(icon, 10));
        assertEquals(20, IconScaler.scaleIcon(icon, 20).getIconHeight());

        Field field = IconScaler.class.getDeclaredField("cache");
        field.setAccessible(true);
        ((Map<Icon, Map<Integer, SoftReference<Icon>>>) field.get(null))
            .get(icon).get(10).clear();
        Icon rebuilt = IconScaler.scaleIcon(icon, 10);
        assertNotSame(scaled, rebuilt);
        assertEquals(10, rebuilt.getIconHeight());
        assertSame(rebuilt, IconScaler.scaleIcon(icon, 10));
    }
}
