package app.network;

/**
 * Presenter 的数据接口
 */
public interface BasePresenter {
}
