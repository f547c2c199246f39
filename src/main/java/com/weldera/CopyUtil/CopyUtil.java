package com.weldera.CopyUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

// A thread that copies image files into a folder.
public class CopyUtil extends Thread {

	// copies the file srcPath into the folder desPath under the name desName; returns the copy's path
	public String CopyFile(String srcPath, String desPath, String desName) throws IOException {
		File desFile = new File(desPath, desName);
		Files.copy(new File(srcPath).toPath(), desFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return desFile.getPath();
	}
}
