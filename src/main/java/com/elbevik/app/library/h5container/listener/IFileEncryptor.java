/*
 * Contract for turning a file into a digest string and checking a file against an md5.
 */
package com.elbevik.app.library.h5container.listener;

import java.io.File;

public interface IFileEncryptor {

    String encryptFile(File file);

    boolean isFileValid(String md5, File file);
}
