package art.library.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.kitfox.svg.SVGDiagram;
import com.kitfox.svg.SVGElement;
import com.kitfox.svg.SVGUniverse;
import com.kitfox.svg.animation.AnimationElement;

import java.awt.geom.Rectangle2D;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Tests ArticScalableVectorGraphics against the test.svg resource, which the constructor loads
 * once for each test instance through an SVGUniverse. Elements are found by id, by label, by
 * layer, by attribute name or by attribute value. A depth argument limits how far a label search
 * or a subtree edit reaches. Label lookups match regardless of case, since "LAMP", "Lamp",
 * "Signals" and "signals" all resolve, but matching an attribute value is case-sensitive. Edits
 * change the diagram held by this instance only.
 */
class ArticScalableVectorGraphicsTest {

	private final SVGDiagram svg;

	ArticScalableVectorGraphicsTest() {
		SVGUniverse universe = new SVGUniverse();
		// loadSVG returns a URI, and getDiagram resolves that URI to the loaded diagram.
		svg = universe.getDiagram(universe.loadSVG(getClass().getResource("/test.svg")));
	}

	/**
	 * Maps elements to their ids so that result lists can be compared in order.
	 */
	private static List<String> ids(List<SVGElement> elements) {
		return elements.stream().map(SVGElement::getId).toList();
	}

	@Test
	void findsElementsByIdLabelLayerAndAttribute() throws Exception {
		assertEquals("dot", ArticScalableVectorGraphics.getElementId(svg, "dot").getId());
		assertEquals("plain", ArticScalableVectorGraphics.getElementId(svg, "plain").getId());
		assertNull(ArticScalableVectorGraphics.getElementId(svg, "nothing"));
		// The int argument is the depth limit for the label search.
		assertEquals(List.of("lamp"), ids(ArticScalableVectorGraphics.getElement(svg, "LAMP", 5)));
		assertEquals("layer1", ArticScalableVectorGraphics.getLayer(svg, "Signals").getId());
		// Elements carrying the attribute come back in the listed order, lamp before dot.
		assertEquals(List.of("lamp", "dot"), ids(ArticScalableVectorGraphics.getElements(svg, "art.kind")));
		assertEquals(List.of("layer1", "lamp", "deep", "dot", "inner"), ids(ArticScalableVectorGraphics.getElementsWithAttribute(svg, "inkscape:label")));
		assertEquals("dot", ArticScalableVectorGraphics.getElement(svg, "art.kind", "dot").getId());
	}

	@Test
	void missingLayerOrElementThrows() {
		assertThrows(Exception.class, () -> ArticScalableVectorGraphics.getLayer(svg, "other"));
		// Neither throws for an unknown layer nor for a value that differs only in case: "Dot" is
		// not found, while "dot" is.
		assertThrows(Exception.class, () -> ArticScalableVectorGraphics.getElement(svg, "art.kind", "Dot"));
	}

	@Test
	void labelSearchDepthFollowsTtl() {
		assertTrue(ArticScalableVectorGraphics.getElement(svg, "Dot", 0).isEmpty());
		assertTrue(ArticScalableVectorGraphics.getElement(svg, "Dot", 1).isEmpty());
		// The label "Dot" is found only with a depth of 2 or more.
		assertEquals(List.of("dot"), ids(ArticScalableVectorGraphics.getElement(svg, "Dot", 2)));
		// This overload takes no depth argument and still reaches the element labelled Inner.
		assertEquals(7, ArticScalableVectorGraphics.getAttributeDouble(svg, "Inner", "width"));
	}

	@Test
	void readsAttributes() throws Exception {
		SVGElement lamp = ArticScalableVectorGraphics.getElementId(svg, "lamp");
		SVGElement plain = ArticScalableVectorGraphics.getElementId(svg, "plain");
		assertEquals("#ff0000", ArticScalableVectorGraphics.getAttributeString(svg, "Lamp", "fill"));
		assertEquals(30, ArticScalableVectorGraphics.getAttributeDouble(svg, "Lamp", "width"));
		assertEquals("lamp", ArticScalableVectorGraphics.getAttributeString(lamp, "art.kind"));
		assertEquals(0.5, ArticScalableVectorGraphics.getAttributeDouble(plain, "opacity"));
		assertTrue(ArticScalableVectorGraphics.hasAttribute(lamp, "fill"));
		// hasAttribute can be false for a name that getAttributeDouble still reads, as with
		// opacity on plain.
		assertFalse(ArticScalableVectorGraphics.hasAttribute(plain, "opacity"));
	}

	@Test
	void missingAttributeGivesNullOrZero() throws Exception {
		// An absent attribute gives null or 0, and an unknown label gives null rather than an
		// exception.
		assertNull(ArticScalableVectorGraphics.getAttribute(svg, "Lamp", "stroke-width"));
		assertNull(ArticScalableVectorGraphics.getAttributeString(svg, "Nobody", "fill"));
		assertEquals(0, ArticScalableVectorGraphics.getAttributeDouble(svg, "Lamp", "stroke-width"));
		assertNull(ArticScalableVectorGraphics.getAttribute(ArticScalableVectorGraphics.getElementId(svg, "lamp"), "stroke-width"));
	}

	@Test
	void setsAndRemovesAttributes() throws Exception {
		SVGElement lamp = ArticScalableVectorGraphics.getElementId(svg, "lamp");
		// Sets fill as an XML attribute, then the same attribute type is used to remove it.
		ArticScalableVectorGraphics.setAttribute(lamp, "fill", AnimationElement.AT_XML, "#00ff00");
		assertEquals("#00ff00", ArticScalableVectorGraphics.getAttributeString(lamp, "fill"));
		ArticScalableVectorGraphics.removeAttribute(lamp, "fill", AnimationElement.AT_XML);
		assertFalse(ArticScalableVectorGraphics.hasAttribute(lamp, "fill"));
	}

	@Test
	void subtreeSetAndRemoveFollowTtl() throws Exception {
		SVGElement layer = ArticScalableVectorGraphics.getLayer(svg, "signals");
		// Depth 2 from the layer reaches lamp, which becomes "x", while dot keeps its own value
		// "dot".
		ArticScalableVectorGraphics.setAttribute(layer, "art.kind", AnimationElement.AT_XML, "x", 2);
		assertEquals("x", ArticScalableVectorGraphics.getAttributeString(svg, "Lamp", "art.kind"));
		assertEquals("dot", ArticScalableVectorGraphics.getAttributeString(svg, "Dot", "art.kind"));
		ArticScalableVectorGraphics.removeAttribute(layer, "art.kind", AnimationElement.AT_XML, 2);
		// Removing with the same depth strips lamp's attribute, so only dot still carries
		// art.kind.
		assertEquals(List.of("dot"), ids(ArticScalableVectorGraphics.getElements(svg, "art.kind")));
	}

	@Test
	void boundingBoxAppliesParentTransforms() {
		Rectangle2D box = ArticScalableVectorGraphics.getBoundingBox(ArticScalableVectorGraphics.getElementId(svg, "lamp")).getBounds2D();
		// The box is expressed after the parents' transforms are applied: lamp's 30x40 size is
		// kept, but its corner moves to (15,26).
		assertEquals(new Rectangle2D.Double(15, 26, 30, 40), box);
	}
}
