package viewmodel;

/**
 * The lifecycle object an activity-retained component hands to its view models.
 */
public class ViewModelComponentBuilder {
}
