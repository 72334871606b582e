package art.library.utils.common;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.Test;

/**
 * Tests SwingUtils button setup: the icon is loaded by name from the classpath, the text and
 * alignment are set, and the preferred, maximum and minimum sizes are derived from the text and
 * icon sizes. When the icon cannot be loaded, a 32x32 size is used in its place.
 */
class SwingUtilsTest {

	/**
	 * Width is text + icon + 4 + 4 + 14 and height is the larger of the font height and the icon
	 * height + 8; for "Go" with a 3x2 icon the height is max(font height, 10).
	 */
	private static Dimension expected(AbstractButton button, int textWidth, int iconWidth, int iconHeight) {
		FontMetrics fm = button.getFontMetrics(button.getFont());
		return new Dimension(textWidth + iconWidth + 4 + 4 + 14, Math.max(fm.getHeight(), iconHeight + 4 + 4));
	}

	private static int width(AbstractButton button, String text) {
		return button.getFontMetrics(button.getFont()).stringWidth(text);
	}

	@Test
	void setsUpButtonsWithAClasspathIcon() {
		JButton button = new JButton();
		SwingUtils.inicializarBoton(button, "icon.png", "Go");
		assertEquals(3, button.getIcon().getIconWidth());
		assertEquals("Go", button.getText());
		assertEquals(AbstractButton.LEFT, button.getHorizontalAlignment());
		assertEquals(expected(button, width(button, "Go"), 3, 2), button.getPreferredSize());
		assertEquals(button.getPreferredSize(), button.getMaximumSize());
		// The minimum size is the icon size.
		assertEquals(new Dimension(3, 2), button.getMinimumSize());

		JButton wide = new JButton();
		// The extra argument replaces the measured text width with 200.
		SwingUtils.inicializarBoton(wide, "icon.png", "Go", 200);
		assertEquals(expected(wide, 200, 3, 2), wide.getPreferredSize());

		JButton centre = new JButton();
		SwingUtils.inicializarBotonCentro(centre, "icon.png", "Go");
		assertEquals(AbstractButton.CENTER, centre.getHorizontalAlignment());
		// For a JButton the centred variant puts the text to the right of the icon, whereas for a
		// JToggleButton it stays LEFT, as checked below.
		assertEquals(AbstractButton.RIGHT, centre.getHorizontalTextPosition());
		assertEquals(expected(centre, width(centre, "Go"), 3, 2), centre.getPreferredSize());
	}

	@Test
	void setsUpToggleButtons() {
		JToggleButton toggle = new JToggleButton();
		SwingUtils.inicializarBoton(toggle, "icon.png", "On");
		assertEquals(AbstractButton.LEFT, toggle.getHorizontalAlignment());
		assertEquals(expected(toggle, width(toggle, "On"), 3, 2), toggle.getPreferredSize());

		JToggleButton centre = new JToggleButton();
		SwingUtils.inicializarBotonCentro(centre, "icon.png", "On");
		assertEquals(AbstractButton.LEFT, centre.getHorizontalTextPosition());
		assertEquals(expected(centre, width(centre, "On"), 3, 2), centre.getPreferredSize());
	}

	@Test
	void missingIconFallsBackTo32() {
		// An unknown resource name yields a null icon rather than an exception.
		assertNull(SwingUtils.getResourceImageIcon("missing.png"));
		JButton button = new JButton();
		SwingUtils.inicializarBoton(button, "missing.png", "Go");
		assertNull(button.getIcon());
		assertEquals(expected(button, width(button, "Go"), 32, 32), button.getPreferredSize());
		assertEquals(new Dimension(32, 32), button.getMinimumSize());
	}
}
