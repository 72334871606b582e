/*
 * Tests ATokenReader on a config.xml resource and on inline bytes. Dotted paths name nested tags,
 * an index picks among repeated tags, and sval and nval read text or numbers, quoted or bare.
 * Paths or indexes that cannot be resolved throw.
 */
package art.library.utils.common;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

class ATokenReaderTest {

	@Test
	void readsAFileWithItsDeclaration() throws Exception {
		ATokenReader reader = new ATokenReader(new File(getClass().getResource("/config.xml").toURI()));
		assertEquals("test", reader.sval("config.name"));
		assertEquals(8080, reader.nval("config.net.port"));
		// A block's first child holds the raw text, so "8080" stays a string there.
		assertEquals("8080", reader.getBloque("config.net", 0).getBloque(0).sval);
		// The identifier is the full dotted path, not just the tag name.
		assertEquals("config.name", reader.getBloque(0).getIdentificador());
	}

	@Test
	void repeatedLinesAreToldApartByItem() throws Exception {
		ATokenReader reader = new ATokenReader(new File(getClass().getResource("/config.xml").toURI()));
		assertEquals("x", reader.sval("config.row.a", 0));
		assertEquals("y", reader.sval("config.row.a", 1));
		assertEquals(2, reader.nval("config.row.n", 1));
	}

	@Test
	void readsBytesWithoutDeclaration() throws Exception {
		// The input has no XML declaration; comments are skipped even inside a tag, and quotes are
		// stripped before the number is read.
		ATokenReader reader = new ATokenReader("<!-- c --> <cfg> <path> a/b_c.d </path> <n> \"7\" </n> <m> 5 </m> <k> <!-- c --> 6 </k> </cfg>".getBytes());
		assertEquals("a/b_c.d", reader.sval("cfg.path"));
		assertEquals(7, reader.nval("cfg.n"));
		assertEquals(5, reader.nval("cfg.m"));
		assertEquals(6, reader.nval("cfg.k"));
	}

	@Test
	void missingPathThrows() throws Exception {
		ATokenReader reader = new ATokenReader("<cfg> <n> \"7\" </n> </cfg>".getBytes());
		assertThrows(Exception.class, () -> reader.sval("cfg.m"));
		// Index 1 throws because n occurs only once.
		assertThrows(Exception.class, () -> reader.nval("cfg.n", 1));
		assertThrows(Exception.class, () -> reader.getBloque("cfg.m", 0));
		assertThrows(Exception.class, () -> reader.getBloque(3));
	}
}
