package com.dorvilix.shareall.filetransfer.share.connections;

import java.io.File;

public class Luko_Utils {

	/**
	 * The part of the file name after its last dot, without the dot; "" when it has none.
	 */
	public static String getFileExtension(String path) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	/**
	 * The index just after the first CR LF CR LF at or after start, or -1 when there is none.
	 */
	public static int locationAfterCRLFCRLF(byte[] buf, int start) {
		for (int i = start; i + 3 < buf.length; i++) {
			if (buf[i] == '\r' && buf[i + 1] == '\n' && buf[i + 2] == '\r' && buf[i + 3] == '\n') {
				return i + 4;
			}
		}
		return -1;
	}

	/**
	 * The name with each character that a file name cannot hold (path separators, control
	 * characters and \ : * ? " < > |) replaced.
	 */
	public static String genValidateFileName(String name, String replacement) {
		StringBuilder valid = new StringBuilder();
		for (char c : name.toCharArray()) {
			if (c < ' ' || "/\\:*?\"<>|".indexOf(c) >= 0) {
				valid.append(replacement);
			} else {
				valid.append(c);
			}
		}
		return valid.toString();
	}

	/**
	 * The path itself when nothing is there yet, else the first free "name(n).ext" beside it.
	 */
	public static String genUniqueFilePath(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return path;
		}
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String base = dot > 0 ? name.substring(0, dot) : name;
		String ext = dot > 0 ? name.substring(dot) : "";
		for (int i = 1; ; i++) {
			File candidate = new File(file.getParentFile(), base + "(" + i + ")" + ext);
			if (!candidate.exists()) {
				return candidate.getPath();
			}
		}
	}
}
