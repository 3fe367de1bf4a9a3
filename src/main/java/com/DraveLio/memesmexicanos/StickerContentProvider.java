/*
 * Answers WhatsApp's queries from the pack list stored in Hawk, read fresh on each call, so packs
 * saved after the provider starts appear without restarting it. query picks the cursor columns by
 * the matched URI and fills rows from the matching packs. openFile opens a file read-only only
 * when a saved pack with that identifier lists that name. Inserts, updates and deletes throw, and
 * getType gives null for every URI.
 */
package com.DraveLio.memesmexicanos;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves the packs saved for WhatsApp (Hawk "whatsapp_sticker_packs") as WhatsApp reads a sticker
 * provider: metadata[/id] (one row a pack), stickers/id (one row a sticker) and
 * stickers_asset/id/file (a tray or sticker file a saved pack lists, saved under <filesDir>/stickers/id/).
 */
public class StickerContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.DraveLio.memesmexicanos.WASticker.provider.StickerContentProvider";
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Codes 1 to 3 are the query paths and 4 is the file path, which only openFile accepts;
        // each * matches exactly one path segment.
        MATCHER.addURI(AUTHORITY, "metadata", 1);
        MATCHER.addURI(AUTHORITY, "metadata/*", 2);
        MATCHER.addURI(AUTHORITY, "stickers/*", 3);
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", 4);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        // NO_MATCH (-1) and code 4 both fall outside 1..3, so both are refused here.
        if (match < 1 || match > 3) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // For plain metadata (code 1) the last segment is "metadata" itself; that is harmless
        // because code 1 rows never compare ids.
        String id = uri.getLastPathSegment();
        List<StickerPack> packs = Hawk.get("whatsapp_sticker_packs", new ArrayList<StickerPack>());
        MatrixCursor cursor = match == 3
                ? new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"})
                : new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name",
                        "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link",
                        "ios_app_download_link", "sticker_pack_publisher_email", "sticker_pack_publisher_website",
                        "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website",
                        "image_data_version", "whatsapp_will_not_cache_stickers", "animated_sticker_pack"});
        // Example: stickers/7 adds one row per sticker of the pack whose identifier is "7";
        // metadata/7 adds one row for that pack; metadata adds a row for every saved pack.
        for (StickerPack pack : packs) {
            if (match == 3 && pack.identifier.equals(id)) {
                for (Sticker sticker : pack.stickers) {
                    // Emojis become one comma-separated string, so ["a", "b"] is stored as "a,b".
                    cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
                }
            } else if (match == 1 || match == 2 && pack.identifier.equals(id)) {
                // Values follow the column order above: the iOS link is empty, image_data_version
                // is fixed at "1", the no-cache flag at 0, and animated is 1 only for the exact
                // string "true".
                cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageFile,
                        "https://play.google.com/store/apps/details?id=" + getContext().getPackageName(), "",
                        pack.publisherEmail, pack.publisherWebsite, pack.privacyPolicyWebsite,
                        pack.licenseAgreementWebsite, "1", 0, "true".equals(pack.animatedStickerPack) ? 1 : 0});
            }
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        // The match is checked before get(2) runs, so a path with fewer than three segments never
        // reaches the index.
        if (MATCHER.match(uri) != 4) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        String name = segments.get(2);
        for (StickerPack pack : Hawk.get("whatsapp_sticker_packs", new ArrayList<StickerPack>())) {
            // The name counts if it is the tray file or any sticker file of the pack; the
            // identifier must also equal the first segment, so a file name listed only by another
            // pack is refused.
            boolean listed = name.equals(pack.trayImageFile);
            for (Sticker sticker : pack.stickers) {
                listed |= name.equals(sticker.imageFileName);
            }
            if (listed && pack.identifier.equals(segments.get(1))) {
                File file = new File(getContext().getFilesDir(), "stickers/" + segments.get(1) + "/" + name);
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }
        throw new FileNotFoundException("Not a file of a saved pack: " + uri);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
