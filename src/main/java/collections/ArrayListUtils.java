package collections;

import context.AbstractKey;
import context.CoroutineContext;
import context.Element;
import context.EmptyContext;
import context.Key;

/**
 * Look-up and removal by key on a single context element; a key built on another key
 * (AbstractKey) also matches elements of its base key that its safeCast accepts.
 */
public final class ArrayListUtils {
    private ArrayListUtils() {
    }

    public static Element getByKey(Element element, Key key) {
        if (key instanceof AbstractKey) {
            AbstractKey abstractKey = (AbstractKey) key;
            Key own = element.getKey();
            if (own != key && abstractKey.topmostKey != own) {
                return null;
            }
            Object cast = abstractKey.safeCast.invoke(element);
            return cast instanceof Element ? (Element) cast : null;
        }
        return element.getKey() == key ? element : null;
    }

    public static CoroutineContext removeByKey(Element element, Key key) {
        return getByKey(element, key) != null ? EmptyContext.INSTANCE : element;
    }
}
