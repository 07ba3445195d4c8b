package app.search.flow;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.autofill.AutofillHelper;
import app.inject.SingletonComponentImpl;

import com.samsung.android.samsungpassautofill.spass.DorroNiaCardAndProfileActivity;
import com.samsung.android.samsungpassautofill.spass.DorroNiaSignUpActivity;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of the injected autofill screens. Before onCreate it sets the injected members once, from
 * the application's singleton component. kind names the screen: 0 search, 1 card and profile
 * form, 2 sign-up, 3 view all.
 */
public abstract class BaseAutofillActivity extends AppCompatActivity {
    public final int kind;
    public boolean injected = false;

    public BaseAutofillActivity(int kind) {
        this.kind = kind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!this.injected) {
            this.injected = true;
            SingletonComponentImpl component =
                    (SingletonComponentImpl) ((GeneratedComponentManager) getApplication()).generatedComponent();
            if (this.kind == 1) {
                DorroNiaCardAndProfileActivity activity = (DorroNiaCardAndProfileActivity) this;
                activity.autofillHelper = AutofillHelper.getInstance();
                activity.autofillRepository = component.createDependencies();
                activity.dorroNiaController = component.getWorkManager();
            } else if (this.kind == 2) {
                DorroNiaSignUpActivity activity = (DorroNiaSignUpActivity) this;
                activity.dorroNiaController = component.getWorkManager();
                activity.autofillHelper = AutofillHelper.getInstance();
                activity.autofillRepository = component.createDependencies();
            }
        }
        super.onCreate(savedInstanceState);
    }
}
