/*
 * Tests Program.main against real files in a fresh temporary folder per test, set up by tree,
 * checking both the renamed paths and the printed messages. run captures what main prints, and
 * assertFiles checks that each expected name exists as a file.
 */
package com.renlevo.dirappender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProgramTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private File tree(String... paths) throws IOException {
		for (String path : paths) {
			File file = new File(temp.getRoot(), path);
			// Creates missing folders for nested paths like "d2/sub/z.txt"; each file is created
			// empty.
			file.getParentFile().mkdirs();
			file.createNewFile();
		}
		return temp.getRoot();
	}

	private String run(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush pushes each println into the buffer before it is read.
		System.setOut(new PrintStream(buffer, true));
		try {
			Program.main(args);
		} finally {
			// Restoring in finally keeps a throwing main from leaving System.out redirected for
			// later tests.
			System.setOut(out);
		}
		return buffer.toString();
	}

	private void assertFiles(String... paths) {
		for (String path : paths) {
			assertTrue(path, new File(temp.getRoot(), path).isFile());
		}
	}

	@Test
	public void prefixesFilesWithTheirFolderIndexInNaturalOrderDownToTheDepth() throws IOException {
		// Natural order puts "d2" before "d10", so d2 gets the smaller prefix; "deep" lies past
		// depth 2, so q.txt keeps its name.
		File dir = tree("a.txt", "B.txt", "d2/y.txt", "d2/sub/z.txt", "d2/sub/deep/q.txt", "d10/x.txt");
		String out = run(dir.getPath(), "2");
		assertFiles("000_a.txt", "000_B.txt", "d2/002_y.txt", "d2/sub/000_z.txt", "d2/sub/deep/q.txt",
				"d10/003_x.txt");
		assertTrue(out, out.contains("Exceeded maximum depth of 2"));
	}

	@Test
	public void withNoArgumentsRenamesInTheCurrentFolder() throws Exception {
		File dir = tree("a.txt");
		// A separate JVM on the same classpath is started because only a child process can have
		// the temporary folder as its working directory.
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), Program.class.getName())
				.directory(dir).inheritIO().start();
		assertEquals(0, process.waitFor());
		assertFiles("000_a.txt");
	}

	@Test
	public void reportsCheckedMistakes() throws IOException {
		// File "a" would be renamed to "000_a", which already exists as a folder.
		File dir = tree("a", "000_a/f");
		String out = run(new File(dir, "a").getPath());
		assertTrue(out, out.contains("is not a directory!"));
		assertFiles("a");

		// A bad depth falls back to the default; "a" cannot take the name of the folder 000_a.
		out = run(dir.getPath(), "x");
		assertTrue(out, out.contains("Badly formatted max depth argument [x], so using default [4]"));
		assertTrue(out, out.contains("Renaming failed for: " + new File(dir, "a").getAbsolutePath()));
		// The rename failure does not stop files inside 000_a from being prefixed.
		assertFiles("a", "000_a/000_f");
	}
}
