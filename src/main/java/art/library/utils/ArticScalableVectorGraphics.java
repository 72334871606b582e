/*
 * Searches and edits SVG Salamander element trees: finding elements by id, by inkscape:label or
 * another presentation attribute, or by a layer attribute; reading and writing attribute values;
 * and mapping an element's bounding box into document coordinates. Most searches walk the root's
 * children depth-first. Exceptions serve as the "not here" signal and are often swallowed, so an
 * element whose lookup throws is skipped, and in several walks so is its subtree. Depth-limited
 * variants take a ttl that drops by one per level.
 */
package art.library.utils;

import com.kitfox.svg.RenderableElement;
import com.kitfox.svg.SVGDiagram;
import com.kitfox.svg.SVGElement;
import com.kitfox.svg.xml.StyleAttribute;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

public class ArticScalableVectorGraphics {

	/**
	 * Checks the root's direct children for the identifier through getChild, then recurses into
	 * each child with the SVGElement overload. It returns the first hit in depth-first order, or
	 * null.
	 */
	public static SVGElement getElementId(SVGDiagram svgDocument, String identifier) {
		SVGElement elem = svgDocument.getRoot().getChild(identifier);
		if (elem != null)
			return elem;
		for (int i = 0; i < svgDocument.getRoot().getNumChildren(); i++) {
			elem = getElementId(svgDocument.getRoot().getChild(i), identifier);
			if (elem != null)
				return elem;
		}
		return null;
	}

	public static SVGElement getElementId(SVGElement root, String identifier) {
		SVGElement elem = root.getChild(identifier);
		if (elem != null)
			return elem;
		for (int i = 0; i < root.getNumChildren(); i++) {
			SVGElement elem2 = getElementId(root.getChild(i), identifier);
			if (elem2 != null)
				return elem2;
		}
		return null;
	}

	public static StyleAttribute getAttribute(SVGDiagram svgDocument, String elementName, String attribute) {
		try {
			// Takes elements whose inkscape:label equals elementName ignoring case, with a depth
			// limit that covers any practical tree. It reads the first match, preferring the
			// presentation attribute over the style property. An empty result throws on get(0) and
			// yields null.
			List<SVGElement> lelement = getElement(svgDocument, elementName, 999999);
			StyleAttribute style = lelement.get(0).getPresAbsolute(attribute);
			if (style == null)
				style = lelement.get(0).getStyleAbsolute(attribute);
			return style;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * layer: svg document layer name
	 * 
	 * @return root element of the layer
	 */
	public static SVGElement getLayer(SVGDiagram svgDocument, String layer) throws Exception {

		// Only top-level children are examined. A child without art.layer makes getPresAbsolute
		// return null, and the exception this causes is swallowed, so that child is skipped.
		for (int i = 0; i < svgDocument.getRoot().getNumChildren(); i++) {
			try {
				SVGElement layer2 = svgDocument.getRoot().getChild(i);
				String layer_name = layer2.getPresAbsolute("art.layer").getStringValue();
				if (!layer_name.equalsIgnoreCase(layer))
					continue;
				return layer2;
			} catch (Exception e) {
			}
		}
		throw new Exception("Layer does no exists");
	}

	/**
	 * Collects, in pre-order, every descendant below the root that carries the presentation
	 * attribute. The root itself is not tested, unlike in getElementsWithAttribute.
	 */
	public static List<SVGElement> getElements(SVGDiagram svgDocument, String attribute) {
		List<SVGElement> lelement = new ArrayList<SVGElement>();
		for (int i = 0; i < svgDocument.getRoot().getNumChildren(); i++) {
			try {
				SVGElement element = svgDocument.getRoot().getChild(i);
				StyleAttribute style = element.getPresAbsolute(attribute);
				if (style != null)
					lelement.add(element);
				// The recursion runs inside the try, so if reading a child throws, that child's
				// whole subtree is skipped.
				getElements(element, attribute, lelement);
			} catch (Exception e) {
			}
		}
		return lelement;
	}

	public static SVGElement getElement(SVGDiagram svgDocument, String name, String label) throws Exception {

		for (int i = 0; i < svgDocument.getRoot().getNumChildren(); i++) {
			try {
				SVGElement root = svgDocument.getRoot().getChild(i);
				return getElement(root, name, label);
			} catch (Exception e) {
			}
		}
		throw new Exception("Element does no exists");
	}

	/**
	 * Tests root, then tries the children in order. Each recursive call throws when its subtree
	 * has no match, so the first child that returns wins. The value comparison is case-sensitive,
	 * unlike the inkscape:label search.
	 */
	public static SVGElement getElement(SVGElement root, String name, String label) throws Exception {
		StyleAttribute styles = root.getPresAbsolute(name);
		if (styles != null && styles.getStringValue().equals(label))
			return root;
		for (int i = 0; i < root.getNumChildren(); i++) {
			try {
				SVGElement element = root.getChild(i);
				return getElement(element, name, label);
			} catch (Exception e) {
			}
		}
		throw new Exception("Element does no exists");
	}

	private static void getElements(SVGElement root, String attribute, List<SVGElement> lelement) {
		for (int i = 0; i < root.getNumChildren(); i++) {
			try {
				SVGElement element = root.getChild(i);
				StyleAttribute style = element.getPresAbsolute(attribute);
				if (style != null)
					lelement.add(element);
				getElements(element, attribute, lelement);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Only presentation attributes count, so a value present solely as a style property gives
	 * false.
	 */
	public static boolean hasAttribute(SVGElement element, String attribute) throws Exception {
		try {
			StyleAttribute style = element.getPresAbsolute(attribute);
			if (style != null)
				return true;
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Tries the presentation attribute first, then the style property. When neither exists it
	 * returns null rather than throwing, so the String and double accessors below then fail when
	 * they dereference it.
	 */
	public static StyleAttribute getAttribute(SVGElement element, String attribute) throws Exception {
		try {
			StyleAttribute style = element.getPresAbsolute(attribute);
			if (style == null)
				style = element.getStyleAbsolute(attribute);
			return style;
		} catch (Exception e) {
			throw new Exception("Attribute does not exists");
		}
	}

	public static String getAttributeString(SVGElement element, String attribute) throws Exception {
		return getAttribute(element, attribute).getStringValue();
	}

	public static double getAttributeDouble(SVGElement element, String attribute) throws Exception {
		return getAttribute(element, attribute).getDoubleValue();
	}

	public static void setAttribute(SVGElement element, String attribute, int type, String value) throws Exception {
		element.setAttribute(attribute, type, value);
	}

	public static void removeAttribute(SVGElement element, String attribute, int type) {
		element.removeAttribute(attribute, type);
	}

	/**
	 * Gets the elements of a SVG document whose inkscape label matches.
	 * 
	 * @param svgDocument
	 *            SVG document.
	 * @param label
	 *            Label to look for, case insensitive.
	 * @param ttl
	 *            Maximum depth to search.
	 * @return the matching elements
	 */
	public static List<SVGElement> getElement(SVGDiagram svgDocument, String label, int ttl) {
		List<SVGElement> lelement = new ArrayList<SVGElement>();
		// With ttl 1, the top-level children are tested and the helper receives 0, which still
		// tests their children. So ttl n covers n + 1 levels.
		if (ttl <= 0)
			return lelement;
		for (int i = 0; i < svgDocument.getRoot().getNumChildren(); i++) {
			try {
				SVGElement element = svgDocument.getRoot().getChild(i);
				StyleAttribute label2 = element.getPresAbsolute("inkscape:label");
				if (label2 != null && label2.getStringValue().equalsIgnoreCase(label))
					lelement.add(element);
				getElement(label, ttl - 1, element, lelement);
			} catch (Exception e) {
			}
		}
		return lelement;
	}

	public static void getElement(String label, int ttl, SVGElement root, List<SVGElement> lelement) {
		if (ttl < 0)
			return;
		for (int i = 0; i < root.getNumChildren(); i++) {
			try {
				SVGElement element = root.getChild(i);
				// An element without inkscape:label is not added, but its subtree is still searched.
				StyleAttribute label2 = element.getPresAbsolute("inkscape:label");
				if (label2 != null && label2.getStringValue().equalsIgnoreCase(label))
					lelement.add(element);
				getElement(label, ttl - 1, element, lelement);
			} catch (Exception e) {
			}
		}
	}

	public static List<SVGElement> getElementsWithAttribute(SVGDiagram svgdocument, String attribute) {
		List<SVGElement> lelement = new ArrayList<SVGElement>();
		getElementsWithAttribute(svgdocument.getRoot(), attribute, lelement);
		return lelement;
	}

	/**
	 * Unlike getElements, this walk tests the starting element itself. It always descends into the
	 * children, even when reading the attribute threw.
	 */
	public static void getElementsWithAttribute(SVGElement element, String attribute, List<SVGElement> lelement) {
		try {
			if (element.getPresAbsolute(attribute) != null)
				lelement.add(element);
		} catch (Exception e) {
		}
		for (int i = 0; i < element.getNumChildren(); i++) {
			getElementsWithAttribute(element.getChild(i), attribute, lelement);
		}
	}

	public static String getAttributeString(SVGDiagram svgDocument, String elementName, String attribute)
			throws Exception {
		try {
			return getAttribute(svgDocument, elementName, attribute).getStringValue();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns 0 both on failure and when the stored value is 0, so callers cannot tell the two
	 * apart.
	 */
	public static double getAttributeDouble(SVGDiagram svgDocument, String elementName, String attribute) {
		try {
			return getAttribute(svgDocument, elementName, attribute).getDoubleValue();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * ttl counts levels including this element: ttl 2 sets the element and its children, while ttl
	 * 1 or 0 sets only the element, because the pre-decremented ttl is not above 0. A failure on
	 * one element is ignored and its children are still visited.
	 */
	public static void setAttribute(SVGElement svgElement, String attribute, int type, String value, int ttl) {
		if (ttl < 0)
			return;
		try {
			svgElement.setAttribute(attribute, type, value);
		} catch (Exception e) {
		}
		if (--ttl > 0)
			for (int i = 0; i < svgElement.getNumChildren(); i++) {
				setAttribute(svgElement.getChild(i), attribute, type, value, ttl);
			}
	}

	/**
	 * Uses the same depth rule as the recursive setAttribute, so ttl 1 or 0 touches only this
	 * element.
	 */
	public static void removeAttribute(SVGElement svgElement, String attribute, int type, int ttl) {
		if (ttl < 0)
			return;
		try {
			svgElement.removeAttribute(attribute, type);
		} catch (Exception e) {
		}
		if (--ttl > 0)
			for (int i = 0; i < svgElement.getNumChildren(); i++)
				removeAttribute(svgElement.getChild(i), attribute, type, ttl);
	}

	/**
	 * Returns null when svgElement is not a RenderableElement. Ancestor transforms are applied
	 * nearest first. An ancestor that fails the cast, or whose transform throws, is skipped
	 * without ending the walk.
	 */
	public static Shape getBoundingBox(SVGElement svgElement) {
		// buscamos el shape definitivo aplicando desde abajo hacia arriba todas las
		// transformaciones
		Shape shape = null;
		try {
			RenderableElement re = (RenderableElement) svgElement;
			shape = re.getBoundingBox();
			SVGElement el = svgElement.getParent();
			while (el != null) {
				try {
					re = (RenderableElement) el;
					AffineTransform new_at = re.getXForm();
					shape = new_at.createTransformedShape(shape);
				} catch (Exception e) {
				}
				el = el.getParent();
			}
		} catch (Exception e) {
		}
		return shape;
	}

}
