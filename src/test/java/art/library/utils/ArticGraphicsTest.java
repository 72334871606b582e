/*
 * Tests ArticGraphics by drawing text and images onto a 200x100 RGB canvas. Each test then either
 * counts non-black pixels or compares the returned positions and rectangles with values built from
 * the same FontMetrics. The alignment codes used throughout are 0 centre, 1 top, 2 left, 3 bottom,
 * 4 right and -1 for an unknown name. JUnit 5 creates a new instance for each test method, so
 * every test starts on a black canvas.
 */
package art.library.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.jupiter.api.Test;

class ArticGraphicsTest {

	private final BufferedImage canvas = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
	private final Graphics2D g2 = canvas.createGraphics();
	/**
	 * Taken from the canvas's own Graphics2D and current font, so the expected widths, heights and
	 * ascents match the metrics g2 supplies to the drawing calls.
	 */
	private final FontMetrics fm = g2.getFontMetrics(g2.getFont());

	@Test
	void getRGBAReadsRRGGBBAA() {
		// With type 16 the text is read as RRGGBBAA, so 80 becomes alpha 128; a "0x" prefix is
		// accepted as well as "#".
		assertEquals(new Color(255, 0, 0, 128), ArticGraphics.getRGBA("#FF000080", 16));
		assertEquals(new Color(0x12, 0x34, 0x56, 0x78), ArticGraphics.getRGBA("0x12345678", 16));
	}

	@Test
	void getRGBAGivesBlackForOtherTypeOrBadText() {
		// Any type other than 16, text that is not hex, or null yields black rather than an
		// exception.
		assertEquals(Color.black, ArticGraphics.getRGBA("FF000080", 10));
		assertEquals(Color.black, ArticGraphics.getRGBA("#nothex", 16));
		assertEquals(Color.black, ArticGraphics.getRGBA(null, 16));
	}

	@Test
	void drawStringPlacesTextInTheBox() {
		g2.setColor(Color.white);
		ArticGraphics.drawString(g2, "MMM", new Rectangle2D.Double(0, 0, 100, 50),
				ArticGraphics.getAlingment("left"), ArticGraphics.getAlingment("top"));
		// Left/top places the text inside the upper-left 100x50 box, and the whole right half must
		// stay black, so nothing is drawn past the box.
		assertTrue(litPixels(0, 0, 100, 50) > 0);
		assertEquals(0, litPixels(100, 0, 100, 100));
		// The numeric overload takes x, y, width and height; right (4) and bottom (3) put the text
		// in the lower-right quadrant.
		ArticGraphics.drawString(g2, "MMM", 100, 50, 100, 50, 4, 3);
		assertTrue(litPixels(100, 50, 100, 50) > 0);
	}

	@Test
	void getStringPositionFollowsAlignmentCodes() {
		Rectangle2D rect = new Rectangle2D.Double(10, 20, 100, 50);
		double w = fm.stringWidth("abc");
		double h = fm.getHeight();
		double a = fm.getAscent();
		// For a box at (10,20) of 100x50, left/top gives x = 10 and a baseline of 20 + ascent.
		assertEquals(new Point2D.Double(10, 20 + a), ArticGraphics.getStringPosition(g2, "abc", rect, 2, 1));
		// Right/bottom moves x to 110 - w and lowers the baseline by 50 - h, so the text's bottom
		// meets the box's bottom.
		assertEquals(new Point2D.Double(110 - w, 20 + a + 50 - h), ArticGraphics.getStringPosition(g2, "abc", rect, 4, 3));
		// Code 0 centres horizontally, and code -1 gives the centred vertical value 20 + a + (50 -
		// h) / 2 in this call.
		assertEquals(new Point2D.Double(10 + (100 - w) / 2, 20 + a + (50 - h) / 2),
				ArticGraphics.getStringPosition(g2, "abc", 10, 20, 100, 50, 0, -1));
	}

	@Test
	void getAlingmentNamesCodes() {
		// Names match regardless of case, as "TOP" and "Bottom" show.
		assertEquals(1, ArticGraphics.getAlingment("TOP"));
		assertEquals(2, ArticGraphics.getAlingment("left"));
		assertEquals(3, ArticGraphics.getAlingment("Bottom"));
		assertEquals(4, ArticGraphics.getAlingment("right"));
		assertEquals(0, ArticGraphics.getAlingment("center"));
		assertEquals(-1, ArticGraphics.getAlingment("middle"));
		assertEquals(-1, ArticGraphics.getAlingment(null));
	}

	@Test
	void getStringRectangleAnchorsTheBox() {
		// The expected box is 2 wider and 2 taller than the measured text.
		double w = fm.stringWidth("abc") + 2;
		double h = fm.getHeight() + 2;
		// With right/bottom, (50,40) is the box's lower-right corner; with 0,0 it is the centre.
		// The two zero arguments leave the result unchanged in both calls.
		assertEquals(new Rectangle2D.Double(50 - w, 40 - h, w, h), ArticGraphics.getStringRectangle(g2, "abc", 50, 40, 0, 0, 4, 3));
		assertEquals(new Rectangle2D.Double(50 - w / 2, 40 - h / 2, w, h), ArticGraphics.getStringRectangle(g2, "abc", 50, 40, 0, 0, 0, 0));
		// The rectangle form anchors at the given rectangle's corner but ignores its 5x5 size and
		// takes the size from the text.
		assertEquals(new Rectangle2D.Double(50, 40, w, h),
				ArticGraphics.getStringRectangle(g2, "abc", new Rectangle2D.Double(50, 40, 5, 5), 2, 1));
	}

	@Test
	void drawStringRectangleFillsTheBox() {
		g2.setColor(Color.white);
		Rectangle2D r = ArticGraphics.drawStringRectangle(g2, "abc", new Rectangle2D.Double(10, 10, 5, 5), 2, 1);
		assertEquals(new Rectangle2D.Double(10, 10, fm.stringWidth("abc") + 2, fm.getHeight() + 2), r);
		assertEquals(Color.white.getRGB(), canvas.getRGB(11, 11));
		// The lit count equals the box area exactly, so the box is filled completely and no pixel
		// outside it is lit.
		assertEquals((int) (r.getWidth() * r.getHeight()), litPixels(0, 0, 200, 100));
	}

	@Test
	void drawImageAnchorsTheFile() throws Exception {
		// The icon test resource, which these assertions treat as 3x2 and red.
		String icon = new File(getClass().getResource("/icon.png").toURI()).getPath();
		// Right/bottom anchors the image's lower-right corner at (10,10), so its top-left is
		// (10-3, 10-2) = (7,8) and pixel (10,10) itself stays black.
		assertEquals(new Rectangle2D.Double(7, 8, 3, 2), ArticGraphics.drawImage(g2, icon, 10, 10, 4, 3));
		assertEquals(Color.red.getRGB(), canvas.getRGB(7, 8));
		assertEquals(Color.red.getRGB(), canvas.getRGB(9, 9));
		assertEquals(Color.black.getRGB(), canvas.getRGB(10, 10));
		// Centring a 3x2 image on (50,50) gives (49,49); the expected x is 49, not 48.5, so the
		// half width is truncated.
		assertEquals(new Rectangle2D.Double(49, 49, 3, 2), ArticGraphics.drawImage(g2, icon, 50, 50, 0, 0));
		assertEquals(new Rectangle2D.Double(50, 50, 3, 2), ArticGraphics.drawImage(g2, icon, 50, 50, 2, 1));
		// An unreadable path gives null rather than an exception.
		assertNull(ArticGraphics.drawImage(g2, "missing.png", 0, 0, 0, 0));
	}

	@Test
	void resizeScalesOrReturnsTheSource() throws Exception {
		canvas.setRGB(0, 0, Color.green.getRGB());
		BufferedImage small = ArticGraphics.resize(canvas, 20, 10);
		assertEquals(20, small.getWidth());
		assertEquals(10, small.getHeight());
		// Asking for the source's own size, or a zero dimension, returns the very same object.
		assertSame(canvas, ArticGraphics.resize(canvas, 200, 100));
		assertSame(canvas, ArticGraphics.resize(canvas, 0, 10));
	}

	/**
	 * Clips the region to the canvas and masks off the alpha bits, which getRGB sets on a
	 * TYPE_INT_RGB image, so only colour counts.
	 */
	private int litPixels(int x0, int y0, int w, int h) {
		int lit = 0;
		for (int x = x0; x < x0 + w && x < canvas.getWidth(); x++)
			for (int y = y0; y < y0 + h && y < canvas.getHeight(); y++)
				if ((canvas.getRGB(x, y) & 0xFFFFFF) != 0)
					lit++;
		return lit;
	}
}
