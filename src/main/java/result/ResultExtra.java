package result;

import android.os.Bundle;

/**
 * A result that carries a credential of one type with its data.
 */
public interface ResultExtra {
    Entry credential();

    interface Entry {
        String type();

        Bundle data();
    }
}
