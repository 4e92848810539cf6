package com.renlevo.dirappender;

import com.eekboom.utils.Strings;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Program {

	private static int DEFAULT_MAX_DEPTH = 4;
	
	/**
	 * Main method.
	 * @param args [0] - the path to begin processing with. If nothing is specified,
	 * will just use the current directory.<br/>
	 * [1] - the max depth of sub-directories to process in.
	 */
	public static void main(String[] args) {
		String startPath = args.length > 0 ? args[0] : ".";
		int maxDepth = DEFAULT_MAX_DEPTH;
		if (args.length > 1) {
			try {
				maxDepth = Integer.parseInt(args[1]);
			} catch (NumberFormatException e) {
				log(String.format(
						"Badly formatted max depth argument [%s], so using default [%s]",
						args[1], DEFAULT_MAX_DEPTH));
			}
		} else {
			log(String.format("Using default depth of %s directories", DEFAULT_MAX_DEPTH));
		}
		
		File baseDir = new File(startPath);
		if (!baseDir.isDirectory()) {
			log(String.format("Given path '%s' is not a directory!", startPath));
			return;
		}
		log("StartPath = " + baseDir.getAbsolutePath());
		// Files directly inside the start directory get prefix 000.
		processDirectory(baseDir, 0, 0, maxDepth);
	}
	
	private static void processDirectory(File dir, int number, int currentDepth, int maxDepth) {
		// The start directory is depth 0, so the default of 4 reaches four levels below it. A
		// negative maximum processes nothing.
		if (currentDepth > maxDepth) {
			log(String.format(
					"Exceeded maximum depth of %s in directory %s, so not processing this.",
					maxDepth, dir.getAbsolutePath()));
			return;
		}
		List<File> orderedFiles = getOrderedFiles(dir);
		for (int i = 0; i < orderedFiles.size(); i++) {
			File child = orderedFiles.get(i);
			if (child.isDirectory()) {
				// The child directory's files take its index among all sorted entries here as
				// their prefix, files counted too, so the third entry gives 002.
				processDirectory(child, i, currentDepth + 1, maxDepth);
			} else {
				processFile(child, number);
			}
		}
		log("Finished processing dir: " + dir.getAbsolutePath());
	}
	
	private static List<File> getOrderedFiles(File dir) {
		File[] files = dir.listFiles();
		// listFiles() yields null when the directory cannot be read
		if (files == null) {
			files = new File[0];
		}
		// The fixed-size list from asList still allows sorting in place.
		List<File> result = Arrays.asList(files);
		Collections.sort(result, Program.naturalComparator);
		return result;
	}

	
	/**
	 * Renames the file by prefixing its name with the zero-padded number.
	 */
	private static void processFile(File file, int number) {
		// Number 7 and a.txt give 007_a.txt, in the file's own folder. Numbers above 999 take
		// more digits.
		File newFile = new File(file.getParentFile(), String.format("%03d_%s",
				number, file.getName()));
		if (!file.renameTo(newFile)) {
			log("Renaming failed for: " + file.getAbsolutePath());
		}
	}
	
	private static Comparator<? super File> naturalComparator = new Comparator<File>() {
		@Override
		public int compare(File o1, File o2) {
			return Strings.compareNatural(o1.getName(), o2.getName());
		}
	};
	

	private static void log(String s) {
		System.out.println(s);
	}
}
