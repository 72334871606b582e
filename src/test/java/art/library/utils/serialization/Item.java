package art.library.utils.serialization;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A small JAXB class for the serialization tests.
 */
@XmlRootElement
public class Item {
	public String name;
	public int count;

	public Item() {
	}

	Item(String name, int count) {
		this.name = name;
		this.count = count;
	}
}
