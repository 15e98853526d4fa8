package unnamed;

/**
 * A view that restyles itself for the home screen's UI style (0, 1 or 2; see UiStyleManager).
 */
public interface ThemeAware {
    void applyTheme(int style);
}
