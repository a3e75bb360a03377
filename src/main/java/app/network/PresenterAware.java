/*
 * Implemented by objects that receive their presenter through setPresenter.
 */
package app.network;

/**
 * 需要数据导向设置的对象
 */
public interface PresenterAware<Presenter extends BasePresenter> {
    void setPresenter(Presenter presenter);
}
