package callback;

import java.util.LinkedHashMap;

import app.autofill.board.AddressLoadCallback;
import app.autofill2.AutoFillDataMapper;
import io.reactivex.rxjava3.core.Observable;
import kotlin.jvm.functions.Function1;

/** Kind 5: turns one address row (its column map) into the stream of its AddressEntry. */
public final class CallbackAdapter implements Function1<Object, Object> {
    public final int kind;
    public final AutoFillDataMapper mapper;

    public CallbackAdapter(int kind, AutoFillDataMapper mapper) {
        this.kind = kind;
        this.mapper = mapper;
    }

    @Override
    public Object invoke(Object addressMap) {
        return Observable.create(new AddressLoadCallback(mapper, (LinkedHashMap) addressMap));
    }
}
