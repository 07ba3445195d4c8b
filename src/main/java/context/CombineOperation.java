/*
 * Function2 whose behaviour is chosen by index, exposed as nine shared constants. Index 0 builds a
 * comma-separated string of elements, while 1 and 3 merge an element into an accumulated context
 * through combine. Index 2 compares two Comparables, 4 re-boxes a Boolean and 5 adds one to a
 * count. Index 6 returns the first argument and 7 checks it and returns null. Any other index
 * casts the first argument to ThreadLocalState.
 */
package context;

import app.request.ConstantNames;
import common.Preconditions2;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import threads.ThreadLocalState;

public final class CombineOperation extends Lambda implements Function2 {

    public final int index;

    public CombineOperation(int i) {
        super(2);
        this.index = i;
    }
    public static final CombineOperation CONCAT_NAMES = new CombineOperation(0);
    public static final CombineOperation MERGE_CONTEXTS = new CombineOperation(1);
    public static final CombineOperation COMPARE_PRIORITY = new CombineOperation(2);
    public static final CombineOperation MERGE_CONTEXTS_COPY = new CombineOperation(3);
    public static final CombineOperation KEEP_BOOLEAN = new CombineOperation(4);
    public static final CombineOperation INCREMENT_COUNT = new CombineOperation(5);
    public static final CombineOperation RETURN_FIRST = new CombineOperation(6);
    public static final CombineOperation CHECK_THEN_NULL = new CombineOperation(7);
    public static final CombineOperation RETURN_FIRST_CAST = new CombineOperation(8);

    @Override
    public final Object invoke(Object obj, Object obj2) {

        switch (this.index) {
            case 0:
                String str = (String) obj;
                Element contextElement = (Element) obj2;
                Preconditions2.requireNonNullParam(str, "acc");
                Preconditions2.requireNonNullParam(contextElement, "element");
                // Starting from "" with elements A then B, the results are "A" and then "A, B".
                if (!(str.length() == 0)) {
                    return str + ", " + contextElement;
                }
                return contextElement.toString();
            case 1:
                return combine((Element) obj2, (CoroutineContext) obj);
            case 2:
                Integer result = ComparisonsKt.compareValues((Comparable) obj, (Comparable) obj2);
                // A null comparison result is reported as 0.
                return result != null ? result.intValue() : 0;
            case 3:
                // Index 3 reaches the default branch of combine, which is a plain
                // context.plus(element) without the reordering done for index 1.
                return combine((Element) obj2, (CoroutineContext) obj);
            case 4:
                return Boolean.valueOf(((Boolean) obj).booleanValue());
            case 5:
                return Integer.valueOf(((Number) obj).intValue() + 1);
            case 6:
                return obj;
            case 7:
                ConstantNames.throwIfNotNullObject(obj);
                return null;
            default:
                return (ThreadLocalState) obj;
        }
    }
    /**
     * Note the argument order: the element comes first and the accumulated context second, the
     * reverse of invoke.
     */
    public final CoroutineContext combine(Element contextElement, CoroutineContext context) {

        switch (this.index) {
            default:
                return context.plus(contextElement);
            case 1:
                Preconditions2.requireNonNullParam(context, "acc");
                Preconditions2.requireNonNullParam(contextElement, "element");
                // Any element under the same key is removed first, so the new element replaces it.
                CoroutineContext cleaned = context.minusKey(contextElement.getKey());
                EmptyContext emptyContext = EmptyContext.INSTANCE;
                // If nothing else remains, the new element alone is the result.
                if (cleaned == emptyContext) {
                    return contextElement;
                }
                // The element under DefaultElement.KEY is kept at the head of the chain; if it was the
                // only one left the result is (it, new element).
                Key key = DefaultElement.KEY;
                DefaultElement interceptor = (DefaultElement) cleaned.get(key);
                if (interceptor == null) {
                    // With no DefaultElement present, the new element goes at the head of what
                    // remains.
                    return new ElementChain(contextElement, cleaned);
                }
                CoroutineContext minusKey = cleaned.minusKey(key);
                // For example, cleaned = (D, X) gives ElementChain(D, ElementChain(E, X)) for a
                // new element E.
                return minusKey == emptyContext ? new ElementChain(interceptor, contextElement) : new ElementChain(interceptor, new ElementChain(contextElement, minusKey));
        }
    }
}
