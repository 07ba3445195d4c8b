package board;

import java.util.Locale;

import app.autofill2.AddressCardLoader;
import app.autofill2.AutoFillDataMapper;
import app.autofill2.AutofillTab;
import app.autofill2.WebSignInLoader;
import io.reactivex.rxjava3.core.Observable;
import kotlin.jvm.functions.Function1;

/**
 * Once the pass service is ready, loads one tab's items (the SEARCH tab: sign-ins, cards,
 * addresses, then notes) matching the search term; a null term matches every item and the counts
 * are then saved as status. Not ready: nothing.
 */
public final class BoardSearchLoader implements Function1<Object, Object> {
    public final AutofillTab tab;
    public final AutoFillDataMapper mapper;
    public final String searchTerm;
    public final Locale locale;
    public final int kind;

    public BoardSearchLoader(AutofillTab tab, AutoFillDataMapper mapper, String searchTerm, Locale locale, int kind) {
        this.tab = tab;
        this.mapper = mapper;
        this.searchTerm = searchTerm;
        this.locale = locale;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object ready) {
        if (!Boolean.TRUE.equals(ready)) {
            return Observable.empty();
        }
        if (tab == AutofillTab.SEARCH) {
            return Observable.concat(load(AutofillTab.SIGN_IN), load(AutofillTab.CARD), load(AutofillTab.ADDRESS), load(AutofillTab.NOTE));
        }
        return load(tab);
    }

    private Observable load(AutofillTab which) {
        boolean searching = searchTerm != null;
        switch (which) {
            case SIGN_IN:
                return Observable.create(new WebSignInLoader(searchTerm, mapper, searching, 0));
            case NOTE:
                return Observable.create(new WebSignInLoader(searchTerm, mapper, searching, 1));
            case CARD:
                return Observable.create(new AddressCardLoader(searchTerm, mapper, searching, locale, 1));
            default:
                return AutoFillDataMapper.loadAddressFields(mapper, searchTerm, locale, searching);
        }
    }
}
