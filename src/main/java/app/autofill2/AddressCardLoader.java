/*
 * Streams saved address rows or payment cards from a content provider to an RxJava subscriber, and
 * can keep only the rows whose text contains a search query. The constructor captures the query,
 * the mapper whose context and static helpers are used, a flag, a locale and a mode. subscribe
 * picks the data set from the mode and walks the cursor until it ends or the subscriber is
 * disposed, emitting each row it keeps. Afterwards it closes the cursor, logs the count and
 * elapsed time, reports the count through saveStatus and completes.
 */
package app.autofill2;

import android.database.Cursor;

import helper.CloseableUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;

import logging.AppLog;

import io.reactivex.rxjava3.core.ObservableEmitter;

import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import dorronia.model.CardEntry;

import dorronia.provider.ProviderUris;

import text.StringUtils;

public final class AddressCardLoader implements ObservableOnSubscribe {
    /**
     * Lowercases both the row text and the query; when a query is given, rows are only considered
     * while this is non-null.
     */
    public final Locale locale;
    /**
     * Zero selects addresses; every other value selects cards.
     */
    public final int mode;

    /**
     * When null, every usable row is emitted; otherwise rows are matched against it after
     * lowercasing.
     */
    public final String query;

    public final AutoFillDataMapper owner;

    /**
     * Only forwarded to saveStatus as its last argument.
     */
    public final boolean flag;

    public AddressCardLoader(String str, AutoFillDataMapper mapper, boolean flag, Locale locale, int mode) {

        this.mode = mode;
        this.query = str;
        this.owner = mapper;
        this.flag = flag;
        this.locale = locale;
    }

    @Override
    public final void subscribe(ObservableEmitter observer) {
        int mode = this.mode;
        Locale locale = this.locale;
        String query = this.query;
        boolean isOpenInternetAuth = this.flag;
        AutoFillDataMapper owner = this.owner;


        switch (mode) {
            case 0: {
                long currentTimeMillis = System.currentTimeMillis();
                int logLevel = AppLog.level;
                // Addresses come back oldest modification first, so emission keeps that order.
                Cursor addressCursor = owner.context.getContentResolver().query(ProviderUris.cardsUri, ProviderUris.addressColumns, (String) null, (String[]) null, "date_modified ASC");
                int cnt = 0;
                try {

                    // A null cursor emits nothing; the method still falls through to close, log
                    // and complete with a count of zero.
                    if (addressCursor == null) {
                        AppLog.error("HBDPI", "TalroTixViewModel", " cursor is null ");
                        AutoFillDataMapper.saveStatus(0, "PS0176", isOpenInternetAuth);
                    } else {
                        // Checking isDisposed on each row stops reading as soon as the subscriber
                        // cancels; the count then covers only the rows already emitted, and
                        // onComplete is still called.
                        while (addressCursor.moveToNext() && !observer.isDisposed()) {
                            LinkedHashMap toAddressMap = AutoFillDataMapper.toAddressMap(addressCursor);
                            ArrayList buildAddressLines = AutoFillDataMapper.buildAddressLines(toAddressMap);
                            // Rows that map to fewer than two address lines are dropped without
                            // being counted.
                            if (buildAddressLines.size() >= 2) {
                                if (query != null) {
                                    String firstLine = (String) buildAddressLines.get(0);
                                    if (locale == null) {
                                        continue;
                                    }
                                    // Match on either of the first two address lines, ignoring case
                                    if (!StringUtils.contains(firstLine.toLowerCase(locale), query.toLowerCase(locale), false)) {
                                        String lowerCase = ((String) buildAddressLines.get(1)).toLowerCase(locale);
                                        String lowerCase2 = query.toLowerCase(locale);
                                        if (!StringUtils.contains(lowerCase, lowerCase2, false)) {
                                            continue;
                                        }
                                    }
                                    observer.onNext(toAddressMap);
                                } else {
                                    observer.onNext(toAddressMap);
                                }
                                // Counts emitted rows only, which is the number logged and handed
                                // to saveStatus.
                                cnt++;
                            }

                        }
                    }
                } catch (Throwable th) {
                    // On any failure the cursor is closed with the cause and the throwable is
                    // rethrown, so the count is not reported and onComplete is not called.
                    CloseableUtils.closeCursor(addressCursor, th);
                    throw th;
                }

                CloseableUtils.closeCursor(addressCursor, null);


                AppLog.info("HBDPI", "TalroTixViewModel", "query address cnt: " + cnt + " " + (System.currentTimeMillis() - currentTimeMillis));
                AutoFillDataMapper.saveStatus(cnt, "PS0176", isOpenInternetAuth);
                observer.onComplete();
                return;
            }


            default: {
                long currentTimeMillis2 = System.currentTimeMillis();
                int logLevel2 = AppLog.level;
                // Cards are read without a sort order, in whatever order the provider returns
                // them.
                Cursor cardCursor = owner.context.getContentResolver().query(ProviderUris.creditCardsUri, ProviderUris.cardColumns, (String) null, (String[]) null, (String) null);
                int cnt2 = 0;
                try {
                    if (cardCursor == null) {
                        AppLog.error("HBDPI", "TalroTixViewModel", "queryAutoFillFormCardData cursor is null ");
                        AutoFillDataMapper.saveStatus(0, "PS0173", isOpenInternetAuth);

                    } else {
                        while (cardCursor.moveToNext() && !observer.isDisposed()) {
                            CardEntry toCardData = AutoFillDataMapper.toCardData(cardCursor);
                            // Expiry is parsed as an integer and zero-padded to four digits, e.g.
                            // "925" becomes 925 and then "0925", so a query like "09" matches; a
                            // non-numeric expiry makes parseInt throw.
                            String format = String.format(Locale.getDefault(), "%04d", Arrays.copyOf(new Object[]{Integer.valueOf(Integer.parseInt(toCardData.expiryDate))}, 1));
                            if (query != null) {
                                String cardNumber = toCardData.cardHolder;
                                if (locale == null) {
                                    continue;
                                }
                                String lowerCase = cardNumber.toLowerCase(locale);
                                String lowerCase2 = query.toLowerCase(locale);
                                // A card is kept when the lowercased query occurs in the holder
                                // name, the raw query occurs in the padded expiry, or the
                                // lowercased query occurs in the brand; the checks stop at the
                                // first hit.
                                if (!StringUtils.contains(lowerCase, lowerCase2, false) && !StringUtils.contains(format, query, false)) {
                                    String lowerCase3 = toCardData.brand.toLowerCase(locale);
                                    String lowerCase4 = query.toLowerCase(locale);
                                    if (!StringUtils.contains(lowerCase3, lowerCase4, false)) {
                                        continue;
                                    }
                                }
                                observer.onNext(toCardData);
                            } else {
                                observer.onNext(toCardData);
                            }
                            cnt2++;
                        }
                    }
                } catch (Throwable th) {
                    CloseableUtils.closeCursor(cardCursor, th);
                    throw th;
                }

                CloseableUtils.closeCursor(cardCursor, null);
                AppLog.info("HBDPI", "TalroTixViewModel", "query card cnt: " + cnt2 + " " + (System.currentTimeMillis() - currentTimeMillis2));
                // The card count is reported under a different status code from the one the
                // address path uses.
                AutoFillDataMapper.saveStatus(cnt2, "PS0173", isOpenInternetAuth);
                observer.onComplete();
                return;
            }
        }
    }
}
