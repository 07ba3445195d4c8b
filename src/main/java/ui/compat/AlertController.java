package ui.compat;

/** The dialog controller a ButtonBarTouchSetup is made for; the setup only checks that it is there. */
public final class AlertController {
}
