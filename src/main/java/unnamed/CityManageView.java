package unnamed;

/** The city screen as its presenter (CityListPresenter) sees it. */
public interface CityManageView {
    void showMessage(String message);

    void showMessageRes(int resId);

    void dismissDialog();

    void finishWithResult(boolean goBack);
}
