/*
 * Checks the Resources helpers that read resources as bytes, streams, URLs, files, icons, images
 * and text lines. They can look resources up through a given class loader, fall back to plain disk
 * paths, list entries under a path and export a resource to a file. The tests rely on icon.png (a
 * 3 by 2 image) and config.xml on the test classpath, and on com/kitfox/svg classes being in a
 * classpath jar.
 */
package art.library.utils.resources;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResourcesTest {

	@TempDir
	Path dir;

	@Test
	void readsClasspathResources() throws Exception {
		// Reference bytes are read straight from the classpath file, so every accessor below is
		// compared against the same content.
		byte[] icon = Files.readAllBytes(new File(getClass().getResource("/icon.png").toURI()).toPath());
		assertArrayEquals(icon, Resources.getResourceData("icon.png"));
		assertArrayEquals(icon, Resources.getResourceBytes("icon.png"));
		try (InputStream in = Resources.getResourceStream("icon.png")) {
			assertArrayEquals(icon, in.readAllBytes());
		}
		assertEquals(getClass().getResource("/icon.png"), Resources.getResource("icon.png"));
		assertEquals(getClass().getResource("/icon.png"), Resources.getResourceURL("icon.png"));
		assertArrayEquals(icon, Files.readAllBytes(Resources.getResourceFile("icon.png").toPath()));
		assertEquals(3, Resources.getResourceImageIcon("icon.png").getIconWidth());
		assertEquals(3, Resources.getResourceIcon("icon.png").getIconWidth());
		assertEquals(2, Resources.getResourceImage("icon.png").getHeight(null));
		// getResourceFiles returns the text as lines; the first is the XML declaration and the
		// last is the closing root tag.
		List<String> lines = Resources.getResourceFiles("config.xml");
		assertEquals("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>", lines.get(0));
		assertEquals("</config>", lines.get(lines.size() - 1));
	}

	@Test
	void readsLargeJarResourcesAndFilesUnderAFolderWithASpace() throws Exception {
		byte[] big = new byte[300000];
		// A fixed seed keeps the 300000 bytes the same on every run. The size makes a single read
		// unlikely to return everything, so the readers must loop.
		new Random(1).nextBytes(big);
		// The space in the folder name appears as %20 in the loaders' URLs, so getResourceFile
		// must turn such a URL back into a real path.
		Path folder = Files.createDirectories(dir.resolve("a b"));
		Files.write(folder.resolve("big.bin"), big);
		Path jar = folder.resolve("big.jar");
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(jar))) {
			zip.putNextEntry(new ZipEntry("big.bin"));
			zip.write(big);
		}
		// A null parent means each loader sees only its own jar or folder, not the test classpath.
		try (URLClassLoader jarLoader = new URLClassLoader(new URL[] { jar.toUri().toURL() }, null);
				URLClassLoader folderLoader = new URLClassLoader(new URL[] { folder.toUri().toURL() }, null)) {
			assertArrayEquals(big, Resources.getResourceData(jarLoader, "big.bin"));
			assertArrayEquals(big, Resources.getResourceBytes(jarLoader, "big.bin"));
			assertArrayEquals(big, Files.readAllBytes(Resources.getResourceFile(folderLoader, "big.bin").toPath()));
		}
	}

	@Test
	void missingResourceFallsBackToDiskOrEmpty() throws Exception {
		Path file = Files.write(dir.resolve("disk.txt"), "on disk".getBytes());
		// A path that is not a classpath resource is read from disk by every reader.
		assertEquals("on disk", new String(Resources.getResourceData(file.toString())));
		assertEquals("on disk", new String(Resources.getResourceBytes(file.toString())));
		assertEquals("on disk", new String(Resources.getExternalFileBytes(file.toString())));
		assertEquals(file.toUri().toURL(), Resources.getResourceURL(file.toString()));
		String missing = dir.resolve("missing.txt").toString();
		// For a missing file, these readers return an empty array or list, while getResourceData
		// throws.
		assertEquals(0, Resources.getResourceBytes(missing).length);
		assertEquals(0, Resources.getExternalFileBytes(missing).length);
		assertTrue(Resources.getResourceFiles(missing).isEmpty());
		assertThrows(Exception.class, () -> Resources.getResourceData(missing));
	}

	@Test
	void listsResourcesUnderAPath() throws Exception {
		// Jar entries are returned as resource paths; a non-recursive listing returns only entries
		// directly under the path.
		List<String> flat = Resources.getResources("com/kitfox/svg/xml", false);
		assertTrue(flat.contains("com/kitfox/svg/xml/StyleAttribute.class"));
		assertFalse(flat.contains("com/kitfox/svg/SVGElement.class"));
		// A recursive listing from the parent package includes entries in subfolders.
		assertTrue(Resources.getResources("com/kitfox/svg", true).contains("com/kitfox/svg/xml/StyleAttribute.class"));
		// Entries in classpath folders on disk are returned as canonical file paths, not resource
		// names. ResourcesTest.class sits directly under art/library/utils/resources, so it is
		// listed from art/library only when the listing is recursive.
		String self = new File(getClass().getResource("ResourcesTest.class").toURI()).getCanonicalPath();
		assertTrue(Resources.getResources("art/library/utils/resources", false).contains(self));
		assertFalse(Resources.getResources("art/library", false).contains(self));
		assertTrue(Resources.getResources("art/library", true).contains(self));
	}

	@Test
	void exportsAResourceToAFile() throws Exception {
		// The out folder does not exist yet, so export must create missing parent folders.
		File destination = dir.resolve("out/icon.png").toFile();
		Resources.export("icon.png", destination);
		assertArrayEquals(Resources.getResourceBytes("icon.png"), Files.readAllBytes(destination.toPath()));
		// A bare name has no parent folder; it is made unique with nanoTime, written to the
		// working directory and deleted afterwards.
		File bare = new File("icon-" + System.nanoTime() + ".png");
		try {
			Resources.export("icon.png", bare);
			assertArrayEquals(Resources.getResourceBytes("icon.png"), Files.readAllBytes(bare.toPath()));
		} finally {
			bare.delete();
		}
	}
}
