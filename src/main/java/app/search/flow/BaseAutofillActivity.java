package app.search.flow;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the injected autofill screens. kind names the screen: 0 search, 1 card and profile
 * form, 2 sign-up, 3 view all.
 */
public abstract class BaseAutofillActivity extends AppCompatActivity {
    public final int kind;

    public BaseAutofillActivity(int kind) {
        this.kind = kind;
    }
}
