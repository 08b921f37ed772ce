/*
 * Keeps PrefEntry objects in memory and persists them as one JSON object whose "array" key holds
 * each entry's toJson output. The constructor loads the file, and changes stay in memory until
 * save rewrites the whole file. Lookups go through PrefEntry.match, and addEntry and putValue both
 * drop an earlier entry for the same key before adding the new one.
 */
package com.nd.commplatform.support;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PrefEntry entries stored as JSON in an app-private file. Index 0 holds the most recently added or
 * updated entry.
 */
public class PrefStore {

    private static final String PREF_FILE_NAME = "nd_pref_account_140211";

    /**
     * Vector with an initial capacity of 11 that grows as entries are added.
     */
    private Vector<PrefEntry> entries = new Vector<>(11);

    public PrefStore(final Context context) {
        this.load(context);
    }

    /**
     * Reads until the end of the stream into a buffer that grows by 1024 bytes whenever it is
     * full, then decodes the bytes as UTF-8. A 1500-byte stream fills the first 1024 bytes, grows
     * the buffer to 2048 and ends with count 1500; an exactly 1024-byte stream also grows once
     * before the -1 read ends the loop.
     */
    private static String readStream(final InputStream is) throws IOException {
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int count = 0;
        do {
            int bytesRead = is.read(buffer, count, buffer.length - count);
            if (bytesRead == -1)
                break;
            count += bytesRead;
            if (buffer.length == count) {
                int newSize = buffer.length + bufferSize;
                byte[] newBuffer = new byte[newSize];
                System.arraycopy(buffer, 0, newBuffer, 0, buffer.length);
                buffer = newBuffer;
            }
        } while (true);

        return new String(buffer, 0, count, "UTF-8");
    }

    /**
     * getJSONObject throws on an element that is not an object, which stops parsing at that point;
     * entries added before it stay in the list.
     */
    private void parseEntries(JSONObject jsonObj) throws JSONException {
        JSONArray array = jsonObj.optJSONArray("array");
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = array.getJSONObject(i);
                PrefEntry entry = new PrefEntry(obj);
                entries.add(entry);
            }
        }
    }

    /**
     * A missing file, a read error or malformed JSON is swallowed, leaving the list empty or
     * holding the entries parsed before the error.
     */
    private void load(final Context context) {
        try {
            entries.clear();
            FileInputStream fis = context.openFileInput(PREF_FILE_NAME);
            String content = readStream(fis);
            fis.close();
            JSONObject jsonObj = new JSONObject(content);
            this.parseEntries(jsonObj);
        } catch (FileNotFoundException e) {
            // ignore
        } catch (IOException e) {
            // ignore
        } catch (JSONException e) {
            // ignore
        }
    }

    private JSONObject toJson() throws JSONException {
        JSONArray array = new JSONArray();

        for (PrefEntry entry : entries) {
            JSONObject obj = entry.toJson();
            array.put(obj);
        }

        JSONObject json = new JSONObject();
        json.put("array", array);
        return json;
    }

    /**
     * Scans from index 0 and returns the first entry whose match result is non-null, or null when
     * none matches.
     */
    public PrefEntry findByKey(final String key) {
        for (PrefEntry entry : entries) {
            if (null != entry.match(key)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Returns the live Vector, so callers that change it change the store.
     */
    public List<PrefEntry> getEntries() {
        return this.entries;
    }

    /**
     * Errors are swallowed, so the caller is not told when a save fails.
     */
    public void save(final Context context) {
        try {
            String content = this.toJson().toString();
            FileOutputStream fos = context.openFileOutput(PREF_FILE_NAME, Context.MODE_PRIVATE);
            fos.write(content.getBytes("UTF-8"));
            fos.close();
        } catch (FileNotFoundException e) {
            // ignore
        } catch (UnsupportedEncodingException e) {
            // ignore
        } catch (IOException e) {
            // ignore
        } catch (JSONException e) {
            // ignore
        }
    }

    /**
     * Returns true in both branches. The first entry matching the new entity's key is removed
     * before the new one is inserted at index 0.
     */
    public boolean addEntry(final PrefEntry entity) {
        boolean ret = false;
        PrefEntry findEntity = this.findByKey(entity.getKey());

        if (null == findEntity) {
            entries.add(0, entity);
            ret = true;
        } else {
            entries.remove(findEntity);
            entries.add(0, entity);
            ret = true;
        }
        return ret;
    }

    /**
     * Returns false only for a null or empty key. A null value is stored as "". Only the first
     * matching entry is removed before the new PrefEntry goes in at index 0.
     */
    public boolean putValue(final String key, String value) {
        boolean ret = false;

        if (!TextUtils.isEmpty(key)) {
            if (null == value) {
                value = "";
            }
            PrefEntry entry = this.findByKey(key);
            if (null != entry) {
                entries.remove(entry);
            }
            PrefEntry entity = new PrefEntry(key, value);
            entries.add(0, entity);
            ret = true;
        }

        return ret;
    }

    /**
     * Returns whether the list held anything before it was cleared; the file stays unchanged until
     * save.
     */
    public boolean clearEntries() {
        boolean ret = false;
        ret = entries.size() != 0 ? true : false;
        entries.clear();
        return ret;
    }

    public boolean removeEntry(final PrefEntry entity) {
        return entries.remove(entity);
    }

    /**
     * Returns false when no entry matches; otherwise removes only the first match.
     */
    public boolean removeByKey(final String key) {
        PrefEntry findEntity = this.findByKey(key);

        if (null == findEntity) {
            return false;
        } else {
            return entries.remove(findEntity);
        }

    }

}
