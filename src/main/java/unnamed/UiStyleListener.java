package unnamed;

/**
 * The trend chart and its cells restyle themselves through this (their applyTheme is a helper of
 * their own); the other views do it through ThemeAware.
 */
public interface UiStyleListener {
    void onUiStyleChanged(int uiStyle);
}
