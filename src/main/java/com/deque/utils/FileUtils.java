package com.deque.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Pattern;

/**
 * Reads scripts and configurations from paths or URLs, and writes report files.
 */
public class FileUtils {

    /**
     * A URL scheme of two or more characters, so a Windows drive letter stays a path.
     */
    private static final Pattern URL_SCHEME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]+:");

    /**
     * @param pathOrUrl a URL such as "file:/..." or "https://...", or a file path
     * @return the URL, or the file URL of the path
     * @throws MalformedURLException the string names a scheme Java does not know
     */
    public URL toUrl(String pathOrUrl) throws MalformedURLException {
        if (URL_SCHEME.matcher(pathOrUrl).find()) {
            return new URL(pathOrUrl);
        }
        return new File(pathOrUrl).toURI().toURL();
    }

    /**
     * @param url where to read from
     * @return the whole text, read as UTF-8
     * @throws IOException the URL cannot be read
     */
    public String readPath(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Writes the file as UTF-8, creating its missing parent folders.
     *
     * @param path the file to write
     * @param content its new text
     * @throws IOException the file cannot be written
     */
    public void writeToFile(String path, String content) throws IOException {
        Path file = Paths.get(path).toAbsolutePath();
        Files.createDirectories(file.getParent());
        Files.writeString(file, content, StandardCharsets.UTF_8);
    }
}
