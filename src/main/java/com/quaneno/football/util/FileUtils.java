/*
 * Static helpers for text I/O on Android: reading raw resources, either whole or as streams, and
 * writing and reading private files in app storage. Exceptions caught inside a helper are logged
 * through Logger and turned into a fallback value (null, "" or false) rather than passed on.
 */
package com.quaneno.football.util;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * FileUtils
 */
public class FileUtils {

    public static String encodeToUTF8(String val) {

        String encodedValue = null;

        try {
            // The string is encoded in the platform default charset and decoded as UTF-8. Where
            // that default is UTF-8, the result equals the input.
            encodedValue = new String(val.getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException uee) {
            Logger.e("FileUtils :: UnsupportedEncodingException caught while encoding string ", uee);
        }
        return encodedValue;
    }

    public static String readRawResource(Resources res, int resId) {

        String text = "";

        // try-with-resources closes the stream on both success and failure; after any exception
        // caught here the method returns "".
        try (InputStream inputStream = res.openRawResource(resId)) {
            // The buffer is sized from available() and filled with one read. The byte count is
            // only logged, and the bytes are decoded with the default charset.
            int len = inputStream.available();
            byte[] b = new byte[len];

            int count = inputStream.read(b);
            text = new String(b);
            Logger.d("FileUtils :: bytes read ->" + count);
        } catch (Exception e) {
            Logger.e("FileUtils :: Unable to load file resource " + resId, e);
        }
        return text;
    }

    /**
     * The caller owns the returned stream and must close it; null means the resource could not be
     * opened.
     */
    public static InputStream getFileStream(int resId, Resources res) {

        InputStream inputStream = null;

        try {
            inputStream = res.openRawResource(resId);
        } catch (Exception e) {
            Logger.e("FileUtils :: Unable to get Streamed resource " + resId, e);
        }
        return inputStream;
    }

    public static boolean saveToInternalMemory(Context ctx, String fileName, String data) {

        boolean status = false;

        FileOutputStream fos = null;

        // Null data writes nothing and returns false.
        if (data != null) {
            try {
                byte[] bytes = data.getBytes();
                // MODE_PRIVATE replaces any existing file of that name rather than appending to
                // it.
                fos = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);
                fos.write(bytes);
                Logger.d("FileUtils :: saved operation ok");
                status = true;
            } catch (Exception e) {
                Logger.e("FileUtils :: Error occurred on saving results to cache", e);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Logger.e("FileUtils :: Error occurred on closing stream", e);
                    }
                }
            }
        }
        return status;
    }

    public static String readInternalMemory(Context ctx, String fileName) {

        BufferedReader bufferedReader = null;

        try {
            bufferedReader = new BufferedReader(new InputStreamReader(ctx.openFileInput(fileName)));

            // Read in the cache file one line at a time.
            String line;

            StringBuilder builder = new StringBuilder();
            // readLine strips line terminators and lines are joined with no separator, so a file
            // holding "a\nb" comes back as "ab".
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            Logger.d("FileUtils :: read operation ok");
            return builder.toString();
        } catch (Exception e) {
            Logger.e("FileUtils :: disk read error!!!", e);
        } finally {
            // This close runs after the return above as well as after an error.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Logger.e("FileUtils :: stream closing error!!!", e);
                }
            }
        }
        // Reached when the file is missing or reading fails.
        return null;
    }
}
