package art.library.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * Tests ArticImages on tiny one-row images and compares exact RGB values. The decoding tests use
 * PNG bytes written by ImageIO, which is lossless, so decoded pixels can be compared exactly.
 * Undecodable bytes must yield null from every getBufferedImage overload. Several methods are
 * checked to change the image in place and return the same instance.
 */
class ArticImagesTest {

	/**
	 * Builds one pixel per colour in a single row; TYPE_INT_RGB makes getRGB return opaque values
	 * that compare equal to Color.getRGB.
	 */
	private static BufferedImage image(Color... pixels) {
		BufferedImage image = new BufferedImage(pixels.length, 1, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < pixels.length; x++)
			image.setRGB(x, 0, pixels[x].getRGB());
		return image;
	}

	private static byte[] png(BufferedImage image) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	@Test
	void cloneImageCopiesThePixels() {
		BufferedImage source = image(Color.red, Color.blue);
		BufferedImage copy = ArticImages.cloneImage(source);
		assertEquals(Color.blue.getRGB(), copy.getRGB(1, 0));
		copy.setRGB(0, 0, Color.green.getRGB());
		// Writing to the copy leaves the source unchanged, so the two images do not share pixel
		// storage.
		assertEquals(Color.red.getRGB(), source.getRGB(0, 0));
	}

	@Test
	void swapColorsSwapsOneColour() {
		BufferedImage image = image(Color.red, Color.blue);
		ArticImages.swapColors(Color.red, Color.green, image);
		assertEquals(Color.green.getRGB(), image.getRGB(0, 0));
		assertEquals(Color.blue.getRGB(), image.getRGB(1, 0));
	}

	@Test
	void swapColorsSwapsTwoColoursAndKeepsOthers() {
		BufferedImage image = image(Color.red, Color.blue, Color.green);
		// The first colour is mapped to the third and the second to the fourth, so green becomes
		// black and blue becomes white; red, which matches neither, is kept.
		ArticImages.swapColors(Color.green, Color.blue, Color.black, Color.white, image);
		assertEquals(Color.red.getRGB(), image.getRGB(0, 0));
		assertEquals(Color.white.getRGB(), image.getRGB(1, 0));
		assertEquals(Color.black.getRGB(), image.getRGB(2, 0));
	}

	@Test
	void swapToNearestColorsSnapsToThePalette() {
		BufferedImage image = image(new Color(250, 10, 10), new Color(10, 10, 200));
		// Returns the same image, with each pixel replaced by the nearest palette colour:
		// (250,10,10) becomes red and (10,10,200) becomes blue.
		assertSame(image, ArticImages.swapToNearestColors(Arrays.asList(Color.red, Color.blue), image));
		assertEquals(Color.red.getRGB(), image.getRGB(0, 0));
		assertEquals(Color.blue.getRGB(), image.getRGB(1, 0));
	}

	@Test
	void getNearestColorRules() {
		Color grey = new Color(100, 100, 100);
		// An empty palette returns the input colour object itself.
		assertSame(grey, ArticImages.getNearestColor(Collections.emptyList(), grey));
		Color first = new Color(110, 100, 100);
		Color second = new Color(100, 90, 100);
		// Both candidates are exactly 10 away from grey, so a tie goes to the first colour in the
		// list.
		assertSame(first, ArticImages.getNearestColor(Arrays.asList(first, second), grey));
		// The distance is Euclidean over R, G and B: black to white is sqrt(3*255^2), about
		// 441.67.
		assertEquals(Math.sqrt(3 * 255 * 255), ArticImages.getColorDistance(Color.black, Color.white), 1e-9);
	}

	@Test
	void getBufferedImageDecodesScalesAndSnaps() throws Exception {
		byte[] data = png(image(new Color(250, 10, 10), Color.blue));
		BufferedImage plain = ArticImages.getBufferedImage(data);
		assertEquals(2, plain.getWidth());
		assertEquals(new Color(250, 10, 10).getRGB(), plain.getRGB(0, 0));
		// Scaling the 2x1 image to 4x2 keeps the blue pixel on the right, so (3,1) is blue.
		BufferedImage scaled = ArticImages.getBufferedImage(4, 2, data);
		assertEquals(4, scaled.getWidth());
		assertEquals(Color.blue.getRGB(), scaled.getRGB(3, 1));
		// The palette overload decodes, scales and then snaps, turning (250,10,10) into red.
		BufferedImage snapped = ArticImages.getBufferedImage(Arrays.asList(Color.red, Color.blue), 4, 2, data);
		assertEquals(Color.red.getRGB(), snapped.getRGB(0, 0));
	}

	@Test
	void getBufferedImageGivesNullForUndecodableBytes() {
		byte[] junk = "not an image".getBytes();
		assertNull(ArticImages.getBufferedImage(junk));
		assertNull(ArticImages.getBufferedImage(2, 2, junk));
		assertNull(ArticImages.getBufferedImage(Arrays.asList(Color.red), 2, 2, junk));
	}

	@Test
	void getScaledImageAndBufferedImageScale() throws Exception {
		BufferedImage source = image(Color.red, Color.blue);
		// getScaledImage returns encoded image bytes, which are read back here with ImageIO.
		BufferedImage fromPng = ImageIO.read(new java.io.ByteArrayInputStream(ArticImages.getScaledImage(source, 4, 2)));
		assertEquals(4, fromPng.getWidth());
		assertEquals(2, fromPng.getHeight());
		assertEquals(Color.blue.getRGB(), fromPng.getRGB(3, 1));
		BufferedImage scaled = ArticImages.getScaledBufferedImage(source, 6, 3);
		// The scaled result is ARGB, and at (2,2) of the 6x3 result the left half is still red.
		assertEquals(BufferedImage.TYPE_INT_ARGB, scaled.getType());
		assertEquals(Color.red.getRGB(), scaled.getRGB(2, 2));
		// Requesting the current size returns the source object unchanged.
		assertSame(source, ArticImages.getScaledBufferedImage(source, 2, 1));
	}

	@Test
	void getRealisticImageDrawsSquareDots() throws Exception {
		BufferedImage source = image(Color.red, Color.blue);
		BufferedImage led = ArticImages.getRealisticImage(png(source), 3, 1);
		// The expected size is pixel count times (3 + 1), plus 1, in each direction.
		assertEquals(2 * 4 + 1, led.getWidth());
		assertEquals(4 + 1, led.getHeight());
		assertEquals(Color.red.getRGB(), led.getRGB(2, 2));
		assertEquals(Color.black.getRGB(), led.getRGB(3, 0));
		// Column 3 is black and the second pixel's colour starts at x = 4.
		assertEquals(Color.blue.getRGB(), led.getRGB(4, 0));
	}

	@Test
	void getRealisticImageRoundDrawsRoundDots() throws Exception {
		BufferedImage source = image(Color.black, Color.blue);
		BufferedImage led = ArticImages.getRealisticImageRound(source, 6, 2);
		// The expected size is pixel count times (6 + 2), plus 3, in each direction.
		assertEquals(2 * 8 + 3, led.getWidth());
		assertEquals(8 + 3, led.getHeight());
		assertEquals(Color.black.getRGB(), led.getRGB(0, 0));
		assertEquals(Color.blue.getRGB(), led.getRGB(8, 0));
		assertEquals(Color.black.getRGB(), led.getRGB(12, 6));
	}

	@Test
	void transformImageRecolours() {
		BufferedImage image = image(new Color(30, 60, 90), Color.white);
		// Returns the same image; with reference (60,60,60), target green and 5, the pixel
		// (30,60,90) is recoloured green and white is left as it was.
		assertSame(image, ArticImages.transformImage(new Color(60, 60, 60), Color.green, 5, image));
		assertEquals(Color.green.getRGB(), image.getRGB(0, 0));
		assertEquals(Color.white.getRGB(), image.getRGB(1, 0));
	}
}
