/*
 * Checks a file against an expected MD5 digest, which it computes with CryptoUtils.fileMd5, and
 * compares the two without regard to letter case.
 */
package com.elbevik.app.library.h5container.listener.impl;

import android.text.TextUtils;

import com.elbevik.app.library.h5container.listener.IFileEncryptor;

import java.io.File;

import app.ui.util.CryptoUtils;

/**
 * 默认文件加密检查器
 *
 */

public class DefaultFileEncryptor implements IFileEncryptor {

    @Override
    public boolean isFileValid(String originMd5, File file) {
        // An empty or null expected digest skips hashing and counts as valid; otherwise "ABC1…"
        // matches "abc1…" because case is ignored.
        return TextUtils.isEmpty(originMd5) || originMd5.equalsIgnoreCase(encryptFile(file));
    }

    @Override
    public String encryptFile(File file) {
        return CryptoUtils.fileMd5(file);
    }
}
