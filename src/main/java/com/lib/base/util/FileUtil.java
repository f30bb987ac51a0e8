/*
 * File helpers for existence checks, names taken from URLs, whole-file reads and writes, a PNG
 * header check, deletion, and publishing files into the shared media store. Reads go through
 * readBytes, which sizes one array from file.length() and insists on filling it, and writes
 * overwrite the target after creating missing parent directories. Media-store publishing is split
 * by API level: getContentUri copies the bytes into a new MediaStore entry on Q and above, while
 * insertToMediaStore registers an existing path below Q. Both choose the video or image collection
 * from getMimeType.
 */
package com.lib.base.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * 文件读写与媒体库
 */
public class FileUtil {

    public static boolean isFileExists(String path) {
        // True only for an existing regular file; a directory or an empty path gives false.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * @return 地址最后一段（去掉 ? 与 # 之后的部分）；取不到时用地址的哈希值
     */
    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        return TextUtils.isEmpty(name) ? String.valueOf(url.hashCode()) : name;
    }

    public static long getFileSize(File file) throws IOException {
        if (file == null || !file.isFile()) {
            // Unlike the readers, this throws for a null file, a missing file or a directory
            // instead of returning 0.
            throw new IOException("not a file: " + file);
        }
        return file.length();
    }

    /**
     * Throws on any read failure; readFileBytes is the variant that returns null instead.
     */
    public static byte[] getFileBytes(String path) throws IOException {
        return readBytes(new File(path));
    }

    /**
     * @return 文件内容；读取失败时为 null
     */
    public static byte[] readFileBytes(File file) {
        try {
            return readBytes(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            long length = file.length();
            // Allocates the whole file size up front, so a file of 2^31 bytes or more does not fit
            // the int cast.
            byte[] bytes = new byte[(int) length];
            int offset = 0;
            int read;
            // read can return fewer bytes than requested, so the loop keeps filling from offset
            // until the array is full or the stream ends.
            while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += read;
            }
            // A file that shrank after length() was taken leaves the array short and is reported
            // as an error rather than returned with trailing zeros.
            if (offset < bytes.length) {
                throw new IOException("unexpected end of " + file);
            }
            return bytes;
        } finally {
            IoUtil.closeQuietly(in);
        }
    }

    /**
     * 写入文件（覆盖），需要时创建上级目录
     */
    public static boolean writeFileFromBytes(String path, byte[] bytes) {
        if (TextUtils.isEmpty(path) || bytes == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // If mkdirs returns false the parent could not be created and no write is attempted.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so shorter new content leaves no old
            // bytes behind.
            out = new FileOutputStream(file);
            out.write(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtil.closeQuietly(out);
        }
    }

    public static boolean writeFileFromString(String path, String content) {
        // Null content returns false without touching the file; text is written as UTF-8.
        return content != null && writeFileFromBytes(path, content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * @return 文件头为 PNG 签名
     */
    public static boolean isPng(String path) {
        if (!isFileExists(path)) {
            return false;
        }
        byte[] signature = {(byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A};
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] head = new byte[signature.length];
            // One read must return all 8 bytes, so a file shorter than 8 bytes, or a short read,
            // counts as not PNG.
            if (in.read(head) != head.length) {
                return false;
            }
            for (int i = 0; i < signature.length; i++) {
                if (head[i] != signature[i]) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtil.closeQuietly(in);
        }
    }

    public static boolean delete(String path) {
        // Returns false for an empty path, a missing file or a non-empty directory.
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    /**
     * Android Q 及以上：把文件复制进媒体库（视频放 Movies，图片放 Pictures），返回媒体库中的 Uri
     */
    public static Uri getContentUri(Context context, File file) throws IOException {
        // Throws instead of returning null, because the RELATIVE_PATH column used below exists
        // only from Q.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            throw new IllegalStateException("getContentUri needs Android Q");
        }
        String mimeType = getMimeType(file);
        // Example: "clip.mp4" maps to video/mp4 and goes to Movies in the Video collection;
        // "a.jpg" or an unknown extension goes to Pictures in the Images collection.
        boolean video = mimeType.startsWith("video/");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        ContentResolver resolver = context.getContentResolver();
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // insert can return null, and the method then returns null rather than throwing.
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            return null;
        }
        OutputStream out = resolver.openOutputStream(uri);
        if (out == null) {
            // Deletes the row that was just inserted, so no empty entry stays in the media store.
            resolver.delete(uri, null, null);
            return null;
        }
        InputStream in = new FileInputStream(file);
        try {
            // Copies in 8 KB chunks, writing only the len bytes of each read.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            IoUtil.closeQuietly(in);
            IoUtil.closeQuietly(out);
        }
        return uri;
    }

    /**
     * Android Q 以下：以文件路径登记进媒体库
     *
     * @return 媒体库 Uri 文本；失败时为空
     */
    @SuppressWarnings("deprecation")
    public static String insertToMediaStore(Context context, File file, String name) {
        String mimeType = getMimeType(file);
        boolean video = mimeType.startsWith("video/");
        ContentValues values = new ContentValues();
        // Below Q the DATA column points the media store at the file where it already is; nothing
        // is copied, so the file must stay at that path.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri uri = context.getContentResolver().insert(collection, values);
        return uri == null ? "" : uri.toString();
    }

    private static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Takes the text after the last dot, lower-cased with Locale.US so the lookup does not
        // depend on the device locale: "a.tar.GZ" gives "gz" and a name without a dot gives "".
        String ext = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mimeType == null) {
            // mp4 gets an explicit video type when MimeTypeMap has no entry; any other unknown
            // extension becomes application/octet-stream, which the callers file under Pictures.
            mimeType = "mp4".equals(ext) ? "video/mp4" : "application/octet-stream";
        }
        return mimeType;
    }
}
