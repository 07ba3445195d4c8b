/*
 * Streams saved sign-in credentials or notes from a content provider to an RxJava subscriber,
 * filtered by an optional query. In mode 0 it first probes whether the provider accepts the
 * asset-link projection and reads the provider package's version code. It picks one of four column
 * sets from those two answers, then maps and filters each row in memory. Any other mode lets the
 * provider filter notes with a LIKE selection. Both paths stop on disposal, close the cursor, log
 * the count and time, report the count through saveStatus and complete.
 */
package app.autofill2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.text.TextUtils;

import app.request.ConstantNames;

import autofill.policy.PolicyUtil;

import helper.CloseableUtils;

import logging.AppLog;

import io.reactivex.rxjava3.core.ObservableEmitter;

import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import dorronia.model.PasswordEntry;

import dorronia.provider.ProviderUris;

import text.StringUtils;

public final class WebSignInLoader implements ObservableOnSubscribe {
    /**
     * Zero selects sign-in entries; every other value selects notes.
     */
    public final int mode;
    public final boolean flag;
    /**
     * For sign-ins, null disables filtering; for notes, TextUtils.isEmpty decides.
     */
    public final String query;
    public final AutoFillDataMapper owner;

    public WebSignInLoader(String str, AutoFillDataMapper mapper, boolean flag, int mode) {
        this.mode = mode;
        this.query = str;
        this.owner = mapper;
        this.flag = flag;
    }

    @Override
    public final void subscribe(ObservableEmitter observer) {
        int mode = this.mode;
        String string = this.query;
        boolean isOpenInternetAuth = this.flag;
        AutoFillDataMapper owner = this.owner;
        // Shared by both branches as the number of emitted rows.
        int count = 0;
        String str = "PS0179";

        switch (mode) {
            case 0: {
                long currentTimeMillis = System.currentTimeMillis();
                int logLevel = AppLog.level;


                Context context = owner.context;
                // A query with the asset-link projection tells whether the Pass DB has the DAL field
                Cursor dalCursor = null;
                boolean isDALField;
                try {
                    dalCursor = context.getContentResolver().query(ProviderUris.easySignInUri, ProviderUris.credentialColumnsWithAssetLink, (String) null, (String[]) null, (String) null);
                    PolicyUtil.logDebug("DatabaseUtils", "has DAL field in Pass DB");
                    isDALField = true;
                } catch (Exception e) {
                    PolicyUtil.logDebug("DatabaseUtils", "no DAL field in Pass DB");
                    isDALField = false;
                } finally {
                    if (dalCursor != null) {
                        dalCursor.close();
                    }
                }

                int flag = CloseableUtils.flag;
                int sPassVersionCode;
                try {
                    // A missing package yields version code 0, which selects the basic column
                    // sets.
                    sPassVersionCode = context.getPackageManager().getPackageInfo("com.samsung.android.dorronia", 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    PolicyUtil.logDebug("v", "Getting VersionCode: NameNotFoundExceptioncom.samsung.android.dorronia");
                    sPassVersionCode = 0;
                }
                String valueOf = String.valueOf(sPassVersionCode);
                // This comparison chooses between the full and basic column sets and is also
                // passed to toPasswordData, so that mapping reads the same columns that were
                // projected.
                boolean isNewVersion = Integer.parseInt(valueOf) > 400303900;
                String[] columns;
                if (isNewVersion) {
                    columns = isDALField ? ProviderUris.credentialColumnsWithAssetLink : ProviderUris.credentialColumns;
                } else {
                    columns = isDALField ? ProviderUris.credentialColumnsBasicWithAssetLink : ProviderUris.credentialColumnsBasic;
                }

                // Entries come sorted by title, ignoring case.
                Cursor easySignInCursor = context.getContentResolver().query(ProviderUris.easySignInUri, columns, (String) null, (String[]) null, "title COLLATE NOCASE");
                try {

                    if (easySignInCursor == null) {
                        AppLog.error("HBDPI", "TalroTixViewModel", "queryWebSignIn cursor is null ");
                        AutoFillDataMapper.saveStatus(0, str, isOpenInternetAuth);
                    } else {
                        while (easySignInCursor.moveToNext() && !observer.isDisposed()) {
                            // A null mapping result is skipped in both branches and not counted.
                            PasswordEntry toEntity = AutoFillDataMapper.toPasswordData(easySignInCursor, isDALField, isNewVersion);
                            if (string != null) {
                                // With a query, an entry is kept when the query is found in the
                                // title, user id or memo, checked in that order.
                                if (toEntity == null || !StringUtils.contains(toEntity.title, string, true) && !StringUtils.contains(toEntity.userId, string, true) && !StringUtils.contains(toEntity.memo, string, true)) {
                                    continue;
                                }
                                observer.onNext(toEntity);
                            } else {
                                if (toEntity == null) {
                                    continue;
                                }
                                observer.onNext(toEntity);
                            }
                            count++;
                        }
                    }
                } catch (Throwable th) {
                    // On failure the cursor is closed with the cause and the throwable is
                    // rethrown, which skips the count report and onComplete.
                    CloseableUtils.closeCursor(easySignInCursor, th);
                    throw th;
                }
                CloseableUtils.closeCursor(easySignInCursor, null);
                AppLog.info("HBDPI", "TalroTixViewModel", "query sign-in cnt: " + count + " " + (System.currentTimeMillis() - currentTimeMillis));
                AutoFillDataMapper.saveStatus(count, str, isOpenInternetAuth);
                observer.onComplete();
                return;
            }
            default: {
                long currentTimeMillis2 = System.currentTimeMillis();
                int logLevel2 = AppLog.level;
                String str2 = null;
                // Filtering happens in SQL: both placeholders receive the same argument, built by
                // concat3 from the query between two "%" strings, so a note matches when its title
                // or detail contains the query; a null or empty query leaves selection and
                // arguments null and returns every note.
                String[] strArr = TextUtils.isEmpty(string) ? null : new String[]{ConstantNames.concat3("%", string, "%"), ConstantNames.concat3("%", string, "%")};
                if (strArr != null) {
                    str2 = "note_title LIKE ? OR note_detail LIKE ?";
                }
                // Notes are sorted by title, ascending.
                Cursor notesCursor = owner.context.getContentResolver().query(ProviderUris.notesUri, ProviderUris.noteColumns, str2, strArr, "note_title ASC");
                try {
                    if (notesCursor == null) {
                        AppLog.error("HBDPI", "TalroTixViewModel", "queryAutoFillFormNotesData cursor is null ");
                        AutoFillDataMapper.saveStatus(0, "PS0164", isOpenInternetAuth);
                    } else {
                        while (notesCursor.moveToNext() && !observer.isDisposed()) {
                            // Every returned note is emitted and counted, since the provider has
                            // already filtered them.
                            observer.onNext(AutoFillDataMapper.toNoteData(notesCursor));
                            count++;
                        }

                    }
                } catch (Throwable th) {
                    CloseableUtils.closeCursor(notesCursor, th);
                    throw th;
                }

                CloseableUtils.closeCursor(notesCursor, null);
                AppLog.info("HBDPI", "TalroTixViewModel", "query note cnt: " + count + " " + (System.currentTimeMillis() - currentTimeMillis2));
                AutoFillDataMapper.saveStatus(count, "PS0164", isOpenInternetAuth);
                observer.onComplete();
                return;
            }
        }
    }
}
